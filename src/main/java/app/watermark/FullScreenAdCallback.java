/*
 * Handles full-screen events of an AdMob interstitial. When the user dismisses one, it asks
 * AdLoader to load the next using the stored context; the other handlers just defer to the base
 * class.
 */
package app.watermark;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    /**
     * Kept so that the dismissal handler can start the next load.
     */
    public final Context context;

    public FullScreenAdCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdLoader.loadAdMobAd(this.context);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
