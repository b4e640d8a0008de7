package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.picker.ImagePickerConfig;
import app.prefs.PrefsProvider;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.ShotOnApp;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

/**
 * Modes 0 and 1 need a PreviewActivity target, and any other mode needs a DashboardActivity. A
 * mismatched target throws ClassCastException on click.
 */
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
                // The work runs on a new thread, off the UI thread.
                new Thread(new androidx.activity.b_2(previewActivity, 9)).start();
                break;
            case 1:
                PreviewActivity colorActivity = (PreviewActivity) target;
                com.jaredrummler.android.colorpicker.d_2.j_2 builder = new com.jaredrummler.android.colorpicker.d_2.j_2();
                builder.b = 0;
                builder.g = true;
                builder.f = false;
                builder.a = R.string.choose_color;
                builder.e = 5;
                // The saved "color" preference, or -1 when none is stored.
                builder.d = PrefsProvider.getPreferences(colorActivity).getInt("color", -1);
                // The later assignment wins, so f ends up true.
                builder.f = true;
                builder.a().show(colorActivity.getSupportFragmentManager(), "color-picker-dialog");
                break;
            default:
                DashboardActivity dashboardActivity = (DashboardActivity) target;
                // Set to FALSE before the picker opens; it is not restored here.
                ShotOnApp.canShowAppOpenAd = Boolean.FALSE;
                ImagePickerConfig config = new ImagePickerConfig();
                config.mode = 2;
                config.theme = R.style.ImagePickerTheme;
                config.language = "en";
                config.showCamera = false;
                config.doneTitle = "DONE";
                config.hintText = "Tap to Select";
                // Selection is capped at 10 images.
                config.maxCount = 10;
                dashboardActivity.pickerLauncher.launch(config);
        }
    }
}
