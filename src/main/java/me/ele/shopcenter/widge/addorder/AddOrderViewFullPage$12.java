/*
 * Click listener holding an AddOrderViewFullPage: refreshOnClick calls page.refreshData. onClick
 * passes this listener and the clicked view to Request2.dispatchClick and rethrows any throwable
 * from it as is, checked or not.
 */
package me.ele.shopcenter.widge.addorder;

import android.view.View;

class AddOrderViewFullPage$12 implements View.OnClickListener {
    final AddOrderViewFullPage page;

    AddOrderViewFullPage$12(AddOrderViewFullPage page) {
        this.page = page;
    }

    final void refreshOnClick(View view) {
        page.refreshData();
    }

    public void onClick(View view) {
        try {
            Request2.dispatchClick(this, view);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
