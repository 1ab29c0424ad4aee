/*
 * Routes a URI: when LIMScheme reports the scheme "limoo" it goes to LIMPluginManager, otherwise
 * to the registered NavRouterInterface, and it is dropped silently if none is set.
 */
package me.ele.im.limoo;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.annotations.NonNull;

import java.util.Map;

import me.ele.im.limoo.plugin.LIMPluginManager;
import me.ele.im.limoo.plugin.LIMScheme;

public class LIMRouter {

    public static final String TAG = "LIMRouter";

    /**
     * Static, so one handler serves all callers and replacing it affects every later call.
     */
    private static NavRouterInterface sNavRouterInterface;

    public static void excuteScheme(@NonNull Context context, @NonNull String uri, Map params) {
        if (TextUtils.equals("limoo", new LIMScheme(context, uri, params).getScheme())) {
            LIMPluginManager.excuteScheme(new LIMScheme(context, uri, params));
        } else if (sNavRouterInterface != null) {
            sNavRouterInterface.excuteScheme(context, uri, params);
        }
    }

    public static void setNavRouterInterface(final NavRouterInterface navRouterInterface) {
        sNavRouterInterface = navRouterInterface;
    }

    /**
     * Implemented by the host to handle every scheme other than "limoo".
     */
    public interface NavRouterInterface {
        void excuteScheme(Context context, String uri, Map params);
    }

}
