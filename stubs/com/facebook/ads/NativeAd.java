// Stand-in for Audience Network's NativeAd: every load succeeds, with texts made from the placement id.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load succeeds; texts are a label plus the placement id, null before loading, and
 * registering views only wires clicks: unlike Audience Network, no media is shown in the MediaView
 * and onMediaDownloaded and onLoggingImpression never fire.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private View adView;
    private MediaView mediaView;
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    /** Null until loaded, as the real ad's texts. */
    private String text(String label) {
        return loaded ? label + " " + placementId : null;
    }

    public String getAdvertiserName() {
        return text("Advertiser");
    }

    public String getAdBodyText() {
        return text("Ad for");
    }

    public String getAdSocialContext() {
        return text("Liked by fans of");
    }

    public String getAdCallToAction() {
        return text("Open");
    }

    public String getSponsoredTranslation() {
        return loaded ? "Sponsored" : null;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    /** Clicks on the given views are reported to the listener. */
    public void registerViewForInteraction(View adView, MediaView mediaView, List<View> clickableViews) {
        this.adView = adView;
        this.mediaView = mediaView;
        this.clickableViews.addAll(clickableViews);
        for (View v : clickableViews) {
            v.setOnClickListener(view -> listener.onAdClicked(this));
        }
    }

    public void unregisterView() {
        for (View v : clickableViews) {
            v.setOnClickListener(null);
        }
        clickableViews.clear();
        adView = null;
        mediaView = null;
    }

    /** Builder and config in one. */
    public static class LoadConfig {
        NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
