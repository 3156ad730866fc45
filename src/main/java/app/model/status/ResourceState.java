/*
 * Wraps a Resource in an observable field for data binding, tells a StateListener at construction
 * whether it is loading, and forwards retry() to that listener.
 */
package app.model.status;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class ResourceState {

    private final StateListener callback;

    public final ObservableField<Resource> data = new ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean(false);

    public ResourceState(Resource data, StateListener callback) {
        this.data.set(data);
        this.callback = callback;

        // Only RUNNING, as in Resource.LOADING, or a null status counts as loading.
        if( data.getStatus()== Status.RUNNING || data.getStatus() == null)
            callback.setLoading(true);
        else
            callback.setLoading(false);
    }

    public void retry() {
        callback.onRetry();
    }

    public interface StateListener {
        void onRetry();

        void setLoading(boolean loading);

    }
}
