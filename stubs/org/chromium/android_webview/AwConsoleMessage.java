// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class AwConsoleMessage {
    public int lineNumber() { return 0; }
    public String message() { return null; }
    public int messageLevel() { return 0; }
    public String sourceId() { return null; }
}
