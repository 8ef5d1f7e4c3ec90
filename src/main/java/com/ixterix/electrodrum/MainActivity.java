/*
 * Launch screen. It shows a loading overlay with a spinning image for ten seconds, sizes the promo
 * icons and the start button, and runs ads from two networks with fallback between them. onCreate
 * sets up the views, then the Facebook banner and interstitial, then Unity, then loads the
 * interstitial and schedules HideLoadingTask. The ad state is static so that listener classes and
 * other screens can call showInterstitial and showPlacementAd without an instance. Those calls
 * need onCreate to have run first. The exit dialog, ExitClickListener and InterstitialListener
 * together let the exit wait until an interstitial is closed.
 */
package com.ixterix.electrodrum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.crashlytics.android.Crashlytics;
import com.ixterix.kalimba.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.unity3d.services.UnityServices;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class MainActivity extends Activity implements View.OnClickListener {

	
	
	ImageView pianoImage;
	ImageView editorImage;
	ImageView tablaImage;
	Button startButton;
    /**
     * Static so HideLoadingTask and InterstitialListener can hide the overlay without holding this
     * activity.
     */
    static FrameLayout loadingLayout;
	TextView loadingText;
	 ImageView rotatingTabla;
	Button moreButton;
	LinearLayout fbBannerContainer; 
	AdView fbBannerView;
	/**
	 * Non-null while a Unity banner is loaded. loadUnityBanner checks it so a second banner is not
	 * requested.
	 */
	private View unityBannerView;

	/**
	 * Shared Facebook interstitial. It stays null until initFacebookAds runs in the first
	 * onCreate.
	 */
	public static InterstitialAd interstitialAd;
	
	
	/**
	 * Requests a new ad and attaches InterstitialListener, whose dismissal callback calls this
	 * again, so each dismissed ad is followed by a new request. interstitialAd must already exist.
	 */
	public static void loadInterstitial()
	{
		
		interstitialAd.loadAd();	
		interstitialAd.setAdListener(new InterstitialListener() );

	}

	
	/**
	 * Prefers Facebook and falls back to Unity. With no Facebook ad object, or none loaded, it
	 * shows Unity only if its placement is ready. With a loaded but invalidated ad, it shows Unity
	 * if ready and requests a new Facebook ad. With a loaded, valid ad, it shows that. If nothing
	 * is ready, nothing appears, and any exception is printed and swallowed.
	 */
	public static void showInterstitial()
	{
		try
		{
			if(interstitialAd==null || !interstitialAd.isAdLoaded())
			{
				// Reads the placement id through currentActivity, which onCreate sets.
				if(UnityMonetization.isReady(currentActivity.getResources().getString(R.string.InterstitialUnity)))
					showPlacementAd();
				return;
			}
			else
			{
				if(interstitialAd.isAdInvalidated())
				{
					if(UnityMonetization.isReady(currentActivity.getResources().getString(R.string.InterstitialUnity)))
						showPlacementAd();
					// Requests a replacement so that a valid Facebook ad can be ready next time.
					loadInterstitial();
		
				}
				else
					interstitialAd.show();
			}

		}catch(Exception e){e.printStackTrace();}
		
	}
	
	
	/**
	 * Looks up every view this screen uses and stores the overlay in the static field. setupLayout
	 * needs these references, so the lookups come first.
	 */
	private void bindViews(){
		 loadingText = (TextView) findViewById(R.id.loading);
		    rotatingTabla = (ImageView) findViewById(R.id.rotate_tabla);
		 	pianoImage = (ImageView) findViewById(R.id.piano);
			editorImage = (ImageView) findViewById(R.id.editor);
			tablaImage = (ImageView) findViewById(R.id.tabla);
			startButton = (Button) findViewById(R.id.start);
			 loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
			moreButton = (Button) findViewById(R.id.moreNmore);

		setupLayout();
		
	}
	
	
	/**
	 * setupLayout stores this display's pixel size here, and its scale method gives the spinner's
	 * bottom margin.
	 */
	DisplaySettings screen = DisplaySettings.getInstance();

	// Sizes are scaled against a 720px-wide reference screen
	private void setupLayout(){
		
	    // Example on a 1080-pixel-wide display: icons get 1080*65/720 = 97 px (integer division
	    // drops the .5), margins 52 px, the start button 225 px, the piano icon 120 px and the
	    // spinner 49 by 108 px.
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    screen.heightPixels = dm.heightPixels;
	    screen.widthPixels = dm.widthPixels;
	    
	    // moreButton is given pianoImage's own params object, so the later 80/720 resize of
	    // pianoImage's params changes the same object moreButton holds.
	    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pianoImage.getLayoutParams();
		params.height = params.width = screen.widthPixels*65/720;
		params.leftMargin = screen.widthPixels*35/720;	
		moreButton.setLayoutParams(params);
		moreButton.setOnClickListener(this);
		
		// The tabla and editor params are changed in place without setLayoutParams. This runs
		// inside onCreate, before the first layout pass, which then reads the new sizes.
		params = (LinearLayout.LayoutParams) tablaImage.getLayoutParams();
		params.height = params.width = screen.widthPixels*65/720;
		params.leftMargin = screen.widthPixels*35/720;
		
		params = (LinearLayout.LayoutParams) editorImage.getLayoutParams();
		params.height = params.width = screen.widthPixels*65/720;
		params.leftMargin = screen.widthPixels*35/720;

		FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) startButton.getLayoutParams();
		fparams.height = fparams.width = screen.widthPixels*150/720;
		

		params = (LinearLayout.LayoutParams) pianoImage.getLayoutParams();
		params.height = params.width = screen.widthPixels*80/720;
 

	    params = (LinearLayout.LayoutParams) rotatingTabla.getLayoutParams();
		params.height = screen.widthPixels*72/720;
		params.width = screen.widthPixels*33/720;
		params.bottomMargin = screen.scale(12);

	    
		// One full turn about the view's centre each second, repeated forever until
		// HideLoadingTask clears it.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setRepeatMode(Animation.RESTART);
		rotatingTabla.setAnimation(rotate);
		
		tablaImage.setOnClickListener(this);
		pianoImage.setOnClickListener(this);
		editorImage.setOnClickListener(this);
		
		// One animation object is started on all three icons, so they pulse together between 95%
		// and 100% size, 500 ms each way.
		ScaleAnimation scale=new ScaleAnimation(0.95f, 1, 0.95f, 1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scale.setRepeatCount(ScaleAnimation.INFINITE);
		scale.setRepeatMode(ScaleAnimation.REVERSE);
		scale.setDuration(500);
		editorImage.startAnimation(scale);
		tablaImage.startAnimation(scale);
		pianoImage.startAnimation(scale);
		startButton.setOnClickListener(this);

		

	}
	
	
	
	    
	    /**
	     * Kept in a field so that this one instance is what initUnityAds passes to Unity.
	     */
	    final IUnityMonetizationListener monetizationListener = new MonetizationListener();

	    /**
	     * Shows one Unity interstitial at launch, but only while isFirstRun is still true. If the
	     * ten-second HideLoadingTask or onPause clears the flag first, no launch ad appears.
	     */
	    private class MonetizationListener implements IUnityMonetizationListener {
	       
	        @Override
	        public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
	        	System.out.println("UNITY  onPlacementContentReady Initialized");
	        	if(isFirstRun)
	        	{
	        		// Cleared before the readiness check, so if the placement isn't ready at this
	        		// moment the launch ad is skipped for good.
	        		isFirstRun = false;
	        		System.out.println("UNITY SHOW 0 ");

	        		if(UnityMonetization.isReady(getResources().getString(R.string.InterstitialUnity)))
	        			{
	        			System.out.println("UNITY SHOW 1 ");
		        			showPlacementAd();
	        			}
	        	}
	        		
	        }

	        @Override
	        public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {

	        }

	        @Override
	        public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
	        }
	    }
	
	    private void initUnityAds()
	    {
           // The placement content fetched right after this is not what gets shown, because
           // showPlacementAd fetches it again before showing.
           UnityMonetization.initialize(this, getResources().getString(R.string.unity_gameid), monetizationListener, false);
           
           placementContent = UnityMonetization.getPlacementContent(getResources().getString(R.string.InterstitialUnity));
	    }
	    
	    
	    /**
	     * Puts the Unity banner into the same container as the Facebook banner and records it in
	     * unityBannerView. An unload clears the field, so a later Facebook error can load a new
	     * banner.
	     */
	    private class BannerListener implements IUnityBannerListener {

	        @Override
	        public void onUnityBannerLoaded(String placementId, View view) {
	        	
            	unityBannerView = view;
            	fbBannerContainer.addView(view);

	        }

	        @Override
	        public void onUnityBannerUnloaded(String placementId) {
	        	unityBannerView=null;
	        }

	        @Override
	        public void onUnityBannerShow(String placementId) {}

	        @Override
	        public void onUnityBannerClick(String placementId) {}

	        @Override
	        public void onUnityBannerError(String message) {}

			@Override
			public void onUnityBannerHide(String placementId) {
				
			}
	    }
		
		/**
		 * Fallback banner, called by BannerAdListener when the Facebook banner fails. It does
		 * nothing while a Unity banner view is present, and the listener is set before loadBanner
		 * so the loaded callback reaches this activity.
		 */
		final void loadUnityBanner()
		{
			if(unityBannerView==null)
			{
		        UnityBanners.setBannerListener(new BannerListener());
		        UnityBanners.loadBanner(this, getResources().getString(R.string.unity_banner));
			}

		}
		/**
		 * Must run before loadInterstitial, which calls loadAd on interstitialAd. It must also run
		 * before any banner error, because the Unity fallback adds its view to fbBannerContainer.
		 */
		private void initFacebookAds()
		{


        	 fbBannerContainer = (LinearLayout) findViewById(R.id.banner_fb);
        	 fbBannerView = new AdView(this, getResources().getString(R.string.fbbanner_ad), AdSize.BANNER_HEIGHT_50);
        	 fbBannerContainer.addView(fbBannerView);
                	 AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        	 fbBannerView.loadAd();
        	 
        	 fbBannerView.setAdListener(new BannerAdListener(this));
        	 	
        	 	

                 
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbinterstitial_ad));
		
		}
	
	/**
	 * Back asks before leaving. Yes exits, possibly after an interstitial; Cancel closes the
	 * dialog; Rate Us goes to RateUsClickListener.
	 */
	@Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this,
                R.style.Theme_AppCompat_Dialog_Alert);
        	builder.setTitle("Exit");
            builder.setMessage("Are you sure want to Exit?");
            builder.setPositiveButton("Yes", new ExitClickListener(this));
        builder.setNegativeButton("Cancel", new DismissClickListener(this));
        builder.setNeutralButton("Rate Us", new RateUsClickListener(this));
        builder.show();
    }
    /**
     * Dispatches by view identity. Each store button first tries the market: scheme and, when no
     * app handles it (ActivityNotFoundException), opens the same listing on the web store.
     */
    @Override
    public void onClick(View v) {


    	if(v == pianoImage){
    		
    		try
    		{
    			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.ixterix.piano")));
    		}
    		catch(android.content.ActivityNotFoundException e)
    		{
    			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.ixterix.piano")));
    		}
    	}
    	else if(v == tablaImage){
    		try
    		{
    			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.ixterix.tabla")));
    		}
    		catch(android.content.ActivityNotFoundException e)
    		{
    			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.ixterix.tabla")));
    		}    	
    			}
    	else if(v == editorImage){
    		try
    		{
    			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.ixterix.electrodrum")));
    		}
    		catch(android.content.ActivityNotFoundException e)
    		{
    			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.ixterix.electrodrum")));
    		}    	
    		
    	}
    	else if(v == startButton){
    		
    		// Opens the drum screen with no extras.
    		startActivity(new Intent(getApplicationContext(), DrumScreen.class));
    	}    	
    	else if(v == moreButton){
    		try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://search?q=pub:"
                                + "IxteRix+Inc.")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id="
                                + "IxteRix+Inc.")));

            }
    	}    	
    	
    
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must come before setContentView, since Android rejects window features requested after
	    // content is added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);

	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
	    
	    setContentView(R.layout.activity_main);

	    
		
	    // Audience Network is initialized before initFacebookAds creates any Facebook ad object.
	    AudienceNetworkAds.initialize(this);

		// A crash-reporting setup failure is printed and ignored, so the screen still starts.
		try {
			Fabric.Builder builder = new Fabric.Builder(this);
			builder.kits(new Kit[]{new Crashlytics()});
			builder.debuggable(true);
			Fabric.with(builder.build());
    }catch(Exception e){e.printStackTrace();}	   
	    
	    
	    
	    // Set before anything that can reach the static ad methods, which use it for resources and
	    // as the activity that hosts Unity ads.
	    currentActivity = this;
	    // Needs the layout from setContentView; initFacebookAds must come before loadInterstitial,
	    // which uses interstitialAd.
	    bindViews();
		initFacebookAds();
		initUnityAds();
	    
	    loadInterstitial();
	    // After ten seconds the overlay is hidden and the launch-ad window closes; this Handler is
	    // created on the main thread, so the task runs there.
	    new Handler().postDelayed(new HideLoadingTask(MainActivity.this), 10000);

    }
    
    
    /**
     * True until the first of these: the launch Unity ad check, the ten-second timer, or onPause.
     * Boxed, and unboxed when tested.
     */
    static Boolean isFirstRun = true;
    /**
     * Set by ExitClickListener before it shows an exit interstitial. InterstitialListener reads it
     * on dismissal to finish the exit.
     */
    static boolean exitRequested = false;    
    
    /**
     * Last MainActivity created. The static ad methods use it as their context.
     */
    public static Activity currentActivity = null;

    private static PlacementContent placementContent; // Used to store the Ad placement. 

    @Override
    protected void onPause() {
		super.onPause();
		// Leaving the screen ends the launch-ad window, so a Unity ad that becomes ready later
		// won't show over another screen.
		isFirstRun = false;
		
    }

    @Override
    protected void onResume() {
	super.onResume();

    
    }

    @Override
    protected void onDestroy() {
		// Frees the ads made by initFacebookAds, which hold this activity.
		fbBannerView.destroy();
		interstitialAd.destroy();
		super.onDestroy();
    }

	/**
	 * Reverses showInterstitial's preference: Unity first if ready, otherwise the Facebook
	 * interstitial if loaded, otherwise nothing.
	 */
	public static void showPlacementAd() {
		
		if(UnityMonetization.isReady(currentActivity.getResources().getString(R.string.InterstitialUnity)))
		{
			placementContent = UnityMonetization.getPlacementContent(currentActivity.getResources().getString(R.string.InterstitialUnity));
			// The cast needs the placement content to be a ShowAdPlacementContent; any other type
			// throws ClassCastException.
			ShowAdPlacementContent myAd = (ShowAdPlacementContent)placementContent;
	        myAd.show(currentActivity, new UnityShowListener() ); // Calls the UnityShowListener to receive the events that happen during Ad playback.
			
		}
		else if(interstitialAd.isAdLoaded())
		{

			interstitialAd.show();
		}
		
	
	}

}
