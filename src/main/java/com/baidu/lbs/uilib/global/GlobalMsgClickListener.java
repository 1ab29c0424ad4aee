/*
 * Routes GlobalMsgActivity's button clicks. onClick goes through the static hook, which ends in
 * handleClick. handleClick compares the view by identity with the activity's cancel and OK views
 * and calls the matching handler; any other view is ignored.
 */
package com.baidu.lbs.uilib.global;

import android.view.View;

class GlobalMsgClickListener implements View.OnClickListener {
    final GlobalMsgActivity activity;

    GlobalMsgClickListener(final GlobalMsgActivity activity) {
        this.activity = activity;
    }

    final void handleClick(View v) {
        if (v == activity.mCancelView) {
            activity.onCancelClick();
        } else if (v == activity.mOkView) {
            activity.onOkClick();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            GlobalMsgClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            // A throwable from the hook, checked or not, leaves onClick as it is, without being
            // wrapped; sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
