package me.ele.shopcenter.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.waimai.rider.base.utils.DialogUtil;

/**
 * The BD screens' dialogs, over the rider library's dialogs.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** A titled confirm dialog with a cancel and an OK button. */
    public static Dialog showDialog(Context context, String title, String message, String cancelText, String okText,
                                    DialogInterface.OnClickListener cancelListener,
                                    DialogInterface.OnClickListener confirmListener,
                                    boolean cancelable, boolean canceledOnTouchOutside) {
        Dialog dialog = DialogUtil.showPtConfirm(context, title, message, cancelText, okText, cancelListener,
                confirmListener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return dialog;
    }

    /** A one-button dialog telling why a server call failed; the code is shown with the message. */
    public static Dialog showDialog(Context context, int code, String title, String message, String buttonText,
                                    DialogInterface.OnClickListener cancelListener,
                                    DialogInterface.OnClickListener confirmListener) {
        return DialogUtil.showPTAnonymousConfirm(context, title, message + "（" + code + "）", buttonText,
                cancelListener, confirmListener);
    }
}
