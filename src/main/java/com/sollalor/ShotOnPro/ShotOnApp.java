package com.sollalor.ShotOnPro;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Application class: holds the app font and the bitmaps and flags shared between screens.
 */
public class ShotOnApp extends Application {
    /**
     * Set in onCreate, which runs before any activity, so views built later get the font.
     */
    public static Typeface typeface;
    // custom logo picked from the gallery; null means the stock logo
    public static Bitmap logoBitmap;
    // snapshot of the watermark views, stamped onto photos
    public static Bitmap watermarkBitmap;
    // the photo being previewed
    public static Bitmap currentBitmap;
    // true while the picker is open to choose a logo
    public static boolean isPickingLogo;
    // set FALSE before the picker or camera opens, so coming back shows no app-open ad
    public static Boolean canShowAppOpenAd = Boolean.TRUE;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loaded once per process; if the asset is missing, createFromAsset throws and the app
        // cannot start.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Comfortaa.ttf");
    }
}
