/*
 * Dialog button handler that cancels the dialog it belongs to.
 */
package app.fragments;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
