package app.webpool;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.taobao.windvane.extra.uc.WVUCWebView;

import app.dialog.HybirdWebView;

/**
 * Web views made ahead of the pages that will need them; a page takes one, bound to its screen.
 */
public class WebViewPool {

    private static HybirdWebView prepared;
    private static MutableContextWrapper preparedContext;

    /** Makes a web view ahead, on the application context. */
    public static synchronized void prepare(Context context) {
        if (prepared == null) {
            preparedContext = new MutableContextWrapper(context.getApplicationContext());
            prepared = new HybirdWebView(preparedContext);
        }
    }

    /** The web view made ahead, now bound to the given screen, or null when none is ready. */
    public static synchronized WVUCWebView acquire(Context context) {
        HybirdWebView view = prepared;
        if (view == null) {
            return null;
        }
        preparedContext.setBaseContext(context);
        prepared = null;
        preparedContext = null;
        return view;
    }
}
