package me.ele.shopcenter.activity;

import android.view.View;

/**
 * The click hook of SetDefaultShopActivity's add-address button: hands the click to
 * onAddAddressClick.
 */
final class ClickProxy {
    private ClickProxy() {
    }

    static void dispatch(SetDefaultShopActivity.AddAddressClickListener listener, View v) {
        listener.onAddAddressClick(v);
    }
}
