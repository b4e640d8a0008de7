/*
 * Robolectric tests of the dashboard's four settings tabs and of
 * WatermarkRenderer.updateWatermarkViews, checked against the default SharedPreferences and the
 * watermark views. Each test gets a fresh DashboardActivity. Helpers switch tabs, type into and
 * press buttons on the latest AlertDialog, pick list rows, and read a watermark line as null when
 * it is hidden. redraw replaces all preferences and calls the renderer directly, so the renderer
 * tests do not go through the tabs. start can be called again mid-test, and fragments fetched
 * before that belong to the old activity.
 */
package com.sollalor.ShotOnPro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.activites.DashboardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapters.NameAdapter;
import app.ads.AdSettingsHolder;
import app.fragments.LogoFragment;
import app.fragments.ShotByFragment;
import app.fragments.ShotOnFragment;
import app.fragments.TextSettingsFragment;
import app.picker.ImagePickerConfig;
import app.watermark.OptionLists;
import app.watermark.WatermarkRenderer;
import models.ImageItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTabsTest {
    DashboardActivity a;
    SharedPreferences p;

    /**
     * Clears static app state that a previous test, in this class or another, may have left set.
     */
    @Before
    public void setUp() {
        AdSettingsHolder.isPurchased = false;
        ShotOnApp.logoBitmap = null;
        ShotOnApp.isPickingLogo = false;
        ShotOnApp.canShowAppOpenAd = Boolean.TRUE;
        start();
    }

    void start() {
        // setup takes the activity through create, start and resume; p is the default preferences
        // that the tabs and the renderer read.
        a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        p = PreferenceManager.getDefaultSharedPreferences(a);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Fragment> T tab(int i, Class<T> c) {
        a.pager.setCurrentItem(i, false);
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError(c);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * Depth-first search that checks the root first and returns the first match in child order, or
     * null when the tree has none.
     */
    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Fills the first EditText found in the latest dialog and confirms with the positive button.
     */
    static void type(String s) {
        find(dialog().getWindow().getDecorView(), EditText.class).setText(s);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Clicks list row i with a null view and an id equal to the position.
     */
    static void pickRow(int i) {
        dialog().getListView().performItemClick(null, i, i);
        idle();
    }

    TextView tv(int id) {
        return a.findViewById(id);
    }

    /**
     * Returns null for both GONE and INVISIBLE, so tests can check visibility and text together.
     */
    String line(int id) {
        return tv(id).getVisibility() == View.VISIBLE ? tv(id).getText().toString() : null;
    }

    ImageView logo() {
        return a.findViewById(R.id.ivLogo);
    }

    /**
     * Takes key/value pairs and clears all other keys first. Strings and Booleans are stored as
     * such and anything else is cast to Integer, so redraw("size", 1, "date", true) stores int
     * size 1 and boolean date true. An odd number of arguments throws when the last value is read.
     * commit finishes before the renderer reads the preferences.
     */
    void redraw(Object... kv) {
        SharedPreferences.Editor e = p.edit().clear();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof String) e.putString((String) kv[i], (String) kv[i + 1]);
            else if (kv[i + 1] instanceof Boolean) e.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
            else e.putInt((String) kv[i], (Integer) kv[i + 1]);
        }
        e.commit();
        WatermarkRenderer.updateWatermarkViews(a, a.logoLayout, false, null);
    }

    // Opens the logo picker from slot 0 and returns the image the user picks through the result path.
    Bitmap pickLogo(LogoFragment lf, String name, int w, int h) throws Exception {
        // The file is a solid blue image, written as PNG when the name ends in ".png" and as JPEG
        // otherwise.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, o);
        }
        lf.adapter.getView(0, null, lf.gridView).performClick();
        idle();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        ImagePickerConfig c = (ImagePickerConfig) started.getSerializableExtra("config");
        // The picker is asked for exactly one image in single mode, and isPickingLogo stays true
        // only until the result arrives.
        assertEquals(1, c.maxCount);
        assertFalse(c.multipleMode);
        assertTrue(ShotOnApp.isPickingLogo);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(f.getPath(), name));
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", items));
        idle();
        assertFalse(ShotOnApp.isPickingLogo);
        // The picked path is stored and slot 0 is selected.
        assertEquals(f.getPath(), p.getString("image_logo", null));
        assertEquals(0, p.getInt("logo", -1));
        return ShotOnApp.logoBitmap;
    }

    /**
     * Formats the current time in the default locale and time zone.
     */
    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    void stamp(String pattern, Object... kv) {
        // Reads the clock before and after rendering and accepts either value, so a minute or day
        // change during redraw does not fail the test.
        String before = now(pattern);
        redraw(kv);
        String s = line(R.id.tvShotDate);
        assertTrue(s, s.equals(before) || s.equals(now(pattern)));
    }

    // Shot On tab: the name dialog stores the trimmed name, a blank one Build.DEVICE, and the watermark follows.
    @Test
    public void shotOnTab() {
        // The blank-name fallback reads Build.DEVICE, so setting it makes the expected value
        // known.
        ShadowBuild.setDevice("dev-x");
        ShotOnFragment f = tab(0, ShotOnFragment.class);
        f.devicetv.performClick();
        idle();
        assertEquals("SHOT ON", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // "  Pixel 9  " is stored and shown as "Pixel 9".
        type("  Pixel 9  ");
        assertFalse(dialog().isShowing());
        assertEquals("Pixel 9", f.devicetv.getText().toString());
        assertEquals("Pixel 9", p.getString("device", null));
        assertEquals("Shot On Pixel 9", line(R.id.tvShotOn));
        f.devicetv.performClick();
        idle();
        // A name of spaces only falls back to the device, "dev-x".
        type("   ");
        assertEquals("dev-x", f.devicetv.getText().toString());
        assertEquals("dev-x", p.getString("device", null));
        assertEquals("Shot On dev-x", line(R.id.tvShotOn));
    }

    // Shot By tab: a new name is listed and selected, and tapping "None" drops the watermark line.
    @Test
    public void shotByTab() {
        ShotByFragment f = tab(1, ShotByFragment.class);
        f.addButton.performClick();
        idle();
        type(" Ann ");
        NameAdapter ad = f.adapter;
        // Row 0 is always "None", so user names start at row 1.
        assertEquals("None", ad.getItem(0));
        assertEquals("Ann", ad.getItem(1));
        assertEquals(Set.of("Ann"), p.getStringSet("name", null));
        assertEquals("Ann", p.getString("shotby", null));
        View row = ad.getView(1, null, f.listView);
        View delete = f.listView.getChildAt(1).findViewById(R.id.ivDelete);
        float dp = a.getResources().getDisplayMetrics().density;
        // The delete icon's area inside its padding must be at least 24 dp in both directions; at
        // density 2, for example, that is at least 48 px.
        assertTrue(delete.getWidth() - delete.getPaddingLeft() - delete.getPaddingRight() >= 24 * dp);
        assertTrue(delete.getHeight() - delete.getPaddingTop() - delete.getPaddingBottom() >= 24 * dp);
        // The selected row is drawn with colorAccent.
        assertEquals(a.getResources().getColor(R.color.colorAccent), ((ColorDrawable) row.findViewById(R.id.llBackground).getBackground()).getColor());
        assertEquals("Shot By Ann", line(R.id.tvShotBy));
        ad.getView(0, null, f.listView).findViewById(R.id.llBackground).performClick();
        idle();
        assertEquals("None", p.getString("shotby", null));
        assertNull(line(R.id.tvShotBy));
        // The "None" row has no delete icon.
        assertEquals(View.GONE, ad.getView(0, null, f.listView).findViewById(R.id.ivDelete).getVisibility());
    }

    // Name rules: empty is refused, a name is stored once, No keeps it, Yes removes it and resets a selected one.
    @Test
    public void nameAddDeleteRules() {
        ShotByFragment f = tab(1, ShotByFragment.class);
        f.addButton.performClick();
        idle();
        // A name of spaces only is refused with a toast, and neither key is written.
        type("  ");
        assertEquals("Name field is empty.", ShadowToast.getTextOfLatestToast());
        assertNull(p.getStringSet("name", null));
        assertFalse(p.contains("shotby"));
        for (String n : new String[]{"Ann", "Bob", "Ann"}) {
            f.addButton.performClick();
            idle();
            type(n);
        }
        // Adding "Ann" twice keeps one entry, so the adapter holds 3 rows including "None", and
        // the last add still leaves Ann selected.
        assertEquals(Set.of("Ann", "Bob"), p.getStringSet("name", null));
        assertEquals(3, f.adapter.getCount());
        assertEquals("Shot By Ann", line(R.id.tvShotBy));
        NameAdapter ad = f.adapter;
        // Positions are looked up through names rather than assumed, so the test does not depend
        // on the order of the set.
        ad.getView(ad.names.indexOf("Ann"), null, f.listView).findViewById(R.id.ivDelete).performClick();
        idle();
        assertEquals("Do you want to delete Ann?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Set.of("Ann", "Bob"), p.getStringSet("name", null));
        ad.getView(ad.names.indexOf("Bob"), null, f.listView).findViewById(R.id.ivDelete).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Set.of("Ann"), p.getStringSet("name", null));
        // Deleting Bob, who is not selected, leaves the selection on Ann.
        assertEquals("Ann", p.getString("shotby", null));
        ad.getView(ad.names.indexOf("Ann"), null, f.listView).findViewById(R.id.ivDelete).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Set.of(), p.getStringSet("name", null));
        // Deleting the selected name resets the selection to "None", leaving only that row.
        assertEquals("None", p.getString("shotby", null));
        assertEquals(1, ad.getCount());
        assertNull(line(R.id.tvShotBy));
    }

    // Logo tab: a stock logo is tinted with the text colour; slot 0 picks a circle logo that survives a restart.
    @Test
    @Config(qualifiers = "h1200dp")
    public void logoTab() throws Exception {
        p.edit().putInt("color", Color.RED).commit();
        LogoFragment lf = tab(2, LogoFragment.class);
        // The grid lists 29 logo entries.
        assertEquals(29, lf.adapter.getCount());
        int[] ad = new int[2], row = new int[2];
        lf.adView.getLocationInWindow(ad);
        lf.gridView.getChildAt(lf.gridView.getNumColumns()).getLocationInWindow(row);
        // The first cell of the second grid row, at child index getNumColumns, must start at or
        // below the bottom of the ad. The h1200dp screen is tall enough for that row to be laid
        // out.
        assertTrue(row[1] >= ad[1] + lf.adView.getHeight());
        lf.adapter.getView(5, null, lf.gridView).performClick();
        idle();
        assertEquals(5, p.getInt("logo", -1));
        assertSame(((BitmapDrawable) a.getDrawable(OptionLists.logoOptions().get(5).resId)).getBitmap(), ((BitmapDrawable) logo().getDrawable()).getBitmap());
        // A stock logo keeps its resource bitmap and is tinted with the stored text colour using
        // SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), logo().getColorFilter());
        Bitmap b = pickLogo(lf, "me.jpg", 1200, 900);
        // A 1200x900 photo becomes a 900x900 square, its shorter side, and is shown without a
        // tint.
        assertEquals(900, b.getWidth());
        assertEquals(900, b.getHeight());
        assertSame(b, ((BitmapDrawable) logo().getDrawable()).getBitmap());
        assertNull(logo().getColorFilter());
        View slot0 = lf.adapter.getView(0, null, lf.gridView);
        assertSame(b, ((BitmapDrawable) ((ImageView) slot0.findViewById(R.id.ivLogo)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, slot0.findViewById(R.id.imgEditImage).getVisibility());
        ShotOnApp.logoBitmap = null;
        // The cached bitmap is dropped before rebuilding, so the logo shown after the restart must
        // be reloaded from the stored path.
        start();
        Bitmap r = ShotOnApp.logoBitmap;
        assertSame(r, ((BitmapDrawable) logo().getDrawable()).getBitmap());
        // Turns the preview preference off before picking; the test then waits for the progress
        // dialog to close and reads the stamped file.
        p.edit().putBoolean("preview", false).commit();
        StampJobTest.pick(a, StampJobTest.photo("s.jpg", 1200, 900, 1));
        StampJobTest.await(() -> !a.progressDialog.isShowing());
        Bitmap s = StampJobTest.stamped("s.jpg");
        int blue = 0;
        for (int y = 0; y < s.getHeight(); y++) {
            for (int x = 0; x < s.getWidth(); x++) {
                int c = s.getPixel(x, y);
                // Counts near-pure blue pixels; more than 100 shows the picked logo was drawn into
                // the stamped photo.
                if (Color.red(c) < 40 && Color.green(c) < 40 && Color.blue(c) > 215) blue++;
            }
        }
        assertTrue(blue > 100);
        lf = tab(2, LogoFragment.class);
        assertEquals(900, r.getWidth());
        // The reloaded logo is transparent at the corner and blue at the centre, so it is still
        // cut as a disc.
        assertEquals(0, Color.alpha(r.getPixel(0, 0)));
        // Color.BLUE already has its low byte at 0xFF, so OR-ing with 0xFF tolerates JPEG error in
        // the blue channel only: 0xFF0000FC | 0xFF equals 0xFF0000FF.
        assertEquals(Color.BLUE, r.getPixel(450, 450) | 0xFF);
        assertEquals(View.VISIBLE, lf.adapter.getView(0, null, lf.gridView).findViewById(R.id.imgEditImage).getVisibility());
    }

    // Logo crop: a photo becomes a centred disc of its shorter side; a .png is kept as picked.
    @Test
    public void logoCrop() throws Exception {
        LogoFragment lf = tab(2, LogoFragment.class);
        Bitmap c = pickLogo(lf, "tall.jpg", 300, 500);
        assertEquals(300, c.getWidth());
        assertEquals(300, c.getHeight());
        // For a 300x500 photo the disc has radius 150 centred at (150,150). The corners fall
        // outside it and are transparent.
        for (int[] xy : new int[][]{{0, 0}, {299, 0}, {0, 299}, {299, 299}}) assertEquals(0, Color.alpha(c.getPixel(xy[0], xy[1])));
        // Points 5 px inside the edge lie within the disc and are opaque; (5,150), for example, is
        // 145 px from the centre.
        for (int[] xy : new int[][]{{150, 150}, {5, 150}, {150, 5}, {294, 150}}) assertEquals(255, Color.alpha(c.getPixel(xy[0], xy[1])));
        Bitmap png = pickLogo(lf, "icon.png", 300, 200);
        assertEquals(300, png.getWidth());
        assertEquals(200, png.getHeight());
        // A PNG keeps its 300x200 size and is opaque blue even at the corner, so it is not
        // cropped.
        assertEquals(Color.BLUE, png.getPixel(0, 0));
        assertSame(png, ((BitmapDrawable) logo().getDrawable()).getBitmap());
    }

    // Text settings tab: colour, position, font and size dialogs and the six switches store and redraw.
    @Test
    public void textSettingsTab() {
        TextSettingsFragment f = tab(3, TextSettingsFragment.class);
        f.colorRow.performClick();
        idle();
        ColorPickerDialog cp = (ColorPickerDialog) a.getSupportFragmentManager().findFragmentByTag("colorpicker");
        ColorPickerView cv = find(cp.getDialog().getWindow().getDecorView(), ColorPickerView.class);
        // The colour picker opens at the default text colour, white.
        assertEquals(Color.WHITE, cv.getColor());
        cv.setColor(Color.RED, true);
        ((AlertDialog) cp.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, p.getInt("color", 0));
        Bitmap dot = ((BitmapDrawable) f.colorPreview.getDrawable()).getBitmap();
        // The colour preview dot and the Shot On text take the new colour.
        assertEquals(Color.RED, dot.getPixel(dot.getWidth() / 2, dot.getHeight() / 2));
        assertEquals(Color.RED, tv(R.id.tvShotOn).getCurrentTextColor());
        f.positionRow.performClick();
        idle();
        // The position dialog offers 5 options.
        assertEquals(5, dialog().getListView().getCount());
        pickRow(3);
        assertEquals(3, p.getInt("position", 0));
        assertSame(a.getDrawable(OptionLists.positionOptions().get(3).iconRes).getConstantState(), f.positionIcon.getDrawable().getConstantState());
        f.fontRow.performClick();
        idle();
        pickRow(2);
        assertEquals(2, p.getInt("font", 0));
        assertEquals("Aladin", f.fontpreview.getText().toString());
        f.sizeRow.performClick();
        idle();
        pickRow(3);
        assertEquals(3, p.getInt("size", 0));
        assertEquals("XL", f.sizeText.getText().toString());
        // Size option 3 is labelled "XL" and sets the text to 40 sp, that is 40 times
        // scaledDensity in px.
        assertEquals(40 * a.getResources().getDisplayMetrics().scaledDensity, tv(R.id.tvShotOn).getTextSize(), 0.01);
        // By default preview, remove_logo, shot by and shot on are on, and date and time are off.
        assertTrue(f.previewSwitch.isChecked() && f.removeLogoSwitch.isChecked() && f.shotBySwitch.isChecked() && f.shotOnSwitch.isChecked());
        assertFalse(f.dateSwitch.isChecked() || f.timeSwitch.isChecked());
        p.edit().putString("device", "X").commit();
        f.previewRow.performClick();
        // Toggling preview stores the flag but does not redraw the watermark, so the new device
        // "X" is not shown yet.
        assertFalse(p.getBoolean("preview", true));
        assertFalse(f.previewSwitch.isChecked());
        assertNotEquals("Shot On X", line(R.id.tvShotOn));
        f.dateRow.performClick();
        assertTrue(f.dateSwitch.isChecked());
        // The date toggle does redraw, which picks up the device.
        assertEquals("Shot On X", line(R.id.tvShotOn));
        assertNotNull(line(R.id.tvShotDate));
        f.timeRow.performClick();
        assertTrue(p.getBoolean("time", false) && f.timeSwitch.isChecked());
        // Date and time share one line, joined by two spaces; with date off only the time remains,
        // and with both off the line is hidden.
        assertTrue(line(R.id.tvShotDate).contains("  "));
        f.dateRow.performClick();
        assertFalse(line(R.id.tvShotDate).contains("  "));
        f.timeRow.performClick();
        assertNull(line(R.id.tvShotDate));
        f.removeLogoRow.performClick();
        // Turning remove_logo off hides the logo.
        assertFalse(p.getBoolean("remove_logo", true) || f.removeLogoSwitch.isChecked());
        assertEquals(View.GONE, logo().getVisibility());
        p.edit().putString("shotby", "Ann").commit();
        f.shotByRow.performClick();
        assertFalse(p.getBoolean("show_shotby", true) || f.shotBySwitch.isChecked());
        // Turning show_shotby off keeps the name but drops its "Shot By " prefix; show_shoton off
        // likewise leaves just the device name.
        assertEquals("Ann", line(R.id.tvShotBy));
        f.shotOnRow.performClick();
        assertFalse(p.getBoolean("show_shoton", true) || f.shotOnSwitch.isChecked());
        assertEquals("X", line(R.id.tvShotOn));
    }

    // updateWatermarkViews: each preference's text and visibility.
    @Test
    public void watermarkTexts() {
        // With only a device set, the optional lines are hidden and the logo shows.
        redraw("device", "P7");
        assertEquals("Shot On P7", line(R.id.tvShotOn));
        assertNull(line(R.id.tvShotBy));
        assertNull(line(R.id.tvShotDate));
        assertEquals(View.VISIBLE, logo().getVisibility());
        redraw("device", "P7", "show_shoton", false, "shotby", "Ann");
        assertEquals("P7", line(R.id.tvShotOn));
        assertEquals("Shot By Ann", line(R.id.tvShotBy));
        redraw("shotby", "Ann", "show_shotby", false, "remove_logo", false);
        // With no device stored, the Shot On line uses Build.MODEL.
        assertEquals("Shot On " + Build.MODEL, line(R.id.tvShotOn));
        assertEquals("Ann", line(R.id.tvShotBy));
        assertEquals(View.GONE, logo().getVisibility());
        // A shotby of "None" hides that line even though a value is stored. The date uses "dd MMMM
        // yyyy", the time "h:mm a", and both together are joined by two spaces.
        stamp("dd MMMM yyyy", "shotby", "None", "date", true);
        assertNull(line(R.id.tvShotBy));
        stamp("h:mm a", "time", true);
        stamp("dd MMMM yyyy  h:mm a", "time", true, "date", true, "color", Color.GREEN);
        // The date line follows the stored text colour.
        assertEquals(Color.GREEN, tv(R.id.tvShotDate).getCurrentTextColor());
        redraw();
        assertNull(line(R.id.tvShotDate));
    }

    // updateWatermarkViews: logo size from the size option, halved for no line, three quarters for one.
    @Test
    public void watermarkLogoSize() {
        // Each case reads size option, expected logo px, then shotby, date and time flags, where a
        // missing entry means off. The cases fit a full size of 100×(size+1). For size 1, full is
        // 200: with no line it is halved to 100, with shot by alone it is 150, and with shot by
        // and date it is 200. For size 2 with date alone, 300×3/4 = 225. With time alone the logo
        // is still halved, so size 3 gives 400/2 = 200.
        int[][] cases = {{1, 100}, {1, 150, 1}, {1, 200, 1, 1}, {1, 100, 0, 0, 1}, {0, 50}, {2, 225, 0, 1}, {3, 200, 0, 0, 1}};
        for (int[] c : cases) {
            redraw("size", c[0], "shotby", c.length > 2 && c[2] == 1 ? "Ann" : "None",
                    "date", c.length > 3 && c[3] == 1, "time", c.length > 4 && c[4] == 1);
            assertEquals(c[1], logo().getLayoutParams().width);
            assertEquals(c[1], logo().getLayoutParams().height);
            // The cached watermark bitmap must be as tall as the measured logo layout after each
            // redraw.
            assertEquals(a.logoLayout.getMeasuredHeight(), ShotOnApp.watermarkBitmap.getHeight());
        }
    }
}
