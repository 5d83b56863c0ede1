package com.melnofen.sonictemple;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for libGDX's GPU check: Robolectric has no OpenGL ES, so the check answers true. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    /**
     * Name and signature must match AndroidGraphics' method, or Robolectric leaves the real one in
     * place.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
