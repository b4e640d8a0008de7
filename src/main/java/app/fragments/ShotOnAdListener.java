package app.fragments;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Ad callbacks for ShotOnFragment. Holds the fragment for as long as the ad keeps this listener.
 */
public final class ShotOnAdListener implements NativeAdListener {

    public final ShotOnFragment fragment;

    public ShotOnAdListener(ShotOnFragment fragment) {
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
        Log.e(fragment.tag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        Log.d(fragment.tag, "Native ad is loaded and ready to be displayed!");
        // Ignores any ad that is not the fragment's current nativeAd, including when nativeAd was
        // never created.
        if (fragment.nativeAd == null || fragment.nativeAd != ad) {
            return;
        }
        // Inflate Native Ad into Container
        try{
            // A failed bind is only printed, and the ad stays unshown.
            ShotOnFragment.bindNativeAd(fragment, fragment.nativeAd);}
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
