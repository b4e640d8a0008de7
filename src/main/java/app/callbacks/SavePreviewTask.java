/*
 * Writes one stamped copy of the previewed photo and then hands control back to the UI thread,
 * carrying only whether the write finished. The UI step reads AdSettingsHolder.isPurchased and
 * both AdLoader ads, so billing and ad loading must be set up before this task runs. The activity
 * is finished on every path, including a failed write or a missing ad.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sollalor.ShotOnPro.ShotOnApp;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.AdSettingsHolder;
import app.watermark.AdLoader;
import app.watermark.WatermarkRenderer;

/**
 * Runs on a worker thread: stamps the previewed photo, writes it to storageDir, then on the UI
 * thread tells the user once it is written, shows the interstitial unless purchased, and closes
 * the preview.
 */
public final class SavePreviewTask implements Runnable {
    public final PreviewActivity activity;

    public SavePreviewTask(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The name carries the current milliseconds, so saves made at different moments get
        // different files in the same folder.
        File newImageFile = new File(AdSettingsHolder.storageDir, "ShotOn_" + System.currentTimeMillis() + ".jpg");
        Bitmap watermarkedBitmap = WatermarkRenderer.overlayLogoBitmap(this.activity, ShotOnApp.currentBitmap, ShotOnApp.watermarkBitmap);
        boolean written = false;
        try {
            FileOutputStream fos = new FileOutputStream(newImageFile);
            try {
                // JPEG quality is 80 of 100; the finally block closes the stream even when
                // compress or flush throws.
                watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Reached only after close returns, so written means the file was fully flushed and
            // closed; any exception leaves it false and skips the media scan.
            written = true;
            // Asks the media scanner to index the new file so gallery apps can list it; no
            // completion callback is used.
            MediaScannerConnection.scanFile(this.activity, new String[]{newImageFile.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a final local so the anonymous UI runnable can read it.
        final boolean saved = written;
        this.activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                // A failed write shows no toast but still goes on to the ad and to finish.
                if (saved) {
                    Toast.makeText(SavePreviewTask.this.activity.getBaseContext(), "Image has been stamped!", Toast.LENGTH_LONG).show();
                }
                if (!AdSettingsHolder.isPurchased) {
                    InterstitialAd adMobInt = AdLoader.adMobAd;
                    // AdMob is tried first; the Facebook ad is shown only when no AdMob ad is held
                    // and it reports itself loaded.
                    if (adMobInt != null) {
                        adMobInt.show(SavePreviewTask.this.activity);
                    } else if (AdLoader.facebookAd.isAdLoaded()) {
                        try {
                            AdLoader.facebookAd.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Closes the preview whether or not the file was written or an ad was shown.
                SavePreviewTask.this.activity.finish();
            }
        });
    }
}
