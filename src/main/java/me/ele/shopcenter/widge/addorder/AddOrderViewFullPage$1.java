/*
 * Click listener for an AddOrderViewFullPage that holds the page. toggleAnonymousSwitch inverts
 * page.anonymousOn and sets mSwitchAnonymousRadioButton to the new value, so the flag and the
 * button move together. onClick only hands this listener and the view to
 * ClickTracker.dispatchClick and rethrows whatever it throws, unchanged.
 */
package me.ele.shopcenter.widge.addorder;

import android.view.View;

class AddOrderViewFullPage$1 implements View.OnClickListener {
    final AddOrderViewFullPage page;

    AddOrderViewFullPage$1(AddOrderViewFullPage page) {
        this.page = page;
    }

    final void toggleAnonymousSwitch(View view) {
        if (page.anonymousOn) {
            page.anonymousOn = false;
            page.mSwitchAnonymousRadioButton.setChecked(false);
        } else {
            page.anonymousOn = true;
            page.mSwitchAnonymousRadioButton.setChecked(true);
        }
    }

    public void onClick(View view) {
        try {
            ClickTracker.dispatchClick(this, view);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
