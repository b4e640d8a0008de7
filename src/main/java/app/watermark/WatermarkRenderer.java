/*
 * Turns the user's watermark preferences into a rendered bitmap and stamps overlays onto photos.
 * updateWatermarkViews reads the preferences and fills the device, shot-by and date/time TextViews
 * and the logo image inside the given layout. It then measures and lays out the layout at its
 * natural size, copies the drawing cache into ShotOnApp.watermarkBitmap, and can start a
 * RenderPreviewTask thread. overlayLogoBitmap draws an overlay onto a copy of a photo at the saved
 * position, using the paint from createTextPaint. createCircleBitmap draws a tinted circle
 * drawable into a new bitmap.
 */
package app.watermark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.ShotOnApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.models.FontOption;
import app.prefs.PrefsProvider;

public final class WatermarkRenderer {
    /**
     * Every call rereads all preferences, so it can run again after any setting changes.
     * linearLayout must contain tvShotOn, tvShotBy, tvShotDate and ivLogo.
     * ShotOnApp.watermarkBitmap is assigned before the optional thread is started.
     */
    public static void updateWatermarkViews(Activity activity, LinearLayout linearLayout, boolean runInBackground, AppCompatImageView imageView) {
        // Gives the day, the full month name in the default locale, and a four-digit year.
        DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        // number of text lines shown besides the device line; used to scale the logo
        int lineCount;
        // lineCount starts at 1 only when a shot-by name is saved; a missing key reads as "None",
        // which counts as no name.
        if (PrefsProvider.getPreferences(activity).getString("shotby", "None").compareTo("None") != 0) {
            lineCount = 1;
        } else {
            lineCount = 0;
        }
        String dateText = "";
        boolean showDate = PrefsProvider.getPreferences(activity).getBoolean("date", false);
        if (showDate) {
            dateText = dateFormat.format(new Date());
        }
        // hideLogo is true when "remove_logo" is false; a missing key reads as true, so the logo
        // shows by default.
        boolean hideLogo = !PrefsProvider.getPreferences(activity).getBoolean("remove_logo", true);
        String timeText = "";
        boolean showTime = PrefsProvider.getPreferences(activity).getBoolean("time", false);
        if (showTime) {
            // Formats a 12-hour clock with an AM/PM marker.
            timeText = new SimpleDateFormat("h:mm a").format(Calendar.getInstance().getTime());
        }
        // Both prefixes are shown unless their preference is saved as false.
        boolean hideShotByPrefix = !PrefsProvider.getPreferences(activity).getBoolean("show_shotby", true);
        boolean hideShotOnPrefix = !PrefsProvider.getPreferences(activity).getBoolean("show_shoton", true);
        // A saved size index outside 0 to 3 makes get throw an exception.
        int textSize = OptionLists.sizeOptions().get(PrefsProvider.getPreferences(activity).getInt("size", 1)).textSize;
        int fontIndex = PrefsProvider.getPreferences(activity).getInt("font", 0);
        FontOption fontOption = OptionLists.fontOptions().get(fontIndex);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), fontOption.assetPath);
        int color = PrefsProvider.getPreferences(activity).getInt("color", Color.WHITE);
        TextView shotOnView = (TextView) linearLayout.findViewById(R.id.tvShotOn);
        TextView shotByView = (TextView) linearLayout.findViewById(R.id.tvShotBy);
        String shotByText;
        // The "Shot By " prefix is added only when a name is set. With lineCount 0 this text is
        // never shown, because the view is hidden below.
        if (!hideShotByPrefix && lineCount != 0) {
            shotByText = "Shot By " + PrefsProvider.getPreferences(activity).getString("shotby", "");
        } else {
            shotByText = PrefsProvider.getPreferences(activity).getString("shotby", "");
        }
        String shotOnText;
        if (!hideShotOnPrefix) {
            // Build.MODEL is the fallback when no device name is saved.
            shotOnText = "Shot On " + PrefsProvider.getPreferences(activity).getString("device", Build.MODEL);
        } else {
            shotOnText = PrefsProvider.getPreferences(activity).getString("device", Build.MODEL);
        }
        shotOnView.setText(shotOnText);
        shotOnView.setTypeface(typeface);
        // In sp, so the size follows the user's font scale.
        shotOnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        shotOnView.setTextColor(color);
        if (lineCount != 0) {
            shotByView.setText(shotByText);
            shotByView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            shotByView.setTypeface(typeface);
            shotByView.setTextColor(color);
            shotByView.setVisibility(View.VISIBLE);
        } else {
            shotByView.setVisibility(View.GONE);
        }
        TextView dateView = (TextView) linearLayout.findViewById(R.id.tvShotDate);
        // Hidden unless the date or time block below shows it, so switching both off drops the line.
        dateView.setVisibility(View.GONE);
        // These three blocks run in order and the last match wins, giving the date alone, the time
        // alone, or both joined by two spaces.
        if (showDate) {
            dateView.setText(dateText);
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            dateView.setTypeface(typeface);
            dateView.setTextColor(color);
            dateView.setVisibility(View.VISIBLE);
        }
        if (showTime) {
            dateView.setText(timeText);
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            dateView.setTypeface(typeface);
            dateView.setTextColor(color);
            dateView.setVisibility(View.VISIBLE);
        }
        if (showTime && showDate) {
            dateView.setText(dateText + "  " + timeText);
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            dateView.setTypeface(typeface);
            dateView.setTextColor(color);
            dateView.setVisibility(View.VISIBLE);
        }
        // Only showDate raises lineCount; a time-only line leaves it unchanged for the logo
        // scaling below.
        if (showDate) {
            lineCount++;
        }
        AppCompatImageView logoView = (AppCompatImageView) linearLayout.findViewById(R.id.ivLogo);
        int logoIndex = PrefsProvider.getPreferences(activity).getInt("logo", 0);
        Log.e("positioncreate", logoIndex + "::");
        if (!hideLogo) {
            logoView.setVisibility(View.VISIBLE);
            // Index 0 uses ShotOnApp.logoBitmap when it is set, otherwise the first drawable in
            // logoOptions.
            if (logoIndex == 0) {
                Bitmap customLogo = ShotOnApp.logoBitmap;
                if (customLogo == null) {
                    logoView.setImageResource(OptionLists.logoOptions().get(PrefsProvider.getPreferences(activity).getInt("logo", 0)).resId);
                } else {
                    logoView.setImageBitmap(customLogo);
                }
                if (logoIndex != 0) {
                    logoView.setColorFilter(color);
                } else {
                    logoView.setColorFilter(null);
                }
            } else {
                logoView.setImageResource(OptionLists.logoOptions().get(PrefsProvider.getPreferences(activity).getInt("logo", 0)).resId);
                logoView.setColorFilter(color);
            }
            // With a logoSize of 200: no text lines gives 200 - 100 = 100, one line gives 200 - 50
            // = 150, and two lines keep 200. Integer division rounds the subtracted part down, so
            // 30 with one line becomes 30 - 7 = 23.
            int logoSize = OptionLists.sizeOptions().get(PrefsProvider.getPreferences(activity).getInt("size", 1)).logoSize;
            if (lineCount == 0) {
                logoSize -= logoSize / 2;
            } else if (lineCount == 1) {
                logoSize -= logoSize / 4;
            }
            logoView.getLayoutParams().height = logoSize;
            logoView.getLayoutParams().width = logoSize;
            logoView.requestLayout();
            linearLayout.setDrawingCacheEnabled(true);
            linearLayout.buildDrawingCache(true);
            // Both specs are UNSPECIFIED with size 0, so the layout measures to its content's
            // natural size. layout then places it at the origin with that size, ahead of the
            // drawing-cache copy.
            linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());
            try {
                // getDrawingCache can return null, for example when the layout measures to zero
                // width or height. Bitmap.createBitmap then throws NullPointerException, which is
                // caught and printed, and watermarkBitmap keeps its previous value.
                ShotOnApp.watermarkBitmap = Bitmap.createBitmap(linearLayout.getDrawingCache());
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            }
        } else {
            logoView.setVisibility(View.GONE);
            logoView.setImageResource(0);
            linearLayout.setDrawingCacheEnabled(true);
            linearLayout.buildDrawingCache(true);
            linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());
            try {
                ShotOnApp.watermarkBitmap = Bitmap.createBitmap(linearLayout.getDrawingCache());
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            }
        }
        if (runInBackground) {
            new Thread(new RenderPreviewTask(activity, imageView)).start();
        }
    }

    /**
     * Returns a new RGB_565 bitmap, so any alpha in the photo is dropped, and the input photo
     * itself is left unchanged. A rotation of 0 leaves the pixels as they are.
     */
    public static Bitmap overlayLogoBitmap(Activity activity, Bitmap bitmap, Bitmap overlay) {
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        Matrix matrix = new Matrix();
        matrix.setRotate(0);
        Bitmap createBitmap = Bitmap.createBitmap(copy, 0, 0, copy.getWidth(), copy.getHeight(), matrix, false);
        Canvas canvas = new Canvas(createBitmap);
        int i = PrefsProvider.getPreferences(activity).getInt("position", 0);
        Log.e("position......", i + "::");
        // With a 1080x1920 photo and a 300x100 overlay, index 1 draws at (770, 1810), index 3 at
        // (780, 0), and the fallback at (10, 1810). Only the two bottom placements keep a 10-pixel
        // margin.
        if (i == 1) {
            canvas.drawBitmap(overlay, canvas.getWidth() - overlay.getWidth() - 10, canvas.getHeight() - overlay.getHeight() - 10, createTextPaint(activity));
        } else if (i == 2) {
            canvas.drawBitmap(overlay, 0.0f, 0.0f, createTextPaint(activity));
        } else if (i == 3) {
            canvas.drawBitmap(overlay, canvas.getWidth() - overlay.getWidth(), 0.0f, createTextPaint(activity));
        } else if (i != 4) {
            canvas.drawBitmap(overlay, 10.0f, canvas.getHeight() - overlay.getHeight() - 10, createTextPaint(activity));
        } else {
            // Centred both ways: for the example above, (390, 910).
            canvas.drawBitmap(overlay, canvas.getWidth() / 2 - overlay.getWidth() / 2, canvas.getHeight() / 2 - overlay.getHeight() / 2, createTextPaint(activity));
        }
        return createBitmap;
    }

    /**
     * The "size" option's textSize is scaled by display density and rounded to
     * the nearest pixel, so 20 at density 2.625 gives 53.
     */
    public static Paint createTextPaint(Activity activity) {
        // White fill, centre alignment and a black shadow with a 2-pixel radius are fixed here;
        // only the font and size follow preferences.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        FontOption fontOption = OptionLists.fontOptions().get(PrefsProvider.getPreferences(activity).getInt("font", 0));
        paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontOption.assetPath));
        paint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        float f = activity.getResources().getDisplayMetrics().density;
        paint.setTextSize((int) (OptionLists.sizeOptions().get(PrefsProvider.getPreferences(activity).getInt("size", 1)).textSize * f + 0.5f));
        return paint;
    }

    /**
     * The bitmap takes the drawable's intrinsic size in pixels. createBitmap throws if either
     * dimension is zero or less, as with a drawable that reports no intrinsic size (-1).
     */
    public static Bitmap createCircleBitmap(Context context, int color) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.white_circle, null);
        System.out.println("Drawable:::::::" + drawable);
        DrawableCompat.setTint(drawable, color);
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // The bounds span the whole canvas, so the circle fills the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }
}
