/*
 * Closes a MultySelectPopWindow. onClick goes through the static hook into handleClick, which
 * dismisses the popup when the clicked view is its cancel view or its background view. OK clicks
 * never arrive here, because setOnOkClickListener replaces that listener.
 */
package com.baidu.lbs.uilib.pop;

import android.view.View;

class MultySelectClickListener implements View.OnClickListener{
    final MultySelectPopWindow popWindow;

    MultySelectClickListener(final MultySelectPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    final void handleClick(View v) {
        if (v == popWindow.mCancelView) {
            popWindow.dismiss();
        } else if (v == popWindow.mClickBg) {
            popWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            MultySelectClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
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
