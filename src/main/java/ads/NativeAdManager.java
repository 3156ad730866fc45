/*
 * Loads a single 300x250 banner AdView once, then moves it into the container of whichever screen
 * calls show. load checks the removed-ads flag and two remote config values before it builds the
 * view. The listener sets loaded when the ad arrives and logs each load, failure and click. show
 * and destroy depend on that flag, so until the ad has loaded, show only empties the container.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.binding.adapters.StringUtils;
import app.data.DataSource;

/**
 * The in-content ad of the details and player screens: loaded once by MainActivity, then moved
 * into whichever container asks for it, on that screen's colour. Nothing shows once ads are
 * removed, when ads are off in remote config, or when the load fails.
 */
public class NativeAdManager {
    private final Context context;
    private final DataSource dataSource;
    private AdView adView;
    private boolean loaded;

    public NativeAdManager(Context context, DataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    public void load() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String adsID = remoteConfig.getString("mediation_banner");
        // When any check fails, no AdView is created: adView stays null and loaded stays false, so
        // later show calls just clear their container.
        if (dataSource.isRemoveAds() || !remoteConfig.getBoolean("banner_enable") || StringUtils.isBlank(adsID)) return;
        adView = new AdView(context);
        adView.setAdSize(new AdSize(300, 250));
        adView.setAdUnitId(adsID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                AnalyticsTracker.logNativeLoadSuccess();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                AnalyticsTracker.logNativeLoadFailed(String.valueOf(adError.getCode()));
            }

            @Override
            public void onAdClicked() {
                AnalyticsTracker.logNativeClick();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void show(FrameLayout container, int color) {
        // Cleared first, so a container never keeps an earlier ad, even when nothing is shown now.
        container.removeAllViews();
        if (!loaded || dataSource.isRemoveAds()) return;
        // A view can have only one parent, so the ad is detached from the previous screen's
        // container before it is added here.
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        container.setBackgroundColor(color);
        container.addView(adView);
        AnalyticsTracker.logNativeShow();
    }

    public void destroy() {
        if (adView != null) adView.destroy();
        adView = null;
        // Resetting the flag keeps later show calls from adding the destroyed view.
        loaded = false;
    }
}
