/*
 * Robolectric tests of the preview path. Each test starts from a fresh DashboardActivity, opens a
 * picked or captured photo in PreviewActivity, and waits on the preview image or on finishing,
 * because rendering and saving run on worker threads. The helpers chain together: open picks and
 * previews, shown waits for a new bitmap, choose clicks a dialog row and waits for the redraw, and
 * save clicks Save and returns the single file written. State is shared through static fields such
 * as AdSettingsHolder.storageDir, AdSettingsHolder.isPurchased, AdLoader.adMobAd and
 * AdManager.appOpenAd, which the tests set or read directly.
 */
package com.sollalor.ShotOnPro;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.sollalor.ShotOnPro.StampJobTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdSettingsHolder;
import app.picker.ImagePickerActivity;
import app.watermark.AdLoader;
import app.watermark.FullScreenAdCallback;
import managers.AdManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewJobTest {
    ActivityController<DashboardActivity> dc;
    DashboardActivity dash;
    PreviewActivity pre;

    /**
     * Every test begins from a dashboard built by dashboard(); pre stays null until open runs.
     */
    @Before
    public void setUp() {
        dc = dashboard();
        dash = dc.get();
    }

    /**
     * Picks one w by h photo, checks that the dashboard then started PreviewActivity, builds that
     * activity from the same intent, and returns its first rendered bitmap.
     */
    Bitmap open(String name, int w, int h) throws Exception {
        pick(dash, photo(name, w, h, 1));
        Intent i = shadowOf(dash).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), i.getComponent().getClassName());
        pre = Robolectric.buildActivity(PreviewActivity.class, i).setup().get();
        return shown(null);
    }

    /**
     * Waits until the preview shows a bitmap other than old; with null, any bitmap ends the wait.
     */
    Bitmap shown(Bitmap old) throws Exception {
        await(() -> pre.previewImage.getDrawable() != null && ((BitmapDrawable) pre.previewImage.getDrawable()).getBitmap() != old);
        return ((BitmapDrawable) pre.previewImage.getDrawable()).getBitmap();
    }

    /**
     * Clicks the button, clicks row number row in the latest dialog's list, and waits for the
     * redraw that follows.
     */
    Bitmap choose(int button, int row, Bitmap old) throws Exception {
        pre.findViewById(button).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, row, row);
        return shown(old);
    }

    /**
     * Fails unless the folder holds exactly one file afterwards, so storageDir must be empty
     * before each call.
     */
    File save() throws Exception {
        pre.findViewById(R.id.ivSave).performClick();
        await(pre::isFinishing);
        File[] out = AdSettingsHolder.storageDir.listFiles();
        assertEquals(1, out.length);
        return out[0];
    }

    // Job: one picked photo is previewed stamped; Save writes it, tells the user, shows the ad, closes.
    // A save that can't write tells nothing.
    @Test
    public void previewsAndSavesPickedPhoto() throws Exception {
        // With no position stored, a 1200 by 900 photo keeps its width, and the marked box must
        // lie in the lower-left quarter: right under 600, top past 450.
        Bitmap b = open("p.jpg", 1200, 900);
        assertEquals(1200, b.getWidth());
        Rect m = marks(b, BG);
        assertTrue(m.right < 600 && m.top > 450);
        InterstitialAd ad = AdLoader.adMobAd;
        // After save shows this interstitial, the test waits for AdLoader.adMobAd to stop being
        // ad, so showing it must lead to a replacement.
        ad.setFullScreenContentCallback(new FullScreenAdCallback(pre));
        save();
        assertEquals("Image has been stamped!", ShadowToast.getTextOfLatestToast());
        await(() -> AdLoader.adMobAd != ad);
        ShadowToast.reset();
        // Saving into a folder that does not exist makes the write fail; the preview must still
        // finish, and no toast may appear.
        AdSettingsHolder.storageDir = new File("/gone");
        open("q.jpg", 1200, 900);
        pre.findViewById(R.id.ivSave).performClick();
        await(pre::isFinishing);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // Delete writes nothing; Save writes a JPEG of the photo's size with the stamp at "position"; no ad when purchased.
    @Test
    public void saveWritesStampedJpegOnlyOnSave() throws Exception {
        // Position 3 is stored before opening; for a 900 by 1400 photo the check below expects the
        // mark in the upper-right quarter: left past 450, bottom under 700.
        prefs().edit().putInt("position", 3).commit();
        AdSettingsHolder.isPurchased = true;
        open("d.jpg", 900, 1400);
        // Delete finishes the activity at once and leaves the folder empty.
        pre.findViewById(R.id.ivDelete).performClick();
        assertTrue(pre.isFinishing());
        assertEquals(0, AdSettingsHolder.storageDir.list().length);
        open("s.jpg", 900, 1400);
        InterstitialAd ad = AdLoader.adMobAd;
        ad.setFullScreenContentCallback(new FullScreenAdCallback(pre));
        File f = save();
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(f)) {
            in.read(head);
        }
        // 0xFF 0xD8 are the JPEG start-of-image bytes, so the file is a real JPEG and not only
        // named like one.
        assertTrue(f.getName().endsWith(".jpg") && head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
        Bitmap out = BitmapFactory.decodeFile(f.getPath());
        assertEquals(900, out.getWidth());
        assertEquals(1400, out.getHeight());
        Rect m = marks(out, BG);
        assertTrue(m.left > 450 && m.bottom < 700);
        shadowOf(Looper.getMainLooper()).idle();
        // The ad object is unchanged after idling, unlike the first test where showing it led to a
        // new one, so the purchased flag kept it from showing.
        assertSame(ad, AdLoader.adMobAd);
    }

    // Position, size, font and colour choices are stored and redrawn; a cancelled colour changes nothing.
    @Test
    public void choicesAreStoredAndRedrawn() throws Exception {
        Bitmap b = open("c.jpg", 1200, 900);
        // Position row 3 stores 3 and moves the mark into the upper-right quarter of the 1200 by
        // 900 photo.
        b = choose(R.id.ivPosition, 3, b);
        assertEquals(3, prefs().getInt("position", 0));
        Rect m = marks(b, BG);
        assertTrue(m.left > 600 && m.bottom < 450);
        // Size row 3 stores 3, and the marked box must grow taller than it was before.
        b = choose(R.id.ivSize, 3, b);
        assertEquals(3, prefs().getInt("size", 1));
        assertTrue(marks(b, BG).height() > m.height());
        // sameAs compares pixels, so the font change has to alter the drawing, not just produce
        // another bitmap.
        Bitmap f = choose(R.id.ivFont, 5, b);
        assertEquals(5, prefs().getInt("font", 0));
        assertFalse(f.sameAs(b));
        b = f;
        pre.findViewById(R.id.ivColor).performClick();
        // The colour dialog is a fragment committed through the main looper, so idling is needed
        // before it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ((DialogFragment) pre.getSupportFragmentManager().findFragmentByTag("color-picker-dialog")).getDialog();
        ((ColorPickerView) d.findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_picker_view)).setColor(Color.RED, true);
        // With red set in the picker, the positive button must store red under "color" and redraw
        // with exact red pixels present.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        b = shown(b);
        assertEquals(Color.RED, prefs().getInt("color", -1));
        assertTrue(has(b, Color.RED));
        pre.findViewById(R.id.ivColor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) pre.getSupportFragmentManager().findFragmentByTag("color-picker-dialog")).getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling reaches onDialogDismissed, which ColorSelectionListener turns into
        // onCancelled; both the stored colour and the very same displayed bitmap must remain.
        assertEquals(Color.RED, prefs().getInt("color", -1));
        assertSame(b, ((BitmapDrawable) pre.previewImage.getDrawable()).getBitmap());
    }

    /**
     * Scans every pixel for an exact ARGB match and stops at the first one.
     */
    static boolean has(Bitmap b, int color) {
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the camera path by hand: the button must clear canShowAppOpenAd, the dashboard is
     * paused, and the picker built from the started intent must start ACTION_IMAGE_CAPTURE.
     */
    void camera(int code) throws Exception {
        dash.findViewById(R.id.btnCamera).performClick();
        assertFalse(ShotOnApp.canShowAppOpenAd);
        dc.pause();
        Intent toPicker = shadowOf(dash).getNextStartedActivity();
        ImagePickerActivity p = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        Intent cam = shadowOf(p).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // For RESULT_OK a 1200 by 900 JPEG is written to the EXTRA_OUTPUT uri, as a camera app
        // would before returning.
        if (code == RESULT_OK) {
            Bitmap shot = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
            try (OutputStream o = p.getContentResolver().openOutputStream((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                shot.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
        }
        shadowOf(p).receiveResult(cam, code, null);
        // Relays the picker's own result code and intent to the dashboard as its activity result.
        shadowOf(dash).receiveResult(toPicker, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        // Resuming runs AdManager.onResumed, which sees the cleared flag, shows nothing, and sets
        // the flag back to TRUE.
        dc.resume();
    }

    // Job: a cancelled capture changes nothing; a captured photo is previewed; no app-open ad on return.
    @Test
    public void cameraPhotoIsPreviewedWithoutAppOpenAd() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Sets the external storage root to the folder containing Pictures, the tree that the
        // later listing reads.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        AppOpenAd ad = AdManager.appOpenAd;
        // An app-open ad is already loaded, so its staying in place later shows that it was not
        // shown.
        assertNotNull(ad);
        camera(RESULT_CANCELED);
        assertNull(shadowOf(dash).getNextStartedActivity());
        // After a cancelled capture, Pictures holds only the ShotOn folder, so the capture left no
        // file behind.
        assertArrayEquals(new String[]{"ShotOn"}, pictures.list());
        camera(RESULT_OK);
        assertEquals(PreviewActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1200, ShotOnApp.currentBitmap.getWidth());
        // The same ad is still held and the flag is back to TRUE, so returning from the camera
        // showed no app-open ad.
        assertSame(ad, AdManager.appOpenAd);
        assertTrue(ShotOnApp.canShowAppOpenAd);
    }
}
