/*
 * Handles WebView event 1001. When the WebView is embedded in a Triver container, it replays page
 * start and load to UTWebView and calls the page's Aplus4UT.onPageShow callback. Any exception
 * along the way is caught and logged at debug level.
 */
package com.ralrolia.android.ltracker.adapter.interceptor;

import webcontainer.JsWebView;

import android.view.View;
import android.view.ViewParent;

import com.ralrolia.android.ltracker.LTrackerLog;

import utwebview.PageWebView;
import utwebview.UTWebView;
import webevent.ActivityStack;
import webevent.FilterUpdateCallback;
import webevent.DebugFlag;
import webutil.WebViewUtil;

/**
 * 监听WebView的事件，实现内部特殊逻辑的处理
 *
 */
public class LTrackerWVEventListener implements FilterUpdateCallback {

    private void checkIfRegisterUT4Aplus(ActivityStack activityStack) {
        // The null checks come before isEmbedWebView because that method reads
        // activityStack.webView without checking it.
        if (null != activityStack && null != activityStack.webView && isEmbedWebView(activityStack)) {
            UTWebView.onPageStarted(activityStack.webView);
            UTWebView.onPageLoaded(activityStack.webView);
            PageWebView currentWebView = UTWebView.getPageWebView(activityStack.webView);

            if (null != currentWebView) {
                WebViewUtil.callWebViewCallback(currentWebView,
                        "Aplus4UT.onPageShow", null);
            }
        }
    }

    private boolean isEmbedWebView(ActivityStack activityStack) {
        // Embedded means two things: the WebView's context class is TriverMainActivity, and its
        // parent's class name starts with the EmbedViewContainer prefix. A WebView that is not a
        // View is treated as not embedded.
        if ("com.alibaba.triver.container.TriverMainActivity".equals(
                activityStack.webView._getContext().getClass().getName())) {
            // container为embed形式
            JsWebView _v = activityStack.webView;
            if (_v instanceof View) {
                ViewParent parent = ((View) _v).getParent();
                if (null != parent && parent.getClass().getName().startsWith("org.chromium.android_webview.EmbedViewContainer")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public DebugFlag onEvent(int event, ActivityStack activityStack, Object... parameters) {
        if (event == 1001) {
            try {
                checkIfRegisterUT4Aplus(activityStack);
            } catch (Throwable e) {
                LTrackerLog.d("LTrackerWVEventListener", e);
            }
        }
        return null;
    }
}
