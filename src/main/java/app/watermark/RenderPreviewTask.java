package app.watermark;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.sollalor.ShotOnPro.ShotOnApp;

import app.executor.MainThreadExecutor;

/**
 * Runs on a worker thread: stamps the current watermark onto the picked photo, then shows the
 * result in imageView on the main thread.
 */
public final class RenderPreviewTask implements Runnable {
    public final Activity activity;
    public final AppCompatImageView imageView;

    public RenderPreviewTask(Activity activity, AppCompatImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // Stamping runs off the main thread; only setImageBitmap, which must touch the view on the
        // main thread, is posted back.
        final Bitmap stamped = WatermarkRenderer.overlayLogoBitmap(this.activity, ShotOnApp.currentBitmap, ShotOnApp.watermarkBitmap);
        MainThreadExecutor.getInstance().post(new Runnable() {

            @Override
            public final void run() {
                // stamped is final so this posted runnable can capture it.
                RenderPreviewTask.this.imageView.setImageBitmap(stamped);
            }
        });
    }
}
