/*
 * Stores the row picked in the position dialog as the "position" index, updates the row's icon
 * from OptionLists.positionOptions() and redraws the watermark.
 */
package app.fragments;

import android.content.DialogInterface;
import android.util.Log;

import app.prefs.PrefsProvider;
import app.watermark.OptionLists;

public final class PositionDialogListener implements DialogInterface.OnClickListener {

    public final TextSettingsFragment fragment;

    public PositionDialogListener( TextSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Log.e("position", ""+which+"::");
        PrefsProvider.getPreferences(fragment.getContext()).edit().putInt("position", which).apply();
        // The stored index is used directly into positionOptions(), so the dialog's row order must
        // match that list.
        fragment.positionIcon.setImageResource(OptionLists.positionOptions().get(PrefsProvider.getPreferences(fragment.getContext()).getInt("position", 0)).iconRes);
        fragment.updateHostActivity();
    }

}
