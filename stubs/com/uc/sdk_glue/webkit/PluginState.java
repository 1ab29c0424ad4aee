// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.sdk_glue.webkit;

public class PluginState {
    public Object name() { return null; }
}
