// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

public interface IWebSettingsExtension {
    boolean getKeywordHyperlinkEnabled();
    Object invoke(int p0, Object[] p1);
    void setBlockNavigationPattern(int p0, String p1);
    void setDisableBlinkFeatureStopInBackground(boolean p0);
    void setExportWebViewHashCode(int p0);
    void setExposeMainFrameCallingStack(boolean p0);
    void setForceUserSelect(boolean p0);
    void setKeywordHyperlinkEnabled(boolean p0);
    void setWebCompassInfo(boolean p0, String p1);
}
