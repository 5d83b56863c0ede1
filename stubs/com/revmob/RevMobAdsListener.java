package com.revmob;

/** Stand-in for the RevMob ad service's listener. */
public interface RevMobAdsListener {
    void onRevMobSessionIsStarted();

    void onRevMobAdReceived();

    void onRevMobAdNotReceived(String message);

    void onRevMobAdDismissed();
}
