/*
 * Stamps a picked list on a worker thread after ImageListHandler has already decoded it once on
 * the UI thread. Each file is looked up by its stored path, with a fallback to the public Pictures
 * directory by file name. Every readable image is turned upright using its EXIF orientation.
 * Images under 800 pixels wide are only counted, and the rest get the watermark overlay and are
 * written as JPEG into AdSettingsHolder.storageDir. The activity's stampedCount and
 * smallImageCount are zeroed first and raised per image, then read by a UI-thread step that closes
 * the progress dialog and shows a toast, a warning and possibly an interstitial ad.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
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

public final class StampImagesWithFallbackTask implements Runnable {
    public final DashboardActivity activity;
    public final List images;

    public StampImagesWithFallbackTask(DashboardActivity activity, List images) {
        this.activity = activity;
        this.images = images;
    }

    /**
     * Runs on a thread started by ImageListHandler when preview is off for one image, when several
     * images are picked with preview on, or when a narrow image blocks the preview.
     */
    @Override
    public final void run() {
        // Zeroing here replaces the count ImageListHandler built while decoding, so the warning
        // reflects this run only.
        this.activity.stampedCount = 0;
        this.activity.smallImageCount = 0;
        for (int i = 0; i < this.images.size(); i++) {
            File imageFile;
            // The lookup follows the same rule as ImageListHandler, so the files read here match
            // the ones decoded there.
            if (new File(((ImageItem) this.images.get(i)).path).exists()) {
                imageFile = new File(((ImageItem) this.images.get(i)).path);
            } else {
                imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + ((ImageItem) this.images.get(i)).fileName);
            }
            Bitmap originalBitmap = BitmapFactory.decodeFile(imageFile.getPath());
            ExifInterface reader = null;
            try {
                reader = new ExifInterface(imageFile.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A file that can't be opened or decoded is skipped and not counted.
            if (reader == null || originalBitmap == null) {
                // continue in a for loop still advances i, so an unreadable file is skipped
                // without stopping the rest.
                continue;
            }
            int orientation = reader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            android.util.Log.e("TAG", "run: ORIENTATION lAST:::: " + orientation);
            Bitmap rotatedBitmap = DashboardActivity.applyExifOrientation(originalBitmap, orientation);
            // Width is checked after orientation is applied. Narrow images are never written and
            // only add to the warning count.
            if (rotatedBitmap.getWidth() < 800) {
                this.activity.smallImageCount++;
            } else {
                // The output reuses the source file name, so an earlier stamped copy with that
                // name is overwritten.
                File newImageFile = new File(AdSettingsHolder.storageDir.getPath() + File.separator + ((ImageItem) this.images.get(i)).fileName);
                Bitmap watermarkedBitmap = WatermarkRenderer.overlayLogoBitmap(this.activity, rotatedBitmap, ShotOnApp.watermarkBitmap);
                try {
                    FileOutputStream fos = new FileOutputStream(newImageFile);
                    try {
                        // The image is written as JPEG at quality 80 whatever the source format.
                        // The stream is closed in finally even if compress throws.
                        watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    // Counts saved files only, because it rises once the stream is closed.
                    this.activity.stampedCount++;
                    String[] filePaths = new String[]{newImageFile.getAbsolutePath()};
                    // Scanning registers the new file with the media store. No callback is passed,
                    // so completion is not awaited.
                    MediaScannerConnection.scanFile(this.activity, filePaths, null, null);
                } catch (Exception e2) {
                    // A failed save only prints the trace. The image is neither counted as stamped
                    // nor as small.
                    e2.printStackTrace();
                }
            }
        }
        // Reporting happens on the UI thread once every image has been tried, because the dialog,
        // toast and alert need that thread.
        this.activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                if (StampImagesWithFallbackTask.this.activity.progressDialog != null && StampImagesWithFallbackTask.this.activity.progressDialog.isShowing()) {
                    StampImagesWithFallbackTask.this.activity.progressDialog.dismiss();
                }
                // If no image was saved, the success toast is skipped.
                if (StampImagesWithFallbackTask.this.activity.stampedCount > 0) {
                    Toast.makeText(StampImagesWithFallbackTask.this.activity.getBaseContext(), "Selected image(s) have been stamped!", Toast.LENGTH_LONG).show();
                }
                if (StampImagesWithFallbackTask.this.activity.smallImageCount > 0) {
                    AlertDialog.Builder smallImgAlert = new AlertDialog.Builder(StampImagesWithFallbackTask.this.activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    smallImgAlert.setTitle("Warning").setMessage(StampImagesWithFallbackTask.this.activity.smallImageCount + " image(s) are with small resolution. (Minimum required width 800px)").create().show();
                    // Clearing the count after the warning lets the next pick in ImageListHandler
                    // count from zero.
                    StampImagesWithFallbackTask.this.activity.smallImageCount = 0;
                }
                // When no purchase is recorded, the AdMob interstitial is preferred. The other ad
                // held in AdLoader is shown only if that one is null and reports itself loaded.
                if (!AdSettingsHolder.isPurchased) {
                    InterstitialAd adMobInt = AdLoader.adMobAd;
                    if (adMobInt != null) {
                        adMobInt.show(StampImagesWithFallbackTask.this.activity);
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
