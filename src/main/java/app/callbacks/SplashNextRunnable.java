/*
 * Runnable posted for SplashScreenActivity, with mode choosing what it does. Any mode other than 0
 * marks the splash delay as over and asks the activity to run its check again. Mode 0 runs that
 * check. Once the delay is over and the Admob load has settled, it opens the dashboard or the
 * privacy policy and finishes the splash. Unless the app is purchased, it then shows the AdMob
 * interstitial, or the Facebook one when no AdMob ad was stored.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import app.ads.AdSettingsHolder;
import app.prefs.PrefsProvider;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PrivacyPolicyActivity;
import com.sollalor.ShotOnPro.activites.SplashScreenActivity;

public final class SplashNextRunnable implements Runnable {
    public final SplashScreenActivity activity;
    // selects which action this runnable performs
    public final int mode;

    public SplashNextRunnable(SplashScreenActivity splashScreenActivity, int mode) {
        this.mode = mode;
        activity = splashScreenActivity;
    }

    /**
     * Called for mode 0 each time a flag changes, so it may run several times before both
     * conditions hold.
     */
    private void startNextActivity(SplashScreenActivity activity) {
        Log.e(activity.TAG, "startNextActivity: isSplashTimeOver : " + activity.isReady + " isAdmobAdLoaded:  " + activity.isAdmobAdLoaded + " isFbAdLoaded:  " + activity.isFbAdLoaded);

        // Navigation needs both isReady and isAdmobAdLoaded; isFbAdLoaded is only logged.
        // Otherwise nothing happens until a later call.
        if (activity.isReady && activity.isAdmobAdLoaded) {
            // Defaults to false, so a first run with no stored consent goes to the privacy policy.
            boolean termsAgreed = PrefsProvider.getPreferences(activity).getBoolean("Terms Agree", false);

            if (termsAgreed) {
                Intent intent = new Intent(activity, DashboardActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
                // The "from" extra with value "show" is what PrivacyPolicyActivity receives when
                // opened from the splash.
                intent.putExtra("from", "show");
                activity.startActivity(intent);
                activity.finish();
            }

            // Runs after startActivity and finish, so the ad is shown with the finishing splash as
            // its host while the next screen starts.
            if (!AdSettingsHolder.isPurchased) {
                if (SplashScreenActivity.interstitialAd != null)
                    SplashScreenActivity.interstitialAd.show(activity);
                else {
                    // Any exception, such as from a null or unloaded Facebook ad, is printed and
                    // navigation goes ahead without an ad.
                    try {
                        SplashScreenActivity.fbInterstitialAd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            Log.e(activity.TAG, "startNextActivity: Add not loaded" + activity.isAdmobAdLoaded + " :: " + activity.isFbAdLoaded);
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                startNextActivity(activity);
                break;
            default:
                // Marks the splash time as elapsed, then re-runs the check, which also needs the
                // Admob flag.
                activity.isReady = true;
                activity.runOnMainThread();
        }

    }
}
