/*
 * Listens to the Facebook interstitial loaded for the splash screen. Only onError and onAdLoaded
 * act; the displayed, dismissed, clicked and impression callbacks are left empty.
 */
package app.callbacks;

import com.sollalor.ShotOnPro.activites.SplashScreenActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Error and load both set isFbAdLoaded and re-run the splash check. The splash proceeds either
 * way.
 */
public final class SplashInterstitialListener implements InterstitialAdListener {
    public final SplashScreenActivity activity;

    public SplashInterstitialListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // The splash only logs this flag, so it is the Admob flag that actually gates navigation.
        activity.isFbAdLoaded = true;
        activity.runOnMainThread();
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        activity.isFbAdLoaded = true;
        activity.runOnMainThread();
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
