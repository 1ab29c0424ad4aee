package me.ele.shopcenter.ui.authentication.presenter;

import me.ele.shopcenter.model.Authentication;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.ui.authentication.contract.commit.AuthViewCallback;
import rx.Subscription;

/**
 * Commits the authentication gathered over the steps (owner, retailer, the pictures' hashes).
 */
public class IdAuthPresenter {
    private final AuthViewCallback view;

    public IdAuthPresenter(AuthViewCallback view) {
        this.view = view;
    }

    public Subscription commitAuthentication(Authentication a) {
        view.showLoading();
        return AccountApi.getInstance().commitAuthentication(a.getName(), a.getId(), a.getStoreName(), a.getPhone(),
                a.getAddress(), a.getAddressExtra(), a.getLatitude(), a.getLongitude(), a.getIdHash(),
                a.getBusinessLicenseHash(), a.getServiceLicenseHash(), a.getRetailerCategoryId())
                .subscribe(new CustomSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        view.hideLoading();
                        view.onAuthInactive();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showToast(e.getMessage());
                    }
                });
    }
}
