/*
 * Robolectric tests that drive the dashboard's stamping job end to end and check its results.
 * Before each test, dashboard() resets the static app and ad state and grants the image-read
 * permission. Each test then writes solid BG-colored JPEGs with a chosen EXIF orientation into
 * public Pictures. pick() feeds them back as the gallery picker's result, and await() polls the
 * main looper until the progress dialog closes. Output is checked by decoding the saved file from
 * AdSettingsHolder.storageDir and boxing the pixels that differ from BG, and through toasts, the
 * latest dialog's message and started activities. Two tests call the overlay renderer and the EXIF
 * rotation helper directly.
 */
package com.sollalor.ShotOnPro;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.activites.DashboardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdSettingsHolder;
import app.watermark.AdLoader;
import app.watermark.FullScreenAdCallback;
import app.watermark.WatermarkRenderer;
import managers.AdManager;
import models.ImageItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StampJobTest {
    /**
     * Fill color of every generated photo, as opaque ARGB; marks() measures the stamp against it,
     * and its large threshold absorbs the small color shifts JPEG compression adds.
     */
    static final int BG = 0xFF204080;
    /**
     * A freshly built dashboard for each test, created by setUp.
     */
    DashboardActivity dash;

    @Before
    public void setUp() {
        dash = dashboard().get();
    }

    /**
     * Clears the static purchase, bitmap, picking and ad fields before building, so no earlier
     * test's values reach the new activity. It also grants READ_MEDIA_IMAGES, then runs the
     * activity through Robolectric's full setup lifecycle.
     */
    static ActivityController<DashboardActivity> dashboard() {
        AdSettingsHolder.isPurchased = false;
        // Chained assignment: all three shared bitmaps become null.
        ShotOnApp.currentBitmap = ShotOnApp.watermarkBitmap = ShotOnApp.logoBitmap = null;
        ShotOnApp.isPickingLogo = false;
        ShotOnApp.canShowAppOpenAd = true;
        AdManager.appOpenAd = null;
        AdManager.isLoading = false;
        AdLoader.adMobAd = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return Robolectric.buildActivity(DashboardActivity.class).setup();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Writes a w by h JPEG filled with BG at quality 95, then rewrites its EXIF orientation tag as
     * a decimal string. It returns an item holding the full path and the bare name, which is also
     * the name the stamped copy gets in storageDir.
     */
    static ImageItem photo(String name, int w, int h, int exif) throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // FileOutputStream does not create missing parent folders, so the Pictures folder is made
        // first.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(BG);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation is added after compress, by editing the saved file in place.
        ExifInterface e = new ExifInterface(f.getPath());
        e.setAttribute(ExifInterface.TAG_ORIENTATION, "" + exif);
        e.saveAttributes();
        return new ImageItem(f.getPath(), name);
    }

    /**
     * Answers the intent the gallery button starts, as the picker would. With no items it returns
     * RESULT_CANCELED and null data; otherwise it returns RESULT_OK with the items as a
     * "selectedImages" parcelable list.
     */
    static void pick(DashboardActivity d, ImageItem... items) {
        d.findViewById(R.id.btnGallery).performClick();
        Intent started = shadowOf(d).getNextStartedActivity();
        Intent data = items.length == 0 ? null : new Intent().putParcelableArrayListExtra("selectedImages", new ArrayList<>(Arrays.asList(items)));
        shadowOf(d).receiveResult(started, items.length == 0 ? RESULT_CANCELED : RESULT_OK, data);
    }

    /**
     * Polls at most 200 times, idling the main looper and then sleeping 50 ms, about 10 seconds in
     * all; the sleep gives background work time to finish. The condition is checked once more at
     * the end, so one met on the last pass still passes.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the bounding box of pixels whose summed red, green and blue distance from base
     * exceeds 150; alpha is ignored. Red against BG (32, 64, 128) gives 223 + 64 + 128 = 415, so
     * it counts. The box starts inverted, and Rect.union replaces an empty rect with the first
     * pixel's rect. If no pixel differs, the inverted start rect is returned unchanged.
     */
    static Rect marks(Bitmap b, int base) {
        Rect r = new Rect(b.getWidth(), b.getHeight(), 0, 0);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(base)) + Math.abs(Color.green(p) - Color.green(base)) + Math.abs(Color.blue(p) - Color.blue(base)) > 150) {
                    r.union(x, y, x + 1, y + 1);
                }
            }
        }
        return r;
    }

    /**
     * BitmapFactory.decodeFile gives null when the stamped file is missing or can't be decoded.
     */
    static Bitmap stamped(String name) {
        return BitmapFactory.decodeFile(new File(AdSettingsHolder.storageDir, name).getPath());
    }

    /**
     * Assumes the pick created progressDialog; an empty pick leaves it null.
     */
    void stampAndWait(ImageItem... items) throws Exception {
        pick(dash, items);
        await(() -> !dash.progressDialog.isShowing());
    }

    /**
     * android.R.id.message is the message view of a platform AlertDialog.
     */
    static String warning() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    // Job: an empty pick does nothing; two photos, preview off, are stamped where "position" says, then the ad.
    @Test
    public void stampsTwoPickedPhotos() throws Exception {
        // commit() writes synchronously, so the settings are in place before the pick reads them.
        prefs().edit().putBoolean("preview", false).putInt("position", 1).commit();
        // A cancelled pick must not even create the progress dialog.
        pick(dash);
        assertNull(dash.progressDialog);
        // Keeps the ad loaded when the dashboard started, so its replacement can be detected after
        // stamping.
        InterstitialAd ad = AdLoader.adMobAd;
        ad.setFullScreenContentCallback(new FullScreenAdCallback(dash));
        stampAndWait(photo("a.jpg", 1200, 900, 1), photo("b.jpg", 1200, 900, 1));
        assertEquals("Selected image(s) have been stamped!", ShadowToast.getTextOfLatestToast());
        // Passes once AdLoader.adMobAd holds a different object from the one captured before
        // stamping.
        await(() -> AdLoader.adMobAd != ad);
        for (String n : new String[]{"a.jpg", "b.jpg"}) {
            Bitmap out = stamped(n);
            assertEquals(1200, out.getWidth());
            assertEquals(900, out.getHeight());
            Rect m = marks(out, BG);
            // Position 1 puts the mark in the lower-right quarter of the 1200 by 900 output,
            // matching the bottom-right slot checked in overlayLandsWherePositionSays.
            assertTrue(m.left > 600 && m.top > 450);
        }
    }

    // Positions 0-4, and any other value as 0.
    @Test
    public void overlayLandsWherePositionSays() {
        Bitmap base = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        base.eraseColor(Color.BLACK);
        Bitmap logo = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        // Expected top-left corners, as pairs for positions 0 to 5 and then -1, on a 1080 by 1920
        // base. Bottom-right is (1080 - 300 - 10, 1920 - 100 - 10) = (770, 1810), with a 10 px
        // margin. Top-right (780, 0) and top-left (0, 0) have no margin. The center is ((1080 -
        // 300) / 2, (1920 - 100) / 2) = (390, 910).
        int[] at = {10, 1810, 770, 1810, 0, 0, 780, 0, 390, 910, 10, 1810, 10, 1810};
        for (int p = 0; p < 7; p++) {
            prefs().edit().putInt("position", p == 6 ? -1 : p).commit();
            // A red logo on black gives a box exactly the logo's size, so the logo must be drawn
            // unscaled at 300 by 100.
            assertEquals(new Rect(at[2 * p], at[2 * p + 1], at[2 * p] + 300, at[2 * p + 1] + 100),
                    marks(WatermarkRenderer.overlayLogoBitmap(dash, base, logo), Color.BLACK));
        }
    }

    // Quadrants R G / B W after EXIF orientations 1-8; other values keep the bitmap.
    @Test
    public void exifOrientationTurnsBitmapUpright() {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        int[] c = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 40; x++) {
                // Quadrant index is (y / 10) * 2 + x / 20. For example, pixel (25, 15) gives 1 * 2
                // + 1 = 3, which is white.
                b.setPixel(x, y, c[(y / 10) * 2 + x / 20]);
            }
        }
        // Expected letters read top-left, top-right, bottom-left, bottom-right for orientations 1
        // to 8. For 6, a quarter turn clockwise, the old left column R over B becomes the top row
        // B then R, giving "BRWG".
        String[] want = {"RGBW", "GRWB", "WBGR", "BWRG", "RBGW", "BRWG", "WGBR", "GWRB"};
        for (int o = 1; o <= 8; o++) {
            Bitmap r = DashboardActivity.applyExifOrientation(b, o);
            int w = r.getWidth(), h = r.getHeight();
            // Orientations 5 to 8 swap the axes, so the 40 by 20 input comes out 20 wide.
            assertEquals(o > 4 ? 20 : 40, w);
            StringBuilder got = new StringBuilder();
            for (int q = 0; q < 4; q++) {
                // Samples each quadrant's center at the quarter and three-quarter points. A color
                // outside the four makes indexOf return -1, and charAt then throws.
                got.append("RGBW".charAt(Arrays.asList(c[0], c[1], c[2], c[3]).indexOf(r.getPixel(q % 2 == 0 ? w / 4 : 3 * w / 4, q < 2 ? h / 4 : 3 * h / 4))));
            }
            assertEquals("orientation " + o, want[o - 1], got.toString());
        }
        // An orientation outside 1 to 8 returns the very same object, not a copy.
        assertSame(b, DashboardActivity.applyExifOrientation(b, 0));
    }

    // Width counts after rotation, in both stamp tasks; a narrow single image is not previewed.
    @Test
    public void narrowImagesAreCountedAndWarned() throws Exception {
        prefs().edit().putBoolean("preview", false).commit();
        // Orientations 6 and 8 turn 1200 by 900 to 900 wide, which is at least 800, so those are
        // stamped. n.jpg is 1000 wide as stored but 600 after its turn, so it is counted as
        // narrow.
        stampAndWait(photo("r6.jpg", 1200, 900, 6), photo("r8.jpg", 1200, 900, 8), photo("n.jpg", 1000, 600, 6));
        for (String n : new String[]{"r6.jpg", "r8.jpg"}) {
            assertEquals(900, stamped(n).getWidth());
            assertEquals(1200, stamped(n).getHeight());
        }
        assertFalse(new File(AdSettingsHolder.storageDir, "n.jpg").exists());
        assertEquals("1 image(s) are with small resolution. (Minimum required width 800px)", warning());
        prefs().edit().putBoolean("preview", true).commit();
        // Clears earlier toasts, so the count below covers only this pick.
        ShadowToast.reset();
        // 799 px is one below the minimum width.
        stampAndWait(photo("s.jpg", 799, 1000, 1));
        assertNull(shadowOf(dash).getNextStartedActivity());
        assertFalse(new File(AdSettingsHolder.storageDir, "s.jpg").exists());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("1 image(s) are with small resolution. (Minimum required width 800px)", warning());
    }

    // A photo that can't be opened or decoded ends a pick that would preview it and is skipped
    // when stamping; a failed save is not told as stamped, in either stamp task.
    @Test
    public void unreadableOrUnsavedPhotosAreNotTold() throws Exception {
        // A folder named like a photo, so it can't be opened as an image file.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "f.jpg");
        File empty = new File(folder.getParentFile(), "e.jpg");
        // mkdirs and createNewFile each return false if their target already exists, so this also
        // checks that both are new.
        assertTrue(folder.mkdirs() && empty.createNewFile());
        ImageItem[] bad = {new ImageItem(folder.getPath(), "f.jpg"), new ImageItem(empty.getPath(), "e.jpg")};
        for (ImageItem item : bad) {
            pick(dash, item);
            // Neither bad item may open the preview screen.
            assertNull(shadowOf(dash).getNextStartedActivity());
        }
        prefs().edit().putBoolean("preview", false).commit();
        stampAndWait(bad[0], bad[1], photo("y.jpg", 1200, 900, 1));
        assertEquals(1200, stamped("y.jpg").getWidth());
        // Only y.jpg was written; the two bad items add no file.
        assertEquals(1, AdSettingsHolder.storageDir.list().length);
        // A folder that does not exist, so each save fails.
        AdSettingsHolder.storageDir = new File("/gone");
        for (boolean preview : new boolean[]{false, true}) {
            prefs().edit().putBoolean("preview", preview).commit();
            ShadowToast.reset();
            stampAndWait(photo("z.jpg", 1200, 900, 1), photo("w.jpg", 1200, 900, 1));
            assertEquals(0, ShadowToast.shownToastCount());
        }
    }

    // A moved photo is read from public Pictures under its name.
    @Test
    public void missingPathFallsBackToPictures() throws Exception {
        ImageItem moved = photo("m.jpg", 1200, 900, 1);
        // The item's path no longer exists, but the file is still in public Pictures under m.jpg.
        moved.path = "/gone/m.jpg";
        stampAndWait(moved, photo("k.jpg", 1200, 900, 1));
        assertEquals(1200, stamped("m.jpg").getWidth());
        assertEquals(1200, stamped("k.jpg").getWidth());
    }
}
