/*
 * Loads interstitial ads from two networks and keeps each one in a public static field where other
 * code can reach it. loadAdMobAd requests an ad using the unit ID from string resources. It stores
 * the ad from the success callback, logs failures, and then hooks a FullScreenAdCallback that
 * calls loadAdMobAd again when an ad is dismissed. loadFacebookAd creates and stores its
 * interstitial first and then starts the load.
 */
package app.watermark;

import android.content.Context;
import android.util.Log;

import com.sollalor.ShotOn1.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoader {

    /**
     * Assigned in loadAdMobAd's success callback, so it keeps the previous ad, or null, while a
     * newer load is pending or after that load fails.
     */
    public static InterstitialAd adMobAd;

    public static com.facebook.ads.InterstitialAd facebookAd;

    /**
     * Requests a new AdMob interstitial. The result reaches adMobAd only when the load
     * succeeds.
     */
    public static void loadAdMobAd(final Context context) {
        AdRequest request = new AdRequest.Builder().build();
        // The load runs asynchronously, so this call returns before either callback below fires
        // and the lines after it run first.
        InterstitialAd.load(context, context.getResources().getString(R.string.interstitial_ad), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("TAG", "onAdFailedToLoad: INTERTITIALAD::: " + loadAdError);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                AdLoader.adMobAd = interstitialAd;
                Log.e("START", "INTERTITIAL AD LOADED");
            }
        });
        try {
            adMobAd.setFullScreenContentCallback(new FullScreenAdCallback(context));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void loadFacebookAd(Context context) {
        // Stored before loading, so facebookAd is non-null even if the load fails. The
        // listener ignores every event, so nothing here reloads it.
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.fb_interstitial_ad));
        facebookAd = interstitialAd;
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached through the load config, which is built on this same ad object.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }
}
