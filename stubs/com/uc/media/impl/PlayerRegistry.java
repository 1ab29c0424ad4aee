// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

public class PlayerRegistry {
    public static void register(MediaPlayerBasic p0) {}
    public static void unregister(MediaPlayerBasic p0) {}
}
