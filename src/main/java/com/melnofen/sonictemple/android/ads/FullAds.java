package com.melnofen.sonictemple.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad network; its listener hears when an ad is cached and when one is closed. */
public abstract class FullAds {
    /**
     * 30000 ms: a failed load is asked for again 30 s later.
     */
    private static final long RELOAD_DELAY_MS = 30000;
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

    /** After a failed request, autoLoad asks again after a pause instead of giving up. */
    protected void loadLater() {
        // autoLoad is read when the failure is reported, not when the retry runs; load() then runs
        // on the main thread.
        if (autoLoad)
            new Handler(Looper.getMainLooper()).postDelayed(this::load, RELOAD_DELAY_MS);
    }

    public abstract void show();

    public abstract boolean isLoaded();

    public interface Listener {
        void onClosed();

        void onCached();
    }
}
