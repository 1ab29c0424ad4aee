// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here: the view that gets the engine's view events (the UC WebView).
package com.uc.webview.internal.interfaces;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

public interface IWebViewOverride {
    default void coreComputeScroll() {}
    default void coreDestroy() {}
    default boolean coreDispatchTouchEvent(MotionEvent p0) { return false; }
    default void coreOnConfigurationChanged(Configuration p0) {}
    default void coreOnScrollChanged(int p0, int p1, int p2, int p3) {}
    default void coreOnVisibilityChanged(View p0, int p1) {}
    default boolean coreOverScrollBy(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, boolean p8) { return false; }
    default void coreRequestLayout() {}
    default void coreSetVisibility(int p0) {}
}
