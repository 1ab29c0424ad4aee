package me.ele.shopcenter.activity;

import android.view.View;

/**
 * Right title button listener. Clicks go through ChooseShopRightClickHook, and openAddressDetail
 * opens SendAddressDetailActivity from the outer activity.
 */
class ChooseShopActivity$2 implements View.OnClickListener {

    final ChooseShopActivity this$0;

    ChooseShopActivity$2(ChooseShopActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // the hook may throw checked exceptions; rethrow them unchanged
        openAddressDetail(view);
    }

    final void openAddressDetail(View view) {
        this$0.startActivity(new android.content.Intent(this$0, SendAddressDetailActivity.class));
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
