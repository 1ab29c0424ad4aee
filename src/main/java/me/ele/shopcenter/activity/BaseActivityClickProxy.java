package me.ele.shopcenter.activity;

import android.view.View;

/**
 * The click hook of BaseActivity's back listener: hands the click to onBackClicked.
 */
final class BaseActivityClickProxy {
    private BaseActivityClickProxy() {
    }

    static void onClick(BaseActivity.BackClickListener listener, View v) {
        listener.onBackClicked(v);
    }
}
