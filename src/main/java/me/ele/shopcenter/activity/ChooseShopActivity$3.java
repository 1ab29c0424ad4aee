package me.ele.shopcenter.activity;

import android.view.View;

/**
 * Left title button listener. Clicks go through ChooseShopLeftClickHook, and onCloseClick ends the
 * screen the same way the back key does.
 */
class ChooseShopActivity$3 implements View.OnClickListener {
    final ChooseShopActivity this$0;

    ChooseShopActivity$3(ChooseShopActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // the hook may throw checked exceptions; rethrow them unchanged
        onCloseClick(view);
    }

    final void onCloseClick(View view) {
        this$0.finishWithSelection();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
