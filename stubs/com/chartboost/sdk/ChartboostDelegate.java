package com.chartboost.sdk;

/** Stand-in for the Chartboost ad service's delegate. */
public interface ChartboostDelegate {
    void didInitialize();

    void didCacheInterstitial(String location);

    void didFailToLoadInterstitial(String location, String error);

    void didDismissInterstitial(String location);
}
