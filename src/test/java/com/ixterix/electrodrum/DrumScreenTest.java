/*
 * Robolectric tests of DrumScreen, each reaching it the way a user does: set up MainActivity,
 * press Start, switch to landscape, then set up DrumScreen from the intent that Start fired.
 * Static state in MainActivity and DrumSoundPlayer is reset before every test, because static
 * fields can carry over from earlier tests. Pads are driven with synthetic MotionEvents aimed at a
 * pad's centre, and plays are checked through the shadows of the player's two SoundPools. Slide
 * detection depends on pad bounds that DrumScreen collects some time after it starts, so the slide
 * tests choose how long to idle the main looper first.
 */
package com.ixterix.electrodrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.ixterix.kalimba.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrumScreenTest {

    private DrumScreen drum;

    /** From the app's start: the launcher, its Start button, then the screen that it opens. */
    @Before
    public void openFromLauncher() {
        // Puts MainActivity back on its first-launch path, so each test starts as if the app were
        // fresh.
        MainActivity.isFirstRun = true;
        // With no instance, DrumScreen's getInstance builds a new player, so the shadow pools
        // record only this test's plays.
        DrumSoundPlayer.instance = null;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.start).performClick();
        // Landscape is added to the qualifiers before DrumScreen is built, so it starts in
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        drum = Robolectric.buildActivity(DrumScreen.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private ShadowSoundPool drums() {
        // Pads play through drumPool; the effect buttons use effectPool, which
        // effectButtonsPlayTheirSounds checks.
        return shadowOf(DrumSoundPlayer.instance.drumPool);
    }

    private void touch(int action, View pad, Rect at) {
        // Down time and meta state are 0. The coordinates are the pad's centre in its parent's
        // coordinates, which lets the slide tests send a move to pad 0 that lands on another pad's
        // rectangle.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at.exactCenterX(), at.exactCenterY(), 0);
        pad.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once the view has handled it.
        event.recycle();
    }

    private Rect boundsOf(int pad) {
        View view = drum.padViews[pad];
        // Layout position within the parent, which stays all zero until a layout pass has run.
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private void collectBounds() {
        // 1.5 seconds of main-looper time lets DrumScreen's delayed bounds collection run;
        // slideBeforeBoundsAreCollectedPlaysNothing shows it has not run after 200 ms.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void padsAreSizedFromScreenHeightWithTheirBackgrounds() {
        // The drum screen keeps the display on while it is open.
        assertTrue((drum.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        int height = DisplaySettings.getInstance().heightPixels;
        for (int i = 0; i < 15; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) drum.padViews[i].getLayoutParams();
            // Pad sizes scale from screen height, not width. For example, padHeights 215 at a
            // height of 1280 gives 200 * 1280 / 720 = 355 after integer division.
            assertEquals((drum.padHeights[i] - 15) * height / 720, lp.height);
            assertEquals(42 * height / 720, lp.width);
            assertEquals(5 * height / 720, lp.leftMargin);
            // Checks that each pad's background was built from the resource listed at the same
            // index in padDrawables.
            assertEquals(drum.padDrawables[i],
                    shadowOf(drum.padViews[i].getBackground()).getCreatedFromResId());
        }
        // Both effect buttons use a base of 50 on the same height scale, one for width and one for
        // height.
        assertEquals(50 * height / 720, drum.dholButton.getLayoutParams().width);
        assertEquals(50 * height / 720, drum.sitarButton.getLayoutParams().height);
    }

    @Test
    public void touchDownPlaysPadTrack() {
        // A down event plays the touched pad without waiting for bounds collection; in the default
        // set pad 0 plays track1 and pad 14 plays track15.
        touch(MotionEvent.ACTION_DOWN, drum.padViews[0], boundsOf(0));
        touch(MotionEvent.ACTION_DOWN, drum.padViews[14], boundsOf(14));
        assertTrue(drums().wasResourcePlayed(R.raw.track1));
        assertTrue(drums().wasResourcePlayed(R.raw.track15));
        // track16 belongs to the other set, so the default set covers track1 to track15 only.
        assertFalse(drums().wasResourcePlayed(R.raw.track16));
    }

    @Test
    public void slideOntoAnotherPadPlaysIt() {
        collectBounds();
        touch(MotionEvent.ACTION_DOWN, drum.padViews[0], boundsOf(0));
        // The move is sent to pad 0 but lands on pad 6's centre, and pad 6 plays track7 in the
        // default set.
        touch(MotionEvent.ACTION_MOVE, drum.padViews[0], boundsOf(6));
        assertTrue(drums().wasResourcePlayed(R.raw.track7));
    }

    @Test
    public void slideBeforeBoundsAreCollectedPlaysNothing() {
        // 200 ms is before bounds collection has run, so a slide cannot yet be matched to a pad.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_DOWN, drum.padViews[0], boundsOf(0));
        touch(MotionEvent.ACTION_MOVE, drum.padViews[0], boundsOf(6));
        assertFalse(drums().wasResourcePlayed(R.raw.track7));
    }

    @Test
    public void slideWithinCurrentPadDoesNotPlayAgain() {
        collectBounds();
        touch(MotionEvent.ACTION_DOWN, drum.padViews[3], boundsOf(3));
        // Forgets the down event's play, so only a second play from the move could make the
        // assertion fail.
        drums().clearPlayed();
        touch(MotionEvent.ACTION_MOVE, drum.padViews[3], boundsOf(3));
        assertFalse(drums().wasResourcePlayed(R.raw.track4));
    }

    @Test
    public void themeRadiosSwitchSoundSetAndPadOrderWithAnInterstitial() {
        // A loaded ad that is not invalidated is the one showInterstitial shows, so each radio
        // click counts once.
        MainActivityTest.FakeInterstitial ad = new MainActivityTest.FakeInterstitial(true, false);
        MainActivity.interstitialAd = ad;
        drum.findViewById(R.id.radio1).performClick();
        assertEquals(1, ad.shows);
        // After radio1 the pad pictures run in reverse, so pad 0 shows padDrawables[14], while the
        // tracks move up by 15: pad 0 plays track16 and pad 14 plays track30.
        assertEquals(drum.padDrawables[14],
                shadowOf(drum.padViews[0].getBackground()).getCreatedFromResId());
        touch(MotionEvent.ACTION_DOWN, drum.padViews[0], boundsOf(0));
        touch(MotionEvent.ACTION_DOWN, drum.padViews[14], boundsOf(14));
        assertTrue(drums().wasResourcePlayed(R.raw.track16));
        assertTrue(drums().wasResourcePlayed(R.raw.track30));
        assertFalse(drums().wasResourcePlayed(R.raw.track1));

        drum.findViewById(R.id.radio0).performClick();
        // Switching back shows the interstitial again and restores the first set, with
        // padDrawables[0] on pad 0 and track1 played.
        assertEquals(2, ad.shows);
        assertEquals(drum.padDrawables[0],
                shadowOf(drum.padViews[0].getBackground()).getCreatedFromResId());
        touch(MotionEvent.ACTION_DOWN, drum.padViews[0], boundsOf(0));
        assertTrue(drums().wasResourcePlayed(R.raw.track1));
    }

    @Test
    public void effectButtonsPlayTheirSounds() {
        // Effect sounds use a separate pool from the pads, so this test checks that pool.
        ShadowSoundPool effects = shadowOf(DrumSoundPlayer.instance.effectPool);
        int[][] buttonsAndSounds = {
            {R.id.dhol, R.raw.music22}, {R.id.chimes, R.raw.chimes},
            {R.id.sitar, R.raw.sitarsound}, {R.id.jack, R.raw.jack_1}};
        for (int[] pair : buttonsAndSounds) {
            // Clearing before each button keeps a pass from being credited to an earlier button's
            // sound.
            effects.clearPlayed();
            drum.findViewById(pair[0]).performClick();
            assertTrue(effects.wasResourcePlayed(pair[1]));
        }
    }

    @Test
    public void earphoneHintShowsAfterOneAndAHalfSeconds() {
        // The hint is posted with a delay, and exactly 1500 ms of idling is enough for it to
        // appear.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("Use Earphones for Better Experience", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerIsAtLeast350WideAndFallsBackToUnity() {
        ViewGroup banner = drum.findViewById(R.id.banner_fb);
        // The banner container's layout width is at least 350 pixels.
        assertTrue(banner.getLayoutParams().width >= 350);
        // The Facebook banner goes in first; loadAd on this classpath always answers with a posted
        // network error.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Runs the posted Facebook error and the Unity banner load that follows it, so the
        // container holds the AdView and the Unity banner.
        ShadowLooper.idleMainLooper();
        assertEquals(2, banner.getChildCount());
    }

    @Test
    public void backReleasesPlayerAndClosesScreen() {
        DrumSoundPlayer before = DrumSoundPlayer.instance;
        drum.onBackPressed();
        assertTrue(drum.isFinishing());
        // Back releases the player and clears the static, so the next getInstance builds a
        // different player.
        assertNull(DrumSoundPlayer.instance);
        assertNotSame(before, DrumSoundPlayer.getInstance(drum.getApplicationContext()));
    }
}
