package com.sollalor.ShotOnPro.activites;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.sollalor.ShotOn1.R;
import com.google.android.gms.ads.MobileAds;

import app.callbacks.PreviewClickListener;
import app.callbacks.PreviewMenuClickListener;
import app.callbacks.ToolbarClickListener;

import app.watermark.AdInitListener;
import app.watermark.AdLoader;
import app.watermark.WatermarkRenderer;

import app.prefs.PrefsProvider;
import managers.AdManager;
import app.listeners.ColorSelectionListener;

/**
 * PreviewActivity: Displays the image with a watermark and offers buttons to save, delete,
 * and change the font, color, position and size of the watermark.
 */
public class PreviewActivity extends AppCompatActivity
        implements ColorSelectionListener {

    public AppCompatImageView previewImage;
    public LinearLayout logoContainer;
    /**
     * Holds the most recently created instance; set in onCreate and never reset in this class, so
     * it can still refer to a destroyed activity.
     */
    public static PreviewActivity instance;
    public Toolbar toolbar;

    @Override
    public void onResume() {
        super.onResume();
        AdManager.onResumed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        instance = this;

        // Set up the toolbar
        toolbar = findViewById(R.id.toolbar);
        // The title view is looked up inside the toolbar, so the toolbar must be found before this
        // line.
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        logoContainer = findViewById(R.id.llLogo);
        setSupportActionBar(toolbar);
        toolbarTitle.setText(toolbar.getTitle());
        previewImage = findViewById(R.id.ivPreview);
        // getSupportActionBar() is non-null only after setSupportActionBar above; the built-in
        // title is hidden because the text was already copied into the custom title view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        MobileAds.initialize(this, new AdInitListener());
        // Needs logoContainer and previewImage assigned above, otherwise the renderer gets null views.
        WatermarkRenderer.updateWatermarkViews(this, logoContainer, true, previewImage);


        // Set up button listeners
        findViewById(R.id.ivSave).setOnClickListener(new ToolbarClickListener(this, 0));
        // Each listener class serves two buttons, told apart only by the second argument, so keep
        // each class and number paired with its button.
        findViewById(R.id.ivDelete).setOnClickListener(new PreviewClickListener(this, 0));

        findViewById(R.id.ivFont).setOnClickListener(new PreviewMenuClickListener(this, 0));

        findViewById(R.id.ivColor).setOnClickListener(new ToolbarClickListener(this, 1));

        findViewById(R.id.ivPosition).setOnClickListener(new PreviewClickListener(this, 1));
        findViewById(R.id.ivSize).setOnClickListener(new PreviewMenuClickListener(this, 1));

        // Load ads
        AdLoader.loadAdMobAd(this);
        AdLoader.loadFacebookAd(this);
    }

    /**
     * Callback method that updates the color preference and repaints watermark views when a color is selected.
     */
    @Override
    public void onColorSelected(int color) {
        // apply() updates the in-memory preferences before returning and writes to disk later, so
        // the redraw that follows can already see the new color.
        PrefsProvider.getPreferences(this).edit().putInt("color", color).apply();
        WatermarkRenderer.updateWatermarkViews(this, logoContainer, true, previewImage);
    }

    @Override
    public void onCancelled() {
        // No action needed if color selection is cancelled.
    }

}
