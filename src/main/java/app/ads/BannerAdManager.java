/*
 * Shows a banner ad inside a FrameLayout supplied by the caller, controlled by Firebase Remote
 * Config flags and the user's remove-ads setting. init must run first, because showBanner and
 * loadBanner read the stored remote config, context and settings. showBanner decides whether the
 * container is visible. If it is, loadBanner creates or reuses a single AdView, moves it into the
 * container and starts a load; the load's listener hides or reveals the container and records
 * analytics. destroy releases the AdView so the next load builds a fresh one.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;

import app.binding.adapters.AppLog;
import app.binding.adapters.StringUtils;
import app.settings.SettingsStore;

public class BannerAdManager {
    /**
     * Created lazily on the first getInstance call, and it keeps the Context passed to init.
     */
    @SuppressLint("StaticFieldLeak")
    private static BannerAdManager instance;

    private SettingsStore prefs;
    private FirebaseRemoteConfig remoteConfig;

    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    /**
     * Reused across showBanner calls, so one AdView moves between containers; it is null until the
     * first load and again after destroy.
     */
    private AdView adView = null;
    private Context context;

    private void loadBanner(FrameLayout parent) {
        String adsID = remoteConfig.getString("mediation_banner");
        AppLog.logInfo("Banner adsID:::  " + adsID);
        // With no ad unit configured, nothing is added or loaded, and the container keeps the
        // visibility that showBanner gave it.
        if (StringUtils.isBlank(adsID)) return;
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            if (adView == null) {
                adView = new AdView(context);
                boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
                // Screen width in dp, taller banner on tablets
                float density = context.getResources().getDisplayMetrics().density;
                // Width in dp is pixels divided by density, so 1080 px at density 2.75 gives 392
                // dp. The size is fixed when the AdView is created and is not recomputed on later
                // calls.
                AdSize size = new AdSize((int) (context.getResources().getDisplayMetrics().widthPixels / density),
                        isTablet ? 90 : 50);
                adView.setAdSize(size);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // A View can have only one parent, so the AdView is detached from any earlier
            // container before addView, which would otherwise throw.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            parent.addView(adView, params);
            try {
                // An AdView accepts an ad unit ID only once, so a reused view keeps its first ID
                // even if the remote value has since changed.
                if (StringUtils.isBlank(adView.getAdUnitId())) {
                    adView.setAdUnitId(adsID);
                }
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AnalyticsTracker.logBannerClick();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        AnalyticsTracker.logBannerLoadFailed(String.valueOf(adError.getCode()));
                        AppLog.logInfo("Admob Banner failed to Load " + adError.getCode());
                        // A failed load hides the whole container, collapsing the space that
                        // showBanner made visible.
                        parent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        AnalyticsTracker.logBannerShow();
                    }

                    @Override
                    public void onAdLoaded() {
                        AnalyticsTracker.logBannerLoadSuccess();
                        AppLog.logInfo("Admob Banner loaded");
                        // Remove-ads is checked again at load time because the setting can change
                        // while the request is in flight.
                        if (!prefs.isRemoveAds()) {
                            parent.setVisibility(View.VISIBLE);
                        }
                    }
                });
                adView.loadAd(adRequest);
            }
            catch (Exception e) {
                AnalyticsTracker.logError(e);
            }
        } catch (Exception e) {
            AnalyticsTracker.logError(e);
        }

    }

    public void init(Context context, SettingsStore prefs) {
        this.context = context;
        this.prefs = prefs;
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public void showBanner(FrameLayout parent) {
        if (remoteConfig.getBoolean("banner_enable")
        && !prefs.isRemoveAds()) {
            parent.setVisibility(View.VISIBLE);
            loadBanner(parent);
        }
        else {
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the AdView's resources; setting the field to null makes the next loadBanner build a
     * new view and size it again.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
