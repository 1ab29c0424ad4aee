package me.ele.shopcenter.ui.authentication.contract;

import me.ele.shopcenter.model.Shop;

/**
 * The authentication screen: it shows the page that fits the shop loaded by the presenter.
 */
public interface AuthenticationContract {

    interface AuthenticationView {
        void showLoading();

        void hideLoading();

        void showToast(String msg);

        void onShopLoaded(Shop shop);
    }
}
