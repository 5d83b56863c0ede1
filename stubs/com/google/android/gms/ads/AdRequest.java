package com.google.android.gms.ads;

/** Stand-in for AdMob's ad request: every stand-in ad is a test ad. */
public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static final class Builder {
        /**
         * Ignores the device id, which AdMob's builder records as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
