/*
 * Click listener for the bind-setting text. When AppConfig.isLogin is set, it opens
 * OneClickBindActivity tagged with "meituan_waimai". Otherwise it opens PTLoginActivity. The
 * actual click goes to BindSettingClickAdvice with this listener and the view.
 */
package me.ele.shopcenter.oneclick.ui;

import android.content.Intent;
import android.view.View;

import me.ele.shopcenter.activity.OneClickBindActivity;
import me.ele.shopcenter.activity.PTLoginActivity;
import me.ele.shopcenter.config.AppConfig;

class MeituanOneClickFragment$1 implements android.view.View.OnClickListener {
    final MeituanOneClickFragment fragment;

    MeituanOneClickFragment$1(MeituanOneClickFragment fragment) {
        this.fragment = fragment;
    }

    final void onBindSettingClick(View view) {
        Intent intent = new Intent();
        if (AppConfig.isLogin) {
            intent.setClass(fragment.activity, OneClickBindActivity.class);
            // The extra's key is whatever the static OneClickBindActivity.waimaiType holds at this
            // moment, because the next line overwrites that field with "meituan_waimai" only
            // afterwards.
            intent.putExtra(OneClickBindActivity.waimaiType, "meituan_waimai");
            OneClickBindActivity.waimaiType = "meituan_waimai";
        } else {
            intent.setClass(fragment.getActivity(), PTLoginActivity.class);
        }
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        try {
            BindSettingClickAdvice.onClick(this, view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Generic cast trick: the throw declares T, so any Throwable, checked ones included, leaves
     * onClick without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
