/*
 * Title-bar back listener whose click passes through BackClickAspect. onBackClick calls the
 * activity's onBackPressed, so the title-bar button takes the same path as the system back key,
 * including its notification.
 */
package me.ele.shopcenter.activity;

import android.view.View;

class EBaiBindPhoneActivity$6 implements View.OnClickListener {
    final me.ele.shopcenter.activity.EBaiBindPhoneActivity activity;

    EBaiBindPhoneActivity$6(me.ele.shopcenter.activity.EBaiBindPhoneActivity activity) {
        this.activity = activity;
    }

    final void onBackClick(android.view.View v) {
        activity.onBackPressed();
    }

    @Override
    public void onClick(android.view.View view) {
        try {
            BackClickAspect.handleClick(this, view);
        } catch (java.lang.Throwable ajc$aspectException) {
            throw rethrow$(ajc$aspectException);
        }
    }

    // Passes any throwable from the aspect on unchanged, checked or not.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow$(java.lang.Throwable ajc$aspectException) throws T {
        throw (T) ajc$aspectException;
    }

}
