/*
 * The checkout screen. init registers the view for pay events and initialises and resets the
 * shared PayManager. onOrderLoaded binds the order, starts the deadline countdown and fills the
 * method list. Selections from the list set the button text, the promotion note and the order
 * summary. The pay button turns the selection into PayItems and hands them to PayManager.
 * PayManager's event callbacks then restore the button state, show dialogs and forward outcomes to
 * whichever optional callbacks are set.
 */
package me.ele.pay.uiv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.OrderCallback;
import callback.PayProgressListener;
import callback.PayResultCallback;
import callback.PaySelectCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.ele.naivetoast.NaiveToast;
import me.ele.pay.PayEventListener;
import me.ele.pay.PayEventReporter;
import me.ele.pay.PayLogger;
import me.ele.pay.PayManager;
import me.ele.pay.model.IPayInfo;
import me.ele.pay.model.MessageInfo;
import me.ele.pay.model.Order;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayItem;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayOption;
import me.ele.pay.model.PayResult;
import me.ele.pay.model.Promotion;
import me.ele.pay.model.RejectInfo;
import me.ele.pay.ui.PayLoadingListener;
import me.ele.pay.ui.R;
import me.ele.pay.ui.controller.PayConfirmController;
import me.ele.pay.ui.util.Countdown;
import me.ele.pay.uiv2.dialog.AlertDialog2;
import me.ele.pay.uiv2.dialog.ConfirmDialog;
import me.ele.pay.uiv2.dialog.ErrorDialog;
import me.ele.pay.uiv2.dialog.MessageDialog;
import me.ele.pay.uiv2.dialog.VerifyDialog;
import me.ele.pay.util.PriceFormatter;
import me.ele.pay.util.ServerClock;

/**
 * 收银台页面。
 */
public class PayDeskView extends LinearLayout implements PayEventListener, PaySelectionListener, View.OnClickListener {

    private PayOrderInfoView orderInfoView;
    private PayMethodListView payMethodList;
    private TextView promotionText;
    private Button payButton;

    /**
     * The order Countdown is started by startCountdown and the balance Countdown by refreshBalance;
     * both are paused and resumed with window attachment.
     */
    private Countdown countdown;
    private Countdown balanceCountdown;
    /**
     * option and promotion hold the current selection. onMethodSelected sets them and
     * onOrderFailed clears them. submitPay refuses to pay while option is null.
     */
    private PayOption option;
    private Promotion promotion;
    private PayEntry payEntry;
    private Order order;
    /**
     * The absolute order deadline on ServerClock's scale, computed in updateOrder and read by both
     * countdown and VerifyDialog.
     */
    private long deadline;

    private Activity activity;
    private PayLoadingListener loadingListener;
    private PaySelectCallback selectCallback;
    private PayResultCallback payResultCallback;
    private PayProgressListener payProgressListener;
    private PayManager payManager;
    private OrderCallback orderCallback;

    public PayDeskView(Context context) {
        this(context, null);
    }

    public PayDeskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayDeskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.alpha_activity_pay_desk, this);
        orderInfoView = (PayOrderInfoView) findViewById(R.id.order_info);
        payMethodList = (PayMethodListView) findViewById(R.id.method_list);
        promotionText = (TextView) findViewById(R.id.note_promotion);
        payButton = (Button) findViewById(R.id.pay);

        payMethodList.setSelectionListener(this);
        payButton.setOnClickListener(this);

        countdown = new Countdown();
        balanceCountdown = new Countdown();
    }

    private void startCountdown() {
        countdown.start(deadline, new Countdown.CountdownListener() {
            @Override
            public void onTick(long leftTime, long totalTime) {
                // A non-positive totalTime is treated as expiry and shows the timeout dialog
                // instead of updating the order view.
                if (totalTime > 0) {
                    orderInfoView.onCountdownTick(leftTime, totalTime);
                } else {
                    showOrderTimeout();
                }
            }
        });
    }

    private void refreshBalance() {
        // A logged-out user leaves the balance display untouched.
        if (!PayManager.isLoggedIn()) {
            return;
        }

        // A zero balance deadline shows a balance of 0 without starting the balance countdown.
        if (PayManager.getBalanceDeadline() == 0) {
            payMethodList.updateBalance(0);
            return;
        }

        balanceCountdown.start(PayManager.getBalanceDeadline(), new Countdown.CountdownListener() {
            @Override
            public void onTick(long leftTime, long balance) {
                // Here the listener's second value is used as the balance. A negative value, or a
                // logout during the countdown, clears the balance instead.
                if (balance >= 0 && PayManager.isLoggedIn()) {
                    payMethodList.updateBalance(balance);
                } else {
                    payMethodList.clearBalance();
                }
            }
        });
    }

    private void submitPay(View pay) {
        // With no option chosen, only a toast is shown and the button state is left as it was.
        if (option == null) {
            NaiveToast.makeText(pay.getContext(), "请选择支付方式", 2000).show();
            return;
        }
        // The button is disabled before dispatch so a second tap cannot submit again. The error,
        // cancel, reset, method-change and web-page callbacks re-enable it through
        // updateButtonState.
        setButtonStatus(PayConfirmController.Status.PAYING);

        List<PayItem> methods = new ArrayList<>();

        // With a promotion, two items are sent. The first is the option's method carrying the
        // promotion amount. The second is the promotion's own method with its bank code and extra.
        // Without a promotion, one item with just the method is sent.
        if (promotion != null) {
            methods.add(new PayItem(option.getPayMethod(), promotion.getAmount(), null));
            methods.add(new PayItem(promotion.getPayMethod(), promotion.getBankCode(), promotion.getExtra()));

        } else {
            methods.add(new PayItem(option.getPayMethod()));
        }

        // Direct payment skips onPayStart; only channel payment tells the progress listener that
        // payment has started.
        if (option.isDirectPay()) {
            payManager.payDirect(methods);

        } else {
            if (payProgressListener != null) {
                payProgressListener.onPayStart();
            }
            payManager.payByChannel(methods);
        }

        if (selectCallback != null) {
            // The select callback gets a one-element list of the chosen option and the promotion,
            // which may be null.
            selectCallback.onSelect(Arrays.asList(option), promotion);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("pay_type", option.getPayMethod().name());
        PayLogger.track("1477", params);
    }

    private void updateOrder(Order order) {
        this.order = order;
        // For example, a ServerClock.now() of 1000 and an order countdown of 900 give a deadline
        // of 1900. This must be set before startCountdown, which reads the field.
        deadline = ServerClock.now() + order.getCountdown();

        startCountdown();
        // The summary and the method list are rebound with the current promotion each time a new
        // order arrives.
        orderInfoView.bindOrder(order, promotion);
        payMethodList.bindOrder(payEntry, order);
    }

    private void updateButtonState() {
        // The button state comes from the list's own selection, not from the option field, so it
        // follows what the list reports.
        if (payMethodList.getSelectedMethods() == null || payMethodList.getSelectedMethods().isEmpty()) {
            setButtonStatus(PayConfirmController.Status.DISABLED);
        } else {
            setButtonStatus(PayConfirmController.Status.READY);
        }
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public void onOrderLoaded(Order order) {
        updateOrder(order);
        hideLoading();
        if (orderCallback != null) {
            orderCallback.onLoaded(order);
        }
    }

    @Override
    public void showAlert(MessageInfo messageInfo) {
        new MessageDialog(getContext()).show(messageInfo.getTitle(), messageInfo.getMessage());
    }

    public void setLoadingListener(PayLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void showLoading() {
        if (loadingListener != null) {
            loadingListener.showLoadingDialog();
        }
    }

    /**
     * PAYING and DISABLED both disable the button; only READY enables it.
     */
    void setButtonStatus(PayConfirmController.Status status) {
        switch (status) {
            case READY:
                payButton.setEnabled(true);
                break;

            case DISABLED:
                payButton.setEnabled(false);
                break;

            case PAYING:
                payButton.setEnabled(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onMethodSelected(PayOption option, Promotion promotion) {
        // Any selection enables the button immediately. A promotion's button text takes precedence
        // over the option's.
        setButtonStatus(PayConfirmController.Status.READY);
        if (promotion != null) {
            payButton.setText(promotion.getButtonText());
        } else {
            payButton.setText(option.getButtonText());
        }

        this.option = option;
        this.promotion = promotion;

        if (promotion != null && !TextUtils.isEmpty(promotion.getNoteText())) {
            promotionText.setVisibility(VISIBLE);
            promotionText.setText(promotion.getNoteText());
        } else {
            promotionText.setVisibility(GONE);
        }

        // The order summary is rebound so it reflects the newly chosen promotion, or none.
        orderInfoView.bindOrder(order, promotion);
    }

    @Override
    public void onPaying(IPayInfo[] payInfo) {
        if (payProgressListener != null) {
            payProgressListener.onPayProcessing();
        }
    }

    @Override
    public void onBalanceRefresh() {
        refreshBalance();
    }

    @Override
    public void onPayError(String message) {
        updateButtonState();
        new ErrorDialog(getContext()).show(message);
    }

    @Override
    public void onOrderFailed(RejectInfo rejectInfo) {
        // A rejected order clears the selection and resets PayManager. The button text and the
        // promotion note keep their last values.
        promotion = null;
        option = null;
        payManager.reset();
        NaiveToast.makeText(rejectInfo.getMessage(), 2000).show();
    }

    @Override
    public void onMethodChanged(PayMethod method) {
        // A method change stops the order countdown before the button state is recalculated.
        if (countdown != null) {
            countdown.stop();
        }
        updateButtonState();
        if (payResultCallback != null) {
            payResultCallback.onMethodChanged(method);
        }
    }

    @Override
    public void showVerifyDialog(String channel) {
        // The verify hint is shown only for direct-pay options. This reads option and order, so it
        // relies on a selection and a loaded order.
        String privilege = option.isDirectPay() ? option.getVerifyHint() : null;

        new VerifyDialog(getContext(), payManager, payProgressListener).show(privilege, PriceFormatter.format(order.getTotalPrice()), deadline, !order.isVerifyRequired(), channel);
    }

    @Override
    public void onPayResult(PayResult payResult) {
        if (payProgressListener != null) {
            payProgressListener.onPayResult(payResult.getCode(), payResult.getMessage());
        }
    }

    @Override
    public void hideLoading() {
        if (loadingListener != null) {
            loadingListener.hideLoadingDialog();
        }
    }

    @Override
    public void onCancelled() {
        updateButtonState();
        if (payResultCallback != null) {
            // A cancellation is reported to the result callback with the fixed code "10004".
            payResultCallback.onFailed("10004", "用户取消");
        }
    }

    void showOrderTimeout() {
        // The Activity given to init is preferred for the dialog's context, with the view's own
        // context as the fallback.
        Context context = activity == null ? getContext() : activity;
        // On timeout the deadline display is reset and the button stays disabled. The alert is
        // given the result callback.
        orderInfoView.resetDeadline();
        setButtonStatus(PayConfirmController.Status.DISABLED);
        new AlertDialog2(payResultCallback).show(context, "订单超时", "订单已超时，请重新下单。");
    }

    @Override
    public void openWebPage(String url) {
        updateButtonState();
        // PayManager is prepared before the web page is opened. The page is opened through an
        // implicit intent action, with the address in the "url" extra.
        PayManager.prepareWebPage();
        getContext().startActivity(new Intent("me.ele.intent.action.WEB").putExtra("url", url));
    }

    @Override
    public void onStateReset() {
        updateButtonState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both countdowns resume on attach and pause on detach, so no ticks update views while the
        // view is off-window.
        if (countdown != null) {
            countdown.resume();
        }
        if (balanceCountdown != null) {
            balanceCountdown.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdown != null) {
            countdown.pause();
        }
        if (balanceCountdown != null) {
            balanceCountdown.pause();
        }
    }

    public void setSelectCallback(PaySelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setResultCallback(PayResultCallback payResultCallback) {
        this.payResultCallback = payResultCallback;
    }

    @Override
    public void onPayFailedWithMessage(final PayResult payResult) {
        Context context = activity == null ? getContext() : activity;
        // The order countdown is stopped, the failure alert is shown, and then the order callback
        // gets the result's code and message.
        if (countdown != null) {
            countdown.stop();
        }
        new AlertDialog2(payResultCallback).show(context, "支付失败", payResult.getMessage());
        if (orderCallback != null) {
            orderCallback.onPayFailed(payResult.getCode(), payResult.getMessage());
        }
    }

    public void setOrderCallback(OrderCallback orderCallback) {
        this.orderCallback = orderCallback;
    }

    @Override
    public void onPayFailedResult(PayResult payResult) {
        updateButtonState();
        if (payResultCallback != null) {
            payResultCallback.onFailed(payResult.getCode(), payResult.getMessage());
        }
    }

    @Override
    public void showConfirmDialog(MessageInfo messageInfo) {
        // ConfirmDialog takes the selected option's verify hint, so an option must be selected
        // when this event arrives.
        new ConfirmDialog(getContext(), payResultCallback)
                .show(option.getVerifyHint(), messageInfo.getTitle(), messageInfo.getMessage(), messageInfo.getSubMessage());
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the pay button submit; any other view passed here is ignored.
        if (v.getId() == R.id.pay) {
            submitPay(v);
        }
    }

    public void setPayProgressListener(PayProgressListener payProgressListener) {
        this.payProgressListener = payProgressListener;
    }

    public void init(Activity activity, PayEntry payEntry) {
        this.activity = activity;
        this.payEntry = payEntry;
        // The view registers for pay events against the given Activity. The shared PayManager is
        // initialised with the entry and reset before the order callback is told loading has
        // started.
        PayEventReporter.register(activity, this);
        payManager = PayManager.getInstance();
        payManager.init(payEntry);
        payManager.reset();
        if (orderCallback != null) {
            orderCallback.onStart();
        }
    }
}
