/*
 * Retry action for the no-setting screen: a click reruns the fragment's refreshList, which checks
 * network, binding and shop id again before requesting orders.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

class EBaiBusinessClickFragment$3 implements View.OnClickListener {
    final EBaiBusinessClickFragment this$0;

    EBaiBusinessClickFragment$3(EBaiBusinessClickFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        this.this$0.refreshList();
    }
}
