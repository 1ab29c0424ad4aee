package me.ele.shopcenter.ui.authentication.presenter;

import me.ele.shopcenter.model.Authentication;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.ui.authentication.contract.modify.AuthModifyView;
import rx.Subscription;

/**
 * Modifying the basic information: first asks how many modifications are left, then sends the
 * modified information.
 */
public class AuthPresenter {
    private final AuthModifyView view;

    public AuthPresenter(AuthModifyView view) {
        this.view = view;
    }

    public Subscription modifyBasicInfo() {
        view.showLoading();
        return AccountApi.getInstance().getEditCount().subscribe(new CustomSubscriber<Integer>() {
            @Override
            public void onNext(Integer count) {
                view.hideLoading();
                view.showEditCount(count == null ? 0 : count);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showToast(e.getMessage());
            }
        });
    }

    public Subscription submitAuthentication(Authentication authentication) {
        view.showLoading();
        return AccountApi.getInstance().modifyBasicInfo(authentication.getStoreName(), authentication.getPhone(),
                authentication.getAddress(), authentication.getAddressExtra(), authentication.getLatitude(),
                authentication.getLongitude()).subscribe(new CustomSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                view.hideLoading();
                // Every outcome goes to onError; a success reads as the modification going to review.
                view.onError(new Throwable());
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.onError(e);
            }
        });
    }
}
