/*
 * Click handler for the fragment's bind-setting text: it sends the user to one of two login
 * screens, chosen by whether the one-key binding flag is already set.
 */
package me.ele.shopcenter.oneclick.ui;

import android.content.Intent;
import android.view.View;

import me.ele.shopcenter.activity.EBaiLoginActivity;
import me.ele.shopcenter.activity.PTLoginActivity;
import me.ele.shopcenter.config.AppConfig;

class EBaiBusinessClickFragment$1 implements View.OnClickListener {
    final EBaiBusinessClickFragment this$0;

    EBaiBusinessClickFragment$1(EBaiBusinessClickFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // When bound, EBaiLoginActivity.start is called with 1100 and the bind source tag; when
        // not bound, the plain intent built above opens PTLoginActivity instead.
        if(AppConfig.oneKeyBound) {
            EBaiLoginActivity.start(this.this$0.getActivity(), 1100, "source_one_key_bind");
        }
        else {
            intent.setClass(this.this$0.getActivity(), PTLoginActivity.class);
            this.this$0.getActivity().startActivity(intent);
        }
    }
}
