/*
 * Declares the operations a controller exposes for a mode whose on/off state can be queried,
 * refreshed and set active. It covers repricing an order through a callback, in a normal and a
 * silent variant, clearing its order list, updating and resetting the default transport set, and
 * submitting orders from an activity. Callers supply the hosting activity, a bottom layout and
 * three listeners through setters: one for status changes, one for order-list updates and one for
 * transport-set updates.
 */
package app.jalvavel;

import android.app.Activity;

import app.lifecycle2.BaseActivity2;

import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IJalvaVelBottomLayout;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnJalvaVelStatusChangeListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnOrderListUpdateListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnTransportSetUpdateListener;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;

public interface JalvaVelController {

    boolean isJalvaVelStatus();

    void refreshOrderPrice(ElemeOrderModel.ElemeOrderInfo order, IRefreshPriceCallback refreshPriceCallback);

    void refreshOrderPriceSilently(ElemeOrderModel.ElemeOrderInfo order, IRefreshPriceCallback refreshPriceCallback);

    void clearJalvaVelOrderList();

    void updateDefaultTransportSet();

    void setActivity(BaseActivity2 baseActivity);

    void setJalvaVelHomeBottomLayout(IJalvaVelBottomLayout jalvaVelHomeBottomLayout);

    void refreshJalvaVelStatus();

    void setJalvaVelActive(boolean isActive);

    void setOnJalvaVelStatusChangeListener(OnJalvaVelStatusChangeListener onJalvaVelStatusChangeListener);

    void setOnOrderListUpdateListener(OnOrderListUpdateListener onOrderListUpdateListener);

    void setOnTransportSetUpdateListener(OnTransportSetUpdateListener onTransportSetUpdateListener);

    void submitOrders(Activity baseActivity);

    void resetTransportSetTextView();

    boolean isProgressJalvaVel();
}
