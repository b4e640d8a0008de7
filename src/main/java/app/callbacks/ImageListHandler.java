/*
 * Takes the list of picked ImageItem objects and follows one of three paths: stamp several images
 * on a worker thread, decode each image for a single preview or a stamp run, or make the picked
 * image the logo. Shared ShotOnApp fields carry state through these paths. isPickingLogo chooses
 * the logo path and is cleared once a logo is set, currentBitmap holds the last decoded and
 * oriented image, and logoBitmap receives the logo. The activity's smallImageCount and
 * progressDialog are shared with the two stamping tasks, which reset the counts and dismiss the
 * dialog when they finish.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.sollalor.ShotOnPro.ShotOnApp;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import functions.ImagesCallback;
import models.ImageItem;
import app.watermark.WatermarkRenderer;

/**
 * Receives picked images. It then stamps them in the background, opens the preview, or, when the
 * pick is for the logo slot, turns the image into the logo.
 */
public final class ImageListHandler implements ImagesCallback {
    public final DashboardActivity activity;

    public ImageListHandler(DashboardActivity activity) {
        this.activity = activity;
    }

    /**
     * Always returns null. An empty list only logs. With the "preview" preference off and more
     * than one item, the list goes straight to StampImagesInBackgroundTask. Otherwise each item is
     * decoded here first, and the outcome then depends on isPickingLogo, the preview setting, the
     * item count and whether any image was narrow.
     */
    @Override
    public final Object onImagesReceived(Object images) {
        List list = (List) images;
        Bitmap exifRotatedBitmap;
        int orientation;
        if (list.size() > 0) {
            System.out.println("images get:" + list.size() + " image path ::: " + ((ImageItem) list.get(0)).path);
            System.out.println("images is from gallery :" + ShotOnApp.isPickingLogo);
            // The preview preference reads as true when it was never saved.
            boolean preview = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preview", true);
            android.util.Log.e("preview", (preview + "") + "::");
            // Example: three images with preview off take this branch. Three images with preview
            // on are decoded below and then stamped by StampImagesWithFallbackTask, because the
            // preview needs exactly one item.
            if (list.size() > 1 && !preview) {
                // The dialog is built once and kept on the activity, so later picks reuse it. It
                // can't be cancelled by the user while stamping runs.
                if (activity.progressDialog == null) {
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    activity.progressDialog = progressDialog;
                    progressDialog.setMessage("Stamping...");
                    activity.progressDialog.setIndeterminate(true);
                    activity.progressDialog.setCancelable(false);
                }
                WatermarkRenderer.updateWatermarkViews(activity, activity.logoLayout, false, null);
                activity.progressDialog.show();
                // The task runs off the UI thread and dismisses this dialog itself when it is
                // done.
                new Thread(new StampImagesInBackgroundTask(activity, list)).start();
            } else {
                int i = 0;
                while (true) {
                    if (i >= list.size()) {
                        break;
                    }
                    File imageFile = null;
                    // The stored path is used if that file exists. Otherwise the item's file name
                    // is looked up in the public Pictures directory.
                    if (new File(((ImageItem) list.get(i)).path).exists()) {
                        imageFile = new File(((ImageItem) list.get(i)).path);
                    } else {
                        imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + ((ImageItem) list.get(i)).fileName);
                    }
                    ShotOnApp.currentBitmap = BitmapFactory.decodeFile(imageFile.getPath());
                    exifRotatedBitmap = BitmapFactory.decodeFile(imageFile.getPath());
                    ExifInterface exifReader = null;
                    try {
                        exifReader = new ExifInterface(imageFile.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A picked file that can't be opened or decoded ends the pick: nothing is
                    // previewed, stamped or set as the logo.
                    if (exifReader == null || exifRotatedBitmap == null) {
                        return null;
                    }
                    // A missing orientation tag reads as ORIENTATION_NORMAL.
                    orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    android.util.Log.e("TAG", "run: ORIENTATION MIDDLE:::: " + orientation);
                    // After the loop, currentBitmap holds the last item's oriented image.
                    ShotOnApp.currentBitmap = DashboardActivity.applyExifOrientation(exifRotatedBitmap, orientation);
                    // Width is measured on the bitmap returned by applyExifOrientation. Each image
                    // under 800 pixels adds one to smallImageCount, and any nonzero count blocks
                    // the single-image preview below.
                    if (ShotOnApp.currentBitmap.getWidth() < 800) {
                        activity.smallImageCount++;
                        android.util.Log.e("invalid", activity.smallImageCount + "::");
                    }
                    i++;
                }
                if (ShotOnApp.isPickingLogo) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    // The first item's path is saved as image_logo and read straight back. apply
                    // updates the in-memory preferences at once, so the read sees the new value.
                    prefs.edit().putString("image_logo", ((ImageItem) list.get(0)).path).apply();
                    String savedPath = PreferenceManager.getDefaultSharedPreferences(activity).getString("image_logo", "");
                    android.util.Log.e("set", "logo");
                    // A path containing ".png" is used whole as the logo. Any other path is
                    // cropped to a circle.
                    if (savedPath.contains(".png")) {
                        ShotOnApp.logoBitmap = ShotOnApp.currentBitmap;
                        ShotOnApp.isPickingLogo = false;
                    } else {
                        Bitmap src = ShotOnApp.currentBitmap;
                        // The shorter side sets the square. For example, a 1200x800 image gives an
                        // 800x800 centre crop from extractThumbnail.
                        int dim = Math.min(src.getWidth(), src.getHeight());
                        Bitmap thumb = ThumbnailUtils.extractThumbnail(src, dim, dim);
                        Bitmap circleBmp = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(circleBmp);
                        Paint paint = new Paint();
                        Rect rect = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
                        RectF rectF = new RectF(rect);
                        paint.setAntiAlias(true);
                        paint.setDither(true);
                        paint.setFilterBitmap(true);
                        // The canvas starts fully transparent, so everything outside the oval
                        // stays clear in the ARGB_8888 result.
                        canvas.drawARGB(0, 0, 0, 0);
                        paint.setColor(Color.RED);
                        // The filled oval acts only as a mask. Its red never shows, because SRC_IN
                        // keeps source pixels only where the destination already has alpha.
                        canvas.drawOval(rectF, paint);
                        paint.setColor(Color.BLUE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(4f);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        // Drawing the square crop with SRC_IN keeps its pixels only inside the
                        // oval, which gives a round logo the size of the crop.
                        canvas.drawBitmap(thumb, rect, rect, paint);
                        ShotOnApp.logoBitmap = circleBmp;
                        ShotOnApp.isPickingLogo = false;
                    }
                    // The dashboard's watermark shows the new logo at once.
                    WatermarkRenderer.updateWatermarkViews(activity, activity.logoLayout, false, null);
                    // The count is cleared because the logo path never shows the small-image
                    // warning.
                    activity.smallImageCount = 0;
                } else {
                    android.util.Log.e("count", (list.size() - activity.smallImageCount) + "::" + activity.smallImageCount);
                    // The preview opens only when preview is on, exactly one image was picked and
                    // none was narrow. Any other case stamps the whole list on a worker thread,
                    // and that task counts the narrow images again from zero.
                    if (preview && activity.smallImageCount == 0 && list.size() == 1) {
                        activity.startActivity(new Intent(activity, PreviewActivity.class));
                    } else {
                        if (activity.progressDialog == null) {
                            ProgressDialog progressDialog2 = new ProgressDialog(activity);
                            activity.progressDialog = progressDialog2;
                            progressDialog2.setMessage("Stamping...");
                            activity.progressDialog.setIndeterminate(true);
                            activity.progressDialog.setCancelable(false);
                        }
                        WatermarkRenderer.updateWatermarkViews(activity, activity.logoLayout, false, null);
                        activity.progressDialog.show();
                        new Thread(new StampImagesWithFallbackTask(activity, list)).start();
                    }
                }
            }
        } else {
            // A pick with no result reaches here as an empty list, because CallbackAdapter
            // substitutes an empty list when the intent carries no data.
            android.util.Log.e("TAG", "getImagesFromLauncher: image list is empty::");
        }
        return null;
    }
}
