package com.melnofen.sonictemple;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
