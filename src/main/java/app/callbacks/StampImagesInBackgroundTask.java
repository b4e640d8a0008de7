/*
 * Stamps a list of picked images on a worker thread and then reports the results on the UI thread.
 * Each image is decoded from its stored path and turned upright using its EXIF orientation. It is
 * then either counted as too narrow, or overlaid with the watermark bitmap and saved as a JPEG in
 * AdSettingsHolder.storageDir under its own file name. The activity's stampedCount and
 * smallImageCount are zeroed at the start and raised per image. The UI step reads them to show a
 * toast and a warning, and shows an interstitial ad when no purchase is recorded.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sollalor.ShotOnPro.ShotOnApp;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.onesignal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.ads.AdSettingsHolder;
import models.ImageItem;
import app.watermark.AdLoader;
import app.watermark.WatermarkRenderer;

public final class StampImagesInBackgroundTask implements Runnable {
    public final DashboardActivity activity;
    public final List images;

    public StampImagesInBackgroundTask(DashboardActivity activity, List images) {
        this.activity = activity;
        this.images = images;
    }

    /**
     * Runs on the thread started by ImageListHandler. The activity's counts are written here, off
     * the UI thread, and read later inside runOnUiThread.
     */
    @Override
    public final void run() {
        Bitmap originalBitmap;
        ExifInterface reader;
        int orientation;
        Bitmap rotatedBitmap;
        FileOutputStream fos;
        // Both counts start at zero so totals from an earlier run don't reach the toast or the
        // warning.
        this.activity.stampedCount = 0;
        this.activity.smallImageCount = 0;
        int i = 0;
        while (i < this.images.size()) {
            // Only the stored path is tried here; there is no lookup in the Pictures directory.
            originalBitmap = BitmapFactory.decodeFile(((ImageItem) this.images.get(i)).path);
            reader = null;
            try {
                reader = new ExifInterface(((ImageItem) this.images.get(i)).path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A file that can't be opened or decoded is skipped and not counted.
            if (reader == null || originalBitmap == null) {
                i++;
                continue;
            }
            orientation = reader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            android.util.Log.e("TAG", "run: ORIENTATION FIRST:::: " + orientation);
            rotatedBitmap = DashboardActivity.applyExifOrientation(originalBitmap, orientation);
            // Images under 800 pixels wide are not written at all. They only raise the count used
            // for the warning.
            if (rotatedBitmap.getWidth() < 800) {
                this.activity.smallImageCount++;
            } else {
                // The output keeps the source file name, so stamping the same image again
                // overwrites the earlier copy.
                File newImageFile = new File(AdSettingsHolder.storageDir.getPath() + File.separator + ((ImageItem) this.images.get(i)).fileName);
                Bitmap watermarkedBitmap = WatermarkRenderer.overlayLogoBitmap(this.activity, rotatedBitmap, ShotOnApp.watermarkBitmap);
                try {
                    fos = new FileOutputStream(newImageFile);
                    try {
                        // The image is saved as a JPEG at quality 80, whatever the source format.
                        watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    // Counted once written, so a failed save never reaches the success toast.
                    this.activity.stampedCount++;
                    String[] filePaths = new String[]{newImageFile.getAbsolutePath()};
                    // The media scan makes the new file visible to other apps. The null callback
                    // means the scan's completion is not waited for.
                    MediaScannerConnection.scanFile(this.activity, filePaths, null, null);
                    android.util.Log.e("Destfile Path", Uri.fromFile(newImageFile) + "::::");
                } catch (Exception e2) {
                    e2.printStackTrace();
                    android.util.Log.e("Multiple Images", e2.getMessage());
                }
            }
            i++;
        }
        // Results are shown on the UI thread once every image has been tried.
        this.activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                // The dialog is dismissed only if it still exists and is showing.
                if (StampImagesInBackgroundTask.this.activity.progressDialog != null && StampImagesInBackgroundTask.this.activity.progressDialog.isShowing()) {
                    StampImagesInBackgroundTask.this.activity.progressDialog.dismiss();
                }
                if (StampImagesInBackgroundTask.this.activity.stampedCount > 0) {
                    Toast.makeText(StampImagesInBackgroundTask.this.activity.getBaseContext(), "Selected image(s) have been stamped!", Toast.LENGTH_LONG).show();
                }
                if (StampImagesInBackgroundTask.this.activity.smallImageCount > 0) {
                    AlertDialog.Builder smallImgAlert = new AlertDialog.Builder(StampImagesInBackgroundTask.this.activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    smallImgAlert.setTitle("Warning").setMessage(StampImagesInBackgroundTask.this.activity.smallImageCount + " image(s) are with small resolution. (Minimum required width 800px)").create().show();
                    // The count is cleared after the warning so the next pick starts from zero.
                    StampImagesInBackgroundTask.this.activity.smallImageCount = 0;
                }
                // The AdMob interstitial is shown when it is loaded. Only when it is null is the
                // other ad in AdLoader checked and shown, and any error from showing it is caught.
                if (!AdSettingsHolder.isPurchased) {
                    InterstitialAd adMobInt = AdLoader.adMobAd;
                    if (adMobInt != null) {
                        adMobInt.show(StampImagesInBackgroundTask.this.activity);
                    } else if (AdLoader.facebookAd.isAdLoaded()) {
                        try {
                            AdLoader.facebookAd.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
