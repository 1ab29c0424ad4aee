/*
 * Gives the app one shared JalvaVelService that can be used before any implementation has been
 * found. getInstance creates that single object lazily. Each interface method first calls
 * ensureDelegate, which asks ServiceProvider for the implementation and caches it once found.
 * Until then, boolean queries answer false and the other methods return at once. startJalvaVel is
 * the exception: it never touches the delegate, and instead builds sender and receiver models from
 * UserSession and an order, then opens the send-order screen.
 */
package me.ele.shopcenter.order.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.route2.ServiceProvider;

import me.ele.shopcenter.base.utils.ExtraKeys;
import me.ele.shopcenter.sendorderservice.api.jalvavel.JalvaVelService;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IJalvaVelBottomLayout;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IMarkOrderStatusCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnJalvaVelStatusChangeListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnOrderListUpdateListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnTransportSetUpdateListener;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

import session.UserSession;

import app.lifecycle2.BaseActivity2;

/**
 * Process-wide front for JalvaVelService. Every interface call is forwarded to the
 * implementation that Router2 supplies. While none is available, calls do nothing or return false,
 * so callers need no null check.
 */
public class JalvaVelServiceProxy implements JalvaVelService {

    /**
     * Declared volatile so that a thread passing the first null check in getInstance sees a fully
     * built object, which double-checked locking needs.
     */
    private static volatile JalvaVelServiceProxy instance;
    /**
     * Stays null until a lookup succeeds. After that the cached implementation is reused on every
     * call and never looked up again.
     */
    private JalvaVelService delegate;

    /**
     * The unlocked check skips synchronization once the instance exists. The check repeated inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static JalvaVelServiceProxy getInstance() {
        if (instance == null) {
            synchronized (JalvaVelServiceProxy.class) {
                if (instance == null) {
                    instance = new JalvaVelServiceProxy();
                }
            }
        }
        return instance;
    }

    // Lazily looks up the real service implementation.
    private boolean ensureDelegate() {
        if (delegate == null) {
            delegate = ServiceProvider.getImplementation(JalvaVelService.class);
        }
        return delegate != null;
    }

    /**
     * The body is empty, so the context is neither stored nor passed on to the delegate.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Builds the sender from the session's shop and the receiver from the given order, then opens
     * the send-order screen through the order navigator. If the shop info is invalid, the sender
     * model stays empty. If data is null, the receiver stays empty. The screen opens in either
     * case.
     */
    public void startJalvaVel(ElemeOrderModel.ElemeOrderInfo data) {
        ShopListInMapModel model = new ShopListInMapModel();
        if (UserSession.getShopInfo().isValid()) {
            model.setName(UserSession.getShopInfo().getName());
            model.setPhone(UserSession.getShopInfo().getPhone());
            model.setAddress(UserSession.getShopInfo().getAddress());
            model.setDetail_address(UserSession.getShopInfo().getDetailAddress());
            // Latitude and longitude are turned into strings by concatenating them with an empty
            // string, because that is the form the model takes them in.
            model.setShop_latitude(UserSession.getShopInfo().getLatitude() + "");
            model.setShop_longitude(UserSession.getShopInfo().getLongitude() + "");
            model.setCity_id(UserSession.getShopInfo().getCityId());
            model.setCity_name(UserSession.getShopInfo().getCityName());
        }
        ShopListInMapModel model2 = new ShopListInMapModel();
        if (data != null) {
            model2.setName(data.getUser_name());
            model2.setPhone(data.getCustomer_tel());
            model2.setPhoneSuffix(data.getCustomer_ext_tel());
            model2.setReal_phone(data.getReal_phone());
            model2.setAddress(data.getUser_address());
            model2.setDetail_address(data.getBaidu_address());
            model2.setShop_latitude(data.getUser_lat());
            model2.setShop_longitude(data.getUser_lng());
            model2.setCity_id(data.getCity_id());
            model2.setCity_name(data.getCity_name());
            // Sets the quick-call flag to 1 and links the receiver to the source order's
            // out_order_id and order time.
            model2.setIs_quick_call(1);
            model2.setQuick_call_order_no(data.getOut_order_id());
            model2.setQuick_call_created_at(data.getOrder_time());
            model2.setOriginal_index(data.getOriginal_index());
            model2.setGood_catagory(data.getCategory_id() + "");
            model2.setGood_price(data.getPrice());
            // Category ID and goods weight are also turned into strings by concatenation, while
            // price is passed as it is.
            model2.setGood_weight(data.getGoods_weight() + "");
            model2.setRemark_source_name(data.getRemark_source_name());
            // The goods source name is filled from the same remark_source_name value as the line
            // above.
            model2.setGoods_source_name(data.getRemark_source_name());
            model2.setGood_catagory_item(data.getCategory_item());
            model2.setExpect_time(data.getExpect_time());
            model2.setDetail_json(data.getDetail_json());
            model2.setGoods_source_icon_url(data.getSource_icon_url());
            model2.setOrderSource(data.getOrderSource());
            model2.setFetchTag(data.getOrderFetchTag());
        }
        // Both models go into the bundle under the ExtraKeys entries, together with isBindKey set
        // to true, which is the form openSendOrder receives them in.
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExtraKeys.sendModelKey, model);
        bundle.putSerializable(ExtraKeys.receiveModelKey, model2);
        bundle.putBoolean(ExtraKeys.isBindKey, true);
        UserSession.getOrderNavigator().openSendOrder(bundle);
    }

    @Override
    public boolean isJalvaVelStatus() {
        // With no implementation available, this reports false instead of throwing.
        if (!ensureDelegate()) return false;
        return delegate.isJalvaVelStatus();
    }

    @Override
    public boolean isProgressJalvaVel() {
        if (!ensureDelegate()) return false;
        return delegate.isProgressJalvaVel();
    }

    @Override
    public void clearJalvaVelOrderList() {
        // This and the other void methods below return silently when no implementation is
        // available, so the requested action simply does not happen.
        if (!ensureDelegate()) return ;
        delegate.clearJalvaVelOrderList();
    }

    @Override
    public void setActivity(BaseActivity2 baseActivity) {
        // The activity is only handed on when an implementation is available; otherwise it is not
        // kept for later.
        if (!ensureDelegate()) return;
        delegate.setActivity(baseActivity);
    }

    @Override
    public void refreshJalvaVelStatus() {
        if (!ensureDelegate()) return ;
        delegate.refreshJalvaVelStatus();
    }

    @Override
    public void setJalvaVelHomeBottomLayout(IJalvaVelBottomLayout iJalvaVelBottomLayout) {
        // Listeners and layouts set before an implementation is available are dropped, not queued,
        // so they must be set again after a lookup succeeds.
        if (!ensureDelegate()) return ;
        delegate.setJalvaVelHomeBottomLayout(iJalvaVelBottomLayout);
    }

    @Override
    public void setOnJalvaVelStatusChangeListener(OnJalvaVelStatusChangeListener onJalvaVelStatusChangeListener) {
        if (!ensureDelegate()) return ;
        delegate.setOnJalvaVelStatusChangeListener(onJalvaVelStatusChangeListener);
    }

    @Override
    public void setOnOrderListUpdateListener(OnOrderListUpdateListener onOrderListUpdateListener) {
        if (!ensureDelegate()) return ;
        delegate.setOnOrderListUpdateListener(onOrderListUpdateListener);
    }

    @Override
    public void setOnTransportSetUpdateListener(OnTransportSetUpdateListener onTransportSetUpdateListener) {
        if (!ensureDelegate()) return ;
        delegate.setOnTransportSetUpdateListener(onTransportSetUpdateListener);
    }

    @Override
    public void updateDefaultTransportSet() {
        if (!ensureDelegate()) return ;
        delegate.updateDefaultTransportSet();
    }

    @Override
    public void resetTransportSetTextView() {
        if (!ensureDelegate()) return ;
        delegate.resetTransportSetTextView();
    }

    @Override
    public void selectOrderItem(ElemeOrderModel.ElemeOrderInfo elemeOrderInfo, IRefreshPriceCallback iRefreshPriceCallback) {
        // When no implementation is available, iRefreshPriceCallback is never invoked. A caller
        // waiting on it will get no answer.
        if (!ensureDelegate()) return ;
        delegate.selectOrderItem(elemeOrderInfo, iRefreshPriceCallback);
    }

    @Override
    public void resetJalvaVelStatus() {
        if (!ensureDelegate()) return ;
        delegate.resetJalvaVelStatus();
    }

    @Override
    public void showMarkOrderPopWindow(View view, ElemeOrderModel.ElemeOrderInfo elemeOrderInfo, IMarkOrderStatusCallback iMarkOrderStatusCallback) {
        // Without an implementation, no popup is shown and iMarkOrderStatusCallback is not called.
        if (!ensureDelegate()) return ;
        delegate.showMarkOrderPopWindow(view, elemeOrderInfo, iMarkOrderStatusCallback);
    }

    @Override
    public void submitOrders(Activity activity) {
        // Submitting depends entirely on the delegate. Without one, this call has no effect and
        // reports nothing back to the activity.
        if (!ensureDelegate()) return ;
        delegate.submitOrders(activity);
    }
}
