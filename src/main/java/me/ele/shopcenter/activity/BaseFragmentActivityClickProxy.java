package me.ele.shopcenter.activity;

import android.view.View;

/**
 * The click hook of BaseFragmentActivity's back listener: hands the click to onBackClicked.
 */
final class BaseFragmentActivityClickProxy {
    private BaseFragmentActivityClickProxy() {
    }

    static void onClick(BaseFragmentActivity$1 listener, View v) {
        listener.onBackClicked(v);
    }
}
