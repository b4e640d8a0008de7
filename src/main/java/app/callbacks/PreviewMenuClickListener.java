/*
 * Click handler for preview and dashboard menu items, chosen by mode. Mode 0 opens a font chooser
 * whose pick FontChoiceListener saves. Mode 1 opens a size chooser handled by SizeChoiceListener.
 * Both use FontAdapter or SizeAdapter rows under ColorPickerDialogTheme. Any other mode needs a
 * DashboardActivity. It clears the app-wide canShowAppOpenAd flag and launches a camera picker
 * through the dashboard's pickerLauncher.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.adapters.FontAdapter;
import app.adapters.SizeAdapter;
import app.camera.CameraConfig;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.ShotOnApp;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

public final class PreviewMenuClickListener implements View.OnClickListener {
    public final AppCompatActivity target;
    // selects which action this listener performs
    public final int mode;

    public PreviewMenuClickListener(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                PreviewActivity fontActivity = (PreviewActivity) target;
                AlertDialog.Builder fontBuilder = new AlertDialog.Builder(fontActivity, R.style.ColorPickerDialogTheme);
                fontBuilder.setIcon(R.drawable.ic_font);
                fontBuilder.setTitle("Select Font");
                // Mode 0 of FontChoiceListener saves the index and redraws this activity's
                // watermark.
                fontBuilder.setAdapter(new FontAdapter(fontActivity), new FontChoiceListener(fontActivity, 0));
                fontBuilder.create().show();
                break;
            case 1:
                PreviewActivity sizeActivity = (PreviewActivity) target;
                AlertDialog.Builder sizeBuilder = new AlertDialog.Builder(sizeActivity, R.style.ColorPickerDialogTheme);
                sizeBuilder.setIcon(R.drawable.ic_text_size);
                sizeBuilder.setTitle("Select Font Size");
                // The tapped row index becomes the "size" preference and the preview is redrawn.
                sizeBuilder.setAdapter(new SizeAdapter(sizeActivity), new SizeChoiceListener(sizeActivity));
                sizeBuilder.create().show();
                break;
            default:
                DashboardActivity dashboardActivity = (DashboardActivity) target;
                // Static on ShotOnApp, so clearing it here affects the whole app, not just this
                // screen.
                ShotOnApp.canShowAppOpenAd = Boolean.FALSE;
                CameraConfig config = new CameraConfig();
                // Asks the camera to hand its result back to the launcher instead of finishing on
                // its own.
                config.returnResult = true;
                config.mode = 3;
                dashboardActivity.pickerLauncher.launch(config);
                // Printed after launch() returns; the result arrives later through the launcher's
                // callback.
                System.out.println("Start Camera With result");
        }
    }
}
