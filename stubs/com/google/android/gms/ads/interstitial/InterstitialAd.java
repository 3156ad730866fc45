// Stand-in for the Google Mobile Ads SDK: an interstitial. load answers through the callback on the
// main thread; show opens the placeholder (see FullScreenAd).
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public abstract class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> FullScreenAd.answer(adUnitId, new InterstitialAd() {
        }, callback::onAdLoaded, callback::onAdFailedToLoad));
    }
}
