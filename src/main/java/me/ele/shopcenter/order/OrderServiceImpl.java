/*
 * Implements the order module's routed service, so other modules can reach order screens and data
 * without depending on its activities. Most methods read the current top activity from
 * TopActivityHolder and, when there is one, build or start an intent from it. When there is none
 * they do nothing or return null, except getOrderDetailIntent, which falls back to the application
 * context. init registers the order push-message handlers with PushOperateFactory, and
 * requestOrderData hands its arguments straight to OrderApi.
 */
package me.ele.shopcenter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import api.OrderApi;
import me.ele.shopcenter.base.cache.AppType;
import me.ele.shopcenter.base.cache.AppTypeCache;
import me.ele.shopcenter.base.context.ActivityStack;
import me.ele.shopcenter.base.context.BaseApplication;
import me.ele.shopcenter.base.context.TopActivityHolder;
import me.ele.shopcenter.base.push.PushOperateFactory;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.router.OrderService;
import me.ele.shopcenter.order.activity.MainActivity;
import me.ele.shopcenter.order.activity.MyOrderActivity;
import me.ele.shopcenter.order.activity.PTOrderDetailActivity;
import me.ele.shopcenter.order.push.OrderAcceptPushOperate;
import me.ele.shopcenter.order.push.OrderCancelPushOperate;
import me.ele.shopcenter.order.push.OrderDeliveryPushOperate;
import me.ele.shopcenter.order.push.OrderExceptionPushOperate;
import me.ele.shopcenter.order.push.OrderFinishPushOperate;
import me.ele.shopcenter.order.push.OrderStatusPushOperate;
import me.ele.shopcenter.order.push.OrderTipPushOperate;

import okhttp3.Callback;

/**
 * The ARouter path is the key by which callers look up this implementation at runtime, so changing
 * it breaks every lookup that uses the old path.
 */
@Route(path = "/module_service_or/order")
public class OrderServiceImpl implements OrderService {
    public OrderServiceImpl() {
    }

    @Override
    public void refreshOrderList() {
        // MainActivity starts with NEW_TASK and CLEAR_TASK, so the current task is cleared and the
        // list screen becomes its new root; without a top activity the call does nothing.
        if (TopActivityHolder.getTopActivity() != null) {
            Activity pcContext = TopActivityHolder.getTopActivity();
            final Intent intent = new Intent(pcContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pcContext.startActivity(intent);
        }
    }

    @Override
    public void updateOrderStatus(long order_id, long status, int ralMethod) {

        // No screen opens when no activity is on top; otherwise id, status and ralMethod go to
        // MyOrderActivity.start unchanged.
        if (TopActivityHolder.getTopActivity() == null) {
            return;
        }

        MyOrderActivity.start(TopActivityHolder.getTopActivity(), order_id, status, ralMethod);
    }

    @Override
    public boolean isOrderPageVisible() {
        // The answer comes from ActivityStack holding a MainActivity entry, not from
        // TopActivityHolder, so it does not say whether that screen is in front.
        return ActivityStack.getInstance().isActivityExist(MainActivity.class);
    }

    @Override
    public void clearOrderState() {
        // A logged-out user is sent to login with an empty argument instead; MyOrderActivity opens
        // only when logged in and an activity is on top.
        if (!ModuleManager.getAccountService().isLoggedIn()) {
            ModuleManager.getAccountService().startLogin("");
            return;
        }
        if (TopActivityHolder.getTopActivity() != null) {
            Activity pcContext = TopActivityHolder.getTopActivity();
            pcContext.startActivity(new Intent(pcContext, MyOrderActivity.class));
        }
    }

    @Override
    public void requestOrderData(String params, String type, boolean readAccountCache,
                                 Callback callback) {
        // Pure delegation: the OkHttp callback receives whatever OrderApi delivers.
        OrderApi.request(params, type, readAccountCache, callback);
    }


    @Override
    public void setOrderLoading(boolean auto_goto_login) {
        if (TopActivityHolder.getTopActivity() == null) {
            return;
        }
        Activity pcContext = TopActivityHolder.getTopActivity();
        // The app type is stored as MERCHANT before the launch, so it is already in the cache when
        // MainActivity starts; the flag travels as the auto_goto_login extra.
        AppTypeCache.getInstance().setAppType(AppType.MERCHANT);
        Intent intent = new Intent(pcContext, MainActivity.class);
        intent.putExtra("auto_goto_login", auto_goto_login);
        pcContext.startActivity(intent);
    }

    @Override
    public Intent getOrderHomeIntent() {

        // Callers must handle null here; otherwise the intent targets PTOrderDetailActivity and is
        // returned, not started.
        if (TopActivityHolder.getTopActivity() == null) {
            return null;
        }

        Activity activity = TopActivityHolder.getTopActivity();
        return new Intent(activity, PTOrderDetailActivity.class);
    }

    @Override
    public Intent getOrderDetailIntent() {
        // With no top activity the application context is used, and startActivity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK; with one, a plain MainActivity intent
        // is returned.
        if (TopActivityHolder.getTopActivity() == null) {
            Intent intent = new Intent(BaseApplication.getInstance(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
        Activity activity = TopActivityHolder.getTopActivity();
        return new Intent(activity, MainActivity.class);
    }

    @Override
    public void init(Context context) {
        // Each call to init adds seven new handler instances, one for each order push type.
        PushOperateFactory.addPushMessageOperate(new OrderAcceptPushOperate());
        PushOperateFactory.addPushMessageOperate(new OrderTipPushOperate());
        PushOperateFactory.addPushMessageOperate(new OrderExceptionPushOperate());
        PushOperateFactory.addPushMessageOperate(new OrderCancelPushOperate());
        PushOperateFactory.addPushMessageOperate(new OrderStatusPushOperate());
        PushOperateFactory.addPushMessageOperate(new OrderDeliveryPushOperate());
        PushOperateFactory.addPushMessageOperate(new OrderFinishPushOperate());

    }

    @Override
    public void restoreOrderState(Bundle bundle) {

        // Every extra in the given bundle is copied into the PTOrderDetailActivity intent, which
        // starts only when an activity is on top.
        if (TopActivityHolder.getTopActivity() != null) {
            Activity pcContext = TopActivityHolder.getTopActivity();
            Intent intent = new Intent(pcContext, PTOrderDetailActivity.class);
            intent.putExtras(bundle);
            pcContext.startActivity(intent);
        }

    }

    @Override
    public void openOrderDetail(String orderNo) {
        if (TopActivityHolder.getTopActivity() != null) {
            Activity pcContext = TopActivityHolder.getTopActivity();
            final Intent intent = new Intent(pcContext, PTOrderDetailActivity.class);
            // The order number is passed under the extra key order_no, so the detail screen must
            // read that exact key.
            intent.putExtra("order_no", orderNo);
            pcContext.startActivity(intent);
        }
    }

}
