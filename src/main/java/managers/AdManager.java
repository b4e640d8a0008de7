package managers;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.ShotOnApp;

import app.ads.AdSettingsHolder;

/**
 * The app-open ad: every screen calls onResumed from its onResume.
 */
public final class AdManager {
    // the loaded ad waiting to be shown; null until a load succeeds and again once shown
    public static AppOpenAd appOpenAd;
    /**
     * Keeps a second load from starting while one is in flight; both callbacks clear it.
     */
    public static boolean isLoading;

    /**
     * Shows the loaded ad unless the app is purchased or the flag was set FALSE before the picker
     * or camera opened, then loads the next one. The flag is set back to TRUE either way.
     */
    public static void onResumed(Activity activity) {
        // Unboxes canShowAppOpenAd, so it must never be null; when purchased, nothing is shown or
        // loaded.
        if (ShotOnApp.canShowAppOpenAd && !AdSettingsHolder.isPurchased) {
            if (appOpenAd != null) {
                appOpenAd.show(activity);
                // Cleared once shown, so one loaded ad is never shown twice.
                appOpenAd = null;
            }
            // A new load starts right after a show, so the next resume has an ad ready.
            if (!isLoading) {
                isLoading = true;
                AppOpenAd.load(activity.getApplicationContext(), activity.getString(R.string.app_open_ad), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        isLoading = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoading = false;
                        Log.e("AppOpenAd", "onAdFailedToLoad: " + loadAdError);
                    }
                });
            }
        }
        // Reset on every resume, so the skip covers only the one return from the picker or camera.
        ShotOnApp.canShowAppOpenAd = Boolean.TRUE;
    }
}
