/*
 * Implements OrderService navigation. It opens order detail and the order list from the foreground
 * activity, builds intents for order detail and the entry screen, and forwards merchant upgrade
 * checks to MerchantUpgradeApi. The methods that need a foreground activity do nothing when there
 * is none.
 */
package app.order2;

import android.app.Activity;
import android.content.Intent;

import com.socks.library.KLog;

import app.lifecycle2.ForegroundActivityTracker;

import javax.inject.Singleton;

import me.ele.omniknight.annotation.Implementation;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.base.activity.RouteProxyActivity;
import me.ele.shopcenter.order.activity.MyOrderActivity;

import app.route2.ServiceProvider;

import orderspi.OrderServiceSpi;

import app.order.api.MerchantUpgradeApi;

import app.session2.SessionManager;

import app.config4.AppContext2;

import session.UserSession;
import services.OrderService;

@Singleton
@Implementation
public class OrderNavigatorImpl implements OrderService {

    @Override
    public void openOrderDetail(String orderId) {
        Activity activity = ForegroundActivityTracker.getTopActivity();
        if (activity != null) {
            // 构造路由请求并打开
            RouteRequest.newBuilder(activity, "lpd://order_detail")
                    .param("order_no", orderId)
                    .open();  // 直接跳转
        }
    }

    @Override
    public Intent buildOrderDetailIntent(String orderId, boolean mergerOrder) {
        // Built on the application context and wrapped by RouteProxyActivity.createRouteIntent;
        // mergerOrder only adds push_source_from=1.
        RouteRequest.RouteRequestBuilder builder = RouteRequest.newBuilder(AppContext2.getContext(), "lpd://order_detail")
                .param("order_no", orderId);
        if (mergerOrder) {
            builder.param("push_source_from", "1");
        }
        return RouteProxyActivity.createRouteIntent(builder.build());
    }

    @Override
    public void openMyOrders() {
            // A logged-out user is sent to login through UserSession and the list is not opened.
            if (!UserSession.getInstance().isLoggedIn()) {
                UserSession.getInstance().toLogin("");
                return;
            }

            // 使用前台 Activity
            if (ForegroundActivityTracker.getTopActivity() != null) {
                Activity activity = ForegroundActivityTracker.getTopActivity();
                Intent intent = new Intent(activity, MyOrderActivity.class);
                activity.startActivity(intent);
            }
        }

    @Override
    public Intent getMainActivityIntent() {
        // This check uses SessionManager, not UserSession. Logged-out users get the login type
        // screen with FLAG_ACTIVITY_NEW_TASK, which lets the intent be started from outside an
        // activity.
        if (!SessionManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(AppContext2.getContext(), PTLoginTypeSelectActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
        // When logged in, the intent comes from whatever OrderServiceSpi implementation
        // ServiceProvider supplies, and null is returned when there is none.
        OrderServiceSpi orderServiceSpi = ServiceProvider.getImplementation(OrderServiceSpi.class);
        if (orderServiceSpi != null) {
            return orderServiceSpi.getMainActivityIntent();
        } else {
            KLog.e("OrderServiceImpl","getMainActivityIntent orderServiceSpi is null ");
            return null;
        }
    }

    @Override
    public void openHomePage(boolean needBindPush) {
        // Routes to the home page using the application context rather than a foreground activity.
        RouteRequest.newBuilder(AppContext2.getContext(), "lpd://home_page").open();
    }

    @Override
    public void sendRequest(String appId, String merchantId, boolean mock, okhttp3.Callback callback) {
        MerchantUpgradeApi.checkMerchantUpgrade(appId, merchantId, mock, callback);
    }
}
