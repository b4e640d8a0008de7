/*
 * Feeds the logo grid. Slot 0 is a user-picked image and the other slots are built-in logos from
 * OptionLists. Tapping any slot stores its index under "logo" and refreshes the grid. Slot 0 also
 * opens the image picker through the ItemListener passed to the constructor; other slots hand off
 * to LogoClickListener, which redraws the watermark. The card whose index matches the stored value
 * is drawn in the accent colour.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.ShotOnApp;
import com.sollalor.ShotOnPro.widget.SquareImageView;

import app.picker.ImagePickerConfig;
import app.listeners.ItemListener;
import app.models.LogoOption;
import app.prefs.PrefsProvider;
import app.watermark.OptionLists;

public final class LogoAdapter extends BaseAdapter {
	
	public final Context		context;
	/**
	 * Passed on to LogoClickListener, which uses it to choose the screen whose watermark it
	 * redraws.
	 */
	public final Boolean		isPreview;
	public final ItemListener imagePicker;
	
	
	public LogoAdapter(final Context context, final boolean isPreview, final ItemListener imagePicker) {
		this.context = context;
		this.isPreview = isPreview;
		this.imagePicker = imagePicker;
	}
	
	@Override
	public int getCount() {
		// The option list is fetched on each call rather than kept, so the count always reflects
		// what OptionLists returns at that moment.
		return OptionLists.logoOptions().size();
	}
	
	@Override
	public Object getItem(final int position) {
		return OptionLists.logoOptions().get(position);
	}
	
	@Override
	public long getItemId(final int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Together with getItemViewType returning the position, this makes every row its own view
		// type.
		return this.getCount();
	}
	
	@Override
	public int getItemViewType(final int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final Context context = this.context;
		LogoViewHolder viewHolder;
		// A new row caches its two image views in a LogoViewHolder stored as the view's tag; a
		// recycled row reads them back instead of searching the layout again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logo, null);
			
			viewHolder = new LogoViewHolder();
			viewHolder.logoImage = (SquareImageView)convertView.findViewById(R.id.ivLogo);
			viewHolder.editImage = (ImageView)convertView.findViewById(R.id.imgEditImage);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LogoViewHolder)convertView.getTag();
		}
		
		// Slot 0 shows an add icon until ShotOnApp.logoBitmap is set, then that bitmap with the
		// edit badge. Other slots never touch the badge; per-position view types keep slot 0's
		// state from reaching them.
		if (position == 0) {
			final Bitmap customLogo = ShotOnApp.logoBitmap;
			if (customLogo == null) {
				viewHolder.logoImage.setImageResource(R.drawable.ic_add_black_24dp);
				viewHolder.editImage.setVisibility(View.GONE);
			} else {
				viewHolder.logoImage.setImageBitmap(customLogo);
				viewHolder.editImage.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.logoImage.setImageResource(((LogoOption) OptionLists.logoOptions().get(position)).resId);
		}
		
		final SharedPreferences preferences = PrefsProvider.getPreferences(context);
		// With the default of 0, slot 0 is highlighted when nothing has been stored.
		if (position == preferences.getInt("logo", 0)) {
			((CardView)convertView.findViewById(R.id.card_view)).setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
		} else {
			((CardView)convertView.findViewById(R.id.card_view)).setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
		}
		
		if (position == 0) {
			((CardView)convertView.findViewById(R.id.card_view)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					final LogoAdapter adapter = LogoAdapter.this;
					final SharedPreferences.Editor editor = PrefsProvider.getPreferences(adapter.context).edit();
					// Slot 0 becomes the stored logo before the picker opens, whether or not an
					// image is then picked.
					editor.putInt("logo", position).apply();
					adapter.notifyDataSetChanged();
					ShotOnApp.isPickingLogo = true;
					// A fresh config is built on each tap, limited to a single image with multiple
					// mode off.
					ImagePickerConfig config = new ImagePickerConfig();
					config.mode = 2;
					config.theme = R.style.ImagePickerTheme;
					config.language = "en";
					config.multipleMode = false;
					config.doneTitle = "DONE";
					config.hintText = "Tap to Select";
					config.maxCount = 1;
					adapter.imagePicker.openPicker(config);
				}
			});
		} else {
			((CardView)convertView.findViewById(R.id.card_view)).setOnClickListener(new LogoClickListener(this, position));
		}
		
		return convertView;
	}
	
	/**
	 * Holds a row's two image views so getView avoids repeated lookups; as an inner class, each
	 * instance also keeps a reference to its adapter.
	 */
	public final class LogoViewHolder {
		
		public SquareImageView logoImage;
		public ImageView editImage;
		
	}
}
