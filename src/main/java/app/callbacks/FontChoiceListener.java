/*
 * Applies a font chosen from a dialog list: the tapped row index is stored as the "font"
 * preference. Mode 0 treats the target as PreviewActivity and redraws its watermark over
 * previewImage. Any other mode treats the target as TextSettingsFragment. It reads the index back,
 * shows that font's name in the font preview, typesets the preview in the font loaded from its
 * asset, and tells the host activity to update.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.graphics.Typeface;

import app.fragments.TextSettingsFragment;
import app.prefs.PrefsProvider;
import app.watermark.OptionLists;
import app.watermark.WatermarkRenderer;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

public final class FontChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Cast to PreviewActivity or TextSettingsFragment according to mode, so the two must match or
     * onClick throws ClassCastException.
     */
    public final Object target;
    // selects which action this listener performs
    public final int mode;

    public FontChoiceListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                PreviewActivity previewActivity = (PreviewActivity) target;
                // The true flag and the views passed let the renderer redraw the watermark with
                // the new font.
                PrefsProvider.getPreferences(previewActivity).edit().putInt("font", which).apply();
                WatermarkRenderer.updateWatermarkViews(previewActivity, previewActivity.logoContainer, true, previewActivity.previewImage);
                break;
            default:
                TextSettingsFragment fragment = (TextSettingsFragment) target;
                PrefsProvider.getPreferences(fragment.getContext()).edit().putInt("font", which).apply();
                // Reads back the index just applied; the default 0 only applies if nothing was
                // stored.
                final int font = PrefsProvider.getPreferences(fragment.getContext()).getInt("font", 0);
                fragment.fontpreview.setText(OptionLists.fontOptions().get(font).name);
                // Example: picking row 2 loads fontOptions().get(2).assetPath from the app assets,
                // so the list order must match the chooser's rows.
                final Typeface fontTypeface = Typeface.createFromAsset(fragment.getContext().getAssets(), OptionLists.fontOptions().get(font).assetPath);
                fragment.fontpreview.setTypeface(fontTypeface);
                fragment.updateHostActivity();
        }

    }
}
