/*
 * Builds and shows app-wide confirm and tip dialogs on top of ComDialog and ComTipDialog and hands
 * back the underlying Dialog. The many showConfirm overloads fill in defaults and end in create,
 * which sets texts, wires button listeners that dismiss first and then call the caller's listener,
 * and shows the dialog; showTips does the same over ComTipDialog. Static fields keep the last
 * kick-off dialog and one dialog per push type, so a new one replaces the one on screen, and
 * dismissPushDialog closes every cached push dialog. The push cache is a plain HashMap shared by
 * all callers.
 */
package com.baidu.waimai.logisticslib.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.baidu.waimai.logisticslib.R;
import com.baidu.waimai.logisticslib.view.dialog.ComDialog;
import com.baidu.waimai.logisticslib.view.dialog.ComTipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog帮助类，外界尽量通过该类来创建Diaog
 */
public class DialogUtil {
    /**
     * 确认
     */
    private static final String CONFIRM = "确认";
    /**
     * 取消
     */
    private static final String CANCEL = "取消";
    /**
     * 确定
     */
    private static final String OK = "确定";
    /**
     * 设置
     */
    private static final String SETTINGS = "设置";
    /**
     * 发现新版本
     */
    private static final String HAS_NEW_VERSION = "有新版本啦，快去更新";
    private static final String UPDATE_NOW = "立即更新";
    private static final String EXIT_APP = "退出应用";
    private static final String GO_TO_ENABLE_NETWORK = "请在系统设置中开启网络";
    private static final String CALL_TO = "呼叫";
    private static final String LOCATION = "立即定位";
    private static final String GO_TO_ENABLE_GPS = "请在系统设置中开启定位服务";
    private static final String NO_GPS = "定位服务未开启";

    private static Dialog sOffLocationDialog;

    /**
     * Last dialog returned by showKickOffDialog, kept so a new kick-off notice replaces a visible
     * earlier one instead of stacking on it.
     */
    private static Dialog sKickOffDialog;
    // 根据推送Type来缓存Dialog
    private static Map<String, Dialog> mDialogMap = new HashMap<String, Dialog>();

    /**
     * 显示确认弹框
     *
     * @param context
     * @param content
     * @param l
     */
    public static Dialog showConfirm(Context context, String content, String cancel, String ok, DialogInterface.OnClickListener cancelListener,
                                     DialogInterface.OnClickListener l) {
        // Delegates with cancelable true; the next overload then fixes canceledOnTouchOutside to
        // false.
        return showConfirm(context, content, cancel, ok, cancelListener, l, true);
    }

    /**
     * The title is always empty here and outside touches never cancel; a null context returns null
     * before any dialog is built.
     */
    public static Dialog showConfirm(Context context, String content, String cancel, String ok, DialogInterface.OnClickListener cancelListener,
                                     DialogInterface.OnClickListener l, boolean cancelable) {
        if (context == null) {
            return null;
        }
        Dialog dialog = null;
        // Any Throwable from building or showing is printed and turned into a null return, so
        // callers of every showConfirm variant must handle null.
        try {
            dialog = create(context, "", content, cancel, ok, cancelListener, l, cancelable, false, -1);
            dialog.show();
            return dialog;
        } catch (Throwable t) {
            if (t != null)
                t.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

    /**
     * Same as the seven-argument overload, except that the caller chooses whether a touch outside
     * the dialog cancels it.
     */
    public static Dialog showConfirm(Context context, String content, String cancel, String ok, DialogInterface.OnClickListener cancelListener,
                                     DialogInterface.OnClickListener l, boolean cancelable, boolean canceledOnTouchOutside) {
        if (context == null) {
            return null;
        }
        Dialog dialog = null;
        try {
            dialog = create(context, "", content, cancel, ok, cancelListener, l, cancelable, canceledOnTouchOutside, -1);
            dialog.show();
            return dialog;
        } catch (Throwable t) {
            if (t != null)
                t.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

    /**
     * 显示带有标题的确认框，且自定义取消、确定文字
     *
     * @param context
     * @param title
     * @param content
     * @param cancel
     * @param ok
     * @param cancelListener
     * @param l
     * @param cancelable
     * @param canceledOnTouchOutside
     * @return
     */
    public static Dialog showConfirmWithTitle(Context context, String title, String content, String cancel, String ok, DialogInterface.OnClickListener cancelListener,
                                              DialogInterface.OnClickListener l, boolean cancelable, boolean canceledOnTouchOutside) {
        // The title goes through to create, which sets it only when it is non-empty; otherwise
        // behaves like the eight-argument showConfirm.
        if (context == null) {
            return null;
        }
        Dialog dialog = null;
        try {
            dialog = create(context, title, content, cancel, ok, cancelListener, l, cancelable, canceledOnTouchOutside, -1);
            dialog.show();
            return dialog;
        } catch (Throwable t) {
            if (t != null)
                t.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

    /**
     * 显示确认弹框
     *
     * @param context
     * @param content
     * @param ok
     * @param cancelable
     * @param canceledOnTouchOutside
     * @param l
     * @return
     */
    public static Dialog showConfirm(Context context, String content, String ok, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnClickListener l) {
        // Uses the CANCEL label with no cancel listener, so the cancel button only dismisses.
        return showConfirm(context, content, CANCEL, ok, null, l, cancelable, canceledOnTouchOutside);
    }

    /**
     * 显示确认弹框
     *
     * @param context
     * @param content
     * @param cancelable
     * @param canceledOnTouchOutside
     * @param cancelListener
     * @param l
     * @return
     */
    public static Dialog showConfirm(Context context, String content, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnClickListener cancelListener,
                                     DialogInterface.OnClickListener l) {
        // An empty ok string makes create leave the OK button with the text ComDialog gives it.
        return showConfirm(context, content, CANCEL, "", cancelListener, l, cancelable, canceledOnTouchOutside);
    }

    /**
     * 显示确认弹框
     *
     * @param context
     * @param content
     * @param l
     */
    public static Dialog showConfirm(Context context, String content, DialogInterface.OnClickListener l) {
        // Cancelable by back press but not by an outside touch, CANCEL label on the left button,
        // and the OK text left as ComDialog sets it.
        return showConfirm(context, content, CANCEL, "", null, l);
    }

    public static Dialog showConfirm(Context context, String content, String ok, DialogInterface.OnClickListener l) {
        // Like the three-argument form, but with a caller-chosen OK label.
        return showConfirm(context, content, CANCEL, ok, null, l);
    }

    public static Dialog showConfirm(Context context, String content, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener l) {
        // Like the three-argument form, but with a listener for the cancel button as well.
        return showConfirm(context, content, CANCEL, "", cancelListener, l);
    }

    /**
     * 显示提示弹框
     *
     * @param context
     * @param l
     */
    public static Dialog showTips(final Context context, String title, String content, String ok, final DialogInterface.OnClickListener l, boolean cancelable, boolean blueOk) {
        // Unlike showConfirm there is no try/catch here, so an exception while building or showing
        // reaches the caller.
        if (context == null) {
            return null;
        }
        final ComTipDialog tipsDialog = new ComTipDialog(context);
        // Content is parsed as HTML, so markup such as <br> becomes line breaks and styling.
        tipsDialog.getContentView().setText(Html.fromHtml(content));
        tipsDialog.getOkView().setText(ok);

        // The title view is hidden for a null or empty title, so an untitled tip shows no blank
        // header; its text is set either way.
        if (!TextUtils.isEmpty(title)) {
            tipsDialog.getTitleView().setVisibility(View.VISIBLE);
        } else {
            tipsDialog.getTitleView().setVisibility(View.GONE);
        }
        tipsDialog.getTitleView().setText(title);
        // The OK handler dismisses the tip before calling l, and a null l just dismisses.
        tipsDialog.setOkClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                tipsDialog.dismiss();
                if (l != null) {
                    l.onClick(dialog, which);
                }
            }
        });

        // Only when blueOk is true is the OK text recoloured; otherwise it keeps ComTipDialog's
        // colour.
        if (blueOk) {
            tipsDialog.getOkView().setTextColor(context.getResources().getColor(R.color.blue_0090FF));
        }
        // Outside touches never close a tip; only the OK button, or a back press when cancelable
        // is true, does.
        tipsDialog.getDialog().setCanceledOnTouchOutside(false);
        tipsDialog.getDialog().setCancelable(cancelable);
        tipsDialog.getDialog().show();
        return tipsDialog.getDialog();
    }

    /**
     * 没有title的提示弹框
     *
     * @param context
     * @param content
     * @param l
     */
    public static Dialog showTips(Context context, String content, String ok, final DialogInterface.OnClickListener l, boolean cancelable) {
        // No title and the default OK colour.
        return showTips(context, "", content, ok, l, cancelable, false);
    }

    public static Dialog showTips(Context context, String content, final DialogInterface.OnClickListener l, boolean cancelable) {
        // Uses the CONFIRM label for the single button.
        return showTips(context, content, CONFIRM, l, cancelable);
    }

    /**
     * 显示提示弹框
     *
     * @param context
     * @param content
     * @param l
     */
    public static Dialog showTips(Context context, String content, final DialogInterface.OnClickListener l) {
        // CONFIRM label and cancelable true, so a back press also closes the tip.
        return showTips(context, content, CONFIRM, l, true);
    }

    public static Dialog showTips(Context context, String content, String ok, final DialogInterface.OnClickListener l) {
        // Caller-chosen button label, cancelable true.
        return showTips(context, content, ok, l, true);
    }

    /**
     * @param context
     * @param title
     * @param content
     * @param cancel
     * @param ok
     * @param l
     * @param cancelable
     * @param canceledOnTouchOutside
     * @param textColor              <0时使用默认颜色
     * @return
     */
    public static Dialog create(Context context,
                                CharSequence title, CharSequence content,
                                CharSequence cancel, CharSequence ok,
                                DialogInterface.OnClickListener cancelListener,
                                DialogInterface.OnClickListener l, boolean cancelable,
                                boolean canceledOnTouchOutside, int textColor) {
        // A null or empty title, cancel or ok leaves ComDialog's own text for that part.
        final ComDialog dialog = new ComDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitleText(String.valueOf(title));
        }
        if (!TextUtils.isEmpty(cancel)) {
            dialog.getCancelView().setText(String.valueOf(cancel));
        }

        if (!TextUtils.isEmpty(ok)) {
            dialog.getOkView().setText(String.valueOf(ok));
        }
        // String.valueOf turns a null content into the literal text "null" before HTML parsing.
        dialog.getContentView().setText(Html.fromHtml(String.valueOf(content)));
        // A negative textColor keeps the content's default colour; every caller in this class
        // passes -1.
        if (textColor >= 0) {
            dialog.getContentView().setTextColor(textColor);
        }

        // The OK text is always coloured pt_blue in confirm dialogs, whatever textColor is.
        dialog.getOkView().setTextColor(context.getResources().getColor(R.color.pt_blue));
        // Each button handler dismisses the ComDialog first and then forwards to the caller's
        // listener when it is not null.
        dialog.setCancelClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog1, int which) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(dialog1, which);
                }
            }
        });

        dialog.setOkClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog1, int which) {
                dialog.dismiss();
                if (l != null) {
                    l.onClick(dialog1, which);
                }
            }
        });
        // cancelable governs the back key, canceledOnTouchOutside governs taps outside the window.
        dialog.getDialog().setCancelable(cancelable);
        dialog.getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog.getDialog();
    }

    /**
     * 显示踢出提示框
     *
     * @param context
     * @param content
     * @param cancelable
     * @param l
     * @return
     */
    public static Dialog showKickOffDialog(Context context, String content, boolean cancelable, DialogInterface.OnClickListener l) {
        // Only a previous kick-off dialog that is still showing is dismissed; the field is then
        // overwritten, with null if showTips returned null for a null context.
        if (sKickOffDialog != null && sKickOffDialog.isShowing()) {
            sKickOffDialog.dismiss();
        }
        sKickOffDialog = showTips(context, content, CONFIRM, l, cancelable);
        return sKickOffDialog;
    }

    /**
     * 推送到达推送Type时，显示提示窗
     *
     * @param content
     * @param l
     * @return
     */
    public static Dialog showPushTipsDialog(Context context, String pushType, String content, String ok, DialogInterface.OnClickListener l) {
        // Only the previous dialog of the same push type is closed; dialogs cached under other
        // types stay on screen. A null pushType is an allowed HashMap key and acts as one more
        // slot.
        Dialog pushDialog = mDialogMap.get(pushType);
        if (pushDialog != null && pushDialog.isShowing()) {
            pushDialog.dismiss();
        }
        // Not cancelable, so a back press cannot close a push tip; only the OK button does.
        pushDialog = showTips(context, content, ok, l, false);
        // A null result is stored too and replaces the old entry for that type.
        mDialogMap.put(pushType, pushDialog);
        return pushDialog;
    }

    /**
     * 推送到达推送Type时，显示提示窗
     *
     * @param context
     * @param pushType
     * @param content
     * @param cancel
     * @param ok
     * @return
     */
    public static Dialog showPushConfirmDialog(Context context, String pushType, String content, String cancel, String ok,
                                               DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener l) {
        Dialog pushDialog = mDialogMap.get(pushType);
        if (pushDialog != null && pushDialog.isShowing()) {
            pushDialog.dismiss();
        }
        // Uses the seven-argument showConfirm with cancelable false, which returns null on a null
        // context or on any failure; that null is cached like a dialog.
        pushDialog = showConfirm(context, content, cancel, ok, cancelListener, l, false);
        mDialogMap.put(pushType, pushDialog);
        return pushDialog;
    }

    /**
     * 关闭所有推送Dialog
     */
    public static void dismissPushDialog() {
        // Dismisses every cached push dialog but keeps the entries in the map, so later push calls
        // for the same type find them no longer showing and simply replace them.
        if (mDialogMap != null && mDialogMap.size() > 0) {
            for (Map.Entry<String, Dialog> entry : mDialogMap.entrySet()) {
                Dialog dialog = entry.getValue();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
