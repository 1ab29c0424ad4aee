/*
 * Chooses which surface provider backs video output, letting a system property override the
 * caller's SurfaceView preference.
 */
package com.uc.media.impl;

import android.content.Context;

import org.chromium.base.helper.SystemProperties;

public abstract class MediaPlayerFactory2 {
    // The debug property forces the choice: 1 selects SurfaceViewProvider, 2 selects TextureViewProvider
    public static BaseSurfaceProvider createPlayer(Context context, boolean useSurfaceView) {
        // Any other value, including the default 0, keeps the caller's choice.
        int flag = SystemProperties.get("debug.uc.apollo.media.st", 0);
        if (flag == 1) useSurfaceView = true;
        else if (flag == 2) useSurfaceView = false;
        if (useSurfaceView) {
            return new SurfaceViewProvider(context);
        }
        return new TextureViewProvider(context);
    }
}
