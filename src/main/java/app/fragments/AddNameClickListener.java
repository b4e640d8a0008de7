/*
 * Handles the positive button of the name dialog. A non-blank entry is trimmed, saved as the
 * current name and added to the stored name set, and then the list and the watermark are
 * refreshed. The flag given at construction picks whether the watermark is redrawn on the preview
 * screen or on the dashboard. Blank input only shows a toast.
 */
package app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

import java.util.HashSet;

import app.adapters.NameAdapter;
import app.prefs.PrefsProvider;
import app.watermark.WatermarkRenderer;

public final class AddNameClickListener implements DialogInterface.OnClickListener {
    public final ShotByFragment fragment;
    public final EditText editText;
    public final Boolean isPreview;

    public AddNameClickListener(ShotByFragment fragment, EditText editText, Boolean isPreview) {
        this.fragment = fragment;
        this.editText = editText;
        this.isPreview = isPreview;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        EditText editText = this.editText;
        // This is true only when the trimmed text is non-empty. For "   " it is false, and the
        // toast path runs.
        boolean equals = editText.getText().toString().trim().length() > 0;
        ShotByFragment fragment = this.fragment;
        if (equals) {
            fragment.names = PrefsProvider.getPreferences(fragment.getContext()).getStringSet("name", null);
            // A fresh HashSet is built in both cases, so the set returned by preferences is never
            // changed in place and putStringSet later receives a new instance.
            if(fragment.names == null)
                fragment.names = new HashSet<String>();
            else
                fragment.names = new HashSet<String>(fragment.names);
            PrefsProvider.getPreferences(fragment.getContext()).edit().putString("shotby", this.editText.getText().toString().trim()).apply();
            fragment.names.add(this.editText.getText().toString().trim());

            // The field is cleared only after the trimmed text has been read and stored above.
            // Clearing it earlier would save an empty name.
            editText.setText("");
            InputMethodManager imm = (InputMethodManager) DashboardActivity.activityInstance.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }

            PrefsProvider.getPreferences(fragment.getContext()).edit().putStringSet("name", fragment.names).apply();

            NameAdapter adapter = fragment.adapter;
            // The reload and redraw run only after the updated set has been written to
            // preferences.
            adapter.reload();
            adapter.notifyDataSetChanged();


            // Redraw errors are printed and swallowed, so the dialog is still dismissed
            // afterwards.
            if (isPreview) {
                try {
                    WatermarkRenderer.updateWatermarkViews(PreviewActivity.instance, PreviewActivity.instance.logoContainer, true, PreviewActivity.instance.previewImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    WatermarkRenderer.updateWatermarkViews(DashboardActivity.activityInstance, DashboardActivity.activityInstance.logoLayout, false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            return;
        }
        Toast.makeText(fragment.getContext(), "Name field is empty.", Toast.LENGTH_LONG).show();
        return;
    }
}
