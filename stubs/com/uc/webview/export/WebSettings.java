// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here: settings kept on the platform WebView's settings where it has them.
package com.uc.webview.export;

import com.uc.sdk_glue.webkit.LayoutAlgorithm;
import com.uc.sdk_glue.webkit.PluginState;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;

    public enum RenderPriority { NORMAL, HIGH, LOW }

    private final android.webkit.WebSettings core;

    public WebSettings() {
        this(null);
    }

    WebSettings(android.webkit.WebSettings core) {
        this.core = core;
    }

    public void setRenderPriority(RenderPriority priority) { }

    public boolean getAllowContentAccess() { return core != null ? core.getAllowContentAccess() : false; }
    public boolean getAllowFileAccess() { return core != null ? core.getAllowFileAccess() : false; }
    public boolean getAllowFileAccessFromFileURLs() { return core != null ? core.getAllowFileAccessFromFileURLs() : false; }
    public boolean getAllowUniversalAccessFromFileURLs() { return core != null ? core.getAllowUniversalAccessFromFileURLs() : false; }
    public boolean getBlockNetworkImage() { return core != null ? core.getBlockNetworkImage() : false; }
    public boolean getBlockNetworkLoads() { return core != null ? core.getBlockNetworkLoads() : false; }
    public boolean getBuiltInZoomControls() { return core != null ? core.getBuiltInZoomControls() : false; }
    public int getCacheMode() { return core != null ? core.getCacheMode() : 0; }
    public String getCursiveFontFamily() { return null; }
    public boolean getDatabaseEnabled() { return core != null ? core.getDatabaseEnabled() : false; }
    public int getDefaultFixedFontSize() { return core != null ? core.getDefaultFixedFontSize() : 0; }
    public int getDefaultFontSize() { return core != null ? core.getDefaultFontSize() : 0; }
    public String getDefaultTextEncodingName() { return core != null ? core.getDefaultTextEncodingName() : null; }
    public int getDisabledActionModeMenuItems() { return 0; }
    public boolean getDisplayZoomControls() { return core != null ? core.getDisplayZoomControls() : false; }
    public boolean getDomStorageEnabled() { return core != null ? core.getDomStorageEnabled() : false; }
    public String getFantasyFontFamily() { return null; }
    public String getFixedFontFamily() { return null; }
    public int getForceDark() { return 0; }
    public boolean getJavaScriptCanOpenWindowsAutomatically() { return core != null ? core.getJavaScriptCanOpenWindowsAutomatically() : false; }
    public boolean getJavaScriptEnabled() { return core != null ? core.getJavaScriptEnabled() : false; }
    public LayoutAlgorithm getLayoutAlgorithm() { return null; }
    public boolean getLoadWithOverviewMode() { return core != null ? core.getLoadWithOverviewMode() : false; }
    public boolean getLoadsImagesAutomatically() { return core != null ? core.getLoadsImagesAutomatically() : false; }
    public boolean getMediaPlaybackRequiresUserGesture() { return core != null ? core.getMediaPlaybackRequiresUserGesture() : false; }
    public int getMinimumFontSize() { return core != null ? core.getMinimumFontSize() : 0; }
    public int getMinimumLogicalFontSize() { return 0; }
    public int getMixedContentMode() { return core != null ? core.getMixedContentMode() : 0; }
    public boolean getOffscreenPreRaster() { return core != null ? core.getOffscreenPreRaster() : false; }
    public String getSansSerifFontFamily() { return null; }
    public boolean getSaveFormData() { return core != null ? core.getSaveFormData() : false; }
    public boolean getSavePassword() { return false; }
    public String getSerifFontFamily() { return null; }
    public String getStandardFontFamily() { return core != null ? core.getStandardFontFamily() : null; }
    public int getTextZoom() { return core != null ? core.getTextZoom() : 0; }
    public boolean getUseWebViewBackgroundForOverscrollBackground() { return false; }
    public boolean getUseWideViewPort() { return core != null ? core.getUseWideViewPort() : false; }
    public String getUserAgentString() { return core != null ? core.getUserAgentString() : null; }
    public void setAllowContentAccess(boolean p0) { if (core != null) core.setAllowContentAccess(p0); }
    public void setAllowFileAccess(boolean p0) { if (core != null) core.setAllowFileAccess(p0); }
    public void setAllowFileAccessFromFileURLs(boolean p0) { if (core != null) core.setAllowFileAccessFromFileURLs(p0); }
    public void setAllowUniversalAccessFromFileURLs(boolean p0) { if (core != null) core.setAllowUniversalAccessFromFileURLs(p0); }
    public void setAppCacheEnabled(boolean p0) {}
    public void setAppCachePath(String p0) {}
    public void setBlockNetworkImage(boolean p0) { if (core != null) core.setBlockNetworkImage(p0); }
    public void setBlockNetworkLoads(boolean p0) { if (core != null) core.setBlockNetworkLoads(p0); }
    public void setBuiltInZoomControls(boolean p0) { if (core != null) core.setBuiltInZoomControls(p0); }
    public void setCacheMode(int p0) { if (core != null) core.setCacheMode(p0); }
    public void setCursiveFontFamily(String p0) {}
    public void setDatabaseEnabled(boolean p0) { if (core != null) core.setDatabaseEnabled(p0); }
    public void setDatabasePath(String p0) {}
    public void setDefaultFixedFontSize(int p0) { if (core != null) core.setDefaultFixedFontSize(p0); }
    public void setDefaultFontSize(int p0) { if (core != null) core.setDefaultFontSize(p0); }
    public void setDefaultTextEncodingName(String p0) { if (core != null) core.setDefaultTextEncodingName(p0); }
    public void setDisabledActionModeMenuItems(int p0) {}
    public void setDisplayZoomControls(boolean p0) { if (core != null) core.setDisplayZoomControls(p0); }
    public void setDomStorageEnabled(boolean p0) { if (core != null) core.setDomStorageEnabled(p0); }
    public void setFantasyFontFamily(String p0) {}
    public void setFixedFontFamily(String p0) {}
    public void setForceDark(int p0) {}
    public void setGeolocationDatabasePath(String p0) {}
    public void setGeolocationEnabled(boolean p0) { if (core != null) core.setGeolocationEnabled(p0); }
    public void setHighPriWpkBid(String p0) {}
    public void setJavaScriptCanOpenWindowsAutomatically(boolean p0) { if (core != null) core.setJavaScriptCanOpenWindowsAutomatically(p0); }
    public void setJavaScriptEnabled(boolean p0) { if (core != null) core.setJavaScriptEnabled(p0); }
    public void setLayoutAlgorithm(LayoutAlgorithm p0) {}
    public void setLoadWithOverviewMode(boolean p0) { if (core != null) core.setLoadWithOverviewMode(p0); }
    public void setLoadsImagesAutomatically(boolean p0) { if (core != null) core.setLoadsImagesAutomatically(p0); }
    public void setLowPriWpkBid(String p0) {}
    public void setMediaPlaybackRequiresUserGesture(boolean p0) { if (core != null) core.setMediaPlaybackRequiresUserGesture(p0); }
    public void setMinimumFontSize(int p0) { if (core != null) core.setMinimumFontSize(p0); }
    public void setMinimumLogicalFontSize(int p0) {}
    public void setMixedContentMode(int p0) { if (core != null) core.setMixedContentMode(p0); }
    public void setNeedInitialFocus(boolean p0) { if (core != null) core.setNeedInitialFocus(p0); }
    public void setOffscreenPreRaster(boolean p0) { if (core != null) core.setOffscreenPreRaster(p0); }
    public void setPluginState(PluginState p0) {}
    public void setSansSerifFontFamily(String p0) {}
    public void setSaveFormData(boolean p0) { if (core != null) core.setSaveFormData(p0); }
    public void setSavePassword(boolean p0) {}
    public void setSerifFontFamily(String p0) {}
    public void setStandardFontFamily(String p0) { if (core != null) core.setStandardFontFamily(p0); }
    public void setSupportMultipleWindows(boolean p0) { if (core != null) core.setSupportMultipleWindows(p0); }
    public void setSupportZoom(boolean p0) { if (core != null) core.setSupportZoom(p0); }
    public void setTextZoom(int p0) { if (core != null) core.setTextZoom(p0); }
    public void setUseWebViewBackgroundForOverscrollBackground(boolean p0) {}
    public void setUseWideViewPort(boolean p0) { if (core != null) core.setUseWideViewPort(p0); }
    public void setUserAgentString(String p0) { if (core != null) core.setUserAgentString(p0); }
    public boolean supportMultipleWindows() { return core != null ? core.supportMultipleWindows() : false; }
    public boolean supportZoom() { return core != null ? core.supportZoom() : false; }
}
