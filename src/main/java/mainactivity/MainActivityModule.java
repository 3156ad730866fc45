/*
 * Builds the main screen's objects: a new MainViewModel on each call, a ViewModelInstanceFactory
 * around a given view model, and the three ad managers. The banner and interstitial managers come
 * from getInstance and get init with the context and data source each time they are provided. The
 * native ad manager is constructed fresh on each call.
 */
package mainactivity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import ads.NativeAdManager;
import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import com.bririlix.app.audio_book_librivox.ui.main.MainViewModel;
import scheduler.SchedulerProvider;

/**
 * Supplies the main screen's view model and the ad managers, each set up with the app's settings.
 */
public class MainActivityModule {
    MainViewModel provideMainViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        return new MainViewModel(dataSource, schedulerProvider);
    }

    /**
     * The factory is built around the view model passed in, not a new one.
     */
    ViewModelProvider.Factory provideMainViewModelFactory(MainViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }

    BannerAdManager provideBannerAdManager(Context context, DataSource dataSource) {
        BannerAdManager manager = BannerAdManager.getInstance();
        manager.init(context, dataSource);
        return manager;
    }

    InterstitialAdManager provideInterstitialAdManager(Context context, DataSource dataSource) {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.init(context, dataSource);
        return manager;
    }

    NativeAdManager provideAdLoader(Context context, DataSource dataSource) {
        return new NativeAdManager(context, dataSource);
    }
}
