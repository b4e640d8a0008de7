/*
 * Stores the row tapped in the font-size chooser as the "size" preference and redraws
 * PreviewActivity's watermark over previewImage.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.prefs.PrefsProvider;
import app.watermark.WatermarkRenderer;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

public final class SizeChoiceListener implements DialogInterface.OnClickListener {
    public final PreviewActivity activity;

    public SizeChoiceListener(PreviewActivity previewActivity) {
        activity = previewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrefsProvider.getPreferences(activity).edit().putInt("size", which).apply();
        // Rendering reads the saved preference, so the value is written before the redraw is
        // called.
        WatermarkRenderer.updateWatermarkViews(activity, activity.logoContainer, true, activity.previewImage);
    }
}
