/*
 * Saves the row tapped in a dialog list as a watermark setting. Mode 0 stores it as "position" and
 * redraws PreviewActivity's watermark. Any other mode stores it as "size" on TextSettingsFragment,
 * shows the matching label in sizeText and tells the host activity to update.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.fragments.TextSettingsFragment;
import app.prefs.PrefsProvider;
import app.watermark.OptionLists;
import app.watermark.WatermarkRenderer;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

public final class PickerChoiceListener implements DialogInterface.OnClickListener {
    public final Object target;
    // selects which action this listener performs
    public final int mode;

    public PickerChoiceListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Mode 0 comes from the stamp-position chooser that PreviewClickListener builds.
                PreviewActivity previewActivity = (PreviewActivity) target;
                PrefsProvider.getPreferences(previewActivity).edit().putInt("position", which).apply();
                WatermarkRenderer.updateWatermarkViews(previewActivity, previewActivity.logoContainer, true, previewActivity.previewImage);
                break;
            default:
                TextSettingsFragment fragment = (TextSettingsFragment) target;
                PrefsProvider.getPreferences(fragment.getContext()).edit().putInt("size", which).apply();
                // Reads back the value just written; the default 1 is used only if nothing is
                // stored.
                final int size = PrefsProvider.getPreferences(fragment.getContext()).getInt("size", 1);
                // Example: picking row 0 shows sizeOptions().get(0).label, so the list order must
                // match the chooser's rows.
                fragment.sizeText.setText(OptionLists.sizeOptions().get(size).label);
                fragment.updateHostActivity();
        }

    }

}
