/*
 * Handles a dialog button press by closing the dialog and opening the system screen that shows
 * details and settings for this activity's own package. It does this with an
 * ACTION_APPLICATION_DETAILS_SETTINGS intent whose data is a package URI. Every variant value, 0
 * or any other, runs the same steps, so the stored variant does not change the result. The
 * activity supplies both the package name and the context that starts the screen.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog button handler that opens this app's page in system settings. Both variants do the same
 * thing.
 */
public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final Activity activity;

    public AppSettingsClickListener(Activity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (variant) {
            case 0: {
                android.util.Log.e("TAG", "displayNeverAskAgainDialog: btn clicked:::");
                // The dialog is dismissed before the settings screen starts, so it is not left
                // open underneath.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Uri.fromParts builds a URI with the "package" scheme, the package name as the
                // scheme-specific part, and no fragment.
                intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                this.activity.startActivity(intent);
                break;
            }
            default: {
                android.util.Log.e("TAG", "displayNeverAskAgainDialog: btn clicked:::");
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                this.activity.startActivity(intent);
                break;
            }
        }
    }
}
