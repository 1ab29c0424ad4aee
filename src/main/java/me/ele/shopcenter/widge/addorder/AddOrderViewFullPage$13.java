/*
 * Click listener holding an AddOrderViewFullPage: gotoAccountPageOnClick calls
 * page.gotoAccountPage. onClick passes this listener and the clicked view to
 * AccountPageClickDispatcher.dispatchClick and lets any throwable escape unchanged, checked
 * exceptions included, without wrapping.
 */
package me.ele.shopcenter.widge.addorder;

import android.view.View;

class AddOrderViewFullPage$13 implements View.OnClickListener {
    final AddOrderViewFullPage page;

    AddOrderViewFullPage$13(AddOrderViewFullPage page) {
        this.page = page;
    }

    final void gotoAccountPageOnClick(View view) {
        page.gotoAccountPage();
    }

    public void onClick(View view) {
        try {
            AccountPageClickDispatcher.dispatchClick(this, view);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
