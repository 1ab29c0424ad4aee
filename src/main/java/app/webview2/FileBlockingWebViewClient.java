package app.webview2;

import app.webkit.JsWebView;
import app.webkit.WebResourceResponse2;

import android.annotation.SuppressLint;
import android.taobao.windvane.util.j_2;
import android.text.TextUtils;

import app.webclient.BaseWebViewClient;

/**
 * FileBlocking安全过滤器，阻断所有file://请求的资源
 */
public class FileBlockingWebViewClient extends BaseWebViewClient {

    /**
     * Tag passed to j_2.a along with each intercepted URL when j_2.g() is true.
     */
    private final String TAG = "WVSecurityFilter";

    @Override
    @SuppressLint({"NewApi", "DefaultLocale"})
    public WebResourceResponse2 shouldInterceptRequest(JsWebView view, String url) {

        if (j_2.g()) {
            j_2.a(TAG, "WVSecurityFilter shouldInterceptRequest url =" + url);
        }

        if(!TextUtils.isEmpty(url) && url.length() > 6
                && url.substring(0,7).toLowerCase().startsWith("file://")){
            // 阻断FILE请求
            return new WebResourceResponse2("","utf-8",null,null);
        }
        return super.shouldInterceptRequest(view, url);
    }
}
