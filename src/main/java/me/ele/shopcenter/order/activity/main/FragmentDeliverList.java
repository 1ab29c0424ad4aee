/*
 * Tab for orders in delivery, fetched with key "delivery" and rendered through
 * DeliveryOrderItemFactory. It stays subscribed to the event bus from construction until onDestroy
 * and reloads on events with code 666.
 */
package me.ele.shopcenter.order.activity.main;

import android.support.annotation.NonNull;

import me.ele.shopcenter.base.utils.EventBusUtils;
import me.ele.shopcenter.base.utils.EventMessage;

import org.greenrobot.eventbus.Subscribe;

public class FragmentDeliverList extends BaseMainTabFragment {

    public static FragmentDeliverList newInstance() {
        FragmentDeliverList fragment = new FragmentDeliverList();
        return fragment;
    }

    public FragmentDeliverList() {
        // Registering in the constructor means events can arrive before the view exists; reload
        // then returns early because adapter is still null.
        EventBusUtils.getInstance().register(this);
    }

    @Override
    public void onOrderAction(String action) {

    }

    @Override
    public void onLoadError(String errMsg) {

    }

    @Override
    public String getTabKey() {
        return "delivery";
    }

    @Override
    public String getTitle() {
        return "配送中";
    }

    @NonNull
    @Override
    public OrderItemFactory createItemFactory() {
        return new DeliveryOrderItemFactory(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
        // All other event codes are ignored.
        if (msg.getCode() == 666) {
            reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
