package me.ele.shopcenter.activity;

import android.view.View;

/**
 * The click hook of BaseFragmentActivity's back listener: hands the click to onBackClicked.
 */
final class BaseFragmentActivityClickProxy {
    private BaseFragmentActivityClickProxy() {
    }

    static void onClick(BaseFragmentActivity.BackClickListener listener, View v) {
        listener.onBackClicked(v);
    }
}
