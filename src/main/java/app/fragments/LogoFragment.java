/*
 * Shows a grid of logos with a native ad as its header, and on creation turns the saved logo image
 * into a circular bitmap for the watermark. onViewCreated finds the grid. The activity-created
 * step then adds the header, builds the circular logo, requests an ad unless the app is purchased,
 * and attaches the adapter. Later the ad listener calls bindAdView to fill and show the header.
 * The circular logo is shared through a static field on the application class and pushed to the
 * dashboard watermark.
 */
package app.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.ShotOnApp;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import app.adapters.LogoAdapter;
import app.ads.AdSettingsHolder;
import app.listeners.ItemListener;
import app.prefs.PrefsProvider;
import app.watermark.WatermarkRenderer;

public class LogoFragment extends Fragment {
    public static final int NONE = 0;
    /**
     * This stays null unless an ad was requested. The listener compares each loaded ad against it.
     */
    public NativeAd nativeAd;
    public View adView;
    public final String tag = LogoFragment.class.getSimpleName();
    public GridViewWithHeaderAndFooter gridView;
    public LogoAdapter adapter;

    public String logoPath;
    public ItemListener listener;

    /**
     * The listener is passed on to the adapter. The no-argument constructor leaves it null.
     */
    public LogoFragment(ItemListener listener) {
        this.listener = listener;
    }

    public LogoFragment() {
    }

    public static void bindAdView(LogoFragment outerClass, NativeAd nativeAd) {
        // Drops any earlier view registration so the ad can be registered on this header again.
        nativeAd.unregisterView();
        NativeAdLayout adView = outerClass.adView.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = outerClass.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(outerClass.getContext(), nativeAd, adView);
        // Clearing the container first keeps repeated binds from stacking several options views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, clickableViews);
        outerClass.adView.setVisibility(View.VISIBLE);
        // The grid sized its header row while the header was gone; it rebuilds its rows now.
        outerClass.adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires an arguments bundle. The preview flag defaults to false when the key is absent.
        boolean isPre = getArguments().getBoolean("isPreview", false);

        // Relies on onViewCreated having already set gridView, which the fragment lifecycle runs
        // before this step.
        adView = LayoutInflater.from(getContext()).inflate(R.layout.facebook_native_ad_layout, null);
        gridView.addHeaderView(adView);

        logoPath = PrefsProvider.getPreferences(getContext()).getString("image_logo", "");
        // Only a path that decodes to an image produces a new logo. Otherwise the shared logo
        // bitmap is left unchanged.
        if (logoPath != "" && logoPath != null && BitmapFactory.decodeFile(logoPath) != null) {
            Bitmap bmp = BitmapFactory.decodeFile(logoPath);
            // Example: a 400x300 image gives size 300, and extractThumbnail centre-crops it to
            // 300x300, so the later oval is a circle.
            int size = Math.min(bmp.getWidth(), bmp.getHeight());
            bmp = ThumbnailUtils.extractThumbnail(bmp, size, size);
            final Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                    Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            // The canvas starts fully transparent, so pixels outside the oval stay clear.
            canvas.drawARGB(0, 0, 0, 0);

            paint.setColor(Color.RED);
            // The oval only marks the area to keep. Its colour never shows, because SRC_IN draws
            // the source only where the destination already has alpha.
            canvas.drawOval(rectF, paint);

            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // With SRC_IN the photo replaces the oval's pixels and nothing is drawn outside it,
            // which gives a circular logo on a transparent square.
            canvas.drawBitmap(bmp, rect, rect, paint);
            // The logo is stored statically on the app for the watermark renderer. The redraw that
            // follows uses the dashboard's static instance and its logo layout.
            ShotOnApp.logoBitmap = output;
            WatermarkRenderer.updateWatermarkViews(DashboardActivity.activityInstance, DashboardActivity.activityInstance.logoLayout, false, null);
        }

        // After a purchase no ad is requested, so nativeAd stays null and the header is never
        // bound.
        if (!AdSettingsHolder.isPurchased) {

            nativeAd = new NativeAd(getContext(), getContext().getResources().getString(R.string.fb_banner_ad));
            LogoAdListener nativeAdListener = new LogoAdListener(this);
            AdSettings.addTestDevice(getContext().getResources().getString(R.string.fb_test_device));
            // Request an ad
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
        // bindAdView calls notifyDataSetChanged on this adapter, so it has to exist by the time an
        // ad loads.
        adapter = new LogoAdapter(getContext(), isPre, listener);
        gridView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the grid is looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_logo, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid each time the fragment resumes. The checks skip the redraw while either
        // the grid or the adapter is unset.
        if (gridView != null && adapter != null)
            adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = view.findViewById(R.id.gridview);
    }
}
