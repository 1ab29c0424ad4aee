/*
 * Extends WVUCWebView so that every loaded URL first passes through a UrlReplacer that rewrites
 * its prefix.
 */
package app.dialog;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.t_2;
import android.taobao.windvane.util.j_2;
import android.taobao.windvane.util.m_2;

import androidx.annotation.RestrictTo;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HybirdWebView extends WVUCWebView {
    /**
     * Created in the constructor, so both loadUrl overloads can use it.
     */
    private me.ele.hb.hybird.helper.UrlReplacer urlRewriter;

    public HybirdWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        urlRewriter = new me.ele.hb.hybird.helper.UrlReplacer();
    }

    @Override
    public void loadUrl(String url) {
        // The rewritten URL goes straight to the base view.
        super.loadUrl(urlRewriter.replaceUrlPrefix(url));
    }

    /*
     * windvane进行页面渲染的入口
     * */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // A null result from the rewriter cancels the load silently.
        url = urlRewriter.replaceUrlPrefix(url);
        if (url == null) {
            return;
        }
        /*windvane内部进行ppr交互的逻辑*/
        if (m_2.i(url)) {
            wvh5PPManager.g();
            wvh5PPManager.j(url);
        }
        // Any exception from the load is logged, not thrown to the caller.
        try {
            t_2.h().k(this, url);
            j_2.h("WVUCWebView", "loadUrl : " + url);
            super.loadUrl(url, additionalHttpHeaders);
        } catch (Exception e) {
            j_2.c("WVUCWebView", e.getMessage());
        }
    }
}
