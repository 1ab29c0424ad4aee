/*
 * Click listener for the verification-code fetch button. onClick does not call onFetchClick
 * directly but hands this listener and the view to FetchClickAspect. onFetchClick copies the phone
 * text into the activity's shared phoneNumber field, then asks for a code only when PermissionUtil
 * accepts the number.
 */
package me.ele.shopcenter.activity;

import android.view.View;

class EBaiBindPhoneActivity$1 implements View.OnClickListener {
    final me.ele.shopcenter.activity.EBaiBindPhoneActivity activity;

    EBaiBindPhoneActivity$1(me.ele.shopcenter.activity.EBaiBindPhoneActivity activity) {
        this.activity = activity;
    }

    final void onFetchClick(android.view.View v) {
        // The text is stored on the activity, not in a local variable, so the activity's fields
        // always hold the last number read.
        activity.phoneNumber = activity.phoneInput.getText().toString();
        if (me.ele.shopcenter.util.PermissionUtil.isValidPhone(activity.phoneNumber)) {
            EBaiBindPhoneActivity.callRequestVerificationCode(activity, activity.phoneNumber);
        }
    }

    @Override
    public void onClick(android.view.View view) {
        try {
            FetchClickAspect.handleClick(this, view);
        } catch (java.lang.Throwable ajc$aspectException) {
            // rethrow$ only ever throws, and its RuntimeException return type exists so this throw
            // statement compiles.
            throw rethrow$(ajc$aspectException);
        }
    }

    // Passes any throwable from the aspect on unchanged, checked or not.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow$(java.lang.Throwable ajc$aspectException) throws T {
        throw (T) ajc$aspectException;
    }

}
