package me.ele.shopcenter.ui.oneclick.contract;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.ele.shopcenter.model.oneclick.OneClickOrder;

import rx.Subscription;

/**
 * A platform's list of new orders to send with one click, as its presenter drives it.
 */
public interface OneClickContract {

    interface OneClickView {
        boolean isFragmentActive();

        void showCaptchaLoading();

        void hideCaptchaLoading();

        void showToast(String message);

        void onOrdersRefreshed(ArrayList<OneClickOrder.OneClickOrderItem> orders);

        void onMoreOrdersLoaded(ArrayList<OneClickOrder.OneClickOrderItem> orders);

        /** The load ended: success, or failed with the error code (OneClickFragment.ERROR_*). */
        void onLoadFinished(int errorCode, boolean success);

        void showCaptchaDialog();

        void showCaptchaImage(Bitmap bitmap);

        void onCaptchaResult(int code, String msg);

        void onOrdersUpdated(ArrayList<OneClickOrder.OneClickOrderItem> orders);

        void bindSubscription(Subscription subscription);
    }
}
