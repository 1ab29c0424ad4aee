package com.baidu.waimai.balance.ui.widge;

import android.view.View;

class WheelPopWindow$3
        implements View.OnClickListener {
    final WheelPopWindow popWindow;

    WheelPopWindow$3(WheelPopWindow window) {
        this.popWindow = window;
    }

    /**
     * Cancel and background taps both dismiss the popup. Other views are ignored.
     */
    final void onClick$___twin___(View view) {
        if (view == this.popWindow.mCancelView) {
            this.popWindow.dismiss();
            return;
        }
        if (view == this.popWindow.mClickBg) {
            this.popWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Goes through the hook so a.b runs before onClick$___twin___.
            WheelPopWindow$3$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
            return;
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // original Throwable propagates unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
