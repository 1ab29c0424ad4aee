// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.content.browser;

public class LauncherThread {
    public static int c;
}
