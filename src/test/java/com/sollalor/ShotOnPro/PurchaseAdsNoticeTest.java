/*
 * Robolectric tests that run the splash and dashboard screens through the billing purchase
 * callbacks, the points where ads show, a remote notice dialog, the refused media permission and
 * pasting into the name dialogs. The app keeps this state in static fields: the purchase flag, the
 * loaded ad objects, cached bitmaps, queued test purchases and the notice-file system property.
 * reset clears it before and after every test so no test inherits another's state. Ad displays are
 * counted by attaching SEEN to the ad object expected to show next and then checking shown. Each
 * action is followed by idle, because work posted to the main looper runs only when the test
 * drains it.
 */
package com.sollalor.ShotOnPro;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.activites.BillingSetupListener;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PreviewActivity;
import com.sollalor.ShotOnPro.activites.PrivacyPolicyActivity;
import com.sollalor.ShotOnPro.activites.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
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
import app.fragments.LogoFragment;
import app.fragments.ShotByFragment;
import app.fragments.ShotOnFragment;
import app.fragments.TextSettingsFragment;
import app.picker.ImagePickerActivity;
import app.watermark.AdLoader;
import managers.AdManager;
import models.ImageItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseAdsNoticeTest {
    /**
     * Number of full-screen ads shown since the last reset; only SEEN increments it.
     */
    static int shown;
    /**
     * One shared callback. Tests set it on whatever ad object a field holds at that moment, just
     * before the action expected to show it, so only that object's display is counted.
     */
    static final FullScreenContentCallback SEEN = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            shown++;
        }
    };
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the dashboard most recently built by dashboard(); tests use it to drive pause,
     * resume and restart, and the notice tests use it to reach the activity.
     */
    ActivityController<DashboardActivity> dc;

    @Before
    @After
    public void reset() {
        AdSettingsHolder.isPurchased = false;
        // Drops purchases queued with addTestPurchase, which the screens would otherwise find when
        // they query at startup.
        BillingClient.clearTestPurchases();
        // Without this property no notice dialog appears, as the end of noticeBranches shows.
        System.clearProperty("firebase.database.json");
        ShotOnApp.canShowAppOpenAd = true;
        ShotOnApp.currentBitmap = ShotOnApp.watermarkBitmap = ShotOnApp.logoBitmap = null;
        ShotOnApp.isPickingLogo = false;
        SplashScreenActivity.interstitialAd = null;
        AdLoader.adMobAd = null;
        AdManager.appOpenAd = null;
        AdManager.isLoading = false;
        DashboardActivity.activityInstance = null;
        shown = 0;
    }

    /**
     * Runs every task queued on the main looper up to now, including callbacks that billing and ad
     * loading post back.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times with a 50 ms sleep, about 10 s in all, idling each round so background
     * work can post its result. If the condition is still false it fails through the final assert.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds a remove_ads purchase whose JSON state is the argument and whose token is "t" plus
     * the state, so state 4 gets token "t4" and no two states share a token.
     */
    static Purchase purchase(int state) throws Exception {
        return new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":" + state + ",\"purchaseToken\":\"t" + state + "\"}", "c2ln");
    }

    SharedPreferences myPref() {
        return app.getSharedPreferences("MyPref", 0);
    }

    boolean subscribed() {
        return app.getSharedPreferences("subscription", 0).getBoolean("subscribed", false);
    }

    /**
     * Writes both paid flags with commit, which is synchronous, so the next callback already sees
     * them; a later assertion that they are false then proves the callback cleared them.
     */
    void storedPaid() {
        myPref().edit().putBoolean("Purchase", true).commit();
        app.getSharedPreferences("subscription", 0).edit().putBoolean("subscribed", true).commit();
    }

    /**
     * When granted is true, READ_MEDIA_IMAGES is granted before the build so the activity starts
     * no permission request; with false it does, as permissionRefusedOpensSettings checks.
     */
    DashboardActivity dashboard(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
        dc = Robolectric.buildActivity(DashboardActivity.class).setup();
        idle();
        return dc.get();
    }

    /**
     * Only create runs first. The idle lets interstitialAd be assigned, which must happen before
     * SEEN can be attached, and only then do start and resume lead the splash on to
     * PrivacyPolicyActivity.
     */
    SplashScreenActivity leaveSplash() {
        ActivityController<SplashScreenActivity> c = Robolectric.buildActivity(SplashScreenActivity.class).create();
        idle();
        SplashScreenActivity.interstitialAd.setFullScreenContentCallback(SEEN);
        c.start().resume();
        idle();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        return c.get();
    }

    /**
     * Returns each tab fragment's ad view field; any fragment that is not one of the first three
     * types is cast to TextSettingsFragment.
     */
    static View adOf(Fragment f) {
        return f instanceof ShotOnFragment ? ((ShotOnFragment) f).adContainerView : f instanceof ShotByFragment ? ((ShotByFragment) f).adView
                : f instanceof LogoFragment ? ((LogoFragment) f).adView : ((TextSettingsFragment) f).adContainerView;
    }

    /**
     * Selects pages 0 to 3 in turn so the pager creates each fragment, then finds it by the
     * "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter assigns.
     */
    List<View> tabAds(DashboardActivity d) {
        List<View> ads = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            d.pager.setCurrentItem(i);
            idle();
            ads.add(adOf(d.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i)));
        }
        return ads;
    }

    /**
     * Writes count 1000x800 JPEGs to the cache directory and clicks the gallery button. It answers
     * the started picker with RESULT_OK and a "selectedImages" list, then returns the next
     * activity the dashboard started in response, or null if it started none.
     */
    Intent pick(DashboardActivity d, int count) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = new File(app.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            items.add(new ImageItem(f.getPath(), f.getName()));
        }
        d.findViewById(R.id.btnGallery).performClick();
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", items));
        return shadowOf(d).getNextStartedActivity();
    }

    /**
     * Two counted displays are expected, one after two photos are stamped and one after the
     * preview's save, as interstitialAfterStampingAndSaving asserts. AdLoader.adMobAd must be
     * non-null at both points.
     */
    void stampAndSave(DashboardActivity d) throws Exception {
        AdLoader.adMobAd.setFullScreenContentCallback(SEEN);
        pick(d, 2);
        await(() -> ShadowToast.showedToast("Selected image(s) have been stamped!"));
        // photo1.jpg is the second of the two picked files, so finding it shows that more than the
        // first image was written.
        assertTrue(new File(AdSettingsHolder.storageDir, "photo1.jpg").exists());
        // With one image, the intent that pick returns is used to build the PreviewActivity.
        PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, pick(d, 1)).setup().get();
        idle();
        AdLoader.adMobAd.setFullScreenContentCallback(SEEN);
        p.findViewById(R.id.ivSave).performClick();
        await(p::isFinishing);
        assertTrue(ShadowToast.showedToast("Image has been stamped!"));
    }

    // PENDING leaves ads on; UNSPECIFIED_STATE clears a stored purchase; both tell the user.
    void pendingThenUnknown() throws Exception {
        BillingClient.sendTestPurchasesUpdated(BillingClient.BillingResponseCode.OK, List.of(purchase(4)));
        idle();
        assertEquals("Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast());
        // A pending purchase leaves the in-memory flag off.
        assertFalse(AdSettingsHolder.isPurchased);
        storedPaid();
        BillingClient.sendTestPurchasesUpdated(BillingClient.BillingResponseCode.OK, List.of(purchase(2)));
        idle();
        assertEquals("Purchase Status Unknown", ShadowToast.getTextOfLatestToast());
        // The default of true makes the assertion fail if the key was merely left unset rather
        // than written as false.
        assertFalse(myPref().getBoolean("Purchase", true) || subscribed());
        // Puts the paid flags back so the caller's next branch can be shown to clear them again.
        storedPaid();
    }

    @Test
    public void purchaseLeavesAdsOn() throws Exception {
        // A purchase with JSON state 0 is rejected with an error toast, and neither the flag nor
        // the stored preference turns on.
        leaveSplash();
        BillingClient.sendTestPurchasesUpdated(BillingClient.BillingResponseCode.OK, List.of(purchase(0)));
        idle();
        assertEquals("Error : invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(AdSettingsHolder.isPurchased);
        assertFalse(myPref().getBoolean("Purchase", false));
    }

    // last: the activity's client is not connected when a connection reports back, so both queries fail
    @Test
    public void splashPurchaseBranches() throws Exception {
        // Queued before the splash starts, so the startup purchase query delivers it to the same
        // rejection path.
        BillingClient.addTestPurchase(purchase(0));
        SplashScreenActivity s = leaveSplash();
        assertTrue(ShadowToast.showedToast("Error : invalid Purchase"));
        assertFalse(AdSettingsHolder.isPurchased);
        pendingThenUnknown();
        // A non-OK response code with a null list; the toast shows the raw code, 1 for
        // USER_CANCELED, and the stored flag must be cleared.
        BillingClient.sendTestPurchasesUpdated(BillingClient.BillingResponseCode.USER_CANCELED, null);
        idle();
        assertEquals("Error Response code 1", ShadowToast.getTextOfLatestToast());
        assertFalse(myPref().getBoolean("Purchase", true));
        storedPaid();
        BillingClient connected = BillingClient.newBuilder(s).setListener(s).build();
        s.billingClient = BillingClient.newBuilder(s).setListener(s).build();
        connected.startConnection(new BillingSetupListener(s));
        idle();
        assertFalse(myPref().getBoolean("Purchase", true) || subscribed() || AdSettingsHolder.isPurchased);
    }

    // last: queries on a client that is not connected fail, as on the splash
    @Test
    public void dashboardPurchaseBranches() throws Exception {
        BillingClient.addTestPurchase(purchase(0));
        DashboardActivity d = dashboard(true);
        assertEquals("Error : invalid Purchase", ShadowToast.getTextOfLatestToast());
        // Clears toast history so the next assertion can only pass on a toast raised by this
        // update, not the one from startup.
        ShadowToast.reset();
        BillingClient.sendTestPurchasesUpdated(BillingClient.BillingResponseCode.OK, List.of(purchase(0)));
        idle();
        assertEquals("Error : invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(AdSettingsHolder.isPurchased || myPref().getBoolean("Purchase", false));
        pendingThenUnknown();
        BillingClient connected = BillingClient.newBuilder(d).setListener(d).build();
        d.billingClient = BillingClient.newBuilder(d).setListener(d).build();
        // The dashboard uses the BillingSetupListener from app.callbacks, a class separate from
        // the splash's listener.
        connected.startConnection(new app.callbacks.BillingSetupListener(d));
        idle();
        assertFalse(myPref().getBoolean("Purchase", true) || subscribed() || AdSettingsHolder.isPurchased);
    }

    @Test
    public void splashInterstitialAfterLeaving() {
        SplashScreenActivity s = leaveSplash();
        // Leaving the splash finishes it after exactly one interstitial is shown.
        assertTrue(s.isFinishing());
        assertEquals(1, shown);
    }

    // no app-open ad on coming back from the picker or the camera
    @Test
    public void nativeAdsInTabsAndAppOpenAdOnResume() throws Exception {
        DashboardActivity d = dashboard(true);
        for (View ad : tabAds(d)) {
            assertEquals(View.VISIBLE, ad.getVisibility());
            // Each of the four tabs must show a visible native ad with this exact title text.
            assertEquals("Advertiser fb-banner-ad-id", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        }
        AdManager.appOpenAd.setFullScreenContentCallback(SEEN);
        // A plain pause and resume shows the app-open ad once.
        dc.pause().resume();
        idle();
        assertEquals(1, shown);
        for (int button : new int[]{R.id.btnGallery, R.id.btnCamera}) {
            AdManager.appOpenAd.setFullScreenContentCallback(SEEN);
            d.findViewById(button).performClick();
            dc.pause().stop();
            // The picker and the camera return RESULT_CANCELED with no data; these round trips
            // must not show the app-open ad, so the count stays 1.
            shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), RESULT_CANCELED, null);
            dc.restart().start().resume();
            idle();
            assertEquals(1, shown);
        }
        // A plain resume after those trips shows it again, bringing the count to 2.
        dc.pause().resume();
        idle();
        assertEquals(2, shown);
    }

    @Test
    public void interstitialAfterStampingAndSaving() throws Exception {
        stampAndSave(dashboard(true));
        assertEquals(2, shown);
    }

    @Test
    public void adGatesWhenPurchased() throws Exception {
        // Set before the splash starts, so every screen built afterwards sees a paid user.
        AdSettingsHolder.isPurchased = true;
        SplashScreenActivity s = leaveSplash();
        // The splash's fbInterstitialAd still loads while purchased.
        assertTrue(SplashScreenActivity.fbInterstitialAd.isAdLoaded());
        DashboardActivity d = dashboard(true);
        for (View ad : tabAds(d)) {
            // The native ads in all four tabs are hidden.
            assertEquals(View.GONE, ad.getVisibility());
        }
        // No app-open ad is loaded.
        assertNull(AdManager.appOpenAd);
        stampAndSave(d);
        // Stamping and saving go through, but no full-screen ad shows.
        assertEquals(0, shown);
    }

    /**
     * Writes the JSON to a cache file and points the property at it before the dashboard is built.
     * Returns the latest dialog, which is null if none has shown since the last
     * ShadowDialog.reset.
     */
    AlertDialog notice(String json) throws Exception {
        File f = new File(app.getCacheDir(), "notice.json");
        Files.writeString(f.toPath(), json);
        System.setProperty("firebase.database.json", f.getPath());
        dashboard(true);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void noticeDialogOpensUrl() throws Exception {
        AlertDialog dlg = notice("{\"isShow\":true,\"title\":\"New app\",\"message\":\"Try it\",\"positive\":\"Open\",\"negative\":\"Later\",\"url\":\"https://example.com/app\"}");
        assertTrue(dlg.isShowing());
        // The message is the title, a space, two newlines, then the message text.
        assertEquals("New app \n\nTry it", ((TextView) dlg.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Later", dlg.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(dc.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/app"), view.getData());
        assertFalse(dlg.isShowing());
    }

    @Test
    public void noticeBranches() throws Exception {
        // No title or message is given; the negative button only dismisses the dialog and starts
        // nothing.
        AlertDialog dlg = notice("{\"isShow\":true,\"positive\":\"Open\",\"negative\":\"Later\",\"url\":\"https://example.com\"}");
        assertEquals("Open", dlg.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dlg.isShowing());
        assertNull(shadowOf(dc.get()).getNextStartedActivity());
        // Without this reset, getLatestDialog would still return the dismissed dialog and the null
        // checks below could not pass.
        ShadowDialog.reset();
        // isShow false and a missing isShow both produce no dialog, as does a missing property
        // file.
        assertNull(notice("{\"isShow\":false,\"title\":\"T\",\"url\":\"https://example.com\"}"));
        assertNull(notice("{\"title\":\"T\"}"));
        System.clearProperty("firebase.database.json");
        dashboard(true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionRefusedOpensSettings() {
        DashboardActivity d = dashboard(false);
        // Without the grant, the dashboard starts the platform permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(d).getNextStartedActivity().getAction());
        // -1 is PackageManager.PERMISSION_DENIED, the refusal that makes the activity show the
        // settings dialog.
        d.onRequestPermissionsResult(DashboardActivity.PERMISSION_REQUEST, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{-1});
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel", dlg.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(d).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The app details settings screen is opened for this app's own package.
        assertEquals("package:com.sollalor.ShotOn1", settings.getDataString());
        d.displayNeverAskAgainDialog();
        dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the never-ask-again dialog, the negative button only dismisses it.
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dlg.isShowing());
        assertNull(shadowOf(d).getNextStartedActivity());
        d.findViewById(R.id.btnGallery).performClick();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        idle();
        ViewGroup page = (ViewGroup) picker.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // Clicking the second child of the picker fragment's root view also opens app details
        // settings.
        page.getChildAt(1).performClick();
        settings = shadowOf(picker).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.sollalor.ShotOn1", settings.getDataString());
    }

    /**
     * Clicks the opener, then returns the first child of the dialog's custom view container as the
     * name field.
     */
    EditText nameField(View opener) {
        opener.performClick();
        return (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    @Test
    public void pasteIntoNameFields() {
        DashboardActivity d = dashboard(true);
        ShotOnFragment on = (ShotOnFragment) d.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        ShotByFragment by = (ShotByFragment) d.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        ClipData clip = ClipData.newPlainText("name", "Pixel");
        clip.addItem(new ClipData.Item("Pro"));
        // The clipboard is set after each dialog opens. A two-item clip pastes as the items joined
        // by a newline, so "Pixel" and "Pro" become "Pixel\nPro".
        for (View opener : new View[]{on.devicetv, by.addButton}) {
            EditText field = nameField(opener);
            ((ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
            assertTrue(field.onTextContextMenuItem(android.R.id.paste));
            assertEquals("Pixel\nPro", field.getText().toString());
        }
    }
}
