/*
 * Retry listener for the list view's error state; a click reruns refreshList on the fragment and
 * starts a fresh load.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

class EBaiBusinessClickFragment$5 implements View.OnClickListener {
    final EBaiBusinessClickFragment this$0;

    EBaiBusinessClickFragment$5(EBaiBusinessClickFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        this.this$0.refreshList();
    }
}
