/*
 * Installs the app-wide router interceptor and checker, then registers the route table. The
 * interceptor redirects order-page scenes from magex or oblevel origins to their mapped links. It
 * sends http and https links to Themis, a weex route or the hybrid web router, and leaves every
 * other request to normal routing by returning false. The rewrite hook posts the url parameter of
 * hb_web and weex routes to CallbackBus and returns null for every request. The checker reports
 * routing as always enabled.
 */
package app.delegate;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.socks.library.KLog;
import com.taobao.themis.kernel.utils.p_2;

import java.util.Set;

import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import me.ele.router.RouterChecker;

import app.callback.CallbackBus;
import app.hybird.router.HyBirdRouter;
import app.launch2.DefaultLaunchTask;
import app.orderlink.OrderPageLinks;
import app.router.RouteTable;
import app.themis.ThemisLauncher;
import app.text.StringUtils2;

public class RouterMapDelegate extends DefaultLaunchTask {

    private RouterMapDelegate() {

    }

    private static class SingletonHolder {
        static RouterMapDelegate instance = new RouterMapDelegate();
    }

    public static RouterMapDelegate getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        Log.d("RouterMapDelegate", "init");
        Router2.setInterceptor(new RouteInterceptor() {
            @Override
            public void onAttach(Context context) {

            }

            @Override
            public boolean onIntercept(Context context, RouteRequest request) {
                // Only magex or oblevel origins whose scene_name is an order page are redirected.
                // Other scene names fall through to false, so normal routing continues.
                if ("lpd://magex".equals(request.getOrigin()) || "lpd://oblevel".equals(request.getOrigin())) {
                    Uri scheme = request.getUri();
                    if (scheme != null) {
                        String sceneName = scheme.getQueryParameter("scene_name");
                        if (OrderPageLinks.isOrderPage(sceneName)) {
                            String link = OrderPageLinks.getLink(sceneName);
                            RouteRequest.RouteRequestBuilder requestBuilder = RouteRequest.newBuilder(context, link);

                            Set<String> keys = scheme.getQueryParameterNames();
                            for (String key : keys) {
                                String value = scheme.getQueryParameter(key);
                                requestBuilder.param(key, value);
                                KLog.e("Router", (key + "=" + value));
                            }

                            // Opening the new request and returning true marks the original
                            // request as handled.
                            requestBuilder.open();
                            return true;
                        }
                    }
                } else if ("http".equalsIgnoreCase(request.getUri().getScheme()) || "https".equalsIgnoreCase(request.getUri().getScheme())) {
                    Uri uri = request.getUri();
                    // Branch order for web links: when p_2.n returns true, or when tms_force is
                    // the string true, the uri opens in Themis. Otherwise, p_2.o chooses between
                    // the weex route and the hybrid router.
                    if (p_2.n(uri)) {
                        ThemisLauncher.open(context, uri);
                    } else if ("true".equals(uri.getQueryParameter("tms_force"))) {
                        ThemisLauncher.open(context, uri);
                    } else {
                        if (p_2.o(uri.toString())) {
                            // Uri.encode escapes the whole url, so its own query string travels
                            // intact inside the single url parameter of the weex route.
                            me.ele.router.Router2.open(context, "lpd://weex?url=" + Uri.encode(uri.toString()));
                        } else {
                            HyBirdRouter.openUrl(context, uri.toString());
                        }
                    }
                    // Every http or https request is claimed here, whichever of the three targets
                    // opened it.
                    return true;
                }
                return false;
            }

            @Override
            public void onError(RouteRequest request, Throwable error) {

            }

            @Override
            public RouteRequest onRewrite(RouteRequest request) {
                String host = request.getUri().getHost();
                // Only hb_web and weex hosts post to CallbackBus, and only when their url
                // parameter is non-empty.
                if (TextUtils.equals(host, "hb_web") || TextUtils.equals(host, "weex")) {
                    String url = request.getString("url");
                    if (StringUtils2.isNotEmpty(url)) {
                        CallbackBus.getInstance().post(url);
                    }
                }
                return null;
            }

        });
        Router2.setChecker(new RouterChecker() {
            @Override
            public boolean isEnabled() {
                return true;
            }
        });
        registerHandlers();
    }

    private void registerHandlers() {
        // Handler registration consists only of passing the application to RouteTable.init, after
        // the interceptor and checker are set.
        RouteTable.init(application);
    }
}
