package me.ele.shopcenter.ui.authentication.presenter;

import java.util.ArrayList;

import me.ele.shopcenter.model.RetailerCategory;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.ui.authentication.contract.RetailerCategoryContract.AuthStepCallback;
import rx.Subscription;

/**
 * Loads the retailer categories for the basic authentication step.
 */
public class RetailerCategoryPresenter {
    private final AuthStepCallback view;

    public RetailerCategoryPresenter(AuthStepCallback view) {
        this.view = view;
    }

    /**
     * @param showLoading true when the user asked for the list (the loading dialog and errors are
     *                    shown); false for the silent load when the page opens
     */
    public Subscription loadCategories(final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        return AccountApi.getInstance().getRetailerCategories().subscribe(new CustomSubscriber<ArrayList<RetailerCategory>>() {
            @Override
            public void onNext(ArrayList<RetailerCategory> categories) {
                if (showLoading) {
                    view.hideLoading();
                }
                view.onCategoriesLoaded(categories);
            }

            @Override
            public void onError(Throwable e) {
                if (showLoading) {
                    view.hideLoading();
                    view.showToast(e.getMessage());
                }
            }
        });
    }
}
