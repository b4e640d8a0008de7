/*
 * Presents the size choices as a selectable list and highlights the row that matches the stored
 * "size" preference. Unlike the font and position lists, an unset preference highlights index 1
 * rather than 0.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.ShotOnApp;

import java.util.ArrayList;

import app.models.SizeOption;
import app.prefs.PrefsProvider;
import app.watermark.OptionLists;

/**
 * Lists the size options in the font row layout, all drawn in ShotOnApp.typeface.
 */
public final class SizeAdapter extends BaseAdapter {

    public final Context			context;
    /**
     * Fetched once per adapter, so row indices are the values stored in preferences.
     */
    public final ArrayList<SizeOption>	sizes	= OptionLists.sizeOptions();

    public SizeAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.sizes.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.sizes.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Context context = this.context;

        // A recycled row is reused; its label, typeface and background are each set again, so it
        // shows only this position's data.
        convertView = (convertView == null) ? LayoutInflater.from(context).inflate(R.layout.item_font, null) : convertView;

        ((AppCompatTextView) convertView.findViewById(R.id.tvName)).setText(this.sizes.get(position).label);
        ((AppCompatTextView) convertView.findViewById(R.id.tvName)).setTypeface(ShotOnApp.typeface);

        // Because the default is 1, the second size row shows as selected when nothing has been
        // stored.
        if (position == PrefsProvider.getPreferences(context).getInt("size", 1)) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        return convertView;
    }

}
