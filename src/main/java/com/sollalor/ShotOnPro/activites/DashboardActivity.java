package com.sollalor.ShotOnPro.activites;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.database.FirebaseDatabase;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.ShotOnApp;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.adapters.PickerPagerAdapter;
import app.ads.AdSettingsHolder;
import app.callbacks.AppSettingsClickListener;
import app.callbacks.BillingSetupListener;
import app.callbacks.CallbackAdapter;
import app.callbacks.DashboardActivityProvider;
import app.callbacks.DismissClickListener;
import app.callbacks.FirebaseDialogListener;
import app.callbacks.ImageListHandler;
import app.callbacks.PreviewMenuClickListener;
import app.callbacks.ToolbarClickListener;
import app.listeners.ItemListener;
import app.picker.ImagePickerConfig;
import app.picker.ImagePickerLauncher;
import app.watermark.AdLoader;
import app.watermark.WatermarkRenderer;
import managers.AdManager;
import managers.SubscriptionStore;
import security.SignatureVerifier;

/**
 * DashboardActivity: the main screen. Tabs for Shot On, Shot By, Logo and text settings over a
 * live watermark, with gallery and camera buttons that pick photos to stamp.
 */
public class DashboardActivity extends AppCompatActivity implements ItemListener, PurchasesUpdatedListener {
    /**
     * The most recently created instance; set in onCreate and never reset.
     */
    public static DashboardActivity activityInstance;
    /**
     * onRequestPermissionsResult ignores results carrying any other request code.
     */
    public static final int PERMISSION_REQUEST = 1;

    // the watermark views: tvShotOn, tvShotBy, tvShotDate and ivLogo
    public LinearLayout logoLayout;
    public ViewPager pager;
    public BillingClient billingClient;
    public SubscriptionStore subscriptionManager;
    public ProgressDialog progressDialog;
    // stamped images written and small images skipped by the last stamping run
    public int stampedCount, smallImageCount;
    // Registered while the activity is constructed, as registerForActivityResult requires.
    public ImagePickerLauncher pickerLauncher = new ImagePickerLauncher(new DashboardActivityProvider(this),
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(new ImageListHandler(this), 0)));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        activityInstance = this;

        logoLayout = findViewById(R.id.llLogo);
        pager = findViewById(R.id.viewPager);
        pager.setAdapter(new PickerPagerAdapter(getSupportFragmentManager(), this));
        // All four pages at start, so the Logo page restores a saved custom logo at once.
        pager.setOffscreenPageLimit(3);
        findViewById(R.id.btnGallery).setOnClickListener(new ToolbarClickListener(this, 2));
        findViewById(R.id.btnCamera).setOnClickListener(new PreviewMenuClickListener(this, 2));

        // Stamped photos go to Pictures/ShotOn; up to API 28 the folder can only be made once
        // the write permission is granted, so it is made again then.
        AdSettingsHolder.storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ShotOn");
        AdSettingsHolder.storageDir.mkdirs();
        // The request is asynchronous: onCreate goes on at once, and the folder is retried once
        // the grant arrives.
        requestImagePermission();
        WatermarkRenderer.updateWatermarkViews(this, logoLayout, false, null);

        // The stamp tasks show these interstitials after a batch.
        AdLoader.loadAdMobAd(this);
        AdLoader.loadFacebookAd(this);

        subscriptionManager = new SubscriptionStore(this);
        // enablePendingPurchases lets PENDING purchases reach handlePurchases, which answers them
        // with a toast.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // Once connected, BillingSetupListener queries history and current purchases.
        billingClient.startConnection(new BillingSetupListener(this));

        // The notice node; FirebaseDialogListener shows it when its isShow is true.
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new FirebaseDialogListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on return from the picker or camera, where the flag set before leaving keeps
        // the app-open ad off.
        AdManager.onResumed(this);
    }

    /**
     * Called by the logo tab; like the buttons, it keeps the app-open ad off on return.
     */
    @Override
    public void openPicker(ImagePickerConfig config) {
        // Set before launch so the onResume that follows the picker skips the app-open ad;
        // AdManager sets it back to TRUE.
        ShotOnApp.canShowAppOpenAd = Boolean.FALSE;
        pickerLauncher.launch(config);
    }

    /**
     * Photos are read with READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before; up to API
     * 28 writing to Pictures also needs WRITE_EXTERNAL_STORAGE.
     */
    public void requestImagePermission() {
        String[] permissions;
        // TIRAMISU is API 33 and Q is API 29, so APIs 29 to 32 ask only for the read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // Stops at the first missing permission; when every one is granted nothing is asked.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole set is passed whenever any one is missing, e.g. on API 28 with read
                // granted but write refused, both are requested.
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        // An empty grantResults skips the loop and goes straight to mkdirs.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // No rationale after a refusal means "don't ask again" was chosen: only the
                // settings screen can grant it now.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    displayNeverAskAgainDialog();
                }
                // Only the first refusal is handled; results after it are not looked at.
                return;
            }
        }
        // Every permission granted: the folder onCreate may have failed to make is made now.
        AdSettingsHolder.storageDir.mkdirs();
    }

    public void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.onesignal.R.style.Theme_AppCompat_Dialog_Alert);
        builder.setMessage("We need the photos permission to stamp your pictures. Please allow it in Settings > Permissions.");
        // Not cancelable, so the user must choose Permit Manually or Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new AppSettingsClickListener(this, 0));
        builder.setNegativeButton("Cancel", new DismissClickListener());
        builder.show();
    }

    /**
     * An OK result can still carry a null list, so both are checked; any other response code is
     * ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // No purchase flow starts here; a purchase made elsewhere is handled as on the splash.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            handlePurchases(list);
        }
    }

    /**
     * A verified, PURCHASED "remove_ads" turns ads off and is stored; an unacknowledged one only
     * after the acknowledgement succeeds. A failed verification clears the flag. A PENDING one
     * leaves ads on; an UNSPECIFIED_STATE one clears the stored purchase.
     */
    public void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Only the first product id of each purchase is compared.
            if ("remove_ads".equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Starts false, so an IOException from a malformed key counts as an invalid
                // purchase.
                boolean valid = false;
                try {
                    valid = SignatureVerifier.verify(purchase.getOriginalJson(), purchase.getSignature());
                } catch (IOException e) {
                    Log.e("VerifyValidSignature", String.valueOf(e.getMessage()));
                }
                if (!valid) {
                    Toast.makeText(getApplicationContext(), "Error : invalid Purchase", Toast.LENGTH_SHORT).show();
                    // Only the in-memory flag is cleared; "MyPref" and the subscription store keep
                    // their values.
                    AdSettingsHolder.isPurchased = false;
                    // return ends the whole loop, so purchases after an invalid one are not
                    // handled.
                    return;
                }
                // Already acknowledged, so ads turn off at once.
                if (purchase.isAcknowledged()) {
                    setPurchased(true);
                    subscriptionManager.setSubscribed(true);
                } else {
                    // Unacknowledged: ads stay on until Play confirms the acknowledgement in the
                    // callback below.
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            // A failed acknowledgement changes nothing; the purchase stays
                            // unacknowledged for the next purchase query.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                setPurchased(true);
                                subscriptionManager.setSubscribed(true);
                            }
                        }
                    });
                }
            } else if ("remove_ads".equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                // Only the in-memory flag; the stored purchase is left as it was.
                AdSettingsHolder.isPurchased = false;
            } else if ("remove_ads".equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                setPurchased(false);
                subscriptionManager.setSubscribed(false);
                Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the purchase in "MyPref" as the splash screen does, and sets the process-wide flag.
     */
    public void setPurchased(boolean purchased) {
        // commit writes synchronously, so the value is on disk before the flag changes; mode 0 is
        // MODE_PRIVATE.
        getApplicationContext().getSharedPreferences("MyPref", 0).edit().putBoolean("Purchase", purchased).commit();
        AdSettingsHolder.isPurchased = purchased;
    }

    /**
     * Turns bitmap upright for an EXIF orientation: 2 flips horizontally, 3 rotates 180, 4 flips
     * vertically, 5 transposes, 6 rotates 90, 7 transverses, 8 rotates 270. Any other value
     * returns bitmap itself.
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                // Transpose is a 90-degree turn then a horizontal mirror, e.g. a 400x300 bitmap
                // comes back 300x400.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                // Normal (1), undefined (0) and unknown values need no change, so no copy is made.
                return bitmap;
        }
        // filter true smooths the resampled pixels; a 4000x3000 photo with orientation 6 comes
        // back 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
