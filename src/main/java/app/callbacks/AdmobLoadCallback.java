/*
 * Handles the outcome of an AdMob interstitial load started for SplashScreenActivity. A loaded ad
 * is stored in the splash class's static interstitialAd, where SplashNextRunnable later finds and
 * shows it. Each outcome then calls runOnMainThread so the splash can check again whether it may
 * move on.
 */
package app.callbacks;

import android.util.Log;

import com.sollalor.ShotOnPro.activites.SplashScreenActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Success and failure both set isAdmobAdLoaded, so a failed load still lets the splash continue. On
 * failure interstitialAd is left unchanged.
 */
public final class AdmobLoadCallback extends InterstitialAdLoadCallback {
    public final SplashScreenActivity activity;

    public AdmobLoadCallback(SplashScreenActivity splashScreenActivity) {
        activity = splashScreenActivity;
    }

    @Override
    public final void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Log.e("TAG", "onAdFailedToLoad: INTERTITIALAD::: " + adError);
        activity.isAdmobAdLoaded = true;
        activity.runOnMainThread();
    }

    @Override
    public final void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAdmobAd) {
        super.onAdLoaded(interstitialAdmobAd);
        // Static, so the ad outlives this callback and is shared with anything that reads
        // SplashScreenActivity.interstitialAd.
        SplashScreenActivity.interstitialAd = interstitialAdmobAd;
        activity.isAdmobAdLoaded = true;
        // The flag is set before this call, so the check that it triggers already sees the ad as
        // settled.
        activity.runOnMainThread();
        Log.e("START", "INTERTITIAL AD LOADED");
    }
}
