// Stand-in for the UC WebView SDK's page settings (UC browser engine, not served): kept on the platform WebView's settings.
package com.uc.webview.export;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;

    public enum RenderPriority { NORMAL, HIGH, LOW }

    private final android.webkit.WebSettings core;

    WebSettings(android.webkit.WebSettings core) {
        this.core = core;
    }

    public void setJavaScriptEnabled(boolean on) { core.setJavaScriptEnabled(on); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean on) { core.setJavaScriptCanOpenWindowsAutomatically(on); }
    public void setCacheMode(int mode) { core.setCacheMode(mode); }
    public void setDatabaseEnabled(boolean on) { core.setDatabaseEnabled(on); }
    public void setDomStorageEnabled(boolean on) { core.setDomStorageEnabled(on); }
    public void setGeolocationEnabled(boolean on) { core.setGeolocationEnabled(on); }
    public void setGeolocationDatabasePath(String path) { }
    public void setAppCacheEnabled(boolean on) { }
    public void setAppCachePath(String path) { }
    public void setAllowContentAccess(boolean on) { core.setAllowContentAccess(on); }
    public void setAllowFileAccessFromFileURLs(boolean on) { core.setAllowFileAccessFromFileURLs(on); }
    public void setAllowUniversalAccessFromFileURLs(boolean on) { core.setAllowUniversalAccessFromFileURLs(on); }
    public void setMixedContentMode(int mode) { core.setMixedContentMode(mode); }
    public void setUseWideViewPort(boolean on) { core.setUseWideViewPort(on); }
    public void setLoadWithOverviewMode(boolean on) { core.setLoadWithOverviewMode(on); }
    public void setSupportZoom(boolean on) { core.setSupportZoom(on); }
    public void setBuiltInZoomControls(boolean on) { core.setBuiltInZoomControls(on); }
    public void setDefaultTextEncodingName(String name) { core.setDefaultTextEncodingName(name); }
    public void setRenderPriority(RenderPriority priority) { }
    public void setSaveFormData(boolean on) { core.setSaveFormData(on); }
    public void setSavePassword(boolean on) { }
    public void setUserAgentString(String ua) { core.setUserAgentString(ua); }
    public String getUserAgentString() { return core.getUserAgentString(); }
}
