// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import com.uc.aosp.android.webkit.ContainerView;
import org.chromium.android_webview.AwContents;
import org.chromium.content_public.browser.LoadUrlParams;

public class NavigationManager {
    public void addContents(AwContents p0) {}
    public boolean canGoBack() { return false; }
    public boolean canGoForward() { return false; }
    public boolean canNavigate(int p0) { return false; }
    public static com.uc.webkit.impl.NavigationManager get(ContainerView p0) { return null; }
    public String getBackUrl() { return null; }
    public ContentsEntry getCurrentEntry() { return null; }
    public String getForwardUrl() { return null; }
    public HistoryList getHistoryList() { return null; }
    public ContentsEntry getPendingEntry() { return null; }
    public String getUrl() { return null; }
    public void goBack() {}
    public void goForward() {}
    public static boolean isEnabled() { return false; }
    public boolean isEntryActive() { return false; }
    public boolean load(LoadUrlParams p0) { return false; }
    public void navigate(int p0) {}
    public void notifyStateChange() {}
    public static void onSaveBitmap() {}
    public void refresh() {}
    public void reload() {}
    public static void remove(ContainerView p0) {}
    public HistoryList restoreState(Bundle p0) { return null; }
    public HistoryList saveState(Bundle p0) { return null; }
    public void setContents(AwContents p0) {}
    public void setContentsMode(int p0) {}
    public void setCustomView(View p0) {}
    public boolean setSnapshot(Bitmap p0) { return false; }
    public void setVerticalScrollbarMode(int p0) {}
    public void setVisibleRect(int p0, int p1, int p2, int p3) {}
    public void stopNavigation() {}
    public boolean updateSnapshot(Boolean p0, Bitmap p1) { return false; }
}
