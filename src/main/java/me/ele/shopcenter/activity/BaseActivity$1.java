package me.ele.shopcenter.activity;

import android.view.View;

/**
 * Back-click listener. Clicks go through BaseActivityClickProxy, and onBackClicked closes the
 * screen through doFinish.
 */
class BaseActivity$1 implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivity$1(final BaseActivity activity) {
        this.activity = activity;
    }

    final void onBackClicked(final View view) {
        this.activity.doFinish();
    }

    @Override
    public void onClick(final View origin) {
        BaseActivityClickProxy.onClick(this, origin);
    }
}
