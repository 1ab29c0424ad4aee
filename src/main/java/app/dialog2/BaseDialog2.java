/*
 * Builds a bottom-anchored Android Dialog as wide as the display, its body inflated from the
 * subclass's getLayoutId(). Nothing is created until show(): the context must be an Activity that
 * DeviceUtil2.isActivityAlive accepts, then canShow() must agree, and only after the build
 * succeeds is the dialog shown and onDialogShown() called. Cancel flags are kept in fields so they
 * can be set before or after the dialog exists, and dismiss() drops both dialog and context, so
 * the instance cannot be shown again.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources.DialogStyles;

import me.ele.shopcenter.base.utils.DeviceUtil2;

/**
 * @Description: 弹窗基类
 * <p>
 * dialog基类
 */

public abstract class BaseDialog2 {
    private Context context;

    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    protected Dialog dialog;

    public BaseDialog2(@NonNull Context context) {
        this.context = context;

    }


    /**
     * 创建底部弹出的全宽dialog并设置内容布局
     */
    private boolean createDialog(Context context) {
        if (context == null) {
            return false;
        }
        dialog = new Dialog(context, DialogStyles.bottom_dialog_corner);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        View contentView = View.inflate(context, getLayoutId(), null);
        // Setting the width to the display's pixel width, e.g. 1080 on a 1080-pixel-wide screen,
        // makes the content span the whole screen.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        dialog.setContentView(contentView, layoutParams);
        return true;
    }

    /**
     * Any Throwable from canShow, inflating or showing is swallowed here, so a failed show gives
     * the caller no signal.
     */
    private void showDialog() {
        try {
            if (canShow() && createDialog(context)) {
                dialog.show();
                onDialogShown();
            }
        } catch (Throwable e) {
            ;
        }
    }

    public void dismiss() {
        if (dialog != null) {
            // The window is only dismissed while the Activity passes the alive check, yet both
            // references are dropped either way.
            if (context != null && context instanceof Activity && DeviceUtil2.isActivityAlive((Activity) context)) {
                dialog.dismiss();
            }
            dialog = null;
            context = null;
        }
    }

    /**
     * Null before show() has built the dialog and again after dismiss().
     */
    protected View findViewById(int layoutId) {
        if (dialog != null) {
            return dialog.findViewById(layoutId);
        } else {
            return null;
        }
    }


    public void setCancelableAndCanceledOnTouchOutside(boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void show() {
        if (context != null && context instanceof Activity && DeviceUtil2.isActivityAlive((Activity) context)) {
            showDialog();
        }
    }

    protected abstract void onDialogShown();

    /**
     * 是否允许显示弹窗
     *
     * @return true表示可以显示；false表示不显示
     */
    public abstract boolean canShow();

    public Context getContext() {
        return context;
    }

    public abstract int getLayoutId();
}
