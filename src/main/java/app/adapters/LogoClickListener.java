/*
 * Click handler for a built-in logo card. It stores the card's index under "logo" and refreshes
 * the adapter so the highlight moves. It then redraws the watermark on either the preview screen
 * or the dashboard, depending on the adapter's isPreview flag.
 */
package app.adapters;

import android.content.SharedPreferences;
import android.view.View;

import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

import app.prefs.PrefsProvider;
import app.watermark.WatermarkRenderer;

public final class LogoClickListener implements View.OnClickListener {

	public final LogoAdapter	adapter;
	public final int			position;

	public LogoClickListener(final LogoAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	public void onClick(final View v) {

		final LogoAdapter adapter = this.adapter;
		final SharedPreferences.Editor editor = PrefsProvider.getPreferences(adapter.context).edit();
		editor.putInt("logo", this.position).apply();
		adapter.notifyDataSetChanged();

		// Each screen is reached through its static instance field. Any exception from the redraw,
		// such as one from an unset instance, is printed; the choice still holds because the
		// preference was already saved.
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
