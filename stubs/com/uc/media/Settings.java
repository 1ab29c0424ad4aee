// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media;

public interface Settings {
    boolean get(String p0, boolean p1);
    float get(String p0, float p1);
    int get(String p0, int p1);
    String get(String p0, String p1);
}
