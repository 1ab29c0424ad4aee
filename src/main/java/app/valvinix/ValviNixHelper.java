/*
 * Creates self-delivery orders and shows the dialogs around that flow. showSecondConfirmDialog
 * asks the merchant to confirm, then opens a ValviNixConfirmDialog. Its confirm callback writes
 * courier name, phone and receive time into the shared ValviNixParams and calls submitOrder.
 * submitOrder runs the create request off the main thread and shows or hides a loading indicator
 * on whichever activity is in the foreground. On success it either shows the server's auto-create
 * notice or toasts, closes the confirm dialog and notifies by task type. showTimeListDialog builds
 * a bottom time picker whose choice lives in the static selection fields.
 */
package app.valvinix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socks.library.KLog;

import app.lifecycle2.ForegroundActivityTracker;
import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.dialog2.BaseDialog;
import ui.dialog2.DialogHelper;
import app.dialog2.TwoButtonHorizontalDialog;
import app.toast.ToastHelper;
import app.rx.support.RxSchedulers;
import rx.android.schedulers.AndroidSchedulers;
import app.util7.SendToMistUtil;
import app.util10.ActivityStack;
import app.delivery.ValviNixConfirmDialog;
import merchant.verify.CommonSubscriber;
import shop.service.ShopCenterService;
import ui.base.BaseActivity2;

import java.util.List;

import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.biz.api.model.QueryRequireReceiveTimeResult;
import me.ele.shopcenter.biz.api.model.ValviNixCreateOrderResult;
import me.ele.shopcenter.valvinix.widget.ValviNixTimeListViewLayout;
import me.ele.shopcenter.spi.model.ValviNixParams;

/**
 * 自配送公共逻辑工具类
 */
public class ValviNixHelper {
    private static final String TAG = "ValviNixHelper";
    /**
     * Shared by every time-list dialog. These hold the most recent choice reported by the list, are
     * cleared when a dialog is created and are otherwise written only by its choose callback.
     */
    private static DialogItemModel selectedFirstItem;
    private static DialogItemModel selectedSecondItem;

    /**
     * 创建自配送订单
     *
     * @param type                      任务类型
     * @param valviNixParams        自配送任务参数
     * @param valviNixConfirmDialog 确认dialog
     */
    static void submitOrder(final int type, final ValviNixParams valviNixParams,
        final ValviNixConfirmDialog valviNixConfirmDialog) {
        // The request is subscribed on the IO scheduler and observed on the Android main thread,
        // so every callback below may touch dialogs and toasts directly.
        ShopCenterService.getInstance().createValviNixOrder(type, valviNixParams).subscribeOn(RxSchedulers.getIoScheduler
            ()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubscriber<ValviNixCreateOrderResult>() {
            @Override
            public void onStart() {
                super.onStart();
                // Paired with hideLoading in onFinally, so the indicator raised here is cleared
                // after both success and failure.
                showLoading();
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
                super.onFailure(errorResponse);
                // On failure only the server message is toasted; the confirm dialog is left open
                // with the entered name and phone.
                ToastHelper.showShort(errorResponse.getMessage());
            }

            @Override
            public void onSuccess(ValviNixCreateOrderResult valviNixCreateOrderResult) {
                super.onSuccess(valviNixCreateOrderResult);
                // Any throwable raised while showing dialogs or posting events is logged here
                // instead of escaping from the subscriber's success callback.
                try {
                    // A null result shows nothing and leaves the confirm dialog open.
                    if (valviNixCreateOrderResult != null) {
                        // When the server reports an automatic creation, its title and message are
                        // shown instead of the success toast. The confirm dialog is then closed
                        // only from that notice's button.
                        if (valviNixCreateOrderResult.isAutoCreateFlag()) {
                            showAutoCreateDialog(valviNixConfirmDialog, valviNixCreateOrderResult
                                .getToastTitle(), valviNixCreateOrderResult.getToastMsg());
                        } else {
                            handleCreateSuccess(valviNixConfirmDialog, type);
                        }
                    }
                } catch (Throwable t) {
                    Log.e(TAG, "onSuccess", t);
                }
            }

            @Override
            public void onFinally() {
                super.onFinally();
                // Runs for both outcomes, matching the showLoading call in onStart.
                hideLoading();
            }
        });
    }

    /**
     * Checks the foreground activity against three base activity types in this order, and only the
     * first match is used. Nothing happens when none match or the activity is no longer alive. For
     * the lifecycle2 type, cleanupDelegate is the counterpart of resetDelegate in showLoading.
     */
    public static void hideLoading() {
        if (ForegroundActivityTracker.getTopActivity() instanceof app.loading.BaseActivity2) {
            app.loading.BaseActivity2 baseActivity2 = (app.loading.BaseActivity2)ForegroundActivityTracker
                .getTopActivity();
            if (DeviceUtil2.isActivityAlive(baseActivity2)) {
                baseActivity2.hideLoading();
            }
        } else if (ForegroundActivityTracker.getTopActivity() instanceof app.lifecycle2.BaseActivity2) {
            app.lifecycle2.BaseActivity2 baseActivity2 = (app.lifecycle2.BaseActivity2)ForegroundActivityTracker
                .getTopActivity();
            if (DeviceUtil2.isActivityAlive(baseActivity2)) {
                baseActivity2.cleanupDelegate();
            }
        } else if (ForegroundActivityTracker.getTopActivity() instanceof BaseActivity2) {
            BaseActivity2 baseActivity2 = (BaseActivity2)ForegroundActivityTracker.getTopActivity();
            if (DeviceUtil2.isActivityAlive(baseActivity2)) {
                baseActivity2.hideLoading();
            }
        }
    }

    /**
     * Shared success path: toast, close the confirm dialog if given, then signal by task type.
     */
    private static void handleCreateSuccess(ValviNixConfirmDialog valviNixConfirmDialog, int type) {
        ToastHelper.showShort("创建成功");
        if (valviNixConfirmDialog != null) {
            valviNixConfirmDialog.dismiss();
        }
        // Type 0 posts event code 64; every other type, for example 1, sends the wait-create
        // notification instead.
        if (type == 0) {
            EventPoster.getInstance().postCode(64);
        } else {
            SendToMistUtil.sendWaitCreateNotification();
        }
    }

    /**
     * Mirrors hideLoading, using the same type checks in the same order, so a given activity is
     * shown and hidden through the same method pair.
     */
    public static void showLoading() {
        if (ForegroundActivityTracker.getTopActivity() instanceof app.loading.BaseActivity2) {
            app.loading.BaseActivity2 baseActivity2 = (app.loading.BaseActivity2)ForegroundActivityTracker
                .getTopActivity();
            if (DeviceUtil2.isActivityAlive(baseActivity2)) {
                baseActivity2.showLoading();
            }
        } else if (ForegroundActivityTracker.getTopActivity() instanceof app.lifecycle2.BaseActivity2) {
            app.lifecycle2.BaseActivity2 baseActivity2 = (app.lifecycle2.BaseActivity2)ForegroundActivityTracker
                .getTopActivity();
            if (DeviceUtil2.isActivityAlive(baseActivity2)) {
                baseActivity2.resetDelegate();
            }
        } else if (ForegroundActivityTracker.getTopActivity() instanceof BaseActivity2) {
            BaseActivity2 baseActivity2 = (BaseActivity2)ForegroundActivityTracker.getTopActivity();
            if (DeviceUtil2.isActivityAlive(baseActivity2)) {
                baseActivity2.showLoading();
            }
        }
    }


    /**
     * 手动发单自配送确认弹窗
     *
     * @param context            Context
     * @param valviNixParams 自配送参数
     * @param type               创建订单时的任务类型
     */
    public static void showSecondConfirmDialog(final Context context, final ValviNixParams valviNixParams,
                                               final int type) {

        // Without params no dialog is shown, because the confirm step reads coordinates from them
        // and writes courier fields into them.
        if (valviNixParams == null) {
            KLog.e("showValviNixSecondConfirmDialog " + " params is empty");
            return;
        }

        TwoButtonHorizontalDialog twoButtonHorizontalDialog = new TwoButtonHorizontalDialog(context);
        // The left button only closes this dialog; the right button moves on to the delivery
        // information step.
        twoButtonHorizontalDialog.setTitle("确认「商家自配送」？").setContent("配送完成后，请到「配送中」列表找到本订单操作「配送完成」，如不操作，系统将在2小时后自动确认送达")
            .setLeftButton("点错了", new TwoButtonHorizontalDialog.ButtonClickListener() {
                @Override
                public void onClick(BaseDialog baseDialog) {
                    baseDialog.dismiss();
                }
            }).setRightButton("确认自配送", new TwoButtonHorizontalDialog.ButtonClickListener() {
                @Override
                public void onClick(BaseDialog baseDialog) {
                    // This dialog is closed before the information dialog is created on the same
                    // context, so the two are never stacked.
                    baseDialog.dismiss();
                    // 展示填写配送信息对话框
                    final ValviNixConfirmDialog valviNixConfirmDialog = new ValviNixConfirmDialog(context);
                    // 设置取货点与收货点的经纬度
                    valviNixConfirmDialog.setRequestParams(valviNixParams.getTransportLatitude(),
                        valviNixParams.getTransportLongitude(), valviNixParams.getCustomerLatitude(),
                        valviNixParams.getCustomerLongitude());
                    valviNixConfirmDialog.setConfirmListener(new ValviNixConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(String name, String phone, String queryReceiveTimeId) {
                            // This log runs before the three setters below, so it shows the params
                            // as they were before this confirmation.
                            KLog.i(TAG, "手动发单自配送参数 params:" + valviNixParams);
                            // The same params object is changed in place, so a retry after a
                            // failed submit overwrites the previous name, phone and time.
                            valviNixParams.setDelivery_name(name);
                            valviNixParams.setDelivery_mobile(phone);
                            valviNixParams.setRequire_receive_time(queryReceiveTimeId);
                            // The confirm dialog is passed along so a successful create, or the
                            // auto-create notice, can close it.
                            submitOrder(type, valviNixParams, valviNixConfirmDialog);
                        }
                    });
                    valviNixConfirmDialog.show();

                }
            });
        twoButtonHorizontalDialog.show();
    }

    public static void showTimeListDialog(final Activity navigator, final List<QueryRequireReceiveTimeResult> list,
                                          final DialogHelper.OnPickTimeConfirmListener selector) {
        // A finishing or destroyed activity gets no dialog, and the listener is never called.
        if (!DeviceUtil2.isActivityAlive(navigator)) {
            return;
        }
        Dialog dialog = createTimeListDialog(navigator, list, selector);
        dialog.show();
    }

    private static Dialog createTimeListDialog(Context context, final List<QueryRequireReceiveTimeResult> list,
                                               final DialogHelper.OnPickTimeConfirmListener listener) {
        // A bottom-anchored sheet that closes on back press or on an outside tap.
        final Dialog dialog = new Dialog(context, DialogStyles.bottom_dialog_corner);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity is applied only when a window exists; otherwise the dialog keeps its style's
            // default placement.
            window.setGravity(Gravity.BOTTOM);
        }
        View contentView = View.inflate(context, LayoutIds.sor_dialog_self_delivery_time_list_layout, null);
        // The width is set explicitly to the screen's pixel width because MATCH_PARENT alone is
        // passed through setContentView layout params.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = screenWidth;
        dialog.setContentView(contentView, params);
        ImageView ivCancel = (ImageView)contentView.findViewById(ViewIds.iv_cancel);
        TextView tvConfirm = (TextView)contentView.findViewById(ViewIds.tv_confirm);
        ValviNixTimeListViewLayout listViewLayout = (ValviNixTimeListViewLayout)contentView.findViewById(
            ViewIds.custom_two_listview_layout);
        // Cleared before the list is bound, so a choice from an earlier time-list dialog cannot be
        // confirmed in this one.
        selectedFirstItem = null;
        selectedSecondItem = null;
        // The callback is registered before setData, so any choice the list reports while being
        // filled is recorded.
        listViewLayout.setChooseResultCallBack(new ValviNixTimeListViewLayout.OnChooseResultCallback() {
            @Override
            public void onChooseResult(DialogItemModel first, DialogItemModel second) {
                selectedFirstItem = first;
                selectedSecondItem = second;
            }
        });
        listViewLayout.setData(list);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming needs a listener and a second-level choice; the first-level item may
                // still be null. If the user picks only a first-level entry, the second item stays
                // null, no callback fires, and the dialog still closes.
                if (listener != null && selectedSecondItem != null) {
                    listener.onConfirm(selectedFirstItem, selectedSecondItem);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 自动创单弹窗
     */
    private static void showAutoCreateDialog(final ValviNixConfirmDialog valviNixConfirmDialog, String title,
                                             String message) {
        // The host activity comes from ActivityStack rather than the foreground tracker. With
        // none, nothing is shown and the confirm dialog stays open.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        TwoButtonHorizontalDialog twoButtonHorizontalDialog = new TwoButtonHorizontalDialog(topActivity);
        // Only the right button is configured, and it closes both this notice and the confirm
        // dialog.
        twoButtonHorizontalDialog.setTitle(title).setContent(message).setRightButton("知道了",
            new TwoButtonHorizontalDialog.ButtonClickListener() {
                @Override
                public void onClick(BaseDialog baseDialog) {
                    baseDialog.dismiss();
                    if (valviNixConfirmDialog != null) {
                        valviNixConfirmDialog.dismiss();
                    }
                }
            });
        twoButtonHorizontalDialog.show();
    }
}
