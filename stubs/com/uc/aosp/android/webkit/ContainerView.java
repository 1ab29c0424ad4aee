// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.AbsoluteLayout;
import com.uc.sdk_glue.extension.ExtensionClientAdapter;
import com.uc.sdk_glue.webkit.DownloadListenerAdapter;
import com.uc.sdk_glue.webkit.TextSelectionClientAdapter;
import com.uc.sdk_glue.webkit.WebChromeClientAdapter;
import com.uc.sdk_glue.webkit.WebMessageAdapter;
import com.uc.sdk_glue.webkit.WebViewClientAdapter;
import com.uc.webkit.impl.AwSettingsForwarder;
import com.uc.webkit.impl.MessagePortImpl;
import com.uc.webkit.impl.NavigationList;
import com.uc.webkit.impl.WebViewChromium;
import com.uc.webview.internal.interfaces.IImageInfoListener;
import java.util.HashMap;
import java.util.Map;

public class ContainerView extends AbsoluteLayout {
    public static int sInitState;
    public ContainerView() { super((Context) null); }
    public ContainerView(Context p0, int p1) { super(p0); }
    public ContainerView(Context p0, AttributeSet p1, Map p2) { super(p0); }
    public void addJavascriptInterface(Object p0, String p1) {}
    public void addPrerender() {}
    public void addPrerenderWithHeaders() {}
    public void addView(View p0, AbsoluteLayout.LayoutParams p1) {}
    public void attachView(View p0) {}
    public boolean canGoBack() { return false; }
    public boolean canGoBackOrForward(int p0) { return false; }
    public boolean canGoForward() { return false; }
    public boolean canZoomIn() { return false; }
    public boolean canZoomOut() { return false; }
    public void cancelPrerender() {}
    public Picture capturePicture() { return null; }
    public boolean captureSnapshot(Boolean p0, Bitmap p1) { return false; }
    public void clearCache(boolean p0) {}
    public void clearFormData() {}
    public void clearHistory() {}
    public void clearMatches() {}
    public void clearSslPreferences() {}
    public void commitPrerender() {}
    public NavigationList copyBackForwardList() { return null; }
    public PrintDocumentAdapter createPrintDocumentAdapter(String p0) { return null; }
    public MessagePortImpl[] createWebMessageChannel() { return null; }
    public void destroy() {}
    public void documentHasImages(Message p0) {}
    public void evaluateJavascript(String p0, ValueCallback p1) {}
    public void evaluateJavascriptInAllFrame(String p0, ValueCallback p1) {}
    public void evaluateJavascriptInIsolateContext(String p0, ValueCallback p1) {}
    public void expandSelection() {}
    public void findAllAsync(String p0) {}
    public void findNext(boolean p0) {}
    public void flingScroll(int p0, int p1) {}
    public void forceUpdateTopControlsOffset(boolean p0) {}
    public String getBackUrl() { return null; }
    public SslCertificate getCertificate() { return null; }
    public WebViewChromium getChromium() { return null; }
    public int getContentHeight() { return 0; }
    public boolean getCurrentPageFullSnapshot(Bitmap.Config p0, int p1, int p2, ValueCallback p3) { return false; }
    public boolean getCurrentPageSnapshot(Bitmap p0) { return false; }
    public boolean getDomSnapshot(String p0, Bitmap.Config p1, ValueCallback p2) { return false; }
    public Bitmap getFavicon() { return null; }
    public String getForwardUrl() { return null; }
    public HitTestData getHitTestResult() { return null; }
    public String[] getHttpAuthUsernamePassword(String p0, String p1) { return null; }
    public Object getInteractionState() { return null; }
    public String getOriginalUrl() { return null; }
    public Bitmap getPageInfo() { return null; }
    public int getProgress() { return 0; }
    public float getScale() { return 0f; }
    public String getSelection() { return null; }
    public AwSettingsForwarder getSettings() { return null; }
    public String getTitle() { return null; }
    public String getUrl() { return null; }
    public WebViewChromium getWebViewChromium() { return null; }
    public int getWebViewId() { return 0; }
    public void goBack() {}
    public void goBackOrForward(int p0) {}
    public void goForward() {}
    public void handleCommand(int p0, HashMap p1) {}
    public Object handleMotionEvent(MotionEvent p0) { return null; }
    public Object handleTouchEventSync(MotionEvent p0) { return null; }
    public void invokeZoomPicker() {}
    public boolean isLoadFromCachedPage() { return false; }
    public boolean isMobileType() { return false; }
    public void loadData(String p0, String p1, String p2) {}
    public void loadDataWithBaseURL(String p0, String p1, String p2, String p3, String p4) {}
    public void loadUrl(String p0) {}
    public void loadUrl(String p0, Map p1) {}
    public void onContentViewCoreDestroyed(int p0) {}
    public void onDetached() {}
    public void onPause() {}
    public void onResume() {}
    public void onTopControlsOffsetChanged(float p0, int p1) {}
    public boolean pageDown(boolean p0) { return false; }
    public boolean pageUp(boolean p0) { return false; }
    public void paste(String p0) {}
    public void pauseTimers() {}
    public void placeRenderView(ViewGroup p0) {}
    public void postUrl(String p0, byte[] p1) {}
    public void postVisualStateCallback(long p0, VisualStateCallbackBase p1) {}
    public void postWebMessage(WebMessageAdapter p0, Uri p1) {}
    public void pruneForwardHistory() {}
    public Object queryViewState() { return null; }
    public void reload() {}
    public void reloadFonts(boolean p0) {}
    public void removeImageInfoListener(IImageInfoListener p0) {}
    public void removeJavascriptInterface(String p0) {}
    public void requestFocusNodeHref(Message p0) {}
    public void requestImageByUrl(String p0, int p1, ValueCallback p2) {}
    public void requestImageRef(Message p0) {}
    public boolean requestSnapshot(String p0, Bitmap p1) { return false; }
    public NavigationList restoreState(Bundle p0) { return null; }
    public void resumeTimers() {}
    public NavigationList saveState(Bundle p0) { return null; }
    public void saveWebArchive(String p0) {}
    public void saveWebArchive(String p0, boolean p1, ValueCallback p2) {}
    public boolean saveWebPage(int p0, boolean p1, int p2, int p3, ValueCallback p4) { return false; }
    public void scrollWithFlags(int p0, int p1, boolean p2, boolean p3) {}
    public void selectAll() {}
    public boolean selectText() { return false; }
    public void selectionDone() {}
    public void serializeFirstScreenTimings(ValueCallback p0) {}
    public void setDownloadListener(DownloadListenerAdapter p0) {}
    public void setExtensionClient(ExtensionClientAdapter p0) {}
    public void setFindListener(Object p0) {}
    public void setHttpAuthUsernamePassword(String p0, String p1, String p2, String p3) {}
    public void setImageInfoListener(IImageInfoListener p0, Object p1, int p2, int p3, int p4, int p5) {}
    public void setInitialScale(int p0) {}
    public void setInputEnhanceControllerHeight(int p0) {}
    public void setIsPreRender(boolean p0) {}
    public void setNetworkAvailable(boolean p0) {}
    public void setPrerenderClient() {}
    public void setPrerenderType() {}
    public void setStateCallback(ValueCallback p0) {}
    public void setTextSelectionClient(TextSelectionClientAdapter p0) {}
    public void setTopControls(View p0) {}
    public void setTopControlsHeight(int p0) {}
    public void setViewOffsets(int p0, int p1) {}
    public void setWebChromeClient(WebChromeClientAdapter p0) {}
    public void setWebViewClient(WebViewClientAdapter p0) {}
    public void stopLoading() {}
    public void superOnConfigurationChanged(Configuration p0) {}
    public void updateContext(Context p0) {}
    public void updateMode(int p0) {}
    public void zoomBy(float p0) {}
    public boolean zoomIn() { return false; }
    public boolean zoomOut() { return false; }
}
