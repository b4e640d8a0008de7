/*
 * Toolbar click handler whose mode picks the action. Mode 0 saves the preview by running
 * SavePreviewTask on a new thread. Mode 1 opens a custom colour picker preset to the saved
 * "color". Any other mode needs a DashboardActivity. It clears the app-wide canShowAppOpenAd flag
 * and launches an image picker for up to ten gallery images through the dashboard's
 * pickerLauncher.
 */
package app.callbacks;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import app.picker.ImagePickerConfig;
import app.prefs.PrefsProvider;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.ShotOnApp;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final AppCompatActivity target;
    // selects which action this listener performs
    public final int mode;

    public ToolbarClickListener(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                PreviewActivity previewActivity = (PreviewActivity) target;
                // The task runs on its own thread, not the UI thread, so the click returns at
                // once.
                new Thread(new SavePreviewTask(previewActivity)).start();
                break;
            case 1:
                PreviewActivity colorActivity = (PreviewActivity) target;
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
                // Presets let the user pick from the standard swatches as well as the custom
                // wheel.
                builder.setAllowPresets(true);
                builder.setShowAlphaSlider(false);
                builder.setDialogTitle(R.string.choose_color);
                // The id goes back with the chosen colour, so the activity's colour listener can
                // tell this dialog's result apart.
                builder.setDialogId(5);
                // The saved "color" preference, or white when none is stored.
                builder.setColor(PrefsProvider.getPreferences(colorActivity).getInt("color", Color.WHITE));
                // The later call wins, so the alpha slider ends up shown.
                builder.setShowAlphaSlider(true);
                // The tag names the dialog fragment in the activity's fragment manager.
                builder.create().show(colorActivity.getSupportFragmentManager(), "color-picker-dialog");
                break;
            default:
                DashboardActivity dashboardActivity = (DashboardActivity) target;
                // Static on ShotOnApp, so clearing it affects the whole app before the picker
                // opens.
                ShotOnApp.canShowAppOpenAd = Boolean.FALSE;
                ImagePickerConfig config = new ImagePickerConfig();
                config.mode = 2;
                config.theme = R.style.ImagePickerTheme;
                config.language = "en";
                // Camera capture is hidden, so the picker offers stored images only.
                config.showCamera = false;
                config.doneTitle = "DONE";
                config.hintText = "Tap to Select";
                // Caps the selection at ten images per pick.
                config.maxCount = 10;
                dashboardActivity.pickerLauncher.launch(config);
        }
    }
}
