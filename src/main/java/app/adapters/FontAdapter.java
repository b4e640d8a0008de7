/*
 * Backs a list of font options from OptionLists. Each row shows the font's name drawn in that
 * font, loaded from assets. The row whose index matches the stored "font" preference (0 when
 * unset) is highlighted. The preference is read on every getView call, so a caller moves the
 * highlight by storing a new index and calling notifyDataSetChanged.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.sollalor.ShotOn1.R;

import java.util.ArrayList;

import app.models.FontOption;
import app.prefs.PrefsProvider;
import app.watermark.OptionLists;

public final class FontAdapter extends BaseAdapter {

    public final Context		context;
    /**
     * Built once per adapter, so a row's index is the value stored in preferences.
     */
    public final ArrayList<FontOption>	fonts	= OptionLists.fontOptions();

    public FontAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.fonts.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.fonts.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Context context = this.context;

        // A recycled row is reused when one is given; the background is set in both branches
        // below, so a row that was highlighted before does not keep its colour.
        convertView = (convertView == null) ? LayoutInflater.from(context).inflate(R.layout.item_font, null) : convertView;

        if (position == PrefsProvider.getPreferences(context).getInt("font", 0)) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        ((AppCompatTextView) convertView.findViewById(R.id.tvName)).setText(this.fonts.get(position).name);
        ((AppCompatTextView) convertView.findViewById(R.id.tvName)).setTypeface(Typeface.createFromAsset(context.getAssets(), this.fonts.get(position).assetPath));

        return convertView;
    }

}
