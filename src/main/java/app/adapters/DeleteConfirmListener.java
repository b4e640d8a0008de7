/*
 * Deletes one saved name after the user confirms, writes the remaining names back to preferences,
 * clears the selection if it was the deleted name, and refreshes the list and the dashboard
 * watermark.
 */
package app.adapters;

import android.content.DialogInterface;

import com.sollalor.ShotOnPro.activites.DashboardActivity;

import java.util.HashSet;

import app.prefs.PrefsProvider;
import app.watermark.WatermarkRenderer;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	public final NameAdapter	adapter;
	public final int			position;

	public DeleteConfirmListener(final NameAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		final NameAdapter adapter = this.adapter;
		// The check runs before anything is removed, while this index still points at the name
		// being deleted.
		if (adapter.names.get(this.position).compareTo(adapter.selected) == 0) {
			PrefsProvider.getPreferences(adapter.context).edit().putString("shotby", "None").apply();
		}
		// This row is removed before index 0 so its index is still valid; removing 0 first would
		// shift the list and delete the next name. Index 0 is the "None" entry that reload adds,
		// and it must not be saved.
		adapter.names.remove(this.position);
		adapter.names.remove(0);
		final HashSet<String> hashSet = new HashSet<String>(adapter.names);
		PrefsProvider.getPreferences(DashboardActivity.activityInstance).edit().putStringSet("name", hashSet).apply();
		adapter.reload();
		adapter.notifyDataSetChanged();
		// The watermark drops a deleted selection's line.
		WatermarkRenderer.updateWatermarkViews(DashboardActivity.activityInstance, DashboardActivity.activityInstance.logoLayout, false, null);

	}

}
