// Stand-in for the Google Mobile Ads SDK: why a load failed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The SDK's code for a request it cannot serve, such as a malformed ad unit id. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Answers for an ad unit id the way the SDK does: only ids of the form ca-app-pub-N/N load. */
    static LoadAdError check(String adUnitId) {
        if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) return null;
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId);
    }
}
