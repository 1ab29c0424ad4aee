package me.ele.shopcenter.ui.oneclick.contract.search;

import java.util.ArrayList;

import me.ele.shopcenter.model.oneclick.OneClickOrder;

import rx.Subscription;

/**
 * One platform's page of the one-click search, as its presenter drives it.
 */
public interface OneClickSearchView {
    void showOrders(ArrayList<OneClickOrder.OneClickOrderItem> orderItems);

    void showError(String msg);

    void showEmptyState();

    void setSubscription(Subscription subscription);

    void showLoading();
}
