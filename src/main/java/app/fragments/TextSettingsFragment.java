/*
 * Settings screen for the watermark text: each row shows a stored preference, and clicking it
 * opens a picker or flips a flag through one of three click-listener classes chosen by index. The
 * preferences are the shared state: refreshViews paints every row from them, and after a change
 * the listeners call updateHostActivity so the preview or dashboard redraws its watermark.
 * previewMode, read from the "isPreview" argument, decides which host is redrawn. Unless
 * AdSettingsHolder.isPurchased is set, a native ad is loaded and bound into a container appended
 * below the rows.
 */
package app.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;
import com.sollalor.ShotOnPro.widget.ComfortaaTextView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdSettingsHolder;
import app.listeners.ColorSelectionListener;
import app.prefs.PrefsProvider;
import app.watermark.OptionLists;
import app.watermark.WatermarkRenderer;

public class TextSettingsFragment extends Fragment implements ColorSelectionListener {
    public LinearLayoutCompat colorRow;
    public ImageView colorPreview;
    public LinearLayoutCompat positionRow;
    public AppCompatImageView positionIcon;
    public LinearLayoutCompat fontRow;
    public LinearLayoutCompat sizeRow;
    public LinearLayoutCompat timeRow;
    public LinearLayoutCompat previewRow;
    public LinearLayoutCompat dateRow;
    public LinearLayoutCompat removeLogoRow;
    public SwitchCompat timeSwitch;
    public SwitchCompat dateSwitch;
    public SwitchCompat removeLogoSwitch;
    public SwitchCompat previewSwitch;
    public ComfortaaTextView sizeText;
    public AppCompatTextView fontpreview;
    /**
     * Assigned only when ads load; TextSettingsAdListener binds an ad only if it is this same
     * instance.
     */
    public NativeAd nativeAd;
    public View adContainerView;
    public LinearLayout settingsContainer;

    /**
     * False redraws the dashboard host and true redraws the preview host; set from the arguments
     * in onActivityCreated.
     */
    public boolean previewMode = false;
    public LinearLayoutCompat shotByRow;
    public LinearLayoutCompat shotOnRow;
    public SwitchCompat shotBySwitch;
    public SwitchCompat shotOnSwitch;
    public final String tag = TextSettingsFragment.class.getSimpleName();
    public static final int DEFAULT_ITEM = 0;

    /**
     * Fills the ad layout from the loaded ad and registers the title and call-to-action for
     * clicks. unregisterView and removeAllViews run first so a second bind of the same ad replaces
     * the old registration and options view rather than adding to them. adContainerView must
     * already be inflated by onViewCreated.
     */
    public static void bindNativeAd(final TextSettingsFragment fragment, NativeAd nativeAd) {
        // Clear any previous view registration of this ad
        nativeAd.unregisterView();

        // Put the AdOptionsView into the ad choices container.
        NativeAdLayout nativeAdLayout = (NativeAdLayout) fragment.adContainerView.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = (LinearLayout) fragment.adContainerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(fragment.getContext(), nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space, so the layout doesn't jump for ads without a call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, clickableViews);

        // Show the ad container
        fragment.adContainerView.setVisibility(View.VISIBLE);
    }

    /**
     * Paints every row from the preferences. Each default here matches the default the click
     * listeners read before toggling, so a flag shown as on turns off on the first tap; change the
     * defaults together.
     */
    public void refreshViews() {
        // White, the same default as when opening the picker.
        int color = PrefsProvider.getPreferences(getContext()).getInt("color", Color.WHITE);
        this.colorPreview.setImageBitmap(WatermarkRenderer.createCircleBitmap(getContext(),color));
        // The saved position and font indices are used directly into the OptionLists lists, so
        // stored values must stay within their bounds.
        this.positionIcon.setImageResource(OptionLists.positionOptions().get(PrefsProvider.getPreferences(getContext()).getInt("position", 0)).iconRes);
        int fontIndex = PrefsProvider.getPreferences(getContext()).getInt("font", 0);
        this.fontpreview.setText(OptionLists.fontOptions().get(fontIndex).name);
        // Loads the font file from assets so the preview text is drawn in the chosen font.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), OptionLists.fontOptions().get(fontIndex).assetPath);
        this.fontpreview.setTypeface(tf);
        // Size defaults to index 1 of sizeOptions(), not 0.
        int sizeIndex = PrefsProvider.getPreferences(getContext()).getInt("size", 1);
        this.sizeText.setText(OptionLists.sizeOptions().get(sizeIndex).label);
        this.previewSwitch.setChecked(PrefsProvider.getPreferences(getContext()).getBoolean("preview", true));
        this.dateSwitch.setChecked(PrefsProvider.getPreferences(getContext()).getBoolean("date", false));
        this.timeSwitch.setChecked(PrefsProvider.getPreferences(getContext()).getBoolean("time", false));
        this.removeLogoSwitch.setChecked(PrefsProvider.getPreferences(getContext()).getBoolean("remove_logo",true));
        this.shotBySwitch.setChecked(PrefsProvider.getPreferences(getContext()).getBoolean("show_shotby", true));
        this.shotOnSwitch.setChecked(PrefsProvider.getPreferences(getContext()).getBoolean("show_shoton", true));
    }

    /**
     * Redraws the watermark on the host activity, reached through its static instance field. If
     * that instance is null or its views aren't ready, the call throws and the catch logs it, so
     * the preference change stays saved but nothing is redrawn.
     */
    public void updateHostActivity() {
        if (previewMode) {
            try {
                PreviewActivity activity = PreviewActivity.instance;
                // The preview host is redrawn with its preview image and true; the dashboard host
                // below passes false and no image.
                WatermarkRenderer.updateWatermarkViews(activity, activity.logoContainer, true, activity.previewImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                DashboardActivity activity = DashboardActivity.activityInstance;
                WatermarkRenderer.updateWatermarkViews(activity, activity.logoLayout, false, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onColorSelected(int newColor) {
        // Saved first, then read back with the same white default as refreshViews.
        PrefsProvider.getPreferences(getContext()).edit().putInt("color", newColor).apply();
        this.colorPreview.setImageBitmap(WatermarkRenderer.createCircleBitmap(getContext(),PrefsProvider.getPreferences(getContext()).getInt("color", Color.WHITE)));
        updateHostActivity();
    }

    /**
     * Nothing is saved on cancel, so the previous color and preview circle stay.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view.
        View view = inflater.inflate(R.layout.fragment_text_settings,null,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.colorRow = (LinearLayoutCompat) view.findViewById(R.id.llColor);
        this.colorPreview = (ImageView) view.findViewById(R.id.ivColor);
        this.positionRow = (LinearLayoutCompat) view.findViewById(R.id.llPosition);
        this.positionIcon = (AppCompatImageView) view.findViewById(R.id.ivPosition);
        this.fontRow = (LinearLayoutCompat) view.findViewById(R.id.llFont);
        this.fontpreview = (AppCompatTextView) view.findViewById(R.id.tvFont);
        this.sizeRow = (LinearLayoutCompat) view.findViewById(R.id.llSize);
        this.sizeText = (ComfortaaTextView) view.findViewById(R.id.tvSize);
        this.previewRow = (LinearLayoutCompat) view.findViewById(R.id.llShowPreview);
        this.previewSwitch = (SwitchCompat) view.findViewById(R.id.swShowPreview);
        this.dateRow = (LinearLayoutCompat) view.findViewById(R.id.llShowDate);
        this.dateSwitch = (SwitchCompat) view.findViewById(R.id.swShowDate);
        this.timeRow = (LinearLayoutCompat) view.findViewById(R.id.llShowTime);
        this.timeSwitch = (SwitchCompat) view.findViewById(R.id.swShowTime);
        this.removeLogoSwitch = view.findViewById(R.id.swRemoveLogo);
        this.removeLogoRow = (LinearLayoutCompat) view.findViewById(R.id.llRemoveLogo);
        this.shotBySwitch = (SwitchCompat) view.findViewById(R.id.swShowShotby);
        this.shotOnSwitch = (SwitchCompat) view.findViewById(R.id.swShowShoton);
        this.shotByRow = (LinearLayoutCompat) view.findViewById(R.id.llShowShotby);
        this.shotOnRow = (LinearLayoutCompat) view.findViewById(R.id.llShowShoton);
        this.settingsContainer = (LinearLayout) view.findViewById(R.id.linear_text_setting);
        // Inflated and appended after the settings rows here, before onActivityCreated starts the
        // load, so bindNativeAd can find its container.
        adContainerView = LayoutInflater.from(getContext()).inflate(R.layout.facebook_native_ad_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,80);
        layoutParams.setMargins(0, 20, 0, 20);
        adContainerView.setLayoutParams(layoutParams);
        settingsContainer.addView(adContainerView);

    }


    @Override
    public void onResume() {
        super.onResume();
        // fontpreview is set in onViewCreated; the null check skips the refresh until the views
        // are looked up, and otherwise reloads the rows so changes made elsewhere show.
        if (fontpreview != null) {
            refreshViews();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs an arguments bundle; with none, getArguments() is null and this throws. A missing
        // "isPreview" means dashboard mode.
        previewMode = getArguments().getBoolean("isPreview", false);
        // Relies on the view fields set in onViewCreated, which runs earlier in the fragment
        // lifecycle.
        refreshViews();
        if (!AdSettingsHolder.isPurchased) {
            nativeAd = new NativeAd(getContext(), getContext().getResources().getString(R.string.fb_banner_ad));
            TextSettingsAdListener nativeAdListener = new TextSettingsAdListener(this);
            AdSettings.addTestDevice(getContext().getResources().getString(R.string.fb_test_device));
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }

        // Each row gets a listener class plus an index: StyleOptionClickListener 0 color, 1 size,
        // 2 date, 3 shot-on; PositionOptionClickListener 0 position, 1 preview, 2 remove logo;
        // FontOptionClickListener 0 font, 1 time, 2 shot-by. Each listener treats any index past
        // its last case as that case, so a new row needs a new case, not just a bigger index.
        colorRow.setOnClickListener(new StyleOptionClickListener(this,0));
        positionRow.setOnClickListener(new PositionOptionClickListener(this,0));
        fontRow.setOnClickListener(new FontOptionClickListener(this,0));
        sizeRow.setOnClickListener(new StyleOptionClickListener(this,1));
        previewRow.setOnClickListener(new PositionOptionClickListener(this,1));
        timeRow.setOnClickListener(new FontOptionClickListener(this,1));
        dateRow.setOnClickListener(new StyleOptionClickListener(this,2));
        removeLogoRow.setOnClickListener(new PositionOptionClickListener(this,2));
        shotByRow.setOnClickListener(new FontOptionClickListener(this,2));
        shotOnRow.setOnClickListener(new StyleOptionClickListener(this,3));
    }
}
