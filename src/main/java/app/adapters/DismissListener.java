/*
 * Closes the dialog it is attached to; it serves as the No button when deleting a name.
 */
package app.adapters;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		
		dialog.dismiss();
		
	}
	
}
