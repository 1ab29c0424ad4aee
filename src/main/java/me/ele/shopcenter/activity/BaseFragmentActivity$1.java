package me.ele.shopcenter.activity;

import android.view.View;

/**
 * Back-click listener for this base. Clicks go through BaseFragmentActivityClickProxy, and
 * onBackClicked uses backPressOrFinish, which always ends in closing.
 */
class BaseFragmentActivity$1 implements View.OnClickListener {
    final BaseFragmentActivity activity;

    BaseFragmentActivity$1(final BaseFragmentActivity activity) {
        this.activity = activity;
    }

    final void onBackClicked(final View view) {
        this.activity.backPressOrFinish();
    }

    @Override
    public void onClick(final View origin) {
        BaseFragmentActivityClickProxy.onClick(this, origin);
    }
}
