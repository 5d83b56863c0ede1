package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.AdService;

/** Stand-in for AdMob's banner: a plain view with the word "Ad". */
public class AdView extends TextView {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
    }

    public void setAdSize(AdSize adSize) {
        setMinimumWidth(adSize.width);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdService.load(getContext(), () -> adListener.onAdLoaded(),
                () -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    /** The destroyed banner leaves its container. */
    public void destroy() {
        // Leaving the parent is this stub's own doing; AdMob's destroy() frees the ad but keeps
        // the view attached.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
