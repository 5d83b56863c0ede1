/*
 * Hosts the libGDX game inside an Android activity and wraps ad handling around it. onCreate
 * builds a RelativeLayout holding the game view, prepares a detached banner holder, and sets up
 * two full-screen ad providers whose listeners chain their startup ads one after the other. The
 * game reports ids through trackScreen and trackEvent. These are posted to a Handler so that
 * banner show/hide, interstitial load/show and exit run on the activity's thread. On exit, each
 * loaded full-screen ad is shown and counted down in the close callbacks, and the app quits when
 * the count reaches zero.
 */
package com.melnofen.sonictemple;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.boontaran.games.superplatformer.SuperPlatformer;
import com.boontaran.games.superplatformer.tracker.GameTracker;
import com.melnofen.sonictemple.android.ads.ChartboostAds;
import com.melnofen.sonictemple.android.ads.FullAds;
import com.melnofen.sonictemple.android.ads.RevmobAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SuperPlatformerAndroid extends AndroidApplication implements GameTracker {
	private static final String CB_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private static final String CB_APP_SIG = "YOUR_CHARTBOOST_APP_SIGNATURE";
	private static final String TAG = "SuperPlatformerAndroid";
	private InterstitialAd interstitial;
	
	private AdView adView;
	private RelativeLayout.LayoutParams adParams;
	private ViewGroup bannerView;
	private RelativeLayout mainLayout;
	
	private ChartboostAds cbAds;
	private RevmobAds revmobAds;
	
	/**
	 * Created with the activity, so messages are handled on the thread that constructed it.
	 * Tracker calls from the game thread are funneled through here.
	 */
	private Handler handler = new TrackerHandler();

	/**
	 * Startup flags begin true so each provider's first cached ad is shown at once. When a
	 * provider's startup ad closes, its flag flips to exit mode.
	 */
	private boolean cbShowingStartupAds = true;
	private boolean cbShowingExitAds = false;
	/**
	 * Set while an interstitial request is pending so initInterstitial does not start a second
	 * one. It is cleared when the ad is shown or fails to load.
	 */
	private boolean stillLoading;
	
	private boolean revmobShowingStartupAds = true;
	private boolean revmobShowingExitAds = false;
	
	/**
	 * Number of exit ads still open. Each close in exit mode decrements it, and the app exits at
	 * zero.
	 */
	private int exitAdsCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		mainLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.main, null);
		setContentView(mainLayout);
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		View gameView = initializeForView(new SuperPlatformer(this), cfg);
		mainLayout.addView(gameView);
		
		adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// bannerView is the holder that showBanner and hideBanner attach to or detach from
		// mainLayout. The AdView is placed inside it once loaded, so toggling visibility never
		// touches the AdView itself.
		bannerView = new LinearLayout(this);
		
		// The banner is requested only when the banner unit id resource is non-empty. Otherwise
		// bannerView stays empty.
		if (!getString(R.string.admob_banner_id).equals("")) {
			new AdmobBannerTask().execute();
		}
		
		cbAds = new ChartboostAds(this, CB_APP_ID, CB_APP_SIG);
		cbAds.setAutoLoad(true);
		cbAds.setListener(new FullAds.Listener() {
			@Override
			public void onClosed() {
				// Example: exitApp found both providers loaded, so exitAdsCount is 2. The first
				// close leaves 1, and the second reaches 0 and quits.
				if (cbShowingExitAds) {
					exitAdsCount--;
					if (exitAdsCount == 0) Gdx.app.exit();				
				}
				
				// After its startup ad closes, this provider switches to exit mode. It then shows
				// the other provider's startup ad if that ad is loaded and still pending, so the
				// two startup ads appear in sequence instead of overlapping.
				if (cbShowingStartupAds) {
					cbShowingStartupAds = false;
					cbShowingExitAds = true;
					Gdx.app.log(TAG, "revmob startup = " + revmobAds.isLoaded() + " " + revmobShowingStartupAds);
					if (revmobAds.isLoaded() && revmobShowingStartupAds) revmobAds.show();
				}
			}
			
			@Override
			public void onCached() {
				// Showing on cache while still in startup mode makes the first ad appear as soon
				// as it is available.
				if (cbShowingStartupAds) 	cbAds.show();
					 
			}
		});
		
		revmobAds = new RevmobAds(this);
		revmobAds.setAutoLoad(true);
		revmobAds.setListener(new FullAds.Listener() {
			@Override
			public void onClosed() {
				if (revmobShowingExitAds) {
					exitAdsCount--;
					if (exitAdsCount == 0) Gdx.app.exit();		
				}
				
				// Mirror of the other listener's handoff, so whichever provider closes first
				// triggers the other.
				if (revmobShowingStartupAds) {
					revmobShowingStartupAds = false;
					revmobShowingExitAds = true;
					Gdx.app.log(TAG, "cb startup = "+ cbAds.isLoaded() + " " + cbShowingStartupAds);
					if (cbAds.isLoaded() && cbShowingStartupAds) cbAds.show();
				}
			}
			
			@Override
			public void onCached() {
				if (revmobShowingStartupAds) revmobAds.show();				
			}
		});
	}
	private void showBanner() {
		Gdx.app.log(TAG, "show banner");
		// The parent check keeps repeated show calls from adding the view twice, which Android
		// rejects with an exception.
		if (bannerView.getParent() == null) {
			mainLayout.addView(bannerView, adParams);
		}
	}

	public void exitApp() {
		Gdx.app.log(TAG, "exit ");
		// The count is reset so that only ads shown in this call are awaited. If neither provider
		// is loaded, it stays 0 and the app exits immediately.
		exitAdsCount = 0;
		
		if (revmobAds.isLoaded())  {
			revmobAds.show();
			exitAdsCount++;
			Gdx.app.log(TAG, "revmob loaded ");
		}
		
		if (cbAds.isLoaded()) {
			cbAds.show();
			exitAdsCount++;
			Gdx.app.log(TAG, "cb loaded ");
		}
			
		Gdx.app.log(TAG, "exit app, exit ads count = " + exitAdsCount);
		if (exitAdsCount==0) {
			Gdx.app.exit();
		}
	}
	
	private void hideBanner() {
		Gdx.app.log(TAG, "hide banner");
		if (bannerView.getParent() != null) {
			mainLayout.removeView(bannerView);
		}
	}

	private void showInterstitials() {
		if (interstitial!=null) {
			Gdx.app.log(TAG, "showInterstitials");
			// If the ad has not loaded yet, nothing is shown and stillLoading stays set, so
			// initInterstitial will not issue another request.
			if (interstitial.isLoaded()) {
				interstitial.show();
				stillLoading = false;
			} else {
				Gdx.app.log(TAG, "showInterstitials not loaded yet");
			}
		}
	}

	private void initInterstitial() {
		if (!stillLoading) {
			new AdmobInterstitialsTask().execute();
			
			stillLoading = true;
		}
	}
	
	@Override
	public void trackScreen(int id) {
		Gdx.app.log(TAG, "trackScreen, id=" + id);
		handler.sendEmptyMessage(id);
	}
	
	@Override
	public void trackEvent(int id) {
		Gdx.app.log(TAG, "trackEvent, id=" + id);
		handler.sendEmptyMessage(id);
	}
	
	@Override
	public void onBackPressed() {
		// The provider gets the back press first, and normal back handling runs only when it
		// returns false.
		if (cbAds!=null) {
			if(!cbAds.onBackPressed()) super.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (cbAds!=null) cbAds.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (cbAds!=null) cbAds.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (cbAds!=null) cbAds.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (cbAds!=null) cbAds.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Ad resources are released before super.onDestroy tears the activity down.
		if (adView!=null) adView.destroy();
		
		if (cbAds!=null) cbAds.onDestroy();
		super.onDestroy();
	}
	
	private class AdmobBannerTask extends AsyncTask<Void, Void, AdView> {
		@Override
		protected AdView doInBackground(Void... params) {
			Gdx.app.log(TAG, "inside asynctask , loadAdmobBanner");
			

			// Only the view is built here. Its size, unit id and load request are applied in
			// onPostExecute on the main thread.
			return new AdView(SuperPlatformerAndroid.this);
		}

		@Override
		protected void onPostExecute(AdView result) {
			
			adView = result; 
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getString(R.string.admob_banner_id));

			// Registers the emulator as a test device for this request.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.setAdListener(bannerListener);
			adView.loadAd(adRequest);
			
		}
	}
	
	private class AdmobInterstitialsTask extends AsyncTask<Void, Void, AdRequest> {

		@Override
		protected AdRequest doInBackground(Void... params) {
			AdRequest adRequest = null;
			
			// Returns null when no interstitial unit id is configured, so onPostExecute skips
			// loading.
			if (!getString(R.string.admob_interstitials_id).equals("")) {
				Gdx.app.log(TAG, "initInterstitial");
				interstitial = new InterstitialAd(SuperPlatformerAndroid.this);
				interstitial.setAdUnitId(getString(R.string.admob_interstitials_id));
				adRequest = new AdRequest.Builder().build();
			}
			
			return adRequest;
		}
		
		@Override
        protected void onPostExecute(AdRequest result) {
			if (result!=null) {
				interstitial.loadAd(result);
				interstitial.setAdListener(interstitialListener);
			}
		}
	}
	
	private AdListener bannerListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			Gdx.app.log(TAG, "banner loaded");
			// This local params object shadows the adParams field, which places bannerView in
			// mainLayout. It only centers the AdView inside the holder.
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Guards against a repeated load callback adding the AdView twice.
			if (adView.getParent() == null) {
				bannerView.addView(adView, adParams);
			}
			super.onAdLoaded();
		}
		
	};
	
	private AdListener interstitialListener = new AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			Gdx.app.log(TAG, "onAdFailedToLoad, code = " + errorCode);
			// Clearing the flag lets the next id 3 message start a new request.
			stillLoading = false;
		}
		
		@Override
		public void onAdLoaded() {
			Gdx.app.log(TAG, "onAdLoaded");
		}
	};
	
	// Dispatches tracker ids coming from the game to banner, interstitial and exit handling
	private final class TrackerHandler extends Handler {
		/**
		 * Ids 1, 2, 3 and 104 hide the banner; 2 also shows a loaded interstitial, and 3 starts
		 * loading one. Ids 101, 102 and 103 show the banner, and 105 runs the exit sequence. Any
		 * other id is ignored.
		 */
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				hideBanner();
			} else if (msg.what == 2) {
				hideBanner();
				showInterstitials();
			} else if (msg.what == 3) {
				hideBanner();
				initInterstitial();
			} else if (msg.what == 102) {
				showBanner();
			}  else if (msg.what == 101) {
				showBanner();
			} else if (msg.what == 103) {
				showBanner();
			} else if (msg.what == 104) {
				hideBanner();
			} else if (msg.what == 105) {
				exitApp();
			}
		}
	}
	
}
