/*
 * Extends the web SDK's WebView client with three hooks. URL loads that the base client does not
 * handle go to WebSDKManager.preOverrideUrlLoading once an activity and a title bar are set. Load
 * errors are forwarded to an optional INetErrorInterface. Each finished page triggers a script
 * call and then an optional OnWebViewPageFinished callback. Every override calls the base class
 * first, the setters can be called at any time, and null listeners are skipped.
 */
package com.baidu.waimai.logisticslib.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.baidu.waimai.websdk.WMBridgeManager;
import com.baidu.waimai.websdk.WMWebViewClient;

public class RiderWebViewClient extends WMWebViewClient {
    public interface OnWebViewPageFinished {
        void onPageFinished();
    }

    public interface INetErrorInterface {
        void onReceivedError(WebView view, int errorCode,
                             String description, String failingUrl);
    }

    private static final String TAG = "RiderWebViewClient";


    private Activity mActivity;
    private IWebviewTitleBar mIWebviewTitleBar;
    private WebSDKManager mManager;
    private INetErrorInterface iNetErrorInterface;
    private OnWebViewPageFinished mOnPageFinishedListener;

    public RiderWebViewClient(final WMBridgeManager manager, WebSDKManager webSDKManager) {
        super(manager);
        this.mManager = webSDKManager;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean res = super.shouldOverrideUrlLoading(view, url);
        // The base client's answer wins. WebSDKManager is asked only when the base client returned
        // false and setContextAndListener has supplied both a non-null activity and a non-null
        // title bar; otherwise the base result is returned unchanged.
        if (!res && mActivity != null && mIWebviewTitleBar != null) {
            return mManager.preOverrideUrlLoading(mActivity, view, url, mIWebviewTitleBar);
        }
        return res;
    }

    public void setContextAndListener(Activity activity, IWebviewTitleBar mIWebviewTitleBar) {
        this.mActivity = activity;
        this.mIWebviewTitleBar = mIWebviewTitleBar;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Pages with invalid certificates are not loaded
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (iNetErrorInterface != null) {
            iNetErrorInterface.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public void setOnReceiverError(INetErrorInterface netErrorImpl) {
        this.iNetErrorInterface = netErrorImpl;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Asks the page to pass the inner HTML of its root html element to
        // window.java_obj.showSource. This runs before the page-finished listener is notified.
        view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
        if (mOnPageFinishedListener != null) {
            mOnPageFinishedListener.onPageFinished();
        }
    }

    public void setOnPageFinishedListener(OnWebViewPageFinished onPageFinishedListener) {
        this.mOnPageFinishedListener = onPageFinishedListener;
    }
}
