/*
 * Wraps the RevMob SDK as a FullAds fullscreen interstitial provider. The constructor starts a
 * RevMob session, and the session-start callback triggers the first load when autoLoad is set.
 * load() requests an ad, the received callback marks it ready and notifies the listener, and
 * show() displays it once; a dismissal or a failed request leads to another load.
 */
package com.melnofen.sonictemple.android.ads;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;

public class RevmobAds extends FullAds {
    private static final String TAG = "RevmobAds";
    private RevMob revmob;
    private RevMobFullscreen fullscreen;
    private boolean adIsLoaded = false;
    private boolean sessionStarted = false;
    private boolean loadButSessionNotStarted = false;
    /**
     * One listener serves both the session and every fullscreen ad made in load().
     */
    private RevMobAdsListener revMobAdsListener = new RevMobAdsListener() {
        @Override
        public void onRevMobSessionIsStarted() {
            Gdx.app.log(TAG, "onRevMobSessionIsStarted");
            onSessionStart();
        }

        @Override
        public void onRevMobAdReceived() {
            Gdx.app.log(TAG, "onRevMobAdReceived");
            adIsLoaded = true;
            if(listener != null) {
                listener.onCached();
            }
        }

        @Override
        public void onRevMobAdNotReceived(String message) {
            Gdx.app.log(TAG, "onRevMobAdNotReceived ,=" + message);
            // Dropping the object turns show() into a no-op until load() runs again.
            fullscreen = null;
            loadLater();
        }

        @Override
        public void onRevMobAdDismissed() {
            if(listener != null) {
                listener.onClosed();
            }
            if (autoLoad)
                load();
        }
    };

    public RevmobAds(Activity activity) {
        super(activity);
        Gdx.app.log(TAG, "init");
        revmob = RevMob.startWithListener(activity, revMobAdsListener);
    }

    @Override
    public void load() {
        Gdx.app.log(TAG, "load ...");
        fullscreen = revmob.createFullscreen(activity, revMobAdsListener);
        // A fresh request starts unloaded, and only onRevMobAdReceived sets the flag back to true.
        adIsLoaded = false;
    }
    @Override
    public void show() {
        Gdx.app.log(TAG, "show");
        if(fullscreen != null) {
            if(adIsLoaded) {
                fullscreen.show();
                // Clearing both fields lets each received ad show at most once, so show() does
                // nothing until load() runs and a new ad arrives.
                fullscreen = null;
                adIsLoaded = false;
            } else { Gdx.app.log(TAG, "not yet loaded"); }
        }
    }

    private void onSessionStart() {
        sessionStarted = true;
        if (autoLoad || loadButSessionNotStarted) {
            // The flag is cleared before load() so this deferred request runs only once.
            loadButSessionNotStarted = false;
            load();
        }
    }

    @Override
    public boolean isLoaded() {
        return this.adIsLoaded;
    }
}
