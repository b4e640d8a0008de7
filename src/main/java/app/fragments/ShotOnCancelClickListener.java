/*
 * Negative-button handler that only cancels its dialog and saves nothing.
 */
package app.fragments;

import android.content.DialogInterface;

public final class ShotOnCancelClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

}
