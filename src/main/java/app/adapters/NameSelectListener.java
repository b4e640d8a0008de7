/*
 * Selects the name at this row. It saves the name as "shotby" and copies it into the adapter's
 * selected field so the highlight moves on refresh. It then redraws the watermark on the preview
 * or the dashboard, according to isPreview.
 */
package app.adapters;

import android.view.View;

import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

import app.prefs.PrefsProvider;
import app.watermark.WatermarkRenderer;

public final class NameSelectListener implements View.OnClickListener {

	public final NameAdapter	adapter;
	public final int			position;

	public NameSelectListener(final NameAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	public void onClick(final View v) {

		final NameAdapter adapter = this.adapter;
		PrefsProvider.getPreferences(adapter.context).edit().putString("shotby", adapter.names.get(this.position)).apply();
		// This is set directly as well, because getView compares rows against this field and
		// reload is not called here.
		adapter.selected = adapter.names.get(this.position);
		adapter.notifyDataSetChanged();

		// Errors from the redraw are only printed; the saved choice stays in place.
		if (adapter.isPreview) {
			try {
				final PreviewActivity previewActivity = PreviewActivity.instance;
				WatermarkRenderer.updateWatermarkViews(previewActivity, previewActivity.logoContainer, true, previewActivity.previewImage);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				final DashboardActivity dashBoardActivity = DashboardActivity.activityInstance;
				WatermarkRenderer.updateWatermarkViews(dashBoardActivity, dashBoardActivity.logoLayout, false, null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

	}

}
