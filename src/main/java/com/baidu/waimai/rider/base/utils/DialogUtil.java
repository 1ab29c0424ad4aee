/*
 * Builds and shows the app's dialogs: two-button confirm and call prompts, one-button tips, update
 * and settings prompts, a loading dialog, business-auth dialogs, list pickers, a bottom pay sheet
 * and a money-entry dialog. The text dialogs go through create, which wraps a ComDialog, makes
 * each button dismiss before running any listener it was given, sets cancelability and shows the
 * dialog. showCall, showConfirm, showPtConfirm, showPTAnonymousConfirm and showRedConfirm catch
 * any Throwable and return null instead. Two static fields hold shared state: update keeps the
 * last UpdateManager for isDownLoadDialogShowing, and sKickOffDialog keeps the current kick-off
 * dialog so a new one can replace it. Taps on custom layouts are handled by small package-level
 * listener classes that each get the dialog to close.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.view.dialog.ComDialog;
import com.baidu.waimai.logisticslib.view.dialog.ComTipDialog;
import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.adapter.DialogListAdapter;
import com.baidu.waimai.rider.base.adapter.DialogPhoneListAdapter;
import com.baidu.waimai.rider.base.callback.PositionCallback;
import me.ele.shopcenter.base.model.DialogItemModel;
import com.baidu.waimai.rider.base.widge.MaxHeightListView;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {
    /**
     * Default button labels, "Confirm" and "Cancel", used when callers give no text.
     */
    private static final String CONFIRM = "确认";
    private static final String CANCEL = "取消";

    /**
     * Texts for the update prompt: the default message, "Update now", "Exit app" and "Next time".
     */
    private static final String HAS_NEW_VERSION = "有新版本啦，快去更新";
    private static final String UPDATE_NOW = "立即更新";
    private static final String EXIT_APP = "退出应用";
    private static final String NEXT_TIME = "下次再说";

    private static final String NO_GPS = "定位服务未开启";
    private static final String GO_TO_ENABLE_GPS = "请在系统设置中开启定位服务";
    private static final String GO_HOME_ACTIVITY_TO_ENABLE_GPS = "请在系统设置中打开“定位服务”以允许“蜂鸟跑腿”确认您的位置，使发单更方便快捷！";
    private static final String GO_TO_ENABLE_NETWORK = "请在系统设置中开启网络";
    /**
     * "Settings" labels the button that opens system settings, "OK" labels kick-off tips, and
     * "Call" labels the call button.
     */
    private static final String SETTINGS = "设置";
    private static final String OK = "确定";
    private static final String CALL_TO = "呼叫";
    /**
     * Holds the UpdateManager made by the most recent tap on an update button. It stays null until
     * then, which isDownLoadDialogShowing reports as false.
     */
    private static UpdateManager update;
    /**
     * Holds the dialog last returned by showKickOffDialog, so a later call can dismiss it while it
     * is still showing.
     */
    private static Dialog sKickOffDialog;

    /**
     * Shows a call prompt titled "Call " plus the name, with the phone as content and the OK text
     * in black_33. It returns null without any toast when context is null or name or phone is
     * empty.
     */
    public static Dialog showCall(final Context context, String name, final String phone, String ghost, int colorId) {
        Dialog dialog = null;
        if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone))
            return null;
        try {
            dialog = create(context, "呼叫 " + name, phone, CANCEL, CALL_TO, null,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When Util.IS_MONKEY is true, the tap only closes the dialog, because
                            // create's wrapper has already dismissed it.
                            if (!Util.IS_MONKEY)
                                Util.call(context, phone);
                        }
                    }, true, R.color.black_33);
            dialog.show();
        } catch (Throwable e) {
            if (e != null)
                e.printStackTrace();
            dialog = null;
        }
        return dialog;
    }


    /**
     * Unlike the overload above, a null or empty name is allowed: string concatenation turns a
     * null name into the title "呼叫 null". A null context or an empty phone shows a "信息不全"
     * (incomplete info) toast and returns null. The OK text uses pt_blue.
     */
    public static Dialog showCall(final Context context, String name, final String phone) {
        Dialog dialog = null;
        if (context == null || TextUtils.isEmpty(phone)) {
            Util.showToast("信息不全");
            return null;
        }
        try {
            dialog = create(context, "呼叫 " + name, phone, CANCEL, CALL_TO, null,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!Util.IS_MONKEY)
                                Util.call(context, phone);
                        }
                    }, true, R.color.pt_blue);
            // The content TextView is looked up in the dialog window by R.id.content and recolored
            // after create. If it is missing, setTextColor throws, and the catch below turns that
            // into a null return.
            TextView contentText = (TextView) dialog.getWindow().findViewById(R.id.content);
            contentText.setTextColor(Util.getColor(R.color.black_99));
            dialog.show();
        } catch (Throwable e) {
            if (e != null)
                e.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

    /**
     * Title is left empty and the OK text uses black_33. A null context or any Throwable gives
     * null.
     */
    public static Dialog showConfirm(Context context, String message, String cancelText, String okText, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        if (context == null)
            return null;
        Dialog dialog = null;
        try {
            dialog = create(context, "", message, cancelText, okText, cancelListener, confirmListener, true, R.color.black_33);
            dialog.show();
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
            }
            dialog = null;
        }
        return dialog;
    }

    /**
     * Same as showConfirm, but it sets a title and uses the dialog_pt_blue OK color.
     */
    public static Dialog showPtConfirm(Context context, String titleText, String message, String cancelText, String okText, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        if (context == null)
            return null;
        Dialog dialog = null;
        try {
            dialog = create(context, titleText, message, cancelText, okText, cancelListener, confirmListener, true, R.color.dialog_pt_blue);
            dialog.show();
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
            }
            dialog = null;
        }
        return dialog;
    }

    /**
     * Single-button variant of showPtConfirm. The cancel view is hidden after create and the
     * content is recolored to black_99. Any failure, including a missing view, returns null.
     */
    public static Dialog showPTAnonymousConfirm(Context context, String titleText, String message, String okText, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        if (context == null)
            return null;
        Dialog dialog = null;
        try {
            dialog = create(context, titleText, message, "", okText, cancelListener, confirmListener, true, R.color.dialog_pt_blue);
            dialog.getWindow().findViewById(R.id.cancel).setVisibility(View.GONE);
            TextView contentText = (TextView) dialog.getWindow().findViewById(R.id.content);
            contentText.setTextColor(Util.getColor(R.color.black_99));
            dialog.show();
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
            }
            dialog = null;
        }
        return dialog;
    }

    /**
     * 确认按钮为红色的确认弹窗
     */
    public static Dialog showRedConfirm(Context context, String message, String cancelText, String okText, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        if (context == null)
            return null;
        Dialog dialog = null;
        try {
            // R.color.red colors the OK text. In every other way this matches showConfirm.
            dialog = create(context, "", message, cancelText, okText, cancelListener, confirmListener, true, R.color.red);
            dialog.show();
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
            }
            dialog = null;
        }
        return dialog;
    }

    /**
     * Its parameters come in ok-then-cancel order and are passed on in showPtConfirm's
     * cancel-then-ok order, with no cancel listener.
     */
    public static Dialog showNewConfirm(Context context, String titleText, String message, String okText, String calcelText, DialogInterface.OnClickListener confirmListener) {
        return showPtConfirm(context, titleText, message, calcelText, okText, null, confirmListener);
    }

    /**
     * Uses the CANCEL label and no cancel listener. Only the OK text and listener come from the
     * caller.
     */
    public static Dialog showConfirm(Context context, String message, String okText, DialogInterface.OnClickListener confirmListener) {
        return showConfirm(context, message, CANCEL, okText, null, confirmListener);
    }

    /**
     * 确认按钮为红色的确认弹窗
     */
    public static Dialog showConfirmRed(Context context, String message, String okText, DialogInterface.OnClickListener confirmListener) {
        return showRedConfirm(context, message, CANCEL, okText, null, confirmListener);
    }

    /**
     * Uses the CANCEL label and an empty OK text, and leaves the cancel button without a listener
     * beyond dismissal.
     */
    public static Dialog showConfirm(Context context, String message, DialogInterface.OnClickListener confirmListener) {
        return showConfirm(context, message, CANCEL, "", null, confirmListener);
    }

    /**
     * Same as the overload above, but a caller-supplied listener runs after the cancel button
     * dismisses.
     */
    public static Dialog showConfirm(Context context, String message, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        return showConfirm(context, message, CANCEL, "", cancelListener, confirmListener);
    }

    /**
     * 显示提示统一用这个方法
     *
     * @param button  按钮的内容
     */
    public static Dialog showTips(Context context, String message, String button,
                                  final DialogInterface.OnClickListener buttonOnClickListener, boolean canCanceledOnTouchOutside) {
        // A null context returns null with no toast or log.
        if (context == null)
            return null;
        // ComTipDialog has a single OK button. The message is parsed with Html.fromHtml, so markup
        // in it is rendered rather than shown literally.
        final ComTipDialog dialogBuilder = new ComTipDialog(context);
        dialogBuilder.getContentView().setText(Html.fromHtml(message));
        dialogBuilder.getOkView().setText(button);
        // The wrapper dismisses first and then calls the caller's listener, so the listener always
        // runs on a dialog that is already closed.
        dialogBuilder.setOkClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogBuilder.dismiss();
                if (buttonOnClickListener != null) {
                    buttonOnClickListener.onClick(dialog, which);
                }
            }
        });
        // Outside touches never dismiss. The canCanceledOnTouchOutside argument goes to
        // setCancelable, so it controls cancelling with the back key.
        dialogBuilder.getDialog().setCanceledOnTouchOutside(false);
        dialogBuilder.getDialog().setCancelable(canCanceledOnTouchOutside);
        // Only Exception is caught here. If show fails, the error is printed and the unshown
        // dialog is still returned.
        try {
            dialogBuilder.getDialog().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialogBuilder.getDialog();
    }

    /**
     * 显示提示统一用这个方法
     *
     * @param buttonOnClickListener 按钮的监听
     */
    public static Dialog showTips(Context context, String message,
                                  final DialogInterface.OnClickListener buttonOnClickListener, boolean canCanceledOnTouchOutside) {
        // Uses the CONFIRM label for the only button.
        return showTips(context, message, CONFIRM, buttonOnClickListener, canCanceledOnTouchOutside);
    }

    /**
     * Uses the CONFIRM label and leaves the dialog cancelable by the back key.
     */
    public static Dialog showTips(Context context, String message, final DialogInterface.OnClickListener buttonOnClickListener) {
        return showTips(context, message, CONFIRM, buttonOnClickListener, true);

    }

    /**
     * Uses a caller-chosen button label and leaves the dialog cancelable by the back key.
     */
    public static Dialog showTips(Context context, String message, String buttonMsg, final DialogInterface.OnClickListener buttonOnClickListener) {
        return showTips(context, message, buttonMsg, buttonOnClickListener, true);

    }

    /**
     * When no cancel action is given, the exit button calls
     * MessageManager.getInstance().notify(1).
     */
    public static Dialog createUpdate(Context context, final String url, String size,
                                      String message) {
        return createUpdate(context, url, size, message, new Runnable() {

            @Override
            public void run() {
                MessageManager.getInstance().notify(1);
            }
        });
    }

    /**
     * Builds a non-cancelable update prompt whose exit button runs cancelRunnable, or falls back
     * to notify(1) when cancelRunnable is null. It returns null when context is null or url is
     * empty per TextUtils.isEmpty.
     */
    public static Dialog createUpdate(final Context context, final String url, String size,
                                      String message, final Runnable cancelRunnable) {
        if (context == null || TextUtils.isEmpty(url))
            return null;
        // A message that Util.isEmpty reports as empty is replaced by HAS_NEW_VERSION.
        return create(context, "", Util.isEmpty(message) ? HAS_NEW_VERSION : message, EXIT_APP,
                UPDATE_NOW, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelRunnable != null)
                            cancelRunnable.run();
                        else
                            MessageManager.getInstance().notify(1);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm dismisses, stores a new UpdateManager in the shared update field
                        // and calls checkUpdateInfo on it. Any earlier manager is no longer
                        // referenced from this class.
                        dialog.dismiss();
                        update = new UpdateManager(context, url, size);
                        update.checkUpdateInfo();
                    }
                }, false, R.color.black_33);
    }

    /**
     * cancelable picks between two dialogs. true gives a back-cancelable prompt whose "Next time"
     * button runs cancelRunnable, if any, and dismisses. false gives the non-cancelable prompt
     * whose "Exit app" button always calls notify(1) and does not use cancelRunnable.
     */
    public static Dialog createUpdate(final Context context, final String url, String size,
                                      String message, final Runnable cancelRunnable, boolean cancelable) {
        if (context == null || TextUtils.isEmpty(url))
            return null;
        return cancelable ?
                create(context, "", Util.isEmpty(message) ? HAS_NEW_VERSION : message, NEXT_TIME,
                        UPDATE_NOW, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (cancelRunnable != null)
                                    cancelRunnable.run();
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                update = new UpdateManager(context, url, size);
                                update.checkUpdateInfo();
                            }
                        }, true, R.color.black_33)
                : create(context, "", Util.isEmpty(message) ? HAS_NEW_VERSION : message, EXIT_APP,
                UPDATE_NOW, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageManager.getInstance().notify(1);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        update = new UpdateManager(context, url, size);
                        update.checkUpdateInfo();
                    }
                }, false, R.color.black_33);
    }

    /**
     * Returns false until an update button has been tapped. After that it asks the most recent
     * UpdateManager.
     */
    public static boolean isDownLoadDialogShowing() {
        if (update != null)
            return update.isShowDialog();
        return false;
    }

    /**
     * Not cancelable by the back key. Cancel only closes the dialog, through create's wrapper, and
     * the settings button calls Util.setupGPS.
     */
    public static Dialog createGPS(final Context context) {
        if (context == null)
            return null;
        return create(context, NO_GPS, GO_HOME_ACTIVITY_TO_ENABLE_GPS, CANCEL, SETTINGS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Util.setupGPS(context);
                    }
                }, false, R.color.black_33);
    }

    /**
     * Not cancelable. The title comes from the no_network string resource, and the settings button
     * calls Util.setupSetting.
     */
    public static Dialog createNetwork(final Context context) {
        if (context == null)
            return null;
        return create(context, Util.getString(R.string.no_network), GO_TO_ENABLE_NETWORK, CANCEL,
                SETTINGS, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // notify(1) runs first, and then context is cast to Activity and finished,
                        // so context must be an Activity or the cast throws ClassCastException.
                        MessageManager.getInstance().notify(1);
                        ((Activity) context).finish();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Util.setupSetting(context);
                    }
                }, false, R.color.black_33);
    }

    /**
     * Caller-supplied message with no title. The settings button calls Util.setupWifi, and the
     * dialog is not cancelable by the back key.
     */
    public static Dialog createWifi(final Context context, String message) {
        if (context == null)
            return null;
        return create(context, "", message, CANCEL,
                SETTINGS, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Util.setupWifi(context);
                    }
                }, false, R.color.black_33);
    }

    /**
     * Fills a ComDialog and shows it. Title, cancel text and OK text are set only when
     * Util.isEmpty reports them non-empty; otherwise the ComDialog's own text stays. The message
     * is always set, and colorId colors the OK text. It returns the underlying Dialog, already
     * visible.
     */
    public static Dialog create(Context context, CharSequence title, CharSequence message,
                                CharSequence cancelText, CharSequence okText, final DialogInterface.OnClickListener cancelListener,
                                final DialogInterface.OnClickListener confirmListener, boolean cancelable, int colorId) {
        final ComDialog dialogBuilder = new ComDialog(context);
        if (!Util.isEmpty(title)) {
            dialogBuilder.setTitleText(String.valueOf(title));
        }
        if (!Util.isEmpty(cancelText)) {
            dialogBuilder.getCancelView().setText(String.valueOf(cancelText));
        }
        if (!Util.isEmpty(okText)) {
            dialogBuilder.getOkView().setText(String.valueOf(okText));
        }
        // String.valueOf turns a null message into the text "null" before Html.fromHtml parses it.
        dialogBuilder.getContentView().setText(Html.fromHtml(String.valueOf(message)));
        dialogBuilder.getOkView().setTextColor(Util.getColor(colorId));
        dialogBuilder.setCancelClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissal comes before the listener, so even a listener that throws leaves the
                // dialog closed.
                dialogBuilder.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, which);
                }
            }
        });
        dialogBuilder.setOkClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogBuilder.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(dialog, which);
                }
            }
        });
        // cancelable controls the back key only, and outside touches are always ignored.
        dialogBuilder.getDialog().setCancelable(cancelable);
        dialogBuilder.getDialog().setCanceledOnTouchOutside(false);
        // create shows the dialog itself, so every caller gets back a dialog that is already
        // showing.
        dialogBuilder.show();

        return dialogBuilder.getDialog();
    }

    /**
     * Returns null for a null context. Otherwise it returns an unshown dialog in the
     * loading_dialog style, cancelable by the back key but not by outside touches.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = null;
        if (null != context) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final LinearLayout layout = (LinearLayout) inflater.inflate(
                    R.layout.balance_dialog_loading_bear, null);
            LinearLayout dialogView = (LinearLayout) layout
                    .findViewById(R.id.dialog_view);
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            // FILL_PARENT is the older name for MATCH_PARENT, so the content fills the window in
            // both directions.
            loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
        }
        return loadingDialog;
    }

    /**
     * Shows the choose-mode auth dialog. context must be non-null, because
     * createBusinessAuthDialog returns null for it and show would then throw.
     */
    public static void showChooseBusinesAuthDialog(Context context, DialogChooseCallBack dialogChooseCallBack) {
        createBusinessAuthDialog(context, true, dialogChooseCallBack).show();
    }

    /**
     * Shows the same layout in failure mode. context must be non-null for the same reason.
     */
    public static void showFailBusinesAuthDialog(Context context, DialogChooseCallBack dialogChooseCallBack) {
        createBusinessAuthDialog(context, false, dialogChooseCallBack).show();
    }

    /**
     * context must be non-null, because createBusinessAuthingDialog returns null for it and show
     * would then throw.
     */
    public static void showAuthingBusinesAuthDialog(Context context) {
        createBusinessAuthingDialog(context).show();
    }

    /**
     * 创建商家认证对话框
     */
    public static Dialog createBusinessAuthDialog(Context context, boolean isChooseMode, DialogChooseCallBack dialogChooseCallBack) {
        // Returns null for a null context. Otherwise it inflates dialog_business_auth into an
        // unshown center_dialog, sets texts by mode and wires three listeners: the auth button to
        // firstClick, the one-key button to secondClick, and the close image to plain dismissal.
        Dialog businessDialog = null;
        if (null != context) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View layout = inflater.inflate(
                    R.layout.dialog_business_auth, null);
            businessDialog = new Dialog(context, R.style.center_dialog);
            businessDialog.setCancelable(true);
            businessDialog.setCanceledOnTouchOutside(false);
            businessDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            TextView businessAuthTitleTextView = layout.findViewById(R.id.dialog_business_auth_title_textview);
            TextView businessAuthContextTextView = layout.findViewById(R.id.dialog_business_auth_content_textview);
            TextView businessAuthBtn = layout.findViewById(R.id.dialog_business_auth_btn);
            TextView businessOnekeyBtn = layout.findViewById(R.id.dialog_business_onekey_btn);
            ImageView closeImageView = layout.findViewById(R.id.dialog_business_auth_close_imageview);
            // true gives "choose auth method" texts and a shaped background on the one-key button.
            // false gives "auth failed" texts and clears that button's background with resource 0.
            if (isChooseMode) {
                businessAuthTitleTextView.setText("选择认证方式");
                businessAuthContextTextView.setText("请选择认证方式，绑定一键发单账号即可完成快捷认证~");
                businessAuthBtn.setText("进行商家认证");
                businessOnekeyBtn.setText("授权一键发单账户");
                businessOnekeyBtn.setBackgroundResource(R.drawable.shape_dialog_business_onekey_bg);
            } else {
                businessAuthTitleTextView.setText("认证失败");
                businessAuthContextTextView.setText("很抱歉您所提交的认证不通过，请修改后重新认证");
                businessAuthBtn.setText("修改认证信息");
                businessOnekeyBtn.setText("切换为授权一键发单账户");
                businessOnekeyBtn.setBackgroundResource(0);
            }

            // All three listeners hold the same dialog, so any of the three views closes it.
            businessAuthBtn.setOnClickListener(new BusinessAuthClickListener(dialogChooseCallBack, businessAuthBtn, businessDialog));

            businessOnekeyBtn.setOnClickListener(new BusinessOnekeyClickListener(dialogChooseCallBack, businessOnekeyBtn, businessDialog));

            closeImageView.setOnClickListener(new BusinessAuthCloseListener(businessDialog));


        }
        return businessDialog;
    }

    /**
     * 商家正在认证对话框
     */
    public static Dialog createBusinessAuthingDialog(Context context) {
        // Returns null for a null context. Otherwise it returns an unshown center_dialog with the
        // in-progress layout. Only its button gets a listener, which dismisses; the title and
        // content views keep their layout text.
        Dialog businessDialog = null;
        if (null != context) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View layout = inflater.inflate(
                    R.layout.dialog_business_authing, null);
            businessDialog = new Dialog(context, R.style.center_dialog);
            businessDialog.setCancelable(true);
            businessDialog.setCanceledOnTouchOutside(false);
            businessDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            TextView businessAuthTitleTextView = layout.findViewById(R.id.dialog_business_authing_title_textview);
            TextView businessAuthContextTextView = layout.findViewById(R.id.dialog_business_authing_content_textview);
            TextView businessAuthBtn = layout.findViewById(R.id.dialog_business_authing_btn);

            businessAuthBtn.setOnClickListener(new BusinessAuthingButtonListener(businessDialog));
        }
        return businessDialog;
    }

    /**
     * 列表选择dialog
     *
     * @param title          标题
     * @param list           数据源
     * @param dialogCallback 点击回调
     */
    public static void showListDialog(Context context, String title, final List<DialogItemModel> list, final DialogCallback dialogCallback) {
        // A null or empty list returns at once, and no dialog is created.
        if (list == null || list.size() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        final DialogPhoneListAdapter adapter = new DialogPhoneListAdapter(context);
        dialog.getWindow().setGravity(Gravity.CENTER);
        View view = View.inflate(context, R.layout.dialog_list_trans, null);
        final ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_name);
        final ListView lvPhone = (ListView) view.findViewById(R.id.lv_phone);

        tvTitle.setText(title);
        lvPhone.setAdapter(adapter);
        adapter.setGroup(list);
        dialog.setContentView(view);

        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

        // Width is 80% of the display width, truncated to an int. On a 1080-pixel-wide screen,
        // (int)(1080 * 0.8) = 864.
        p.width = (int) (display.getWidth() * 0.8); //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        lvPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // With a null dialogCallback, item taps do nothing and the dialog stays open, so
                // only the cancel image can close it.
                if (dialogCallback != null) {
                    dialogCallback.confirm(pos, list.get(pos));
                    dialog.dismiss();
                }
            }
        });

        // The cancel image dismisses without calling dialogCallback.
        ivCancel.setOnClickListener(new ListDialogCancelListener(dialog));
    }

    /**
     * 踢人对话框
     *
     * @param context         context
     * @param message         message
     * @param cancelable      false，不能取消
     * @param confirmListener listener
     * @return dialog
     */
    public static Dialog showKickOffDialog(Context context, String message, boolean cancelable,
                                           final DialogInterface.OnClickListener confirmListener) {
        // An earlier kick-off dialog that is still showing is dismissed first, so at most one from
        // this method is visible.
        if (sKickOffDialog != null && sKickOffDialog.isShowing()) {
            sKickOffDialog.dismiss();
        }
        // Uses the "OK" label. cancelable reaches setCancelable through showTips, and a null
        // context stores and returns null.
        sKickOffDialog = showTips(context, message, OK, confirmListener, cancelable);
        return sKickOffDialog;
    }

    /**
     * 创建单选对话框
     *
     * @param context        Context
     * @param mPosList       数据源
     * @param dialogCallback 点击确认的回调
     * @return Dialog
     */
    public static Dialog showListDialogWithBtn(Context context, final List<DialogItemModel> mPosList, final DialogCallback dialogCallback) {
        // Returns null for a list that Util.isListEmpty reports as empty.
        if (Util.isListEmpty(mPosList)) {
            return null;
        }
        // 选择操作在副本上进行，传入的列表不受影响
        final List<DialogItemModel> mList = new ArrayList<>();
        for (int i = 0; i < mPosList.size(); i++) {
            // Each copy keeps key, value and selected flag, so the caller's initial selection
            // carries over while taps change only the copies.
            mList.add(new DialogItemModel(mPosList.get(i).getKey(), mPosList.get(i).getValue(), mPosList.get(i).isSelected()));
        }
        View view = View.inflate(context, R.layout.dialog_list_btn, null);
        final Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // weight holds the screen width in pixels and is used as the content width, so the sheet
        // spans the full width at the bottom.
        int weight = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = weight;
        dialog.setContentView(view, layoutParams);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_list_title);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        final ListView mContentList = (ListView) view.findViewById(R.id.lv_content);

        final DialogListAdapter adapter = new DialogListAdapter(context);
        adapter.setGroup(mList);
        mContentList.setAdapter(adapter);
        mContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every copy is cleared before the tapped one is marked. After
                // tapping row 2 and then row 4, only row 4 stays selected.
                for (DialogItemModel model : mList) {
                    model.setSelected(false);
                }
                mContentList.setSelection(position);
                ((DialogItemModel) mList.get(position)).setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });

        // Confirm reads mList, the copies, not mPosList, so it reports the taps made in this
        // dialog.
        tvConfirm.setOnClickListener(new ListDialogWithBtnConfirmListener(mList, dialogCallback, dialog));

        tvCancel.setOnClickListener(new ListDialogWithBtnCancelListener(dialog));

        // selectPos counts the items before the first selected one in the caller's list; for flags
        // [false, false, true] it stops at 2. With none selected, isSelect stays false and
        // position 0 is used.
        int selectPos = 0;
        boolean isSelect = false;
        for (DialogItemModel dialogItemModel : mPosList) {
            if (dialogItemModel.isSelected()) {
                isSelect = true;
                break;
            }
            selectPos++;
        }

        // Scrolling to the initial selection is done after show.
        dialog.show();
        if (isSelect)
            mContentList.setSelection(selectPos);
        else
            mContentList.setSelection(0);
        return dialog;
    }

    /**
     * 物品重量选择dialog
     *
     * @param context         Context
     * @param mPosList        数据源
     * @param onItemClickListener Item点击回调
     */
    public static Dialog showWeightDialog(Context context, final List<DialogItemModel> mPosList, final AdapterView.OnItemClickListener onItemClickListener) {
        // Returns null for an empty list. Otherwise it shows a full-width bottom sheet titled
        // "Item weight". Each item tap goes to onItemClickListener, if any, and then closes the
        // dialog.
        if (Util.isListEmpty(mPosList)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        View view = View.inflate(context, R.layout.dialog_weight, null);
        int weight = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = weight;
        dialog.setContentView(view, layoutParams);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_weight_title);
        tvTitle.setText("物品重量");
        // ivIcon is looked up and left as the layout defines it, while showDeliverTimeDialog hides
        // the same view.
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_dialog_weight_icon);

        ListView mContentList = (ListView) view.findViewById(R.id.lv_weight_list);
        DialogListAdapter adapter = new DialogListAdapter(context);
        adapter.setGroup(mPosList);
        mContentList.setAdapter(adapter);
        mContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                dialog.dismiss();
            }
        });
        // selectPos is the index of the first selected item. With none selected it equals the list
        // size, for example 3 for three items, and that value is passed to setSelection as is.
        int selectPos = 0;
        for (DialogItemModel dialogItemModel : mPosList) {
            if (dialogItemModel.isSelected()) {
                break;
            }
            selectPos++;
        }
        dialog.show();
        mContentList.setSelection(selectPos);
        return dialog;
    }

    /**
     * 取货时间dialog
     *
     * @param context         Context
     * @param mPosList        数据源
     * @param onItemClickListener Item点击回调
     */
    public static Dialog showDeliverTimeDialog(Context context, final List<DialogItemModel> mPosList, final AdapterView.OnItemClickListener onItemClickListener) {
        // Returns null for an empty list. Otherwise it uses the weight layout with
        // bottom_dialog_corner style, the icon hidden and the title "Pickup time". Item taps
        // forward and then dismiss.
        if (Util.isListEmpty(mPosList)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.bottom_dialog_corner);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        View view = View.inflate(context, R.layout.dialog_weight, null);
        int weight = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = weight;
        dialog.setContentView(view, layoutParams);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_dialog_weight_icon);
        ivIcon.setVisibility(View.GONE);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_weight_title);
        tvTitle.setText("取货时间");
        ListView mContentList = (ListView) view.findViewById(R.id.lv_weight_list);
        DialogListAdapter adapter = new DialogListAdapter(context);
        adapter.setGroup(mPosList);
        mContentList.setAdapter(adapter);
        mContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                dialog.dismiss();
            }
        });
        int selectPos = 0;
        for (DialogItemModel dialogItemModel : mPosList) {
            if (dialogItemModel.isSelected()) {
                break;
            }
            selectPos++;
        }
        dialog.show();
        // With no selected item in four entries, selectPos is 4, which exceeds size - 1 = 3, so
        // position 0 is used instead.
        if (selectPos > mPosList.size() - 1)
            mContentList.setSelection(0);
        else
            mContentList.setSelection(selectPos);
        return dialog;
    }

    /**
     * Bottom sheet for choosing how to pay, with a balance row and an optional other-payment row.
     * context must be non-null. The dialog is shown before its views are filled, so the texts and
     * visibility change on a dialog already on screen.
     */
    public static void showPayDialog(final Context context, boolean isBalance, boolean isOther, String balance, String recharge, boolean isWithdrawCalshCheck, String withdrawCash, final PositionCallback callback) {
        final Dialog mDialog = new Dialog(context, R.style.bottom_dialog_corner);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        LinearLayout mRootView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_balance_bottom_pay, null);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.width = context.getResources().getDisplayMetrics().widthPixels;
        mDialog.setContentView(mRootView, layoutparams);
        mDialog.show();
        LinearLayout llCancel = (LinearLayout) mRootView.findViewById(R.id.ll_cancel);
        TextView rechargeTips_tv = (TextView) mRootView.findViewById(R.id.tv_recharge_tips);
        TextView withdrawCash_tv = (TextView) mRootView.findViewById(R.id.tv_withdraw_cash_textview);
        // A non-empty recharge text is shown as a tip. Otherwise the tip is hidden and cleared.
        if (!TextUtils.isEmpty(recharge)) {
            rechargeTips_tv.setText(recharge);
            rechargeTips_tv.setVisibility(View.VISIBLE);
        } else {
            rechargeTips_tv.setVisibility(View.GONE);
            rechargeTips_tv.setText("");
        }
        LinearLayout llBalancePay = (LinearLayout) mRootView.findViewById(R.id.llBalancePay);
        final TextView ivBalanceSelect = (TextView) mRootView.findViewById(R.id.ivBalanceSelect);
        TextView tvBalance = (TextView) mRootView.findViewById(R.id.tvBalance);
        tvBalance.setText(balance);

        LinearLayout llOtherPay = (LinearLayout) mRootView.findViewById(R.id.ll_online_pay);
        final TextView ivOtherSelect = (TextView) mRootView.findViewById(R.id.ivOterSelect);
        Util.showHideView(ivBalanceSelect, true);
        Util.showHideView(ivOtherSelect, true);
        // isOther decides through Util.showHideView whether the other-payment row is offered.
        Util.showHideView(llOtherPay, isOther);
        //判断是否有提现审核中的状态
        if (isWithdrawCalshCheck) {
            withdrawCash_tv.setText(withdrawCash);
            withdrawCash_tv.setVisibility(View.VISIBLE);
            // While a withdrawal is under review, the balance row is made unclickable and its mark
            // hidden, and BalancePayClickListener also ignores clicks in this state.
            llBalancePay.setClickable(false);
            ivBalanceSelect.setVisibility(View.GONE);
        } else {
            withdrawCash_tv.setVisibility(View.GONE);
            withdrawCash_tv.setText("");
            llBalancePay.setClickable(true);
            ivBalanceSelect.setVisibility(View.VISIBLE);
        }
        // Cancel only dismisses. The balance row reports 0 and the other-payment row reports 1
        // through callback.
        llCancel.setOnClickListener(new PayDialogCancelListener(mDialog));

        llBalancePay.setOnClickListener(new BalancePayClickListener(isWithdrawCalshCheck, callback, ivOtherSelect, ivBalanceSelect, mDialog));

        llOtherPay.setOnClickListener(new OtherPayClickListener(callback, ivOtherSelect, ivBalanceSelect, mDialog));
    }

    /**
     * 收款弹窗
     */
    public static void showCollectMoneyDialog(final Context context, String distance, String maxPrice, final DialogMoneyCallback callback) {
        // A non-empty maxPrice is parsed with Double.valueOf, so non-numeric text throws
        // NumberFormatException. One that Util.isEmpty reports as empty falls back to 500.0.
        Double mMaxPrice = 0.0;
        if (!Util.isEmpty(maxPrice))
            mMaxPrice = Double.valueOf(maxPrice);
        else
            mMaxPrice = 500.0;
        final Double finalMMaxPrice = mMaxPrice;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();//创建
        // The content is set only after show, and it replaces what the AlertDialog placed in its
        // window. The views below are looked up afterwards.
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setContentView(R.layout.dialog_collcet_money);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // 清除 FLAG_ALT_FOCUSABLE_IM，使输入框可以弹出软键盘
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //初始化控件
        final QuickDelEditView mEtMoney = (QuickDelEditView) mDialog.findViewById(R.id.et_money);
        ImageView iv_close = (ImageView) mDialog.findViewById(R.id.iv_close);
        TextView tvSubmit = (TextView) mDialog.findViewById(R.id.tv_submit);
        // Only a positive numeric distance pre-fills the field. Non-numeric text throws
        // NumberFormatException from parseDouble.
        if (!Util.isEmpty(distance) && Double.parseDouble(distance) > 0) {
            mEtMoney.setText(String.format(distance));
        }
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!Util.isEmpty(s)) {
                    //小数点只能输两位
                    if (s.toString().contains(".")) {
                        // For "12.345", 6 - 1 - 2 = 3 is greater than 2, so the text is cut to
                        // subSequence(0, 5), which is "12.34", and the cursor goes to the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            // setText makes this watcher run again with the shortened text, which
                            // then passes the check.
                            mEtMoney.setText(s);
                            mEtMoney.setSelection(s.length());
                        }
                    }
                    //小数点不能在首位
                    if (s.toString().trim().substring(0).equals(".")) {
                        // Only a lone "." matches, and it becomes "0." with the cursor after it at
                        // position 2.
                        s = "0" + s;
                        mEtMoney.setText(s);
                        mEtMoney.setSelection(2);
                    }
                    //首位不能为0
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        // A leading 0 followed by anything other than "." is cut back to "0".
                        // Typing "05" leaves "0", while "0.5" is kept.
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mEtMoney.setText(s.subSequence(0, 1));
                            mEtMoney.setSelection(1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The key listener accepts only digits and ".". The input type asks for a numeric keyboard
        // with decimals.
        mEtMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        mEtMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        iv_close.setOnClickListener(new CollectMoneyCloseListener(mDialog));

        // Submit checks the amount against finalMMaxPrice, from 0 to that bound inclusive.
        tvSubmit.setOnClickListener(new CollectMoneySubmitListener(mEtMoney, finalMMaxPrice, callback, mDialog));

    }

    /**
     * Returns null for an empty list. Otherwise it shows a full-width bottom sheet with an
     * optional title. Each item tap forwards to onItemClickListener, if any, and then dismisses.
     */
    public static Dialog showListDialog(Context context, final String title, final List<DialogItemModel> mPosList, final AdapterView.OnItemClickListener onItemClickListener) {
        if (Util.isListEmpty(mPosList)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.bottom_dialog_corner);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        View view = View.inflate(context, R.layout.dialog_list, null);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        dialog.setContentView(view, layoutParams);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        MaxHeightListView mContentList = (MaxHeightListView) view.findViewById(R.id.lv_weight_list);
        // The list is capped at half the screen height. A 1920-pixel-tall screen gives (int)(1920
        // * 0.5) = 960 pixels.
        mContentList.setMaxListViewHeight((int) (metrics.heightPixels * 0.5));
        DialogListAdapter adapter = new DialogListAdapter(context);
        adapter.setGroup(mPosList);
        mContentList.setAdapter(adapter);
        mContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                dialog.dismiss();
            }
        });
        int selectPos = 0;
        for (DialogItemModel dialogItemModel : mPosList) {
            if (dialogItemModel.isSelected()) {
                break;
            }
            selectPos++;
        }
        dialog.show();
        // With no selected item, selectPos equals the size and falls outside 0 to size - 1, so the
        // list starts at position 0.
        if (selectPos > mPosList.size() - 1)
            mContentList.setSelection(0);
        else
            mContentList.setSelection(selectPos);
        return dialog;
    }

    /**
     * Receives the two button taps of the business-auth dialog. The tapped TextView is passed in
     * as view.
     */
    public interface DialogChooseCallBack {
        /**
         * 商家认证按钮事件
         */
        public void firstClick(View view);

        /**
         * 一键发单账户按钮事件
         */
        public void secondClick(View view);
    }

    /**
     * Receives picked items. showListDialog and the confirm button of showListDialogWithBtn call
     * the two-argument confirm with the item's index.
     */
    public interface DialogCallback {
        /**
         * 确认选中项
         *
         * @param pos           选中项的位置
         * @param dialogItemMOd 选中项
         */
        public void confirm(int pos, DialogItemModel dialogItemMOd);

        /**
         * 确认两个选中项
         */
        public void confirm(int posAuto, DialogItemModel autoMOd, int posOpen, DialogItemModel openMOd);
    }

    /**
     * Receives the amount from the collect-money dialog: 0.0 for blank input, otherwise a value
     * from 0 to the max price inclusive.
     */
    public interface DialogMoneyCallback {
        //返回输入的金额
        public void moneyReturn(double money);
    }

}
