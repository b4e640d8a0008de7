package app.fragments;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Ad callbacks for TextSettingsFragment. Apart from the error code in onError, they behave like
 * ShotOnAdListener.
 */
public final class TextSettingsAdListener implements NativeAdListener {

    public final TextSettingsFragment fragment;

    public TextSettingsAdListener( TextSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e(fragment.tag, "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e(fragment.tag, "Native ad failed to load: " + adError.getErrorMessage() + ":" + adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        Log.d(fragment.tag, "Native ad is loaded and ready to be displayed!");
        // Ignores any ad that is not the fragment's current nativeAd, including when ads are
        // disabled and nativeAd stays null.
        if (fragment.nativeAd == null || fragment.nativeAd != ad) {
            return;
        }
        // Inflate Native Ad into Container
        try{
            // A failed bind, for example after the view is gone, is only printed, and the ad stays
            // hidden.
            TextSettingsFragment.bindNativeAd(fragment, fragment.nativeAd);}
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d(fragment.tag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(fragment.tag, "Native ad impression logged!");
    }
}
