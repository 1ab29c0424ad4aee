package me.ele.shopcenter.activity;

import android.view.View;

/**
 * The click hook of SearchSugDeliveryActivity's own views: hands the click to the screen.
 */
final class DeliveryActivityClickProxy {
    private DeliveryActivityClickProxy() {
    }

    static void proceed(SearchSugDeliveryActivity activity, View v) throws Throwable {
        SearchSugDeliveryActivity.dispatchClick(activity, v);
    }
}
