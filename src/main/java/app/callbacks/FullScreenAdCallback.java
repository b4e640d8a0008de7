/*
 * Follows the AdMob interstitial while it is on screen for SplashScreenActivity. Click and shown
 * events only call the base class. Dismissal and show failure set the Admob flag as the comment
 * below states.
 */
package app.callbacks;

import com.sollalor.ShotOnPro.activites.SplashScreenActivity;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Both outcomes set isAdmobAdLoaded. Only a failed show re-runs the splash check; a dismissal just
 * sets the flag.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final SplashScreenActivity activity;

    public FullScreenAdCallback(SplashScreenActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // No runOnMainThread call here, so dismissal on its own does not trigger another splash
        // check.
        activity.isAdmobAdLoaded = true;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        activity.isAdmobAdLoaded = true;
        // Re-runs the splash check so a failed display does not leave the splash screen stuck.
        activity.runOnMainThread();
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
