/*
 * Gets the banner ad manager from MainActivityModule, throwing a NullPointerException if the
 * module returns null.
 */
package mainactivity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import ads.NativeAdManager;
import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.data.DataSource;
import com.bririlix.app.audio_book_librivox.ui.main.MainViewModel;
import injection.Preconditions;
import scheduler.SchedulerProvider;

/**
 * Static access point to MainActivityModule.provideBannerAdManager.
 */
public final class BannerAdManagerProvider {
  public static BannerAdManager provideBannerAdManager(MainActivityModule module, Context context, DataSource dataSource) {
    // The module returns BannerAdManager.getInstance() after calling init on it with this context
    // and data source, so init runs on every call.
    return Preconditions.checkNotNullFromProvides(module.provideBannerAdManager(context, dataSource));
  }
}
