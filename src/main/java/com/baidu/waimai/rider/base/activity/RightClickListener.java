/*
 * Handles the title bar's right button: a tap goes through the static hook to handleClick, which
 * opens mRightUrl titled mRightTitle through WebviewActivity.show.
 */
package com.baidu.waimai.rider.base.activity;

import android.text.TextUtils;
import android.view.View;

class RightClickListener implements View.OnClickListener {
    final WebviewActivity activity;

    RightClickListener(WebviewActivity activity) {
        this.activity = activity;
    }

    final void handleClick(View view) {
        // showRightButton installs this listener based on mRightTitle alone, so an empty mRightUrl
        // makes the tap do nothing.
        if (!TextUtils.isEmpty(activity.mRightUrl)) {
            WebviewActivity.show(activity, activity.mRightUrl, activity.mRightTitle);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            RightClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
