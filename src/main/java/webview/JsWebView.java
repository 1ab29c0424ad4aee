package webview;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * A view that hosts a page the JS bridges talk to: the bridges load and refresh it, run script in
 * it, fire events to it and keep page data on it.
 */
public interface JsWebView {

    Context _getContext();

    boolean _post(Runnable action);

    void addJsObject(String name, Object object);

    boolean back();

    void clearCache();

    void evaluateJavascript(String script);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void fireEvent(String event, String data);

    Context getContext();

    String getDataOnActive();

    Object getJsObject(String name);

    String getUrl();

    String getUserAgentString();

    View getView();

    void hideLoadingView();

    void loadUrl(String url);

    void refresh();

    void setDataOnActive(String data);

    void showLoadingView();
}
