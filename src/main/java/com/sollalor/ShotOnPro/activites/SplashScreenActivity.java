/*
 * Starts the app by setting up Firebase App Check, Facebook Audience Network, AdMob and a Play
 * Billing client, then loads one AdMob and one Facebook interstitial while the billing connection
 * runs. Billing results arrive through BillingSetupListener, its two query callbacks and
 * onPurchasesUpdated, and "remove_ads" purchases go through handlePurchases. Purchase state lives
 * in three places: the "Purchase" boolean in "MyPref" preferences, the static
 * AdSettingsHolder.isPurchased flag and the SubscriptionStore. The next splash step is handed to
 * SplashNextRunnable, posted from onResume or run through runOnMainThread.
 */
package com.sollalor.ShotOnPro.activites;

import security.SignatureVerifier;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sollalor.ShotOn1.R;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

import java.io.IOException;
import java.util.List;

import app.ads.AdSettingsHolder;
import managers.AdManager;
import managers.SubscriptionStore;

import app.callbacks.AdmobLoadCallback;
import app.callbacks.FullScreenAdCallback;
import app.callbacks.SplashInterstitialListener;
import app.callbacks.SplashNextRunnable;

import app.watermark.AdInitListener;

/**
 * SplashScreenActivity: Initializes Firebase App Check, the ad SDKs and billing, loads the interstitial ads
 * and checks the "remove_ads" purchase state.
 */
public class SplashScreenActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Static and never assigned in this class; onCreate only attaches a full-screen callback to
     * whatever instance it holds at that moment.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Static holder for the Facebook interstitial; each onCreate, including one after recreate(),
     * replaces it with a new instance.
     */
    public static com.facebook.ads.InterstitialAd fbInterstitialAd;

    public BillingClient billingClient;
    public SubscriptionStore subscriptionStore;
    public final String TAG = "SplashScreenActivity";
    /**
     * Both load flags start false, and nothing in this class changes them.
     */
    public boolean isAdmobAdLoaded = false;
    public boolean isFbAdLoaded = false;
    /**
     * Runs once acknowledgePurchase completes. Only on code 0 does it write true to all three
     * stores and recreate the activity so onCreate checks billing again; on failure nothing
     * changes, so the flag handlePurchases already set stays true.
     */
    public final AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {
                savePurchaseState(true);
                AdSettingsHolder.isPurchased = true;
                subscriptionStore.setSubscribed(true);
                recreate();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the status bar for a full-screen splash
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come after requestWindowFeature, because requesting a window feature once content
        // has been set throws an AndroidRuntimeException.
        setContentView(R.layout.activity_splash_screen);

        // Initialize Firebase App Check (Play Integrity)
        try {
            // Any exception here is printed and swallowed, so a Firebase failure does not stop the
            // splash.
            FirebaseApp.initializeApp(this);
            FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
            firebaseAppCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks for a token without forcing a refresh (false); AdSettingsHolder is registered as
        // the success listener and receives the token.
        FirebaseAppCheck.getInstance().getAppCheckToken(false).addOnSuccessListener(new AdSettingsHolder());

        // Reads the developer options setting; the result is not used
        Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

        // Initialize subscription management
        subscriptionStore = new SubscriptionStore(this);

        // Initialize Facebook Audience Network
        AudienceNetworkAds.initialize(this);

        // Initialize AdMob SDK
        MobileAds.initialize(this, new AdInitListener());

        // Set up BillingClient for purchase checks
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The connection is asynchronous, so the purchase queries start only later in
        // onBillingSetupFinished, and purchase state may still be unknown while the ads below
        // load.
        billingClient.startConnection(new BillingSetupListener(this));

        // Load AdMob Interstitial Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; the loaded ad or the error is delivered to AdmobLoadCallback.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad), adRequest, new AdmobLoadCallback(this));

        try {
            interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Load Facebook Interstitial Ad
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial_ad));
        // Also asynchronous; SplashInterstitialListener receives the Facebook ad's events.
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(new SplashInterstitialListener(this)).build());
    }

    /**
     * Code 0 with a list goes straight to handlePurchases. Code 7 (ITEM_ALREADY_OWNED) re-queries
     * the owned in-app purchases and handles those instead. Any other code shows the debug message
     * and stores false.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == 7) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            if (billingResult.getResponseCode() == 0 && list != null) {
                                handlePurchases(list);
                            } else if (billingResult.getResponseCode() == 1) {
                                Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
                                savePurchaseState(false);
                                SplashScreenActivity.this.moveTaskToBack(true);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);
                            }
                        }
                    });
        } else {
            Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            Log.e("ERROR", "  " + billingResult.getResponseCode() + ":::::::;");
            savePurchaseState(false);
        }
    }

    /**
     * Handles purchase results and updates subscription state.
     */
    public void handlePurchases(List<Purchase> purchases) {
        // Only the first product id of each purchase is compared, and purchases for other products
        // are skipped. An invalid signature ends the whole method with return, so purchases later
        // in the list are never examined.
        for (Purchase purchase : purchases) {
            if ("remove_ads".equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Stays false when verify throws, so an IOException is treated like a bad
                // signature.
                boolean valid = false;
                String purchaseData = purchase.getOriginalJson();
                String signature = purchase.getSignature();
                // Verify the purchase signature
                try {
                    valid = SignatureVerifier.verify(purchaseData, signature);
                } catch (IOException iOException) {
                    Log.e("VerifyValidSignature", iOException.getMessage());
                }
                if (!valid) {
                    Toast.makeText(getApplicationContext(), "Error : invalid Purchase", Toast.LENGTH_SHORT).show();
                    Log.e("Handle Purchase", "Error : invalid Purchase");
                    AdSettingsHolder.isPurchased = false;
                    return;
                } else {
                    // For an unacknowledged purchase, acknowledgement is requested and the flag is
                    // set at once. The preference and the subscription store are updated by
                    // acknowledgeListener, which also recreates the activity on success.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                        AdSettingsHolder.isPurchased = true;
                        Log.e("Purchase", "Item Purchased");
                    } else if (!getApplicationContext().getSharedPreferences("MyPref", 0).getBoolean("Purchase", false)) {
                        savePurchaseState(true);
                        subscriptionStore.setSubscribed(true);
                        Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                        Log.e("Handle Purchase", "Item Purchased");
                        // recreate() does not end this method; the next line still runs, and the
                        // static flag it sets carries into the new instance.
                        recreate();
                        AdSettingsHolder.isPurchased = true;
                    }
                }
            } else if ("remove_ads".equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                Log.e("Handle Purchase", "Purchase is Pending. Please complete Transaction");
                AdSettingsHolder.isPurchased = false;
            } else if ("remove_ads".equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                savePurchaseState(false);
                subscriptionStore.setSubscribed(false);

                Log.e("Subscription State", " Not Subscribed");
                AdSettingsHolder.isPurchased = false;
                Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the next splash step on the UI thread.
     */
    public void runOnMainThread() {
        // Runs the same runnable class that onResume posts, but with argument 0 instead of 1;
        // runOnUiThread runs it at once when the caller is already on the UI thread.
        this.runOnUiThread(new SplashNextRunnable(this, 0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to a Handler delays the step until after onResume has returned, instead of
        // running it inside the lifecycle call.
        new Handler().post(new SplashNextRunnable(this, 1));
        AdManager.onResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Dismiss any active dialog
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves subscription status to SharedPreferences.
     */
    public void savePurchaseState(boolean isSubscribed) {
        // commit() writes synchronously, so a recreate() or a process kill right after still finds
        // the new value. handlePurchases reads this same "Purchase" key in "MyPref".
        getApplicationContext().getSharedPreferences("MyPref", 0).edit().putBoolean("Purchase", isSubscribed).commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts false and is not changed in this class.
     */
    public boolean isReady = false;
    public AlertDialog activeDialog; // To track the current dialog

}
