package com.baidu.lbs.uilib.wheel;

import android.view.View;

class TimeBucketWheelPopWindow$1 implements View.OnClickListener {
    final /* synthetic */ TimeBucketWheelPopWindow this$0;

    TimeBucketWheelPopWindow$1(TimeBucketWheelPopWindow timeBucketWheelPopWindow) {
        this.this$0 = timeBucketWheelPopWindow;
    }

    /**
     * Only the cancel and background views dismiss; any other view, OK included, is ignored here.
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
        // The hook is declared to throw Throwable. rethrow$ passes it on unchecked and unwrapped,
        // so callers see the original exception type.
        try {
            TimeBucketWheelPopWindow$1$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it in a checked exception
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
