/*
 * Robolectric tests of the launch flow, from the splash screen through the privacy-policy terms
 * screen to the dashboard. reset() clears the static ad, bitmap and dashboard-instance fields, the
 * purchase flag and the test purchases, so each test starts from the same static state. open()
 * builds an activity through full setup and drains the main looper. next() takes the next started
 * intent and asserts its target class and that the source activity is finishing. The tests check
 * the routing, how the terms flag is stored and toggled, and the dashboard's four tabs and default
 * watermark.
 */
package com.sollalor.ShotOnPro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.LoadAdError;
import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.sollalor.ShotOnPro.activites.PrivacyPolicyActivity;
import com.sollalor.ShotOnPro.activites.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.ads.AdSettingsHolder;
import app.callbacks.AdmobLoadCallback;
import app.callbacks.SplashNextRunnable;
import app.fragments.LogoFragment;
import app.fragments.ShotByFragment;
import app.fragments.ShotOnFragment;
import app.fragments.TextSettingsFragment;
import app.prefs.PrefsProvider;
import managers.AdManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobTest {

    @Before
    public void reset() {
        AdSettingsHolder.isPurchased = false;
        SplashScreenActivity.interstitialAd = null;
        SplashScreenActivity.fbInterstitialAd = null;
        ShotOnApp.logoBitmap = null;
        ShotOnApp.watermarkBitmap = null;
        ShotOnApp.canShowAppOpenAd = Boolean.TRUE;
        DashboardActivity.activityInstance = null;
        AdManager.appOpenAd = null;
        AdManager.isLoading = false;
        BillingClient.clearTestPurchases();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns; it gives null if nothing was started,
     * and then getComponent throws.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return i;
    }

    /**
     * Idling after setup runs work the activity posted to the main looper, such as a navigation. A
     * null intent carries no "from" extra.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    @Test
    public void freshInstallGoesThroughTermsToDashboardWithWatermark() {
        SplashScreenActivity splash = open(SplashScreenActivity.class, null);
        // With no stored terms flag, the splash screen sends the user to the terms screen with
        // from set to "show".
        Intent terms = next(splash, PrivacyPolicyActivity.class);
        assertEquals("show", terms.getStringExtra("from"));
        PrivacyPolicyActivity policy = open(PrivacyPolicyActivity.class, terms);
        assertEquals(View.VISIBLE, policy.agreeText.getVisibility());
        // Clicking the agree text stores "Terms Agree" as true and moves on to the dashboard.
        assertTrue(policy.agreeText.performClick());
        assertTrue(PrefsProvider.getPreferences(policy).getBoolean("Terms Agree", false));
        DashboardActivity dash = open(DashboardActivity.class, next(policy, DashboardActivity.class));
        ViewPager pager = dash.findViewById(R.id.viewPager);
        Class<?>[] tabs = {ShotOnFragment.class, ShotByFragment.class, LogoFragment.class, TextSettingsFragment.class};
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // Idling after each page change lets the pager attach that page's fragment and inflate
            // its view.
            pager.setCurrentItem(i);
            idle();
            assertNotNull(pager.getAdapter().getPageTitle(i));
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives the
            // fragments it adds.
            Fragment f = dash.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            assertEquals(tabs[i], f.getClass());
            assertNotNull(f.getView());
        }
        TextView shotOn = dash.findViewById(R.id.tvShotOn);
        assertEquals("Shot On " + Build.MODEL, shotOn.getText().toString());
        assertEquals(Color.WHITE, shotOn.getCurrentTextColor());
        Bitmap logo = ((BitmapDrawable) ((ImageView) dash.findViewById(R.id.ivLogo)).getDrawable()).getBitmap();
        // sameAs compares size, config and pixels, so the default logo drawable must be shown
        // unchanged.
        assertTrue(logo.sameAs(((BitmapDrawable) ContextCompat.getDrawable(dash, R.drawable.logo_logo)).getBitmap()));
        assertNotNull(ShotOnApp.watermarkBitmap);
    }

    @Test
    public void splashNavigatesOnlyWhenReadyAndAdLoadReported() {
        // Built only through start(), unlike open(), and no intent is checked until both ad flags
        // are controlled.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().start().get();
        idle();
        assertTrue(splash.isAdmobAdLoaded);
        assertTrue(splash.isFbAdLoaded);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Clearing this flag makes the AdMob load appear unreported again.
        splash.isAdmobAdLoaded = false;
        // Being ready is not enough: nothing starts until the AdMob load is reported.
        new SplashNextRunnable(splash, 1).run();
        assertTrue(splash.isReady);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // A failed load also counts as reported, and it triggers the navigation.
        new AdmobLoadCallback(splash).onAdFailedToLoad(new LoadAdError(3, "no fill"));
        assertEquals("show", next(splash, PrivacyPolicyActivity.class).getStringExtra("from"));
    }

    @Test
    public void agreeTextShowsOnlyFromShowAndTogglesTerms() {
        assertEquals(View.GONE, open(PrivacyPolicyActivity.class, new Intent().putExtra("from", "menu")).agreeText.getVisibility());
        // A null intent carries no "from" extra, so the agree text stays hidden, as it does for
        // "menu".
        assertEquals(View.GONE, open(PrivacyPolicyActivity.class, null).agreeText.getVisibility());
        PrivacyPolicyActivity policy = open(PrivacyPolicyActivity.class, new Intent().putExtra("from", "show"));
        // apply() updates the in-memory preferences at once, so the click below sees true.
        PrefsProvider.getPreferences(policy).edit().putBoolean("Terms Agree", true).apply();
        policy.agreeText.performClick();
        // The click flips a stored true to false, yet still leads to the dashboard.
        assertFalse(PrefsProvider.getPreferences(policy).getBoolean("Terms Agree", true));
        next(policy, DashboardActivity.class);
    }

    @Test
    public void secondStartOpensDashboardDirectly() {
        // With the terms already agreed, the splash screen goes straight to the dashboard and adds
        // no "from" extra.
        PrefsProvider.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("Terms Agree", true).apply();
        SplashScreenActivity splash = open(SplashScreenActivity.class, null);
        assertFalse(next(splash, DashboardActivity.class).hasExtra("from"));
    }
}
