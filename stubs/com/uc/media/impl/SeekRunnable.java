// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

public class SeekRunnable implements Runnable {
    public SeekRunnable(BasicPluginPlayer p0) {}
    public void run() {}
}
