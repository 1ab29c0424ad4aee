package com.baidu.lbs.uilib.wheel;

import android.view.View;

class TimeWheelPopWindow$1 implements View.OnClickListener {
    final /* synthetic */ TimeWheelPopWindow this$0;

    TimeWheelPopWindow$1(TimeWheelPopWindow timeWheelPopWindow) {
        this.this$0 = timeWheelPopWindow;
    }

    /**
     * Dismisses only for the cancel and background views; other views, OK included, fall through.
     */
    final void onClick$___twin___(View view) {
        if (view == this.this$0.mCancelView) {
            this.this$0.dismiss();
        } else if (view == this.this$0.mClickBg) {
            this.this$0.dismiss();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // rethrow$ lets the hook's declared Throwable escape unchecked without wrapping, keeping
        // its original type.
        try {
            TimeWheelPopWindow$1$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it in a checked exception
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
