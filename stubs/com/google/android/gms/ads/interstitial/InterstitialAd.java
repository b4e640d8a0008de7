// Stand-in for Google Mobile Ads' InterstitialAd: every load gives a plain ad for its unit id.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports shown, then dismissed, to the callback set at this time. */
    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        if (cb != null) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(cb::onAdShowedFullScreenContent);
            // Dismissal follows at once without the user, unlike Google Mobile Ads.
            main.post(cb::onAdDismissedFullScreenContent);
        }
    }
}
