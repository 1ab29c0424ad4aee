/*
 * Static helpers that build the settlement bottom sheets and run the delivery-fee payment chain.
 * showDeliveryFeeDialog opens the amount picker with DeliveryFeeCallback, and the picked amount
 * reaches createOrder either directly or via loadBalance, BalanceCheckCallback,
 * ActivityInfoCallback and payWithBalance; createOrder then submits it to MerchantApi.addTip. The
 * list sheets share one pattern: flag the initial choice on the caller's models, size the view to
 * the display width, keep one flagged row on clicks and report it on confirm. selectedItem is
 * shared static state written by showAmountDialog and read by its done button.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import app.toast.ToastHelper;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;
import app.dialog2.TwoButtonDialog;
import app.garrolor.GoodsCategoryAdapter;
import app.garrolor.GoodsPickerAdapter;
import app.garrolor.SettleAccountAdapter;
import app.garrolor.SettleStyleAdapter;
import app.lifecycle2.ApplicationHolder;
import tracking.UtTracker;
import pay.PayRequest;
import pay.PayStyleSelector;
import callback.PaymentCallback;
import session.UserSession;
import tip.TipListAdapter;

import me.ele.shopcenter.account.model.DeleteShopModel;
import me.ele.shopcenter.account.model.response.SettleAccountItemModel;
import me.ele.shopcenter.account.model.response.SettleAccountModel;
import me.ele.shopcenter.account.model.response.SettleModel;
import me.ele.shopcenter.account.model.response.SettleStyleItemModel;
import me.ele.shopcenter.account.view.PassWordLayout;
import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel;
import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ConnectivityUtil;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.TipSuccessTracker;
import me.ele.shopcenter.base.view.CountDownButton;
import me.ele.shopcenter.base.widge.MaxHeightListView;
import me.ele.shopcenter.sendorderservice.model.PTCreateOrderModel;

/**
 * 结算相关的弹窗对话框集合，包含：
 * - 删除商铺确认
 * - 结算账号/结算方式选择列表
 * - 短信验证码输入对话框
 * - 金额选择对话框
 * - 经营类目选择对话框
 * - 调度费余额支付流程
 */
public class SettleDialogs {

    /**
     * 金额选择对话框中当前选中的项
     */
    public static DialogItemModel selectedItem;

    /**
     * 删除商铺确认弹窗
     *
     * 流程：确认弹窗 -> "下架"按钮 -> 调用 deleteChainstore API -> 回调确认
     *
     * @param context  上下文
     * @param shopId   要删除的门店 ID
     * @param listener 删除成功后的回调
     */
    public static final void deleteShop(Context context, final String shopId, final ConfirmListener listener) {
        new TwoButtonDialog(context)
                .setContentWithGravity(ResourceUtils.getString(StringIds.ac_delete_shop_hint), Gravity.CENTER)
                .setLeftButton("不了", null)
                .setRightButton("下架", new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        // Dismissing before the call means the result never appears in this
                        // dialog; it comes back later through the callback as a new dialog or a
                        // toast.
                        dialog.dismiss();
                        MerchantApi.deleteChainstore("" + shopId, new HttpCallBack<DeleteShopModel>() {
                            @Override
                            public void handleError(int code, String message) {
                                super.handleError(code, message);
                                // Errors show the server message in a one-button dialog, after the
                                // base class has done its own error handling.
                                new OneButtonDialog(context)
                                        .setContent(message)
                                        .setButtonText(ResourceUtils.getString(StringIds.base_i_know))
                                        .show();
                            }

                            @Override
                            public void onSuccess(DeleteShopModel o) {
                                super.onSuccess(o);
                                // All three must hold, a non-null model, a true result flag and a
                                // listener; otherwise the deletion shows nothing, not even the
                                // toast.
                                if (o != null && o.result && listener != null) {
                                    ToastHelper.showShort("下架成功");
                                    listener.onConfirm();
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * 删除商铺成功后的回调接口
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Fetches the balance and hands it to callback. With no network it toasts and returns before
     * any request; a failed request only runs the base error handling, so in both cases callback
     * is never called and the payment chain stops there.
     */
    static void loadBalance(final BalancePriceCallback callback) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort("网络连接失败，请检查网络!");
            return;
        }

        UserSession.getInstance().getBalancePrice(false, new HttpCallBack<PTBalancePriceResultModel>() {
            @Override
            public void onSuccess(PTBalancePriceResultModel model) {
                super.onSuccess(model);
                // The model is passed on as received, even when it is null.
                if (callback != null) {
                    callback.onBalancePrice(model);
                }
            }

            @Override
            public void handleError(int errorCode, String errorMessage) {
                super.handleError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Submits the fee for shopId with the given pay style key. price is multiplied by 100 and
     * truncated to int, so 12.5 is sent as 1250 and 0.999 as 99.
     */
    static void createOrder(final Context context, int payStyle, double price, final String shopId) {
        // Connectivity is checked on the application context, not the passed one; when offline the
        // network error text is reported and no request is made.
        if (!ConnectivityUtil.isConnected(ApplicationHolder.getApplication())) {
            CommonUtils.reportError(context.getString(StringIds.base_net_error));
            return;
        }

        MerchantApi.addTip(shopId, payStyle, (int) (100 * price), new HttpCallBack<PTCreateOrderModel>() {
            @Override
            public void handleError(int errorCode, String errorMessage) {
                super.handleError(errorCode, errorMessage);

                // Failure records the tip-none event, toasts the server message and posts event
                // code 545 without the shop id.
                TipSuccessTracker.reportTipNone();
                ToastHelper.showShort(errorMessage);
                EventPoster.getInstance().postCode(545);
            }

            @Override
            public void onSuccess(PTCreateOrderModel model) {
                // Success is tracked before the model is inspected, so it is counted even when the
                // model is null.
                TipSuccessTracker.reportTipSuccess();
                if (model != null) {
                    // A non-null pay_params with a non-empty merchant id sends the flow into a
                    // PayRequest built from the pay_params fields; this branch shows no toast and
                    // posts no 545 event.
                    if (model.getPay_params() != null
                            && !TextUtils.isEmpty(model.getPay_params().getMerchantId())) {
                        PayRequest request = new PayRequest(context);
                        request.setOrderNo(model.getPay_params().getMerchantId());
                        request.setAmount(model.getPay_params().getOrderId());
                        request.setOrderId(model.getPay_params().getPartnerId());
                        request.setShard(model.getPay_params().getShardingKey());
                        request.setTitle(model.getPay_params().getUserId());
                        request.pay();
                    } else {
                        // With no usable pay_params the fee is treated as added: a centered
                        // success toast appears and 545 is posted together with shopId.
                        ToastHelper.showCenteredLong("添加调度费成功！");
                        EventPoster.getInstance().postCodeMessage(545, shopId);
                    }
                } else {
                    // A null model posts the same event but skips the toast.
                    EventPoster.getInstance().postCodeMessage(545, shopId);
                }
            }

            @Override
            public void finishRequest() {
                super.finishRequest();
            }
        });
    }

    /**
     * Callback for loadBalance; BalanceCheckCallback is the implementation used in this chain.
     */
    public interface BalancePriceCallback {
        void onBalancePrice(PTBalancePriceResultModel model);
    }

    /**
     * Clears the selected flag on every item in place; a null or empty list is left as is.
     */
    private static void clearSelection(List<DialogItemModel> list) {
        if (list != null && list.size() > 0) {
            for (int index = 0; index < list.size(); index++) {
                list.get(index).setSelected(false);
            }
        }
    }

    public interface AccountSelectListener {
        void onAccountSelected(SettleAccountItemModel selected);
    }

    /**
     * Shows the bottom sheet for picking a settlement account. Flags set here and on row clicks
     * are written into the models inside accountInfo, so they stay on the caller's data after the
     * sheet closes, and list order decides which flagged item confirm reports.
     */
    public static void showAccountDialog(Activity activity, SettleAccountModel accountInfo,
                                         SettleAccountItemModel selected, AccountSelectListener listener) {
        // A Dialog needs a live window, so nothing is shown for an activity that DeviceUtil2
        // reports as not alive.
        if (!DeviceUtil2.isActivityAlive(activity)) {
            return;
        }

        // A null model or a null or empty account list toasts an error and returns without
        // building a dialog.
        if (accountInfo == null || accountInfo.getSettlementAccountList() == null
                || accountInfo.getSettlementAccountList().size() == 0) {
            ToastHelper.showLong("获取结算帐号失误");
            return;
        }

        // With a current selection, exactly the accounts whose settlement account id matches are
        // flagged and all others cleared; with selected null the incoming flags are kept
        // untouched.
        if (selected != null) {
            for (SettleAccountItemModel item : accountInfo.getSettlementAccountList()) {
                if (selected.getSettlementAccountId() == item.getSettlementAccountId()) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
            }
        }

        final Dialog orderTypeDialog = new Dialog(activity, DialogStyles.bottom_dialog_corner);
        // Back press cancels the sheet, but touches outside it do not.
        orderTypeDialog.setCancelable(true);
        orderTypeDialog.setCanceledOnTouchOutside(false);

        Window window = orderTypeDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        // The view is inflated without a parent and added with layout params whose width is the
        // display width in pixels, so the bottom sheet spans the screen.
        View contentView = View.inflate(activity, LayoutIds.base_dialog_settle, null);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        orderTypeDialog.setContentView(contentView, layoutParams);

        final TextView tvCancel = (TextView) contentView.findViewById(ViewIds.tv_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(ViewIds.tv_dialog_list_title);
        final TextView tvConfirm = (TextView) contentView.findViewById(ViewIds.tv_confirm);
        ImageView icon = (ImageView) contentView.findViewById(ViewIds.iv_dialog_list_icon);
        RelativeLayout rlLayout = (RelativeLayout) contentView.findViewById(ViewIds.rl_layout);
        final ListView listView = (ListView) contentView.findViewById(ViewIds.settle_list);
        final SettleAccountAdapter adapter = new SettleAccountAdapter(activity);
        // The adapter works on the same list instance, so later flag changes appear after
        // notifyDataSetChanged.
        adapter.setData(accountInfo.getSettlementAccountList());
        listView.setAdapter(adapter);

        final Dialog finalOrderTypeDialog = orderTypeDialog;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A row click clears every flag and sets only row i, keeping at most one flagged
                // account before the adapter redraws.
                listView.setSelection(i);
                for (SettleAccountItemModel item : accountInfo.getSettlementAccountList()) {
                    item.setSelect(false);
                }
                accountInfo.getSettlementAccountList().get(i).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm dismisses first, then reports the first flagged account in list order;
                // if nothing is flagged the listener is not called.
                finalOrderTypeDialog.dismiss();
                SettleAccountItemModel model = null;
                for (SettleAccountItemModel item : accountInfo.getSettlementAccountList()) {
                    if (item.isSelect()) {
                        model = item;
                        break;
                    }
                }
                if (model != null && listener != null) {
                    listener.onAccountSelected(model);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the sheet without notifying the listener.
                finalOrderTypeDialog.dismiss();
            }
        });

        orderTypeDialog.show();
    }

    public interface SettleStyleListener {
        void onStyleSelected(SettleStyleItemModel selected);
    }

    /**
     * Same sheet and flow as showAccountDialog, for settlement styles; the differences are
     * matching by code and falling back to default items when no current selection is given.
     */
    public static void showSettleStyleDialog(Activity activity, SettleModel settleModel,
                                             SettleStyleItemModel selected, SettleStyleListener listener) {
        if (!DeviceUtil2.isActivityAlive(activity)) {
            return;
        }

        // Missing data toasts a failure message and shows no dialog.
        if (settleModel == null || settleModel.getSettlementModelList() == null
                || settleModel.getSettlementModelList().size() == 0) {
            ToastHelper.showLong("获取结算方式失败");
            return;
        }

        if (selected != null) {
            for (SettleStyleItemModel item : settleModel.getSettlementModelList()) {
                if (selected.getCode() == item.getCode()) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
            }
        } else {
            // Every item marked default is flagged; if none is, nothing starts flagged and confirm
            // reports nothing until a row is clicked.
            for (SettleStyleItemModel item : settleModel.getSettlementModelList()) {
                if (item.isDefault()) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
            }
        }

        final Dialog settleDialog = new Dialog(activity, DialogStyles.bottom_dialog_corner);
        settleDialog.setCancelable(true);
        settleDialog.setCanceledOnTouchOutside(false);

        Window window = settleDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        View contentView = View.inflate(activity, LayoutIds.base_dialog_settle, null);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        settleDialog.setContentView(contentView, layoutParams);

        final TextView tvCancel = (TextView) contentView.findViewById(ViewIds.tv_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(ViewIds.tv_dialog_list_title);
        final TextView tvConfirm = (TextView) contentView.findViewById(ViewIds.tv_confirm);
        ImageView icon = (ImageView) contentView.findViewById(ViewIds.iv_dialog_list_icon);
        RelativeLayout rlLayout = (RelativeLayout) contentView.findViewById(ViewIds.rl_layout);
        final ListView listView = (ListView) contentView.findViewById(ViewIds.settle_list);
        final SettleStyleAdapter styleAdapter = new SettleStyleAdapter(activity);
        styleAdapter.setData(settleModel.getSettlementModelList());
        listView.setAdapter(styleAdapter);

        final Dialog finalSettleDialog = settleDialog;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row clicks keep a single flagged style, which also replaces several defaults
                // flagged above.
                listView.setSelection(i);
                for (SettleStyleItemModel item : settleModel.getSettlementModelList()) {
                    item.setSelect(false);
                }
                settleModel.getSettlementModelList().get(i).setSelect(true);
                styleAdapter.notifyDataSetChanged();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalSettleDialog.dismiss();
                // The first flagged style in list order is reported; with two defaults and no
                // click, only the earlier one reaches the listener.
                SettleStyleItemModel model = null;
                for (SettleStyleItemModel item : settleModel.getSettlementModelList()) {
                    if (item.isSelect()) {
                        model = item;
                        break;
                    }
                }
                if (model != null && listener != null) {
                    listener.onStyleSelected(model);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalSettleDialog.dismiss();
            }
        });

        settleDialog.show();
    }

    /**
     * onCodeEntered receives the dialog and its status views so the implementer can show the
     * verification result and decide when to dismiss; finishing input does not dismiss the sheet
     * here.
     */
    public interface SmsCodeListener {
        void onResend();

        void onCodeEntered(Dialog dialog, String code, ProgressBar progressBar,
                           ImageView icon, TextView tips, ImageView closeIcon,
                           RelativeLayout relativeLayout, CountDownButton countDownButton,
                           PassWordLayout passWordLayout);
    }

    /**
     * Builds, shows and returns the SMS code sheet so the caller can close it later. The resend
     * countdown starts at 60 as soon as it is built, and text becomes the title.
     */
    public static Dialog showSmsCodeDialog(final Context context, String text, String phoneNumber, final SmsCodeListener listener) {
        final Dialog settleDialog = new Dialog(context, DialogStyles.bottom_dialog_corner);

        Window window = settleDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        View contentView = View.inflate(context, LayoutIds.st_dialog_sms_code, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        settleDialog.setContentView(contentView, layoutParams);

        final TextView tvCancel = (TextView) contentView.findViewById(ViewIds.tv_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(ViewIds.tv_dialog_list_title);
        final PassWordLayout passwordLayout = (PassWordLayout) contentView.findViewById(ViewIds.pwl_sms_code);
        final CountDownButton againButton = (CountDownButton) contentView.findViewById(ViewIds.cdb_again);
        final ProgressBar pbLoading = (ProgressBar) contentView.findViewById(ViewIds.pb_loading);
        final RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(ViewIds.rl_sms_code);
        final ImageView ivResult = (ImageView) contentView.findViewById(ViewIds.iv_result);
        final TextView tvResult = (TextView) contentView.findViewById(ViewIds.tv_result);
        final ImageView cancelIcon = (ImageView) contentView.findViewById(ViewIds.iv_cancel);
        tvTitle.setText(text);
        againButton.setDefaultStr("重新发送");
        againButton.startCountDown(60);

        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend restarts the countdown at 60 before asking the listener to send a new
                // code.
                againButton.startCountDown(60);
                listener.onResend();
            }
        });

        // 首次布局完成后自动点击输入框以弹出键盘
        passwordLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        passwordLayout.performClick();
                        // Removing the listener inside its own callback makes the click happen
                        // once; left registered it would click again on every later layout pass.
                        passwordLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

        final Dialog finalSettleDialog = settleDialog;
        passwordLayout.setPwdChangeListener(new PassWordLayout.PwdChangeListener() {
            @Override
            public void onChange(String s) {
            }

            @Override
            public void onInputFinish(String s) {
                // A completed code switches the sheet to its loading state: progress bar shown,
                // entry area hidden.
                pbLoading.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
                InputMethodManager manager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is toggled rather than explicitly hidden, so the outcome depends on
                // whether it is showing at this moment.
                manager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // reset() runs after the listener returns, so the boxes are cleared for another
                // attempt whatever the listener did with the code.
                listener.onCodeEntered(finalSettleDialog, s, pbLoading, ivResult, tvResult,
                        cancelIcon, relativeLayout, againButton, passwordLayout);
                passwordLayout.reset();
            }

            @Override
            public void onClear() {
            }
        });

        // The close icon dismisses without notifying the listener.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalSettleDialog.dismiss();
            }
        });

        // Asks for the keyboard to be shown whenever the window gets input focus, which pairs with
        // the automatic click above.
        settleDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        settleDialog.show();
        // The cancel settings are applied right after show(); back press cancels, outside touches
        // do not.
        settleDialog.setCancelable(true);
        settleDialog.setCanceledOnTouchOutside(false);
        return settleDialog;
    }

    /**
     * Shows the amount picker and returns it. A null or empty list is replaced by 30 generated
     * items; otherwise the caller's items are copied into a new list, so the list itself is
     * unchanged but selection flags are set on the same item objects.
     */
    public static Dialog showAmountDialog(Context context, String title,
                                          List<DialogItemModel> list, final SelectListener listener) {
        final List<DialogItemModel> tipList = new ArrayList<DialogItemModel>();
        if (CommonUtils.isListEmpty(list)) {
            // Item i lands at index i - 1, which is why its real value is set through get(i - 1);
            // e.g. i = 5 sits at index 4 with value 5, and only i = 1 starts selected.
            for (int i = 1; i <= 30; i++) {
                if (i == 1) {
                    DialogItemModel model = new DialogItemModel(i + "", i + "元", true);
                    tipList.add(model);
                } else {
                    DialogItemModel model = new DialogItemModel(i + "", i + "元", false);
                    tipList.add(model);
                }
                tipList.get(i - 1).setRealValue(i + "");
            }
        } else {
            tipList.addAll(list);
        }

        final Dialog orderTypeDialog = new Dialog(context, DialogStyles.bottom_dialog_corner);
        orderTypeDialog.setCancelable(true);
        // Unlike the other sheets, this one also closes on a touch outside it.
        orderTypeDialog.setCanceledOnTouchOutside(true);

        Window window = orderTypeDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        View contentView = View.inflate(context, LayoutIds.base_dialog_tip_list, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        orderTypeDialog.setContentView(contentView, layoutParams);

        TextView dialogTitle = (TextView) contentView.findViewById(ViewIds.dialog_tv_dialog_title);
        TextView dialogLeftCancelText = (TextView) contentView.findViewById(ViewIds.dialog_left_cancel_text);
        TextView dialogRightDoneText = (TextView) contentView.findViewById(ViewIds.dialog_right_done_text);
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }

        final MaxHeightListView lvList = (MaxHeightListView) contentView.findViewById(ViewIds.dialog_lv_weight_list);
        // The list's maximum height is set to half the display height, e.g. 960 pixels on a
        // 1920-pixel-tall screen.
        lvList.setMaxListViewHeight((int) (dm.heightPixels * 0.5));

        final TipListAdapter adapter = new TipListAdapter(context);
        adapter.setData(tipList);
        lvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // selectedItem is static and shared across amount dialogs. The loop does not stop early,
        // so with several flagged items the last one wins; with none flagged it keeps whatever was
        // stored earlier.
        int listSize = tipList.size();
        if (listSize > 0) {
            for (int i = 0; i < listSize; i++) {
                if (tipList.get(i).isSelected()) {
                    selectedItem = tipList.get(i);
                }
            }
        }

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A row click leaves exactly one flagged item and stores it in selectedItem, which
                // the done button reads.
                if (tipList != null && tipList.size() > 0) {
                    clearSelection(tipList);
                    tipList.get(position).setSelected(true);
                    selectedItem = tipList.get(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        dialogLeftCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderTypeDialog != null) {
                    orderTypeDialog.dismiss();
                }
            }
        });

        dialogRightDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every done click is tracked, including one that ends in the no-selection toast.
                UtTracker.trackPageEvent("page_common", "popups_add_tip_ck");
                if (selectedItem != null && listener != null) {
                    // realValue is parsed with parseIntSafe and passed as an int before the dialog
                    // closes, so 5 yields onSelected(5); without a selection or a listener the
                    // dialog stays open and a toast asks for a choice.
                    listener.onSelected(NumberFormatUtil.parseIntSafe(selectedItem.getRealValue()));
                    orderTypeDialog.dismiss();
                } else {
                    ToastHelper.showShort("请选择调度费");
                }
            }
        });

        orderTypeDialog.show();
        return orderTypeDialog;
    }

    public interface GoodsSelectListener {
        void onGoodsSelected(PTGoodsTypeModel.PTGoodsModel parent, PTGoodsTypeModel.PTGoodsModel child);
    }

    /**
     * Shows a two-column category picker: top-level categories on the left and the children of the
     * highlighted one on the right. The current choice lives in each adapter's selectedGoods
     * field, which confirm reports.
     */
    public static void showGoodsDialog(Activity activity, List<PTGoodsTypeModel.PTGoodsModel> list,
                                       PTGoodsTypeModel.PTGoodsModel parent, PTGoodsTypeModel.PTGoodsModel child,
                                       final GoodsSelectListener listener) {
        if (!DeviceUtil2.isActivityAlive(activity)) {
            return;
        }

        // A null or empty list returns silently, with no toast.
        if (list == null || list.size() == 0) {
            return;
        }

        final List<PTGoodsTypeModel.PTGoodsModel> goodsTypeList = list;

        // A given parent is swapped for the list entry with the same category id so the adapter
        // highlights that instance; if none matches, the passed object is kept.
        if (parent != null) {
            for (PTGoodsTypeModel.PTGoodsModel item : goodsTypeList) {
                if (parent.getCategoryId() == item.getCategoryId()) {
                    parent = item;
                    break;
                }
            }
        } else {
            // Without a parent the first category and its first child, if it has any, start
            // selected, replacing any child passed in.
            parent = goodsTypeList.get(0);
            if (parent != null && parent.getChildrenCategory() != null
                    && parent.getChildrenCategory().size() > 0) {
                child = goodsTypeList.get(0).getChildrenCategory().get(0);
            }
        }

        final Dialog categoryDialog = new Dialog(activity, DialogStyles.bottom_dialog_corner);
        categoryDialog.setCancelable(true);
        categoryDialog.setCanceledOnTouchOutside(false);

        Window window = categoryDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        View contentView = View.inflate(activity, LayoutIds.base_dialog_two_list, null);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        categoryDialog.setContentView(contentView, layoutParams);

        final TextView cancel = (TextView) contentView.findViewById(ViewIds.tv_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(ViewIds.tv_dialog_list_title);
        final TextView tvConfirm = (TextView) contentView.findViewById(ViewIds.tv_confirm);
        ImageView icon = (ImageView) contentView.findViewById(ViewIds.iv_dialog_list_icon);
        RelativeLayout rlLayout = (RelativeLayout) contentView.findViewById(ViewIds.rl_layout);
        final ListView lvFirst = (ListView) contentView.findViewById(ViewIds.lv_first);
        final ListView lvSecond = (ListView) contentView.findViewById(ViewIds.lv_second);
        tvTitle.setText("经营类目");

        final GoodsCategoryAdapter categoryAdapter = new GoodsCategoryAdapter(activity);
        categoryAdapter.setSelectedGoods(parent);
        categoryAdapter.setData(goodsTypeList);
        lvFirst.setAdapter(categoryAdapter);

        // The right column starts with the children of the resolved parent.
        List<PTGoodsTypeModel.PTGoodsModel> childList1 = parent.getChildrenCategory();
        final GoodsPickerAdapter childAdapter = new GoodsPickerAdapter(activity);
        childAdapter.setData(childList1);
        childAdapter.setSelectedGoods(child);
        lvSecond.setAdapter(childAdapter);

        lvFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The size check keeps i inside the list. Picking a category reloads the right
                // column and preselects its first child; a category without children selects no
                // new child.
                if (goodsTypeList.size() > i) {
                    categoryAdapter.setSelectedGoods(goodsTypeList.get(i));
                    categoryAdapter.notifyDataSetChanged();
                    childAdapter.setData(goodsTypeList.get(i).getChildrenCategory());
                    if (goodsTypeList.get(i).getChildrenCategory() != null
                            && goodsTypeList.get(i).getChildrenCategory().size() > 0) {
                        childAdapter.setSelectedGoods(goodsTypeList.get(i).getChildrenCategory().get(0));
                    }
                    childAdapter.notifyDataSetChanged();
                }
            }
        });
        lvSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The child is read from the adapter's current data, which is the list set by the
                // latest category click.
                childAdapter.setSelectedGoods((PTGoodsTypeModel.PTGoodsModel) childAdapter.getData().get(i));
                childAdapter.notifyDataSetChanged();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm reports both adapters' current selections, either of which may be null,
                // before dismissing; cancel reports nothing.
                if (listener != null) {
                    listener.onGoodsSelected(categoryAdapter.selectedGoods, childAdapter.selectedGoods);
                }
                categoryDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });

        categoryDialog.show();
    }

    /**
     * Entry point of the fee chain: the amount dialog gets a null list, so it offers the generated
     * 1 to 30 choices, and DeliveryFeeCallback handles the chosen value.
     */
    public static void showDeliveryFeeDialog(Context context, String shopId) {
        showAmountDialog(context, "调度费", null, new DeliveryFeeCallback(context, shopId));
    }

    /**
     * Opens the pay-style picker with balance preselected, passing the tip text, whether the
     * balance can be used, its display value, the price as text and as float, and the balance. The
     * chosen style goes to createOrder with the original double price; a null choice toasts a
     * failure and creates nothing.
     */
    static void payWithBalance(Context context, String shopId, PTBalancePriceResultModel balanceInfo, double price, float balance, String balanceTips) {
        PayStyleSelector.selectPayStyle(context, EnumPayStyle.YUE_PAY, balanceTips,
                balanceInfo.isCanUse(), balanceInfo.getShowBalance(), price + "", (float) price, balance, new PaymentCallback<EnumPayStyle>() {
                    @Override
                    public void onPayStyleSelected(EnumPayStyle enumPayStyle) {
                        if (enumPayStyle == null) {
                            ToastHelper.showCenteredLong("支付方式选择失败");
                        } else {
                            createOrder(context, enumPayStyle.getKey(), price, shopId);
                        }
                    }
                });
    }
}
