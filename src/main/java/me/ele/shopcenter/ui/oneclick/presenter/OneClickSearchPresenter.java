package me.ele.shopcenter.ui.oneclick.presenter;

import android.content.Context;

import me.ele.shopcenter.network.api.OneClickService;
import me.ele.shopcenter.ui.oneclick.contract.search.OneClickSearchView;

/**
 * Searches one platform's orders (phone, name or address) for the one-click search page.
 */
public class OneClickSearchPresenter {
    private final OneClickSearchView view;
    private final String orderSource;

    public OneClickSearchPresenter(OneClickSearchView view, String orderSource) {
        this.view = view;
        this.orderSource = orderSource;
    }

    public void search(Context context, String keyword) {
        view.showLoading();
        view.setSubscription(OneClickService.getInstance().searchOrders(orderSource, keyword).subscribe(data -> {
            if (data.getOrderList() == null || data.getOrderList().isEmpty()) {
                view.showEmptyState();
            } else {
                view.showOrders(data.getOrderList());
            }
        }, throwable -> view.showError(throwable.getMessage())));
    }
}
