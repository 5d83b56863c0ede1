package com.revmob.ads.interstitial;

import android.app.Activity;

import com.revmob.RevMobAdsListener;

import standin.AdService;

/** Stand-in for RevMob's full-screen ad: loads when made, shows a plain "Ad" dialog. */
public class RevMobFullscreen {
    private final Activity activity;
    private final RevMobAdsListener listener;

    public RevMobFullscreen(Activity activity, RevMobAdsListener listener) {
        this.activity = activity;
        this.listener = listener;
        AdService.load(activity, listener::onRevMobAdReceived, () -> listener.onRevMobAdNotReceived("offline"));
    }

    public void show() {
        AdService.show(activity, listener::onRevMobAdDismissed);
    }
}
