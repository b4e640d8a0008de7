/*
 * Handles clicks on three rows of the text settings screen, picking its action from the index
 * given at construction. Index 0 opens a font list dialog whose picks go to FontChoiceListener.
 * Any other index flips a stored boolean, sets the matching switch from the stored value, and asks
 * the fragment to redraw the watermark.
 */
package app.fragments;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sollalor.ShotOn1.R;

import app.adapters.FontAdapter;
import app.callbacks.FontChoiceListener;
import app.prefs.PrefsProvider;

public final class FontOptionClickListener implements View.OnClickListener{

    public final int optionIndex;
    public final TextSettingsFragment fragment;

    public FontOptionClickListener( TextSettingsFragment fragment,final int optionIndex) {
        this.optionIndex = optionIndex;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (optionIndex){
            case 0:
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getContext(),R.style.ColorPickerDialogTheme);
                alert.setIcon(R.drawable.ic_font);
                alert.setTitle("Select Font");
                alert.setAdapter(new FontAdapter(fragment.getContext()), new FontChoiceListener(fragment,1));
                AlertDialog dialog = alert.create();
                dialog.show();
                break;
            }
            case 1:
            {
                // Reads the flag with default false, stores its negation, then reads it back for
                // the switch; with no saved value, false becomes true and the switch turns on.
                PrefsProvider.getPreferences(fragment.getContext()).edit().putBoolean("time", !PrefsProvider.getPreferences(fragment.getContext()).getBoolean("time",false)).apply();
                fragment.timeSwitch.setChecked(PrefsProvider.getPreferences(fragment.getContext()).getBoolean("time",false));
                fragment.updateHostActivity();
                break;
            }
            default:
            {
                // Any index other than 0 or 1 lands here; the default true matches refreshViews,
                // so the first tap on a fresh install stores false.
                PrefsProvider.getPreferences(fragment.getContext()).edit().putBoolean("show_shotby", !PrefsProvider.getPreferences(fragment.getContext()).getBoolean("show_shotby",true)).apply();
                fragment.shotBySwitch.setChecked(PrefsProvider.getPreferences(fragment.getContext()).getBoolean("show_shotby",true));
                fragment.updateHostActivity();
                break;
            }
        }
    }
}
