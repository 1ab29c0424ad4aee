/*
 * Shows the wait-for-pickup tab: rows are built by WaitListItemFactory, and the list reloads when
 * bus code 666 arrives. The bus registration is tied to the fragment's lifetime rather than its
 * view, so events are handled even while the view is gone.
 */
package me.ele.shopcenter.order.activity.main;

import android.support.annotation.NonNull;

import me.ele.shopcenter.base.utils.EventBusUtils;
import me.ele.shopcenter.base.utils.EventMessage;

import org.greenrobot.eventbus.Subscribe;

public class FragmentWaitList extends BaseMainTabFragment {
    /**
     * Registered at construction, so each instance stays subscribed until onDestroy unregisters
     * it.
     */
    public FragmentWaitList() {
        EventBusUtils.getInstance().register(this);
    }

    public static FragmentWaitList newInstance() {
        return new FragmentWaitList();
    }

    @Override
    public String getTabKey() {
        return "wait";
    }

    @Override
    public String getTitle() {
        return "待取货";
    }

    @Override
    public void onLoadError(String message) {

    }

    @Override
    public void onOrderAction(String orderId) {

    }

    @Override
    @NonNull
    public ItemFactory createItemFactory() {
        return new WaitListItemFactory(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // request to refresh the wait-for-pickup tab
        if (message.getCode() == 666) {
            reload();
        }
    }
}
