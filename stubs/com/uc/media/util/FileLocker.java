// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.util;

public class FileLocker {
    public Object lock;
    public FileLocker(String p0) {}
    public void release() {}
}
