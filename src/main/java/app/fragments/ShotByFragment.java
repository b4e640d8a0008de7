/*
 * Lists saved names with a native ad as the list footer, and opens a dialog for adding a new name.
 * onViewCreated finds the list and the add button. The activity-created step then builds the
 * adapter, adds the footer, requests an ad unless the app is purchased, and wires the add button.
 * Later the ad listener calls bindAdView to fill and show the footer. The add dialog's listener
 * refills and saves the names field and then reloads the adapter.
 */
package app.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.Set;

import app.adapters.NameAdapter;
import app.ads.AdSettingsHolder;
import app.content.TextContentReceiver;

public class ShotByFragment extends Fragment {
    public static final int NONE = 0;
    public ListView listView;
    public ComfortaaTextView addButton;
    public NativeAd nativeAd;
    /**
     * Working copy of the stored names, which AddNameClickListener replaces on each add.
     */
    public Set<String> names;
    public NameAdapter adapter;
    public View adView;
    public final String tag = ShotByFragment.class.getSimpleName();

    public static void bindAdView(ShotByFragment outerClass, NativeAd nativeAd) {
        // Clears any earlier registration so this ad can be bound to the footer again.
        nativeAd.unregisterView();
        NativeAdLayout adView = outerClass.adView.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = outerClass.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(outerClass.getContext(), nativeAd, adView);
        // The container is emptied first so that a repeated bind leaves exactly one options view.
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
        // When the ad has no call to action, the button is hidden but keeps its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, clickableViews);
        outerClass.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires an arguments bundle. The preview flag defaults to false and is captured by the
        // add-button handler below.
        boolean isPre = getArguments().getBoolean("isPreview", false);

        adapter = new NameAdapter(getContext(), isPre);
        adView = LayoutInflater.from(getContext()).inflate(R.layout.facebook_native_ad_layout, null);

        // The footer is added before setAdapter, so the list shows it from the start.
        listView.addFooterView(adView);
        // After a purchase no ad is requested, which leaves nativeAd null and the footer unbound.
        if (!AdSettingsHolder.isPurchased) {

            nativeAd = new NativeAd(getContext(), getContext().getResources().getString(R.string.fb_banner_ad));
            ShotByAdListener nativeAdListener = new ShotByAdListener(this);
            AdSettings.addTestDevice(getContext().getResources().getString(R.string.fb_test_device));
            // Request an ad
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
        listView.setAdapter(adapter);

        // Each click builds a new dialog with its own input field and listeners.
        addButton.setOnClickListener(v -> {
            Boolean isPreview = isPre;

            AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), com.onesignal.R.style.Theme_AppCompat_Dialog_Alert);
            alert.setTitle("SHOT BY");

            final EditText input = new AppCompatEditText(getContext());
            // The margins of 20 are in pixels, not density-independent units.
            LinearLayout.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(20, 20, 20, 20);
            input.setLayoutParams(lp);
            alert.setView(input);
            // Pasted or dropped text goes through TextContentReceiver, which inserts it at the
            // selection.
            ViewCompat.setOnReceiveContentListener(input, new String[]{"text/*"}, new TextContentReceiver());
            input.setTypeface(ShotOnApp.typeface);
            input.setTextColor(Color.WHITE);
            input.setHintTextColor(Color.GRAY);
            input.requestFocus();
            input.setMaxLines(1);
            // Single-line mode keeps the name on one line, so Enter cannot add a line break.
            input.setSingleLine(true);
            input.setMaxEms(15);
            input.setHint("Enter Name");
            // Add saves through AddNameClickListener. It receives this fragment so it can update
            // names and the adapter.
            alert.setPositiveButton("Add", new AddNameClickListener(ShotByFragment.this, input, isPreview));
            alert.setNegativeButton("Cancel", new CancelClickListener());
            Dialog d = alert.create();
            // Asks for the keyboard to appear as soon as the dialog window shows, because the
            // field has already requested focus.
            d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            d.show();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and its views are looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_shotby, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the name list each time the fragment resumes, once both the list and the adapter
        // exist.
        if (listView != null && adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onActivityCreated uses both of these views, and the lifecycle runs this step before it.
        listView = view.findViewById(R.id.lvShotBy);
        addButton = view.findViewById(R.id.tvAdd);
    }
}
