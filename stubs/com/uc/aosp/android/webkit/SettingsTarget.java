// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public class SettingsTarget {
    public SettingsTarget() {}
    public boolean getAllowContentAccess() { return false; }
    public boolean getAllowFileAccess() { return false; }
    public boolean getAllowFileAccessFromFileURLs() { return false; }
    public boolean getAllowUniversalAccessFromFileURLs() { return false; }
    public boolean getBlockNetworkImage() { return false; }
    public boolean getBlockNetworkLoads() { return false; }
    public boolean getBuiltInZoomControls() { return false; }
    public int getCacheMode() { return 0; }
    public String getCursiveFontFamily() { return null; }
    public boolean getDatabaseEnabled() { return false; }
    public int getDefaultFixedFontSize() { return 0; }
    public int getDefaultFontSize() { return 0; }
    public String getDefaultTextEncodingName() { return null; }
    public int getDisabledActionModeMenuItems() { return 0; }
    public void getDisplayZoomControls() {}
    public boolean getDomStorageEnabled() { return false; }
    public String getFantasyFontFamily() { return null; }
    public String getFixedFontFamily() { return null; }
    public int getForceDark() { return 0; }
    public boolean getJavaScriptCanOpenWindowsAutomatically() { return false; }
    public boolean getJavaScriptEnabled() { return false; }
    public boolean getKeywordHyperlinkEnabled() { return false; }
    public Object getLayoutAlgorithm() { return null; }
    public boolean getLoadWithOverviewMode() { return false; }
    public boolean getLoadsImagesAutomatically() { return false; }
    public boolean getMediaPlaybackRequiresUserGesture() { return false; }
    public int getMinimumFontSize() { return 0; }
    public int getMinimumLogicalFontSize() { return 0; }
    public int getMixedContentMode() { return 0; }
    public boolean getOffscreenPreRaster() { return false; }
    public String getSansSerifFontFamily() { return null; }
    public boolean getSaveFormData() { return false; }
    public String getSerifFontFamily() { return null; }
    public String getStandardFontFamily() { return null; }
    public int getTextZoom() { return 0; }
    public boolean getUseWideViewPort() { return false; }
    public String getUserAgentString() { return null; }
    public void setAllowContentAccess(boolean p0) {}
    public void setAllowFileAccess(boolean p0) {}
    public void setAllowFileAccessFromFileURLs(boolean p0) {}
    public void setAllowUniversalAccessFromFileURLs(boolean p0) {}
    public void setBlockNetworkImage(boolean p0) {}
    public void setBlockNetworkLoads(boolean p0) {}
    public void setBuiltInZoomControls(boolean p0) {}
    public void setCacheMode(int p0) {}
    public void setCursiveFontFamily(String p0) {}
    public void setDatabaseEnabled(boolean p0) {}
    public void setDefaultFixedFontSize(int p0) {}
    public void setDefaultFontSize(int p0) {}
    public void setDefaultTextEncodingName(String p0) {}
    public void setDisableBlinkFeatureStopInBackground(boolean p0) {}
    public void setDisabledActionModeMenuItems(int p0) {}
    public void setDisplayZoomControls() {}
    public void setDomStorageEnabled(boolean p0) {}
    public void setExportWebViewHashCode(int p0) {}
    public void setExposeMainFrameCallingStack(boolean p0) {}
    public void setExtensionOption(int p0) {}
    public void setFantasyFontFamily(String p0) {}
    public void setFixedFontFamily(String p0) {}
    public void setForceDark(int p0) {}
    public void setForceUserSelect(boolean p0) {}
    public void setGeolocationEnabled(boolean p0) {}
    public void setHighPriWpkBid(String p0) {}
    public void setJavaScriptCanOpenWindowsAutomatically(boolean p0) {}
    public void setJavaScriptEnabled(boolean p0) {}
    public void setKeywordHyperlinkEnabled(boolean p0) {}
    public void setLayoutAlgorithm(Object p0) {}
    public void setLoadWithOverviewMode(boolean p0) {}
    public void setLoadsImagesAutomatically(boolean p0) {}
    public void setLowPriWpkBid(String p0) {}
    public void setMediaPlaybackRequiresUserGesture(boolean p0) {}
    public void setMinimumFontSize(int p0) {}
    public void setMinimumLogicalFontSize(int p0) {}
    public void setMixedContentMode(int p0) {}
    public void setNeedInitialFocus(boolean p0) {}
    public void setOffscreenPreRaster(boolean p0) {}
    public void setPluginState() {}
    public void setSansSerifFontFamily(String p0) {}
    public void setSaveFormData(boolean p0) {}
    public void setSerifFontFamily(String p0) {}
    public void setStandardFontFamily(String p0) {}
    public void setSupportMultipleWindows(boolean p0) {}
    public void setSupportZoom(boolean p0) {}
    public void setTextZoom(int p0) {}
    public void setUseWideViewPort(boolean p0) {}
    public void setUserAgentString(String p0) {}
    public void setWebCompassInfo(boolean p0, String p1) {}
    public boolean supportMultipleWindows() { return false; }
    public boolean supportZoom() { return false; }
}
