package com.revmob;

import android.app.Activity;

import com.revmob.ads.interstitial.RevMobFullscreen;

import standin.AdService;

/** Stand-in for the RevMob ad service: the session starts later, on the main thread. */
public class RevMob {
    public static RevMob startWithListener(Activity activity, RevMobAdsListener listener) {
        AdService.later(listener::onRevMobSessionIsStarted);
        return new RevMob();
    }

    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen(activity, listener);
    }
}
