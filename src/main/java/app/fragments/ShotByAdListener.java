/*
 * Receives native ad callbacks for a ShotByFragment and logs each event under that fragment's tag.
 * A freshly loaded ad is bound into the fragment's list footer.
 */
package app.fragments;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class ShotByAdListener implements NativeAdListener {
    public final ShotByFragment outerClass;

    public ShotByAdListener(ShotByFragment outer) {
        outerClass = outer;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(outerClass.tag, "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(outerClass.tag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(outerClass.tag, "Native ad is loaded and ready to be displayed!");
        // Any ad other than the fragment's current nativeAd is ignored, and so is every load when
        // the fragment holds none.
        if (outerClass.nativeAd == null || outerClass.nativeAd != ad) {
            return;
        }
        // Failures while filling the footer are printed instead of escaping the callback.
        try {
            ShotByFragment.bindAdView(outerClass, outerClass.nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(outerClass.tag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(outerClass.tag, "Native ad impression logged!");
    }
}
