// Stand-in for WindVane's JS bridge callback (Taobao WindVane SDK, not served): answers the page, keeps the last answer.
package android.taobao.windvane.jsbridge;

import android.text.TextUtils;

import org.json.JSONObject;

import webview.JsWebView;

/**
 * One call of a page into a plugin. The answer goes to the given callbacks, or else back to the
 * page's script through the web view (window.WindVane.onSuccess/onFailure with the call's token).
 * The short-named methods are the shipped SDK's names for the same answers.
 */
public class WVCallBackContext {

    private JsWebView webView;
    private String token;
    private String objectName;
    private String methodName;
    private IJsApiSucceedCallBack succeedCallBack;
    private IJsApiFailedCallBack failedCallBack;

    private String lastResult;
    private boolean lastSucceeded;
    private boolean answered;

    public WVCallBackContext() {
    }

    public WVCallBackContext(JsWebView webView) {
        this.webView = webView;
    }

    public WVCallBackContext(JsWebView webView, String token, String objectName, String methodName,
            IJsApiSucceedCallBack succeedCallBack, IJsApiFailedCallBack failedCallBack) {
        this.webView = webView;
        this.token = token;
        this.objectName = objectName;
        this.methodName = methodName;
        this.succeedCallBack = succeedCallBack;
        this.failedCallBack = failedCallBack;
    }

    protected WVCallBackContext(WVCallBackContext other) {
        this(other.webView, other.token, other.objectName, other.methodName, other.succeedCallBack,
                other.failedCallBack);
    }

    public JsWebView getWebview() {
        return webView;
    }

    public JsWebView i() {
        return webView;
    }

    public String getToken() {
        return token;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void success() {
        success(new WVResult(WVResult.SUCCESS));
    }

    public void success(WVResult result) {
        if (result == null) {
            result = new WVResult();
        }
        result.setSuccess();
        success(result.toJsonString());
    }

    public void success(String result) {
        answer(true, result);
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(WVResult result) {
        if (result == null) {
            result = new WVResult(WVResult.FAIL);
        }
        if (TextUtils.isEmpty(result.getResult()) || WVResult.SUCCESS.equals(result.getResult())) {
            result.setResult(WVResult.FAIL);
        }
        error(result.toJsonString());
    }

    public void error(String result) {
        answer(false, result);
    }

    /** Sends an event with its data to the page. */
    public void fireEvent(String event, String data) {
        if (webView != null) {
            webView.fireEvent(event, data);
        }
    }

    // The shipped SDK's short names.

    public void t() {
        success();
    }

    public void u(WVResult result) {
        success(result);
    }

    public void u(String result) {
        success(result);
    }

    public void v(String result) {
        success(result);
    }

    public void w(String result) {
        success(result);
    }

    public void m(WVResult result) {
        success(result);
    }

    public void d() {
        error();
    }

    public void d(WVResult result) {
        error(result);
    }

    public void d(String result) {
        error(result);
    }

    public void e(WVResult result) {
        error(result);
    }

    public void e(String result) {
        error(result);
    }

    public void f(String result) {
        error(result);
    }

    public String getLastResult() {
        return lastResult;
    }

    public boolean isLastSucceeded() {
        return lastSucceeded;
    }

    public boolean isAnswered() {
        return answered;
    }

    private void answer(boolean succeeded, String result) {
        lastResult = result;
        lastSucceeded = succeeded;
        answered = true;
        if (succeeded && succeedCallBack != null) {
            succeedCallBack.succeed(result);
        } else if (!succeeded && failedCallBack != null) {
            failedCallBack.fail(result);
        } else if (webView != null && token != null) {
            String script = "javascript:(function(){var w=window.WindVane;if(w&&w."
                    + (succeeded ? "onSuccess" : "onFailure") + "){w."
                    + (succeeded ? "onSuccess" : "onFailure") + "(" + JSONObject.quote(token) + ","
                    + JSONObject.quote(result == null ? "" : result) + ");}})()";
            webView.evaluateJavascript(script);
        }
    }
}
