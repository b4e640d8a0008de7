/*
 * Lists the position options from OptionLists, each shown as a name and an icon. The row whose
 * index equals the stored "position" preference (0 when unset) is highlighted. The list is
 * captured when the adapter is built, so a row's index is the value written to preferences.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sollalor.ShotOn1.R;

import java.util.ArrayList;

import app.models.PositionOption;
import app.prefs.PrefsProvider;
import app.watermark.OptionLists;

public final class PositionAdapter extends BaseAdapter {

    public final Context				context;
    public final ArrayList<PositionOption>	positions	= OptionLists.positionOptions();

    public PositionAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.positions.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.positions.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Context context = this.context;

        // A recycled row is reused; its text, icon and background are all set again below, so
        // nothing from its old position remains.
        convertView = (convertView == null) ? LayoutInflater.from(context).inflate(R.layout.item_position, null) : convertView;

        ((TextView) convertView.findViewById(R.id.tvName)).setText(this.positions.get(position).name);
        ((AppCompatImageView) convertView.findViewById(R.id.ivIcon)).setImageResource(this.positions.get(position).iconRes);

        // The preference is read on every bind, so a caller that stores a new index and then calls
        // notifyDataSetChanged moves the highlight.
        if (position == PrefsProvider.getPreferences(context).getInt("position", 0)) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        return convertView;
    }

}
