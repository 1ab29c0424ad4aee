// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.utils;

public class FrameInfo {
    public String firstLine;
    public String secondLine;
    public CharSequence snapshot;
    public boolean snapshotFlag;
    public int state;
    public boolean webCompass;
}
