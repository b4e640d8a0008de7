/*
 * Click handler whose mode picks one of three actions. Mode 0 closes PreviewActivity. Mode 1 opens
 * a stamp-position chooser whose choice is saved through PickerChoiceListener in mode 0. Any other
 * mode, with a PermissionFragment target, opens this app's details page in system settings.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.adapters.PositionAdapter;
import app.picker.PermissionFragment;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

public final class PreviewClickListener implements View.OnClickListener {
    public final Object target;
    // selects which action this listener performs
    public final int mode;

    public PreviewClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                PreviewActivity previewActivity = (PreviewActivity) target;
                previewActivity.finish();
                break;
            case 1:
                PreviewActivity positionActivity = (PreviewActivity) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(positionActivity, R.style.ColorPickerDialogTheme);
                builder.setIcon(R.drawable.ic_alignment);
                builder.setTitle("Select Stamp Position");
                // PositionAdapter supplies the rows; the tapped index becomes the "position"
                // preference and the watermark is redrawn.
                builder.setAdapter(new PositionAdapter(positionActivity), new PickerChoiceListener(positionActivity, 0));
                builder.create().show();
                break;
            default:
                // Needs a PermissionFragment target; any other object throws ClassCastException.
                Fragment fragment = (PermissionFragment) target;
                // A "package" URI naming this app makes settings open its own details page rather
                // than a general list.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
                // NEW_TASK makes settings start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                break;
        }

    }
}
