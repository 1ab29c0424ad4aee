// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStructure;
import android.webkit.ValueCallback;
import com.uc.webkit.impl.WebViewChromium;
import java.util.Map;
import org.chromium.android_webview.AwContents;

public interface WebViewProvider {
    boolean assertionsOff = false;
    default void addJavascriptObject(Object p0, String p1) {}
    default void attachContents(AwContents p0) {}
    void extractSmartClipData(int p0, int p1, int p2, int p3);
    default void findAllAsync(String p0) {}
    default Object getBitmapForUrl(String p0, Bitmap.Config p1, ValueCallback p2) { return null; }
    default void getContentBitmap() {}
    default Object getContentHeight() { return null; }
    default Object getContentWidth() { return null; }
    default Object getCurrentUrl() { return null; }
    default Object getFavicon() { return null; }
    default org.chromium.android_webview.y1_2 getGlueClient() { return null; }
    default Object getVisibleWidth() { return null; }
    default Object getWebViewState() { return null; }
    static boolean handleDownloadRecord(WebViewChromium p0, String p1, String p2, String p3) { return false; }
    default Object isPaused() { return null; }
    default boolean loadDataInternal(String p0, String p1, String p2, String p3, String p4) { return false; }
    default void onAttachContents(AwContents p0) {}
    default void onProvideAutofill(ViewStructure p0, int p1) {}
    default void onProvideStructure(ViewStructure p0) {}
    default void postMessage(Message p0) {}
    default Object queryHitTest(int p0, boolean p1, int p2, int p3, ValueCallback p4) { return null; }
    default void reinitialize() {}
    default Object requestChildRectangle(View p0, Rect p1, boolean p2) { return null; }
    default Object requestFocusByDirection(int p0, Rect p1) { return null; }
    default Object restoreStateInternal(Bundle p0) { return null; }
    default void restoreViewState(SparseArray p0) {}
    default void runPendingWork() {}
    default boolean saveSnapshot(String p0, Bitmap p1) { return false; }
    default void scrollAndFocus(int p0, int p1, boolean p2, boolean p3) {}
    default void scrollBy(int p0, int p1, int p2, int p3) {}
    default void sendMessage(Message p0) {}
    default boolean setAppCache(boolean p0) { return false; }
    default void setBackgroundColor(int p0) {}
    default Object setDomStorage(boolean p0) { return null; }
    default void setOverScrollMode(int p0) {}
    default void setScrollBarStyle(int p0) {}
    default void setScrollRange(int p0, int p1) {}
    void setSmartClipResultHandler(Handler p0);
    default boolean shouldSwitchContents(AwContents p0) { return false; }
    static boolean tryDispatch(WebViewChromium p0, String p1, Map p2) { return false; }
    static boolean tryPostUrl(WebViewChromium p0, String p1, byte[] p2) { return false; }
}
