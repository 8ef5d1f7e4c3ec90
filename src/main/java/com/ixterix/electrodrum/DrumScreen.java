/*
 * Shows fifteen touch pads and four sound buttons, all sized from the screen height, and plays
 * their sounds through a shared DrumSoundPlayer above a banner ad area. onCreate builds the views
 * through initViews and layoutControls, then sets up the Facebook banner and schedules delayed
 * helper tasks. A touch-down on a pad plays that pad's track. Later moves in the same gesture are
 * hit-tested in raw screen coordinates against padRegions, so sliding across pads plays each newly
 * entered one. The mode field picks between two banks of tracks, and currentPad and lastMoveTime
 * carry state from one touch event to the next.
 */
package com.ixterix.electrodrum;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixterix.kalimba.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;

public class DrumScreen extends Activity implements View.OnTouchListener, View.OnClickListener {
    
    /**
     * Pad views in the order xylo1 to xylo15; the index here is the pad number used by onTouch,
     * hitsPad, padDrawables and padHeights.
     */
    FrameLayout[] padViews;
    Button jackButton, dholButton, sitarButton, chimesButton;
    Animation scaleAnimation;
    private DrumSoundPlayer player;
    RadioGroup radioGroup;
    LinearLayout upperLayer;
    /**
     * touchCount counts touch-downs on pads; mode 0 plays tracks 1 to 15 and mode 1 plays tracks
     * 16 to 30, while any other value makes pads silent.
     */
    int touchCount, mode = 0;
    
    /**
     * Background drawable for each pad by index; it must have at least 15 entries, one for each
     * slot of padViews.
     */
    int[] padDrawables = {
            R.drawable.purple, 
            R.drawable.finalpatia1, 
            R.drawable.orange, 
            R.drawable.pink,
            R.drawable.popti,
            R.drawable.blue,
            R.drawable.green,
            R.drawable.orange1,
            R.drawable.green1,
            R.drawable.purple,
            R.drawable.orange,
            R.drawable.pink,
            R.drawable.popti,
            R.drawable.blue,
            R.drawable.green
    };
    /**
     * Base pad heights in 720-pixel-tall units, rising by 20 from 210 to 350 at index 7 and
     * falling back to 210, before the 15-unit trim and scaling done in initViews.
     */
    int[] padHeights = {
            210, 
            230, 
            250, 
            270,
            290,
            310,
            330,
            350,
            330,
            310,
            290,
            270,
            250,
            230,
            210
    };
    
    LinearLayout mainButtonLayout;
    /**
     * Must run after setContentView, because every lookup here reads the inflated drum_screen
     * layout; it ends by calling layoutControls.
     */
    private void initViews(){
        
        scaleAnimation= AnimationUtils.loadAnimation(this, R.anim.scale);
        dholButton		= (Button) findViewById(R.id.dhol);
        sitarButton		= (Button) findViewById(R.id.sitar);
        jackButton		= (Button) findViewById(R.id.jack);
        chimesButton	= (Button) findViewById(R.id.chimes);
        upperLayer		= (LinearLayout) findViewById( R.id.uppr_layer );
        padViews		= new FrameLayout[ 15 ];
        
        for(int i =0 ;i < padViews.length ; i++) {
            // Pad ids are found by name, so i = 0 looks up "xylo1" and i = 14 looks up "xylo15";
            // each must exist as an id in the layout, or the lookup finds no view.
            String pid = "xylo"+(i + 1);
            Resources res = getResources();
            int id = res.getIdentifier(pid, "id", getPackageName());
            padViews[i] = (FrameLayout) findViewById( id );
            padViews[i].setOnTouchListener( this );
            padViews[i].setBackgroundResource( padDrawables[ i ]);
            LinearLayout.LayoutParams lp1;
            // Both branches set the same values; the layout params are edited in place without
            // setLayoutParams, and this code runs from onCreate before the first layout pass reads
            // them.
            if( i <= 8 ) {
                lp1 = ((LinearLayout.LayoutParams) padViews[ i ].getLayoutParams() );
                // Pad 0 gets a height of 210 - 15 = 195 base units, which is 195 px on a 720 px
                // tall screen and 195 * 1080 / 720 = 292 px on a 1080 px tall one (integer
                // division truncates 292.5).
                lp1.height = scaleToScreen( padHeights[ i ] - 15 );
                lp1.width = scaleToScreen( 42 );
                lp1.leftMargin = scaleToScreen( 5 );
            } else {
                lp1 = ( (LinearLayout.LayoutParams) padViews[ i ].getLayoutParams() );
                lp1.height = scaleToScreen( padHeights[ i ] - 15 );
                lp1.width = scaleToScreen( 42 );
                lp1.leftMargin =scaleToScreen( 5 );
            }
        }
        
        radioGroup	= ( RadioGroup ) findViewById( R.id.radioGroup1 );
        // Theme changes go to ThemeSelectListener, which receives this activity.
        radioGroup.setOnCheckedChangeListener( new ThemeSelectListener( DrumScreen.this ));
        
        mainButtonLayout	= ( LinearLayout ) findViewById( R.id.button_main );
        layoutControls();
    }
    
    @Override
    public void onBackPressed() {
        // A failing release is caught and printed, so finish still runs.
        try {player.release();}
        catch (Exception e) {e.printStackTrace();}
        finish();
        // Only a request to the runtime; finish has already been called whatever the result.
        System.gc();
    }
    
    @Override
    public void onClick(View v) {
        // Views are matched by identity against the four buttons, and a click from any other view
        // does nothing.
        if( v==dholButton ) {
            player.playMusic22();
        } else if( v == chimesButton ) {
            player.playChimes();
        } else if( v == sitarButton ) {
            player.playSitarSound();
        } else if( v == jackButton ) {
            player.playJackSound();
        }
    }
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.drum_screen );
    
        // Keeps the display on while this activity's window is visible, so it does not dim between
        // taps.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

        // The player is obtained before any view gets listeners, because onTouch and onClick use
        // it without a null check.
        player = DrumSoundPlayer.getInstance( getApplicationContext() );
    
        MainActivity.showInterstitial();
        // initViews must come before setupFbBanner, because the Unity banner listener adds its
        // view to fbBannerContainer, which setupFbBanner assigns.
        initViews();
        setupFbBanner();
        // The no-argument Handler posts to the current (main) thread's looper, so
        // EarphoneHintPoster runs on the UI thread about 1.5 s after creation.
        new Handler().postDelayed(new EarphoneHintPoster(this), 1500L);
    }

    /**
     * Screen-space bounds for each pad, indexed like padViews; the list starts empty in the
     * instance initializer and hitsPad reads it.
     */
    ArrayList<BoundsHolder> padRegions;
    /**
     * Last pad played; it stops a slide from replaying the same pad on every move, and a
     * touch-down resets it to the touched pad.
     */
    private int currentPad = 0;
    /**
     * Elapsed-realtime stamp of the last move that was hit-tested; it starts at 0, so the first
     * move after boot-time plus 100 ms is always processed.
     */
    private long lastMoveTime = 0;
    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        // Touch-down always plays the touched pad, even if it is the current one.
        if( event.getAction()==MotionEvent.ACTION_DOWN) {
            // getAction() equals ACTION_DOWN only for the first finger of a gesture, because
            // further fingers report ACTION_POINTER_DOWN with a pointer index encoded in the
            // value.
            touchCount++;
            System.out.println( "ACTION_DOWN :::::: " );
            // Pad i plays track i + 1 in mode 0 and track i + 16 in mode 1; for example, pad 4
            // plays playTrack5 or playTrack20.
            if( v == padViews[ 0 ]) {
                currentPad = 0;
                if( mode == 0 )
                    player.playTrack1();
                else if( mode == 1 )
                    player.playTrack16();
            } else if( v == padViews[ 1 ]) {
                currentPad = 1;
                if( mode == 0 )
                    player.playTrack2();
                else if( mode == 1 )
                    player.playTrack17();
            } else if( v == padViews[ 2 ]) {
                currentPad = 2;
                if( mode == 0 )
                    player.playTrack3();
                else if( mode == 1 )
                    player.playTrack18();
            } else if( v == padViews[ 3 ]) {
                currentPad = 3;
                if( mode == 0 )
                    player.playTrack4();
                else if( mode == 1 )
                    player.playTrack19();
            } else if( v == padViews[ 4 ]) {
                currentPad = 4;
                if( mode == 0 )
                    player.playTrack5();
                else if( mode == 1 )
                    player.playTrack20();
            } else if( v == padViews[ 5 ]) {
                currentPad = 5;
                if( mode == 0 )
                    player.playTrack6();
                else if( mode == 1 )
                    player.playTrack21();
            } else if( v == padViews[ 6 ]) {
                currentPad = 6;
                if( mode == 0 )
                    player.playTrack7();
                else if( mode == 1 )
                    player.playTrack22();
            } else if( v == padViews[ 7 ]) {
                currentPad = 7;
                if( mode == 0 )
                    player.playTrack8();
                else if( mode == 1 )
                    player.playTrack23();
            } else if( v == padViews[ 8 ]) {
                currentPad = 8;
                if( mode == 0 )
                    player.playTrack9();
                else if( mode == 1 )
                    player.playTrack24();
            } else if( v == padViews[ 9 ]) {
                currentPad = 9;
                if( mode == 0 )
                    player.playTrack10();
                else if( mode == 1 )
                    player.playTrack25();
            } else if( v == padViews[ 10 ]) {
                currentPad = 10;
                if( mode == 0 )
                    player.playTrack11();
                else if( mode == 1 )
                    player.playTrack26();
            } else if( v == padViews[ 11 ]) {
                currentPad = 11;
                if( mode == 0 )
                    player.playTrack12();
                else if( mode == 1 )
                    player.playTrack27();
            } else if( v == padViews[ 12 ]) {
                currentPad = 12;
                if( mode == 0 )
                    player.playTrack13();
                else if( mode == 1 )
                    player.playTrack28();
            } else if( v == padViews[ 13 ]) {
                currentPad = 13;
                if( mode == 0 )
                    player.playTrack14();
                else if( mode == 1 )
                    player.playTrack29();
            } else if( v == padViews[ 14 ]) {
                currentPad = 14;
                if( mode == 0 )
                    player.playTrack15();
                else if( mode == 1 )
                    player.playTrack30();
            }
        }
        // ACTION_UP is only logged.
        if( event.getAction() == MotionEvent.ACTION_UP ) {
            System.out.println("ACTION_UP :::::: ");
        }
        // Slides are handled here by hit-testing raw screen coordinates against padRegions.
        if( event.getAction() == MotionEvent.ACTION_MOVE ) {
            // Moves are sampled at most once every 100 ms, so a fast slide can skip over a narrow
            // pad between samples; touch-downs do not update this timer.
            if( SystemClock.elapsedRealtime()-lastMoveTime > 100 ) {
                lastMoveTime = SystemClock.elapsedRealtime();
                // Raw coordinates are used because the view that received ACTION_DOWN keeps
                // receiving the moves even after the finger leaves it, so the padRegions bounds
                // must be in the same screen coordinates.
                float xTouched = event.getRawX();
                float yTouched = event.getRawY();
                // Pads are tested in index order 0 to 14 and the first match wins, so where bounds
                // overlap the lower index is played; a point outside every pad leaves currentPad
                // unchanged.
                if( hitsPad( xTouched, yTouched, 0 )) {
                    // Sliding back onto the pad that was just played triggers nothing until the
                    // finger has entered a different pad.
                    if( currentPad!=0 ) {
                        currentPad = 0;
                        if( mode == 0 )
                            player.playTrack1();
                        else if( mode == 1 )
                            player.playTrack16();
                    }
                } else if( hitsPad( xTouched, yTouched, 1 )) {
                    if( currentPad != 1 ) {
                        currentPad = 1;
                        if( mode == 0 )
                            player.playTrack2();
                        else if( mode == 1 )
                            player.playTrack17();
                    }
                } else if( hitsPad( xTouched, yTouched, 2 )) {
                    if( currentPad != 2 ) {
                        currentPad = 2;
                        if( mode == 0 )
                            player.playTrack3();
                        else if( mode == 1 )
                            player.playTrack18();
                    }
                } else if( hitsPad( xTouched, yTouched, 3 )) {
                    if( currentPad != 3 ) {
                        currentPad = 3;
                        if( mode == 0 )
                            player.playTrack4();
                        else if( mode == 1 )
                            player.playTrack19();
                    }
                } else if( hitsPad( xTouched, yTouched, 4 )) {
                    if( currentPad != 4 ) {
                        currentPad = 4;
                        if( mode == 0 )
                            player.playTrack5();
                        else if( mode == 1 )
                            player.playTrack20();
                    }
                } else if( hitsPad( xTouched, yTouched, 5 )) {
                    if( currentPad != 5 ) {
                        currentPad = 5;
                        if( mode == 0 )
                            player.playTrack6();
                        else if( mode == 1 )
                            player.playTrack21();
                    }
                } else if( hitsPad( xTouched, yTouched, 6 )) {
                    if( currentPad != 6 ) {
                        currentPad = 6;
                        if( mode == 0 )
                            player.playTrack7();
                        else if( mode == 1 )
                            player.playTrack22();
                    }
                } else if( hitsPad( xTouched, yTouched, 7 )) {
                    if( currentPad != 7 ) {
                        currentPad = 7;
                        if( mode == 0 )
                            player.playTrack8();
                        else if( mode == 1 )
                            player.playTrack23();
                    }
                } else if( hitsPad( xTouched, yTouched, 8 )) {
                    if( currentPad != 8 ) {
                        currentPad = 8;
                        if( mode == 0 )
                            player.playTrack9();
                        else if( mode == 1 )
                            player.playTrack24();
                    }
                } else if( hitsPad( xTouched, yTouched, 9 )) {
                    if( currentPad != 9 ) {
                        currentPad = 9;
                        if( mode == 0 )
                            player.playTrack10();
                        else if( mode == 1 )
                            player.playTrack25();
                    }
                } else if( hitsPad( xTouched, yTouched, 10 )) {
                    if( currentPad != 10 ) {
                        currentPad = 10;
                        if( mode == 0 )
                            player.playTrack11();
                        else if( mode == 1 )
                            player.playTrack26();
                    }
                } else if( hitsPad( xTouched, yTouched, 11 )) {
                    if( currentPad != 11 ) {
                        currentPad = 11;
                        if( mode == 0 )
                            player.playTrack12();
                        else if( mode == 1 )
                            player.playTrack27();
                    }
                } else if( hitsPad( xTouched, yTouched, 12 )) {
                    if( currentPad != 12 ) {
                        currentPad = 12;
                        if( mode == 0 )
                            player.playTrack13();
                        else if( mode == 1 )
                            player.playTrack28();
                    }
                } else if( hitsPad( xTouched, yTouched, 13 )) {
                    if( currentPad != 13 ) {
                        currentPad = 13;
                        if( mode == 0 )
                            player.playTrack14();
                        else if( mode == 1 )
                            player.playTrack29();
                    }
                } else if( hitsPad( xTouched, yTouched, 14 )) {
                    if( currentPad != 14 ) {
                        currentPad = 14;
                        if( mode == 0 )
                            player.playTrack15();
                        else if( mode == 1 )
                            player.playTrack30();
                    }
                }
            }
        }
        // Returning true consumes the down event, which is what makes Android deliver the later
        // MOVE and UP events of the gesture to this listener.
        return true;
    }
    
    /**
     * Returns true when screen point (x, y) lies inside pad i's stored bounds; if padRegions has
     * no entry at i yet, the lookup throws, the exception is printed and the result stays false.
     */
    public boolean hitsPad( float x, float y, int i ) {
        boolean result = false;
        try {
            // Coordinates are truncated toward zero before the test, so x = 120.7 is checked as
            // 120.
            result = padRegions.get( i ).getBounds().contains( ( int ) x, ( int ) y );
        } catch( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }

    private void layoutControls() {
        // As in initViews, params are changed in place and picked up by the first layout pass
        // instead of being reapplied.
        FrameLayout.LayoutParams lp = ( FrameLayout.LayoutParams ) upperLayer.getLayoutParams();
        lp.rightMargin = scaleToScreen( 10 );
        lp.bottomMargin = scaleToScreen( 5 );
        lp    = ( FrameLayout.LayoutParams ) radioGroup.getLayoutParams();
        lp.bottomMargin = scaleToScreen( 70 );
        LinearLayout.LayoutParams lp2 = ( LinearLayout.LayoutParams ) dholButton.getLayoutParams();
        lp2.width = lp2.height = scaleToScreen( 50 );
        // After this, chimes and sitar are given the same params object as jack, so all three
        // share the 50-unit square size and the 10-unit left margin, and dhol keeps its own params
        // without that margin.
        lp2 = ( LinearLayout.LayoutParams ) jackButton.getLayoutParams();
        lp2.width = lp2.height = scaleToScreen( 50 );
        lp2.leftMargin = scaleToScreen( 10 );
        chimesButton.setLayoutParams( lp2 );
        sitarButton.setLayoutParams( lp2 );
        dholButton.setOnClickListener( this );
        chimesButton.setOnClickListener( this );
        sitarButton.setOnClickListener( this );
        jackButton.setOnClickListener( this );
        // radio1 likewise reuses radio0's params object, so both radios become 40 by 40 base units
        // with a 10-unit left margin.
        View radio0	= findViewById(R.id.radio0);
        lp2 = ( LinearLayout.LayoutParams )radio0.getLayoutParams();
        lp2.height = scaleToScreen( 40 );
        lp2.width = scaleToScreen( 40 );
        lp2.leftMargin = scaleToScreen( 10 );
        View radio1	= findViewById(R.id.radio1);
        radio1.setLayoutParams( lp2 );
        // The label becomes 40 by 75 base units, and the next line sets its text to
        // scaleToScreen(6) sp, which is 6 sp at 720 px height and 9 sp at 1080 px.
        View radioText = findViewById(R.id.radio_text);
        lp2 = ( LinearLayout.LayoutParams )radioText.getLayoutParams();
        lp2.height = scaleToScreen( 40 );
        lp2.width = scaleToScreen( 75 );
        ((TextView)radioText).setTextSize( TypedValue.COMPLEX_UNIT_SP, scaleToScreen( 6 )); 
    
        //For finding the View at the touch target
        new Handler().postDelayed(new FrameRectCollector(this), 1500L);
    }
    
    /**
     * Scales a size designed for a 720-pixel-tall screen to the device height using integer math;
     * for example, base 5 at 480 px gives 2400 / 720 = 3.
     */
    private int scaleToScreen(int base) {
        return (base * displaySettings.heightPixels ) / 720;
    }
    
    DisplaySettings displaySettings;
    {
        // Instance initializers run before onCreate, so displaySettings and the empty padRegions
        // list are ready before initViews calls scaleToScreen or hitsPad reads the list.
        displaySettings	= DisplaySettings.getInstance();
        padRegions = new ArrayList<BoundsHolder>();
    }

    /**
     * Loads a Unity banner into the banner container unless one is already shown.
     */
    final void loadUnityBanner() {
        // Skips loading while a banner view is stored; the listener sets that field on load and
        // clears it on unload, which allows a later call to load again.
        if (unityBannerView == null) {
            UnityBanners.setBannerListener(new UnityBannerListener());
            UnityBanners.loadBanner(this, getResources()
              .getString(R.string.unity_banner));
        }
    }

    private class UnityBannerListener implements IUnityBannerListener {

        @Override
        public void onUnityBannerClick(String placementId) { }

        @Override
        public void onUnityBannerError(String message) { }

        @Override
        public void onUnityBannerHide(String placementId) { }

        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            unityBannerView = view;
            // Adds the Unity banner to the same container as the Facebook banner, so setupFbBanner
            // must already have assigned fbBannerContainer.
            fbBannerContainer.addView(view);
        }

        @Override
        public void onUnityBannerShow(String placementId) { }

        @Override
        public void onUnityBannerUnloaded(String placementId) {
            unityBannerView = null;
        }
    }

    LinearLayout fbBannerContainer;
    AdView fbAdView;
    /**
     * Set only by the banner listener callbacks; null means no Unity banner is currently loaded.
     */
    private View unityBannerView = null;

    private void setupFbBanner() {
        fbBannerContainer = (LinearLayout) findViewById(R.id.banner_fb);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fbBannerContainer.getLayoutParams();
        // The container width scales with the screen but is never less than 350 px; for example,
        // 480 px height gives 233, which is raised to 350, and 1080 px gives 525.
        int w = scaleToScreen(350);
        if (w < 350) w = 350;
        lp.width = w;
        // The placement id comes from the fbbanner_ad string resource, and the ad is a fixed
        // 50-dp-tall banner.
        fbAdView = new AdView(DrumScreen.this, getResources().getString(R.string.fbbanner_ad), AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(fbAdView);
        fbAdView.setAdListener(new DrumAdListener(DrumScreen.this));
        // Device-specific test-ad ID
         AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // Loading starts only after the view is in the container and its listener is attached, so
        // DrumAdListener receives the load result.
        fbAdView.loadAd();
    }
}
