package me.ele.shopcenter.ui.authentication.contract;

import java.util.ArrayList;

import me.ele.shopcenter.model.RetailerCategory;

/**
 * The basic authentication step, which offers the retailer categories to pick from.
 */
public interface RetailerCategoryContract {

    interface AuthStepCallback {
        void showLoading();

        void hideLoading();

        void showToast(String text);

        void onCategoriesLoaded(ArrayList<RetailerCategory> categories);
    }
}
