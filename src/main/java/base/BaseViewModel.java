/*
 * Each screen's view model extends this class and reaches data and threads through the getters. It
 * adds its subscriptions to the shared CompositeDisposable, and onCleared cancels them when the
 * ViewModel is discarded. The screen registers through setNavigator and is read back with
 * getNavigator. Subclasses set the three flags.
 */
package base;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

import app.data.DataSource;
import io.reactivex.disposables.CompositeDisposable;
import scheduler.SchedulerProvider;

/**
 * Base of every screen's view model: the data source and schedulers it works with, the
 * subscriptions it owns (cleared with it), the screen it reports to (held weakly), and the
 * loading, error and empty flags that the layouts bind.
 */
public abstract class BaseViewModel<N> extends ViewModel {

    private final DataSource dataSource;

    private final SchedulerProvider schedulerProvider;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final ObservableBoolean isLoading = new ObservableBoolean();

    private final ObservableBoolean isError = new ObservableBoolean();

    private final ObservableBoolean isEmpty = new ObservableBoolean();

    /**
     * Held weakly, so a view model that outlives its screen, across a rotation for example, does
     * not keep the old screen in memory.
     */
    private WeakReference<N> navigator;

    public BaseViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        this.dataSource = dataSource;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    protected void onCleared() {
        // clear() cancels the subscriptions but leaves the container usable for new ones, unlike
        // dispose().
        compositeDisposable.clear();
        super.onCleared();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public N getNavigator() {
        // Null before setNavigator is called or once the screen has been garbage collected, so
        // callers must check.
        return navigator == null ? null : navigator.get();
    }

    public void setNavigator(N navigator) {
        this.navigator = new WeakReference<>(navigator);
    }

    public ObservableBoolean getIsLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading.set(isLoading);
    }

    public ObservableBoolean getIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError.set(isError);
    }

    public ObservableBoolean getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty.set(isEmpty);
    }
}
