/*
 * Handles clicks on the color, size, date and shot-on rows, chosen by the index fixed at
 * construction. Index 0 opens a color picker whose result goes to the fragment's onColorSelected,
 * and index 1 opens a size list answered by PickerChoiceListener. The rest toggle a stored
 * boolean, sync its switch and redraw the watermark.
 */
package app.fragments;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sollalor.ShotOn1.R;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import app.callbacks.PickerChoiceListener;
import app.adapters.SizeAdapter;
import app.prefs.PrefsProvider;

public final class StyleOptionClickListener implements View.OnClickListener{
    public final int optionIndex;
    public final TextSettingsFragment fragment;


    public StyleOptionClickListener( TextSettingsFragment fragment,final int optionIndex) {
        this.optionIndex = optionIndex;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch(optionIndex){

            case 0:
            {
                // Color picker seeded with the saved stamp color
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
                builder.setAllowPresets(true);
                builder.setDialogTitle(R.string.choose_color);
                builder.setDialogId(5);
                builder.setShowAlphaSlider(false);
                // White is the same default refreshViews uses, so the picker opens on the color
                // already shown in the preview circle.
                builder.setColor(PrefsProvider.getPreferences(fragment.getContext()).getInt("color", Color.WHITE));
                // This later call replaces the false set above, so the alpha slider is shown.
                builder.setShowAlphaSlider(true);
                ColorPickerDialog dialog = builder.create();
                // The fragment receives the pick; its onColorSelected saves the color and redraws.
                dialog.setColorPickerDialogListener(fragment);
                // showNow adds the dialog at once under the tag "colorpicker", using the
                // fragment's manager.
                dialog.showNow(fragment.getFragmentManager(), "colorpicker");
                break;
            }
            case 1:
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getContext(),R.style.ColorPickerDialogTheme);
                alert.setIcon(R.drawable.ic_text_size);
                alert.setTitle("Select Size");
                alert.setAdapter(new SizeAdapter(fragment.getContext()), new PickerChoiceListener(fragment,1));
                AlertDialog dialog = alert.create();
                dialog.show();
                break;
            }
            case 2:
            {
                // Default false matches refreshViews, so with no saved value the first tap stores
                // true and checks the switch.
                PrefsProvider.getPreferences(fragment.getContext()).edit().putBoolean("date", !PrefsProvider.getPreferences(fragment.getContext()).getBoolean("date",false)).apply();
                fragment.dateSwitch.setChecked(PrefsProvider.getPreferences(fragment.getContext()).getBoolean("date",false));
                fragment.updateHostActivity();
                break;
            }
            // Any index from 3 up lands here, toggling "show_shoton" with default true.
            default:
            {
                PrefsProvider.getPreferences(fragment.getContext()).edit().putBoolean("show_shoton", !PrefsProvider.getPreferences(fragment.getContext()).getBoolean("show_shoton",true)).apply();
                fragment.shotOnSwitch.setChecked(PrefsProvider.getPreferences(fragment.getContext()).getBoolean("show_shoton",true));
                fragment.updateHostActivity();
                break;
            }
        }
    }
}
