/*
 * Adapts the static Chartboost interstitial calls to the FullAds contract for one activity. The
 * constructor starts the session and registers the delegate, and from then on the delegate's
 * callbacks drive the state. Initialization and each dismissal request a new ad when autoLoad is
 * set, a cached ad raises adIsLoaded and tells the listener, and a failed load is retried through
 * loadLater. The lifecycle and back-key methods hand the activity straight to Chartboost's
 * matching calls.
 */
package com.melnofen.sonictemple.android.ads;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

public class ChartboostAds extends FullAds {
    private static final String TAG = "ChartboostAds";
    private static final String LOCATION = "Default";
    /**
     * Set only by didCacheInterstitial and cleared by load() and show(), so it is true just
     * between a cache and the next request or show.
     */
    private boolean adIsLoaded = false;
    private ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public void didInitialize() {
            Gdx.app.log(TAG, "didInitialize");
            // As in RevmobAds, the first ad is requested once the session has started.
            if (autoLoad)
                load();
        }

        @Override
        public void didCacheInterstitial(String location) {
            Gdx.app.log(TAG, "didCacheInterstitial");
            adIsLoaded = true;
            if (listener != null) {
                listener.onCached();
            }
        }

        @Override
        public void didFailToLoadInterstitial(String location, String error) {
            Gdx.app.log(TAG, "didFailToLoadInterstitial ,=" + error);
            // The listener hears nothing of a failure, and adIsLoaded is still false from load().
            loadLater();
        }

        @Override
        public void didDismissInterstitial(String location) {
            if (listener != null) {
                listener.onClosed();
            }
            if (autoLoad)
                load();
        }
    };

    public ChartboostAds(Activity activity, String appId, String appSignature) {
        super(activity);
        Gdx.app.log(TAG, "init");
        Chartboost.startWithAppId(activity, appId, appSignature);
        Chartboost.setDelegate(delegate);
    }

    @Override
    public void load() {
        Gdx.app.log(TAG, "load ...");
        // Cleared before the request so that an ad still being fetched never counts as ready.
        adIsLoaded = false;
        Chartboost.cacheInterstitial(LOCATION);
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "show");
        // A cached ad is shown once; show() then does nothing until the next one is cached.
        if (adIsLoaded) {
            adIsLoaded = false;
            Chartboost.showInterstitial(LOCATION);
        }
    }

    @Override
    public boolean isLoaded() {
        return this.adIsLoaded;
    }

    /** True when Chartboost used the back key to close a showing ad. */
    public boolean onBackPressed() {
        return Chartboost.onBackPressed();
    }

    public void onStart() { Chartboost.onStart(activity); }

    public void onResume() { Chartboost.onResume(activity); }

    public void onPause() { Chartboost.onPause(activity); }

    public void onStop() { Chartboost.onStop(activity); }

    public void onDestroy() { Chartboost.onDestroy(activity); }
}
