/*
 * Opens a Yes/No dialog naming the entry at this row. Yes hands the same adapter and position to
 * DeleteConfirmListener; No only dismisses the dialog.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.onesignal.R;

public final class NameDeleteListener implements View.OnClickListener {

	public final NameAdapter	adapter;
	public final int			position;

	public NameDeleteListener(final NameAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	public void onClick(final View v) {

		final NameAdapter adapter = this.adapter;
		// The name is read when the icon is clicked, and the position is passed on unchanged to
		// the confirm handler.
		new AlertDialog.Builder(adapter.context, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
			.setTitle("Delete")
			.setMessage("Do you want to delete " + adapter.names.get(this.position) + "?")
			.setPositiveButton("Yes", new DeleteConfirmListener(adapter, this.position))
			.setNegativeButton("No", new DismissListener())
			.create()
			.show();

	}

}
