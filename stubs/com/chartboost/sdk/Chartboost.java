package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;

import standin.AdService;

/**
 * Stand-in for the Chartboost ad service (see standin.AdService): one cached interstitial at a
 * time, shown over the started activity and hidden while it is paused.
 */
public final class Chartboost {
    private static Activity activity;
    private static ChartboostDelegate delegate;
    /**
     * One flag for all locations, while Chartboost caches per location.
     */
    private static boolean cached;
    private static Dialog showing;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.activity = activity;
        cached = false;
        showing = null;
        AdService.later(() -> delegate.didInitialize());
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void cacheInterstitial(String location) {
        AdService.load(activity, () -> {
            cached = true;
            delegate.didCacheInterstitial(location);
        }, () -> delegate.didFailToLoadInterstitial(location, "INTERNET_UNAVAILABLE"));
    }

    public static void showInterstitial(String location) {
        if (cached) {
            cached = false;
            showing = AdService.show(activity, () -> {
                showing = null;
                delegate.didDismissInterstitial(location);
            });
        }
    }

    /** Closes a showing ad; true when there was one. */
    public static boolean onBackPressed() {
        if (showing == null) return false;
        showing.dismiss();
        return true;
    }

    public static void onStart(Activity activity) { Chartboost.activity = activity; }

    public static void onResume(Activity activity) { if (showing != null) showing.show(); }

    public static void onPause(Activity activity) { if (showing != null) showing.hide(); }

    /** Nothing to release: the ad was hidden in onPause and goes in onDestroy. */
    public static void onStop(Activity activity) { }

    /** The ad goes with the activity, and no close is reported. */
    public static void onDestroy(Activity activity) {
        if (showing != null) {
            showing.setOnDismissListener(null);
            showing.dismiss();
        }
    }
}
