package com.google.android.gms.ads;

/** Stand-in for AdMob's banner sizes. */
public final class AdSize {
    /**
     * Width only, while AdMob's BANNER is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize(320);
    final int width;

    private AdSize(int width) {
        this.width = width;
    }
}
