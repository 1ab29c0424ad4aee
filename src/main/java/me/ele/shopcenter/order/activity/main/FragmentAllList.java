/*
 * Tab for all orders: it is fetched with tab key "all", rendered through AllOrderItemFactory, and
 * uses its own empty-text resource, while the action and error hooks do nothing.
 */
package me.ele.shopcenter.order.activity.main;

import android.support.annotation.NonNull;

import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.order.OrderResources;

/**
 * 全部订单列表
 */

public class FragmentAllList extends BaseMainTabFragment {
    /**
     * getInstance creates the fragment lazily and then returns that one shared object to every
     * caller; it is not synchronized.
     */
    private static FragmentAllList instance;

    public static FragmentAllList getInstance() {
        if (instance == null) {
            instance = new FragmentAllList();
        }
        return instance;
    }

    @Override
    public String getEmptyText() {
        return String.format(ResourceUtils.getString(OrderResources.string.order_all_list_empty), getTitle());
    }

    @Override
    public void onOrderAction(String action) {

    }

    @Override
    public void onLoadError(String errMsg) {

    }

    @Override
    public String getTabKey() {
        return "all";
    }

    @Override
    public String getTitle() {
        return "全部";
    }

    @NonNull
    @Override
    public OrderItemFactory createItemFactory() {
        return new AllOrderItemFactory(getContext());
    }
}
