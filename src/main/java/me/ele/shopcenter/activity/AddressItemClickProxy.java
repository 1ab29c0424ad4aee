package me.ele.shopcenter.activity;

import android.view.View;

/**
 * The click hook of SearchSugDeliveryActivity's address rows: hands the click to
 * onAddressItemClick.
 */
final class AddressItemClickProxy {
    private AddressItemClickProxy() {
    }

    static void proceed(SearchSugDeliveryActivity.AddressItemClickListener listener, View v) {
        listener.onAddressItemClick(v);
    }
}
