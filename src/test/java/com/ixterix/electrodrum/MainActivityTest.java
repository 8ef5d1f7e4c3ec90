/*
 * Robolectric tests of the launcher activity: its layout and timed loading overlay, store links,
 * exit dialog, and the way it falls back between Facebook and Unity ads. Each test resets
 * MainActivity's static flags and the Fabric singleton, and captures System.out, because Unity
 * interstitial shows are counted from lines reading UNITY SHOW 3 on standard output.
 * FakeInterstitial replaces MainActivity's static interstitial so a test can fix its load state
 * and count calls. NoExit turns System.exit into an exception, so exit paths can be checked
 * without ending the JVM. Standard output and the security manager are put back after every test.
 */
package com.ixterix.electrodrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.ixterix.kalimba.R;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** An interstitial whose load state the test sets; it counts loads and shows. */
    static class FakeInterstitial extends InterstitialAd {
        boolean loaded, invalidated;
        int loads, shows;

        FakeInterstitial(boolean loaded, boolean invalidated) {
            // The InterstitialAd constructor on this classpath ignores both arguments, so a null
            // context is accepted.
            super(null, "test");
            this.loaded = loaded;
            this.invalidated = invalidated;
        }

        @Override public void loadAd() { loads++; }
        @Override public boolean isAdLoaded() { return loaded; }
        @Override public boolean isAdInvalidated() { return invalidated; }
        /**
         * Reports success without showing anything; tests read shows to learn whether the Facebook
         * path was taken.
         */
        @Override public boolean show() { shows++; return true; }
    }

    /** Turns System.exit into a SecurityException, so the test JVM lives on. */
    static class NoExit extends SecurityManager {
        int exits;
        /**
         * Allows every other permission, including restore's call that sets the security manager
         * back to null.
         */
        @Override public void checkPermission(Permission perm) { }
        @Override public void checkExit(int status) {
            exits++;
            // The exception leaves System.exit and whatever code called it, which is why one test
            // expects it from the dismiss listener.
            throw new SecurityException("exit " + status);
        }
    }

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private MainActivity activity;

    @Before
    public void start() {
        MainActivity.isFirstRun = true;
        MainActivity.exitRequested = false;
        // Cleared so the crash-reporting test sees only the Fabric instance started by this test's
        // activity.
        Fabric.singleton = null;
        stdout = System.out;
        // Autoflush makes every println reach the buffer at once, so unityShows sees it straight
        // away.
        System.setOut(new PrintStream(out, true));
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void restore() {
        System.setOut(stdout);
        System.setSecurityManager(null);
    }

    private int unityShows() {
        // A limit of -1 keeps trailing empty pieces, so the count of pieces minus one equals the
        // number of markers even when the text ends with one: "aUNITY SHOW 3" splits into "a" and
        // "", giving 1.
        return out.toString().split("UNITY SHOW 3", -1).length - 1;
    }

    private Uri clickAndGetOpened(int id) {
        activity.findViewById(id).performClick();
        // Takes the intent that the click recorded; the shadow returns null if nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    private AlertDialog backToExitDialog() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the work that the button posts to the main looper, such as the dialog closing,
        // before the test checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startShowsLauncherThenHidesLoadingAfterTenSeconds() {
        // Checks that PreferenceManager's editor writes to the kalimba preferences file opened in
        // mode 0.
        PreferenceManager.prefsEditor.putInt("opened", 1).commit();
        assertEquals(1, activity.getSharedPreferences("kalimba", 0).getInt("opened", 0));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        int width = DisplaySettings.getInstance().widthPixels;
        // Icon widths follow DisplaySettings' 720-based width scale, so the piano is 80 units wide
        // and the tabla 65; at 1080 pixels the piano would be 120.
        assertEquals(width * 80 / 720, activity.pianoImage.getLayoutParams().width);
        assertEquals(width * 65 / 720, activity.tablaImage.getLayoutParams().width);
        assertNotNull(activity.tablaImage.getAnimation());
        View loading = activity.findViewById(R.id.loading_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertNotNull(activity.rotatingTabla.getAnimation());

        // The overlay is still visible after 8 seconds and gone at 10, and only then are the
        // rotation and the first-run flag cleared.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, loading.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(activity.rotatingTabla.getAnimation());
        assertFalse(MainActivity.isFirstRun);
    }

    @Test
    public void iconsOpenTheirStorePages() {
        assertEquals("market://details?id=com.ixterix.piano", clickAndGetOpened(R.id.piano).toString());
        assertEquals("market://details?id=com.ixterix.tabla", clickAndGetOpened(R.id.tabla).toString());
        assertEquals("market://details?id=com.ixterix.electrodrum", clickAndGetOpened(R.id.editor).toString());
    }

    @Test
    public void storeLinkFallsBackToWebPageWithoutStoreApp() {
        String web = "https://play.google.com/store/apps/details?id=com.ixterix.piano";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, startActivity throws ActivityNotFoundException for intents
        // nobody resolves, so the market link fails and only the https page has a handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertEquals(web, clickAndGetOpened(R.id.piano).toString());
    }

    @Test
    public void moreOpensPublisherPage() {
        // The More icon opens a market search for the publisher's name.
        assertEquals("market://search?q=pub:IxteRix+Inc.", clickAndGetOpened(R.id.moreNmore).toString());
    }

    @Test
    public void startButtonOpensDrumScreenWithAnInterstitial() {
        FakeInterstitial ad = new FakeInterstitial(true, false);
        MainActivity.interstitialAd = ad;
        activity.findViewById(R.id.start).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrumScreen.class.getName(), opened.getComponent().getClassName());
        // DrumScreen is set up before the count is checked, so a show made while it starts is
        // included.
        Robolectric.buildActivity(DrumScreen.class, opened).setup();
        assertEquals(1, ad.shows);
    }

    @Test
    public void exitDialogCancelClosesItAndRateUsOpensThisAppsPage() {
        AlertDialog dialog = backToExitDialog();
        // The negative button only closes the dialog; the activity keeps running.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The neutral button is Rate Us, which opens this app's own package id.
        press(backToExitDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.ixterix.kalimba",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void exitYesWithNoLoadedAdFinishesAndEndsTheApp() {
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        // With no loaded ad installed, Yes finishes the activity and calls System.exit once, which
        // NoExit counts.
        press(backToExitDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(1, noExit.exits);
    }

    @Test
    public void exitYesWithLoadedAdShowsItFirst() {
        FakeInterstitial ad = new FakeInterstitial(true, false);
        MainActivity.interstitialAd = ad;
        press(backToExitDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, ad.shows);
        // With a loaded ad, Yes shows the ad and leaves the activity open; exitRequested records
        // that the app should end when the ad is dismissed.
        assertFalse(activity.isFinishing());
        assertTrue(MainActivity.exitRequested);
    }

    @Test
    public void facebookBannerErrorBringsUnityBannerIntoSameContainer() {
        ViewGroup banner = activity.findViewById(R.id.banner_fb);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertNotNull(MainActivity.interstitialAd);
        // Runs the posted Facebook banner error; the Unity banner then joins the AdView in the
        // same container.
        ShadowLooper.idleMainLooper();
        assertEquals(2, banner.getChildCount());
    }

    @Test
    public void startupInterstitialShowsOnceOnly() {
        // Runs the posted Unity ready callback from startup, which shows the startup interstitial
        // once.
        ShadowLooper.idleMainLooper();
        assertEquals(1, unityShows());
        // A second ready notice does not show the interstitial again, so it appears once only.
        activity.monetizationListener.onPlacementContentReady("again", null);
        assertEquals(1, unityShows());
    }

    @Test
    public void interstitialClosedLoadsNextHidesOverlayAndEndsAppOnExit() {
        FakeInterstitial ad = new FakeInterstitial(false, false);
        MainActivity.interstitialAd = ad;
        // With exitRequested false, dismissing the ad requests the next one and hides the loading
        // overlay without closing anything.
        new InterstitialListener().onInterstitialDismissed(ad);
        assertEquals(1, ad.loads);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertFalse(activity.isFinishing());

        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        MainActivity.exitRequested = true;
        // With exitRequested true, dismissing finishes the activity and then calls System.exit,
        // whose SecurityException escapes the listener.
        assertThrows(SecurityException.class, () -> new InterstitialListener().onInterstitialDismissed(ad));
        assertTrue(activity.isFinishing());
        assertEquals(1, noExit.exits);
    }

    @Test
    public void showInterstitialPrefersLoadedFacebookAdElseUnity() {
        // Drops earlier output so the startup Unity show is not counted here.
        out.reset();
        FakeInterstitial ad = new FakeInterstitial(true, false);
        MainActivity.interstitialAd = ad;
        MainActivity.showInterstitial();
        assertEquals(1, ad.shows);
        assertEquals(0, unityShows());

        // An invalidated ad is not shown, even though it is loaded; the Facebook ad is reloaded
        // once and Unity shows instead. Counts so far: shows 1, loads 1, Unity 1.
        ad.invalidated = true;
        MainActivity.showInterstitial();
        assertEquals(1, ad.shows);
        assertEquals(1, ad.loads);
        assertEquals(1, unityShows());

        // An ad that is not loaded also falls back to Unity, so the Unity count rises to 2.
        ad.loaded = false;
        MainActivity.showInterstitial();
        assertEquals(2, unityShows());
    }

    @Test
    public void crashReportingStartsWithCrashlytics() {
        // MainActivity starts Fabric with Crashlytics as its first kit.
        assertTrue(Fabric.singleton.kits[0] instanceof Crashlytics);
    }
}
