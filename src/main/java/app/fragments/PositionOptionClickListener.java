/*
 * Handles clicks on the position, preview and remove-logo rows, choosing the action by the index
 * fixed at construction. Index 0 shows a position list dialog answered by PositionDialogListener;
 * the other indices toggle a stored boolean and sync the matching switch.
 */
package app.fragments;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sollalor.ShotOn1.R;

import app.adapters.PositionAdapter;
import app.prefs.PrefsProvider;

public final class PositionOptionClickListener implements View.OnClickListener {
    public final int optionIndex;
    public final TextSettingsFragment fragment;

    public PositionOptionClickListener( TextSettingsFragment fragment,final int optionIndex) {
        this.optionIndex = optionIndex;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch(optionIndex){
            case 0:
            {
                AlertDialog.Builder alert1 = new AlertDialog.Builder(fragment.getContext(),R.style.ColorPickerDialogTheme);
                alert1.setIcon(R.drawable.ic_alignment);
                alert1.setTitle("Select Stamp Position");
                alert1.setAdapter(new PositionAdapter(fragment.getContext()), new PositionDialogListener(fragment));
                AlertDialog dialog = alert1.create();
                dialog.show();
                break;
            }
            case 1:
            {
                // Flips "preview" with default true and reads it back for the switch; unlike the
                // other toggles, this branch doesn't call updateHostActivity, so the watermark
                // isn't redrawn here.
                PrefsProvider.getPreferences(fragment.getContext()).edit().putBoolean("preview", !PrefsProvider.getPreferences(fragment.getContext()).getBoolean("preview", true)).apply();
                fragment.previewSwitch.setChecked(PrefsProvider.getPreferences(fragment.getContext()).getBoolean("preview", true));
                break;
            }
            // Any index other than 0 or 1 lands here, toggling "remove_logo" with default true,
            // the same default refreshViews shows.
            default:
            {
                PrefsProvider.getPreferences(fragment.getContext()).edit().putBoolean("remove_logo", !PrefsProvider.getPreferences(fragment.getContext()).getBoolean("remove_logo", true)).apply();
                fragment.removeLogoSwitch.setChecked(PrefsProvider.getPreferences(fragment.getContext()).getBoolean("remove_logo",true));
                fragment.updateHostActivity();
                break;
            }
        }
    }
}
