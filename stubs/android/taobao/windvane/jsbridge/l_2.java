// Stand-in for WindVane's JS bridge callback under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

import webview.JsWebView;

public class l_2 extends WVCallBackContext {

    public l_2() {
        super();
    }

    public l_2(JsWebView webView) {
        super(webView);
    }

    public l_2(JsWebView webView, String token, String objectName, String methodName,
            IJsApiSucceedCallBack succeedCallBack, IJsApiFailedCallBack failedCallBack) {
        super(webView, token, objectName, methodName, succeedCallBack, failedCallBack);
    }

    protected l_2(WVCallBackContext other) {
        super(other);
    }
}
