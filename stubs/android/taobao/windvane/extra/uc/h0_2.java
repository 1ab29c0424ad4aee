// Stand-in for WindVane's web view page client under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * The page client of a WindVane web view: puts the bridge script into each loaded page and shows
 * the error view when a page fails.
 */
public class h0_2 extends WebViewClient {

    protected WeakReference<Context> mContext;

    public h0_2(Context context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).getWvUIModel().hideErrorView();
            ((WVUCWebView) view).onPageStartedInternal();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).getWvUIModel().hideLoadingView();
            ((WVUCWebView) view).onPageFinishedInternal();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).getWvUIModel().hideLoadingView();
            ((WVUCWebView) view).getWvUIModel().showErrorView();
        }
    }
}
