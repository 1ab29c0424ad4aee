package me.ele.shopcenter.activity;

import android.view.View;

/**
 * Save button listener. Clicks go through OrderExtraInfoSaveClickHook, and onSaveClick calls
 * saveAndReturn.
 */
class OrderExtraInfoActivity$2 implements View.OnClickListener {

    final OrderExtraInfoActivity this$0;

    OrderExtraInfoActivity$2(OrderExtraInfoActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // the hook may throw checked exceptions; rethrow them unchanged
        onSaveClick(view);
    }

    final void onSaveClick(View view) {
        this$0.saveAndReturn();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
