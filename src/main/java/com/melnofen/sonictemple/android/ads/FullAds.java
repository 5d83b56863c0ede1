package com.melnofen.sonictemple.android.ads;

import android.app.Activity;

/** A full-screen ad network; its listener hears when an ad is cached and when one is closed. */
public abstract class FullAds {
    protected Activity activity;
    protected Listener listener;
    protected boolean autoLoad;

    public FullAds(Activity activity) {
        this.activity = activity;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void load();

    public abstract void show();

    public abstract boolean isLoaded();

    public interface Listener {
        void onClosed();

        void onCached();
    }
}
