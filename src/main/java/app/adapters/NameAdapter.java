/*
 * Lists the saved names: a fixed "None" entry followed by the names stored as the "name" string
 * set, with the row equal to the stored "shotby" value highlighted. Each row gets a select
 * listener on its background and a delete listener on its icon. Those listeners change names and
 * selected directly, then call reload or notifyDataSetChanged.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.widget.SquareHeightImageView;

import java.util.ArrayList;
import java.util.Set;

import app.prefs.PrefsProvider;

public final class NameAdapter extends BaseAdapter {

    public final Context	context;
    public final boolean		isPreview;
    /**
     * After reload, index 0 is "None" and the rest come from a set, so their order follows the
     * set's iteration order.
     */
    public ArrayList<String>	names;
    public String			selected;

    public NameAdapter(final Context context, final boolean isPreview) {
        this.context = context;
        this.isPreview = isPreview;

        this.reload();
    }

    /**
     * Rebuilds both fields from preferences read through the dashboard activity, not this
     * adapter's context. With no saved set only "None" is listed, and selected defaults to "None".
     */
    public void reload() {
        this.names = new ArrayList<>();
        this.names.add("None");
        final Set<String> set = PrefsProvider.getPreferences(DashboardActivity.activityInstance).getStringSet("name", null);
        if (set != null) {
            this.names.addAll(set);
        }
        this.selected = PrefsProvider.getPreferences(DashboardActivity.activityInstance).getString("shotby", "None");
    }

    @Override
    public int getCount() {
        return this.names.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.names.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Context context = this.context;

        convertView = (convertView == null) ? LayoutInflater.from(context).inflate(R.layout.item_name, null) : convertView;

        final LinearLayout llBackground = (LinearLayout) convertView.findViewById(R.id.llBackground);
        final TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        final SquareHeightImageView ivDelete = (SquareHeightImageView) convertView.findViewById(R.id.ivDelete);

        // Row 0 ("None") gets no delete icon, which keeps the positions that reach
        // DeleteConfirmListener at 1 or more.
        if (position == 0) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }

        if (this.names.get(position).compareTo(this.selected) == 0) {
            llBackground.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            llBackground.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        tvName.setText(this.names.get(position));
        // New listeners are attached on every bind, so a recycled row acts on its current
        // position.
        llBackground.setOnClickListener(new NameSelectListener(this, position));

        ivDelete.setOnClickListener(new NameDeleteListener(this, position));

        return convertView;
    }

}
