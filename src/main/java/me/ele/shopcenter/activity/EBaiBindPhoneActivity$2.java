/*
 * Click listener for the submit button, routed through SubmitClickAspect in the same way as the
 * fetch button. onSubmitClick reads both the phone and the code inputs into the activity's shared
 * fields. It starts the bind request only when both values pass validation.
 */
package me.ele.shopcenter.activity;

import android.view.View;

class EBaiBindPhoneActivity$2 implements View.OnClickListener {
    final EBaiBindPhoneActivity activity;

    EBaiBindPhoneActivity$2(EBaiBindPhoneActivity activity) {
        this.activity = activity;
    }

    final void onSubmitClick(android.view.View v) {
        activity.phoneNumber = activity.phoneInput.getText().toString();
        activity.verificationCode = activity.verificationInput.getText().toString();
        // If either check fails, nothing happens: no request is sent and no message is shown,
        // because the else path is empty.
        if (me.ele.shopcenter.util.PermissionUtil.isValidPhone(activity.phoneNumber) && me.ele.shopcenter.util.PermissionUtil.isValidCode(activity.verificationCode)) {
            EBaiBindPhoneActivity.callBindPhone(activity, activity.phoneNumber, activity.verificationCode);
        }
    }

    @Override
    public void onClick(android.view.View view) {
        try {
            SubmitClickAspect.handleClick(this, view);
        } catch (java.lang.Throwable ajc$aspectException) {
            throw rethrow$(ajc$aspectException);
        }
    }

    // Passes any throwable from the aspect on unchanged, checked or not.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow$(java.lang.Throwable ajc$aspectException) throws T {
        throw (T) ajc$aspectException;
    }

}
