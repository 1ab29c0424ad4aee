/*
 * Builds and shows simple message dialogs through CustomDialogBuilder. The showConfirm and
 * showTips overloads fill in defaults and funnel into one full overload per family. Those defaults
 * are the ok string resource as the positive label and no listeners. Each full overload calls
 * create and then show. create sets the title, message and both buttons on the builder, and the
 * dialog never closes on an outside touch. The full overloads catch any error thrown while
 * building or showing and return null instead.
 */
package com.baidu.waimai.pass.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.waimai.pass.ui.R;

public class DialogManager {

    /**
     * Delegates with the ok string resource as the label and with no ok or cancel listener.
     */
    public static Dialog showConfirm(Context ctx, String msg) {
        return showConfirm(ctx, msg, ctx.getString(R.string.ok), null, null);
    }

    public static Dialog showConfirm(Context ctx, String msg, String okBtnText) {
        return showConfirm(ctx, msg, okBtnText, null, null);
    }

    public static Dialog showConfirm(Context ctx, String msg,
            DialogInterface.OnClickListener okClick) {
        return showConfirm(ctx, msg, ctx.getString(R.string.ok), okClick, null);
    }

    public static Dialog showConfirm(Context ctx, String msg, String okBtnText,
            DialogInterface.OnClickListener okClick) {
        return showConfirm(ctx, msg, okBtnText, okClick, null);
    }

    /**
     * Returns null when ctx is null or when building or showing throws; otherwise it returns the
     * dialog already on screen. The title is empty and the negative label is fixed to "取消". The
     * seven-argument create passes true, so the dialog stays cancelable.
     */
    public static Dialog showConfirm(Context ctx, String msg, String okBtnText,
            DialogInterface.OnClickListener okClick, DialogInterface.OnClickListener cancelClick) {
        if (ctx == null) {
            return null;
        }

        Dialog dialog = null;
        try {
            dialog = create(ctx, "", msg, okBtnText, okClick, "取消", cancelClick);
            dialog.show();
        } catch (Throwable t) {
            if (t != null) {
                t.printStackTrace();
            }
            dialog = null;
        }
        return dialog;
    }

    /**
     * Tips default to non-cancelable, unlike confirms, which always come out cancelable.
     */
    public static Dialog showTips(Context ctx, String msg) {
        return showTips(ctx, msg, false, ctx.getString(R.string.ok), null);
    }

    public static Dialog showTips(Context ctx, String msg, boolean cancelable) {
        return showTips(ctx, msg, cancelable, ctx.getString(R.string.ok), null);
    }

    public static Dialog showTips(Context ctx, String msg,
            DialogInterface.OnClickListener okClick) {
        return showTips(ctx, msg, false, ctx.getString(R.string.ok), okClick);
    }

    public static Dialog showTips(Context ctx, String msg, boolean cancelable,
            DialogInterface.OnClickListener okClick) {
        return showTips(ctx, msg, cancelable, ctx.getString(R.string.ok), okClick);
    }

    /**
     * 显示提示框
     */
    public static Dialog showTips(Context ctx, String msg, boolean cancelable, String okBtnText,
            DialogInterface.OnClickListener okClick) {
        // The negative label and listener are null, so only a positive button is requested.
        // setCancelable runs after create and overrides the true that create applied.
        if (ctx == null) {
            return null;
        }

        Dialog dialog = null;
        try {
            dialog = create(ctx, "", msg, okBtnText, okClick, null, null);
            dialog.setCancelable(cancelable);
            dialog.show();
        } catch (Throwable t) {
            if (t != null) {
                t.printStackTrace();
            }
            dialog = null;
        }
        return dialog;
    }

    /**
     * Defaults to cancelable, so the back key can still dismiss the dialog.
     */
    public static Dialog create(Context ctx, CharSequence title, CharSequence msg,
            CharSequence positiveLabel, DialogInterface.OnClickListener positiveOnClickListener,
            CharSequence negativeLabel, DialogInterface.OnClickListener negativeOnClickListener) {
        return create(ctx, title, msg, positiveLabel, positiveOnClickListener, negativeLabel,
                negativeOnClickListener, true);
    }

    /**
     * Only builds the dialog and never shows it; callers must call show. Null labels or listeners
     * go to the builder unchanged.
     */
    public static Dialog create(Context ctx, CharSequence title, CharSequence msg,
            CharSequence positiveLabel, DialogInterface.OnClickListener positiveOnClickListener,
            CharSequence negativeLabel, DialogInterface.OnClickListener negativeOnClickListener,
            boolean cancelable) {
        CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
        builder.setTitle(title);
        builder.setContent(msg);
        builder.setPositiveButton(positiveLabel, positiveOnClickListener);
        builder.setNegativeButton(negativeLabel, negativeOnClickListener);

        Dialog dlg = builder.create();
        dlg.setCancelable(cancelable);
        // Applies whatever cancelable is, so touches outside the dialog never dismiss it.
        dlg.setCanceledOnTouchOutside(false);

        return dlg;
    }
}
