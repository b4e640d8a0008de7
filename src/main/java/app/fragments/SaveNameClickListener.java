/*
 * Saves the device label typed into the dialog. The trimmed text is shown on the fragment's label
 * and stored under "device"; if the field is blank, the build's device name is used instead. The
 * watermark is then redrawn on the preview screen or the dashboard, as the flag given at
 * construction selects, and the dialog is dismissed even if that redraw fails.
 */
package app.fragments;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.EditText;

import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

import app.prefs.PrefsProvider;
import app.watermark.WatermarkRenderer;

public final class SaveNameClickListener implements DialogInterface.OnClickListener {
    public final ShotOnFragment owner;
    public final EditText editText;
    public final Boolean isPreview;

    public SaveNameClickListener(ShotOnFragment owner, EditText editText, Boolean isPreview) {
        this.owner = owner;
        this.editText = editText;
        this.isPreview = isPreview;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ShotOnFragment shotOnFragment = this.owner;
        EditText editText = this.editText;
        // Example: "  Studio " is stored as "Studio", while "   " trims to empty and falls back to
        // Build.DEVICE.
        if (editText.getText().toString().trim().length() == 0) {
            shotOnFragment.devicetv.setText(Build.DEVICE);
            PrefsProvider.getPreferences(shotOnFragment.getContext()).edit().putString("device", Build.DEVICE).apply();
        } else {
            shotOnFragment.devicetv.setText(editText.getText().toString().trim());
            PrefsProvider.getPreferences(shotOnFragment.getContext()).edit().putString("device", editText.getText().toString().trim()).apply();
        }
        if (this.isPreview) {
            try {
                // Uses the preview screen's static instance with its container and image, so that
                // screen must exist whenever the flag is set.
                WatermarkRenderer.updateWatermarkViews(PreviewActivity.instance, PreviewActivity.instance.logoContainer, true, PreviewActivity.instance.previewImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                WatermarkRenderer.updateWatermarkViews(DashboardActivity.activityInstance, DashboardActivity.activityInstance.logoLayout, false, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
