/*
 * Shows the saved device name and lets the user edit it in a dialog, and, unless
 * AdSettingsHolder.isPurchased is set, loads a native ad into a container added to the root
 * layout. onViewCreated inflates the ad container, onActivityCreated starts the ad load and wires
 * the name click, and ShotOnAdListener calls bindNativeAd when the ad arrives, so the container
 * has to exist before the load finishes. The name lives in the "device" preference, which
 * refreshDeviceName reads on start and on each resume.
 */
package app.fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.ShotOnApp;
import com.sollalor.ShotOnPro.widget.ComfortaaTextView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdSettingsHolder;
import app.content.TextContentReceiver;
import app.prefs.PrefsProvider;

public class ShotOnFragment extends Fragment {

    public ComfortaaTextView devicetv;
    /**
     * Set only when ads are loaded; ShotOnAdListener binds a loaded ad only if it is this same
     * instance.
     */
    public NativeAd nativeAd;
    public RelativeLayout rootLayout;
    public View adContainerView;
    public static final int DEFAULT_MODE = 0;
    public final String tag = ShotOnFragment.class.getSimpleName();

    /**
     * Fills the inflated ad layout from the loaded ad and registers it for clicks. unregisterView
     * comes first so rebinding the same ad drops the old registration, and the choices container
     * is emptied before the options view is added so repeated binds don't stack them. Requires
     * adContainerView to be inflated already.
     */
    public static void bindNativeAd(final ShotOnFragment fragment, NativeAd nativeAd) {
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift for an
        // ad without a call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button take clicks; body and social text stay
        // passive.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, clickableViews);

        // Show the ad container
        fragment.adContainerView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shoton,null,false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        devicetv = (ComfortaaTextView) view.findViewById(R.id.tvDevice);
        rootLayout = (RelativeLayout) view.findViewById(R.id.relative_shoton);
        // Inflated here, before onActivityCreated starts the load, so bindNativeAd can find the
        // container when the ad arrives.
        adContainerView = LayoutInflater.from(getContext()).inflate(R.layout.facebook_native_ad_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 350 above and 20 below the ad block.
        layoutParams.setMargins(0, 350, 0, 20);
        adContainerView.setLayoutParams(layoutParams);
        rootLayout.addView(adContainerView);
    }


    /**
     * A stored name that is empty or only spaces falls back to Build.MODEL, which is also saved so
     * later reads find it; otherwise the trimmed name is shown. For example, a stored "  " shows
     * and saves the model, while " My Phone " shows "My Phone" but stays stored with its spaces.
     */
    public void refreshDeviceName(){

        String id = PrefsProvider.getPreferences(ShotOnFragment.this.getContext()).getString("device", "");

        if (id.trim().length() == 0) {
            devicetv.setText(Build.MODEL);
            PrefsProvider.getPreferences(ShotOnFragment.this.getContext()).edit().putString("device", Build.MODEL).apply();
        } else {
            devicetv.setText(id.trim());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs an arguments bundle, or getArguments() returns null and this throws; the flag is
        // final so the click handler below can pass it to SaveNameClickListener.
        final boolean isPreview = getArguments().getBoolean("isPreview", false);
        refreshDeviceName();
        // Skipped when isPurchased is set, so nativeAd stays null and no ad is bound.
        if (!AdSettingsHolder.isPurchased) {
            nativeAd = new NativeAd(getContext(), getContext().getResources().getString(R.string.fb_banner_ad));
            ShotOnAdListener nativeAdListener = new ShotOnAdListener(this);
            AdSettings.addTestDevice(getContext().getResources().getString(R.string.fb_test_device));
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }

        devicetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the alert dialog
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        ShotOnFragment.this.getContext(),com.onesignal.R.style.Theme_AppCompat_Dialog_Alert);
                // Sets the alert dialog title
                alertDialogBuilder.setTitle("SHOT ON");
                final EditText edEditText = new AppCompatEditText(ShotOnFragment.this.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(20, 20, 20, 20);
                edEditText.setLayoutParams(lp);

                alertDialogBuilder.setView(edEditText);
                // Pasted or dropped content is accepted only for text MIME types and goes to
                // TextContentReceiver.
                ViewCompat.setOnReceiveContentListener(edEditText, new String[]{"text/*"}, new TextContentReceiver());
                edEditText.setTypeface(ShotOnApp.typeface);
                edEditText.setTextColor(Color.WHITE);
                edEditText.setHintTextColor(Color.GRAY);
                edEditText.requestFocus();
                edEditText.setMaxLines(1);
                edEditText.setSingleLine(true);
                edEditText.setMaxEms(15);
                // The hint shows the saved name; Build.DEVICE is used only when no "device" key
                // exists at all.
                edEditText.setHint(PrefsProvider.getPreferences(ShotOnFragment.this.getContext()).getString("device", Build.DEVICE));

                alertDialogBuilder.setPositiveButton("Add", new SaveNameClickListener(ShotOnFragment.this, edEditText, isPreview));
                alertDialogBuilder.setNegativeButton("Cancel",  new ShotOnCancelClickListener());

                AlertDialog alertDialog = alertDialogBuilder.create();
                // Asks the window to show the keyboard with the dialog, pairing with requestFocus
                // above.
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                alertDialog.show();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh while devicetv hasn't been looked up; otherwise it rereads the name so
        // a change saved elsewhere shows.
        if (devicetv != null) {
            refreshDeviceName();
        }
    }


}
