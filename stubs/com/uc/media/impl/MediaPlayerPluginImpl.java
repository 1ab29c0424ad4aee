// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

public class MediaPlayerPluginImpl {

    public static class PlayerListener {
        public PlayerListener(BasicPluginPlayer p0) {}
    }
}
