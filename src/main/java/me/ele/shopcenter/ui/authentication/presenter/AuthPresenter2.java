package me.ele.shopcenter.ui.authentication.presenter;

import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.ui.authentication.contract.AuthenticationContract;
import rx.Subscription;

/**
 * Loads the current shop, so that the authentication screen shows the page for its verify status.
 */
public class AuthPresenter2 {
    private final AuthenticationContract.AuthenticationView view;

    public AuthPresenter2(AuthenticationContract.AuthenticationView view) {
        this.view = view;
    }

    public Subscription showAuthPage() {
        view.showLoading();
        return AccountApi.getInstance().getShopDetail().subscribe(new CustomSubscriber<Shop>() {
            @Override
            public void onNext(Shop shop) {
                view.hideLoading();
                AppSession.saveShop(shop);
                view.onShopLoaded(shop);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showToast(e.getMessage());
                // The page still opens on the shop the session holds.
                view.onShopLoaded(AppSession.getShop());
            }
        });
    }
}
