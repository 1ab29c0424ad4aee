/*
 * Runs a checkout screen for one PayEntry: it inflates the layout, hands it to the banner,
 * countdown, order-detail, confirm-button and payment-method holders, then either restores a saved
 * order or starts a fresh order query through AlipaySignManager. Results come back through the
 * me.ele.pay.PayCallback methods implemented here, which rebind the holders, move the confirm
 * button between DISABLED, READY and PAYING, show dialogs, and forward outcomes to optional
 * listeners or, failing those, to the host activity. A TickScheduler drives the order-timeout
 * countdown from the absolute deadline in startTime, and optionally a second countdown for a
 * payment expiry. onResume and onPause bind and unbind the dispatcher and the timer.
 */
package me.ele.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;

import app.resources.LayoutIds;
import app.pay.nopass.AlipayNopassHost;
import app.timer.TickScheduler;
import app.ui3.AccountLockedDialogFragment;
import app.ui3.AlertDialogFragment;
import app.ui3.PasswordErrorDialogFragment;
import app.ui3.PasswordNotSetDialogFragment;

import pay.checkout.BannerPresenter;
import pay.checkout.CountdownHolder;
import pay.checkout.OrderDetailHolder;
import pay.checkout.ThirdPartyMethodsHolder;
import pay.rajax.Clock;
import pay.rajax.NumberUtil;
import pay2.NativePayApi;

import java.util.List;

import me.ele.pay.AlipaySignManager;
import me.ele.pay.PayEventDispatcher;
import me.ele.pay.model.IPayInfo;
import me.ele.pay.model.PayBizCommonError;
import me.ele.pay.model.PayCodeInfo;
import me.ele.pay.model.PayDisplayInfo;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayLabels;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PasswordIncorrectMessage;
import me.ele.pay.model.PayRequest;
import me.ele.pay.model.order.PayOrder;
import me.ele.pay.ui.controller.PayConfirmController;

public class PayFragment extends Fragment implements ThirdPartyMethodsHolder.OnPaymentChangedListener,
        PayConfirmController.ConfirmEventListener, me.ele.pay.PayCallback {
    /**
     * Starts as the shared singleton; restoreState fetches it again on the recovered path, and it
     * is handed to the password dialog as its session.
     */
    private AlipaySignManager payManager = AlipaySignManager.getInstance();

    private OrderDetailHolder orderInfoView;
    private BannerPresenter headerView;
    private CountdownHolder progressView;
    private PayConfirmController confirmController;
    private ThirdPartyMethodsHolder paymentView;

    /**
     * Each listener below is optional; when null, the notify helpers and progress methods fall
     * back to the activity if it implements the matching interface.
     */
    private PayCallback callback;
    private PayUiListener uiListener;
    private AlipayNopassHost hostCallback;
    private ConfirmListener confirmListener;
    private PayStateListener stateListener;

    private TickScheduler countdownTimer;

    /**
     * Last order returned by a query, or restored from saved state; onNeedEnterPassword
     * dereferences it, so it must be set before a password prompt.
     */
    protected PayDisplayInfo orderResult;
    private PayEntry payEntry;
    /**
     * Captured in onConfirm and read by onPasswordLocked, so a lock message is only handled after
     * a confirm.
     */
    private PayCodeInfo selectedMethod;
    /** 倒计时 */
    private long startTime;

    /**
     * The entry goes in under "pay_entry", which onCreate reads only on a first creation; after
     * recreation it comes from the "payEntry" key written in onSaveInstanceState.
     */
    public static PayFragment newInstance(PayEntry payEntry) {
        PayFragment fragment = new PayFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("pay_entry", payEntry);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                payEntry = getArguments().getParcelable("pay_entry");
            }
        } else {
            // startTime is an absolute deadline, so restoring it keeps the countdown running from
            // the original end time instead of restarting it.
            startTime = savedInstanceState.getLong("time");
        }
        countdownTimer = new TickScheduler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The holders must exist before restoreState, because the recovered path binds them
        // immediately.
        View contentView = inflater.inflate(LayoutIds.fragment_pay, container, false);
        headerView = new BannerPresenter(contentView);
        progressView = new CountdownHolder(getActivity(), contentView);
        orderInfoView = new OrderDetailHolder(getActivity(), contentView);
        confirmController = new PayConfirmController(getActivity(), contentView);
        paymentView = new ThirdPartyMethodsHolder(getActivity(), contentView, this.payEntry);

        // Listeners are wired before restoreState, so confirm and selection events already reach
        // this fragment once views are bound.
        confirmController.setConfirmListener(this);
        paymentView.setListener(this);

        restoreState(savedInstanceState);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        headerView.pauseIfShowing();
        // The activity and this fragment are registered with the dispatcher on resume and cleared
        // with nulls on pause, so the registration only lasts while the fragment is resumed.
        PayEventDispatcher.attach(getActivity(), this);
        // Fires a tick right away, so the countdown display catches up with time spent paused
        // instead of waiting for the next interval.
        countdownTimer.tickNow();
    }


    @Override
    public void onPause() {
        super.onPause();
        headerView.hideBanner();
        PayEventDispatcher.attach(null, null);
        countdownTimer.stop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("time", startTime);
        outState.putParcelable("payEntry", payEntry);
        // The order is stored as JSON and read back as PayOrder, so the saved display info must
        // serialize into that shape.
        outState.putString("orderResult", JSON.toJSONString(orderResult));
    }

    // Restores the saved order if possible, otherwise starts over with a fresh order query.
    private void restoreState(Bundle savedInstanceState) {
        boolean recovered = false;
        if (savedInstanceState != null) {
            orderResult = JSON.parseObject(savedInstanceState.getString("orderResult"), PayOrder.class);
            payEntry = savedInstanceState.getParcelable("payEntry");
            // Recovery needs both the order and the entry; if either is missing, the screen starts
            // over with a new query.
            recovered = (orderResult != null && payEntry != null);
        }
        if (!recovered) {
            // A fresh query first resets the dispatcher and clears the NativePayApi callback, then
            // registers the entry and calls refresh; stateListener hears the start only if it was
            // set before onCreateView.
            PayEventDispatcher.resetInstance();
            NativePayApi.getInstance().setCallback(null);
            payManager.addEntry(payEntry);
            payManager.refresh();
            if (stateListener != null) {
                stateListener.onQueryOrderStarted();
            }
        } else {
            payManager = AlipaySignManager.getInstance();
            payManager.addEntry(payEntry);
            // The saved order goes back to the manager, and the same views are rebound as after a
            // successful query; the countdown and expiry ticks are re-armed from the saved
            // deadline.
            payManager.handleResult(orderResult);
            headerView.showBanner(orderResult);
            orderInfoView.bind(orderResult);
            paymentView.setPayEntry(payEntry);
            paymentView.bind(orderResult);
            updateConfirmStatus();
            startCountdown();
            refreshPayStatus();
        }
    }

    /**
     * Does nothing without the expiry flag; an expire time of 0 pushes a single
     * onCouponApplied(0L), and otherwise a ticking task is added. Ticks keep passing leftTime
     * while it is at least 0 and the flag stays set, so 0 itself still reaches onCouponApplied;
     * after that, or once the flag is cleared, the selection is cleared.
     */
    private void refreshPayStatus() {
        if (!AlipaySignManager.getExpiryFlag()) {
            return;
        }
        if (AlipaySignManager.getExpireTime() == 0) {
            paymentView.onCouponApplied(0L);
            return;
        }
        countdownTimer.addTask(AlipaySignManager.getExpireTime(), new TickScheduler.TickListener() {
            @Override
            public void onTick(long currentTime, long leftTime) {
                if (leftTime >= 0 && AlipaySignManager.getExpiryFlag()) {
                    paymentView.onCouponApplied(leftTime);
                } else {
                    paymentView.clearSelection();
                }
            }
        });
    }

    @Override
    public void onCancelled() {
        updateConfirmStatus();
        // A cancel is reported to listeners as a failure with code "10004".
        notifyPayError("10004", "用户取消");
    }

    @Override
    public void hideProgress() {
        // An explicit host takes priority over the activity; if neither is available, the call
        // does nothing.
        if (this.hostCallback != null) {
            this.hostCallback.hideProgress();
        } else if (getActivity() instanceof AlipayNopassHost) {
            ((AlipayNopassHost) getActivity()).hideProgress();
        }
    }

    @Override
    public void showProgress() {
        if (this.hostCallback != null) {
            this.hostCallback.showProgress();
        } else if (getActivity() instanceof AlipayNopassHost) {
            ((AlipayNopassHost) getActivity()).showProgress();
        }
    }

    @Override
    public void onNeedSetPassword(String link) {
        updateConfirmStatus();
        PasswordNotSetDialogFragment.newInstance(link).show(getFragmentManager(), "setPassword");
    }

    @Override
    public void onNeedEnterPassword(String link) {
        // The discount goes through NumberUtil.toTenThousandUnits, and the dialog gets the same
        // deadline as the countdown plus the negated isEnabled flag of the current order.
        PasswordConfirmDialog.newInstance(paymentView.getPrimaryMethodId(), NumberUtil.toTenThousandUnits(orderResult.getDiscount()), startTime, !orderResult.isEnabled(), link).setSession(payManager).setResultListener(uiListener).show(getFragmentManager(), "confirmPassword");
    }

    @Override
    public void onNeedResetPassword(String link) {
        updateConfirmStatus();
        // The expiry is cleared before the web page opens, so a later refreshPayStatus, as in
        // onWontResetPassword, returns early unless the flag is set again.
        AlipaySignManager.clearExpiry();
        startActivity(new Intent("me.ele.intent.action.WEB").putExtra("url", link));
    }

    @Override
    public void onWontSetPassword() {
        paymentView.reset();
    }

    @Override
    public void onWontResetPassword() {
        refreshPayStatus();
    }

    @Override
    public void onSucceed(PayMethod method) {
        // Pausing the timer stops the timeout dialog from appearing after a successful payment.
        countdownTimer.pause();
        updateConfirmStatus();
        notifyPayMethod(method);
    }

    @Override
    public void onPayFail(PayLabels labels) {
        updateConfirmStatus();
        // Labels map subtitle to error code and title to message; onTransactFail and
        // onQueryOrderFailed use the same mapping.
        notifyPayError(labels.getSubtitle(), labels.getTitle());
    }

    @Override
    public void onPayBizCommonError(PayBizCommonError message) {
        // do nothing
    }

    @Override
    public void onRetryPassword(PasswordIncorrectMessage msg) {
        PasswordErrorDialogFragment.newInstance(msg.getMessage(), msg.getResetLink()).show(getFragmentManager(), "passwordIncorrect");
    }

    @Override
    public void onPasswordLocked(PasswordIncorrectMessage msg) {
        AccountLockedDialogFragment.newInstance(selectedMethod.getPayCodeTitle(), msg.getMessage(), msg.getResetLink(), msg.isLeave()).setListener(callback).show(getFragmentManager(), "passwordFrozen");
    }

    @Override
    public void onTransactSuccess(IPayInfo[] payInfos) {
        if (this.uiListener != null) {
            this.uiListener.onPayFinished();
        }
    }

    @Override
    public void onTransactFail(PayLabels labels) {
        if (uiListener != null)
            this.uiListener.onPayFailed(labels.getSubtitle(), labels.getTitle());
    }

    @Override
    public void onTransactCancel() {
        updateConfirmStatus();
    }

    @Override
    public void onQueryOrderSuccess(PayDisplayInfo orderResult) {
        this.orderResult = orderResult;
        // Deadline equals the current clock plus getAmount(); for example, 1,000,000 plus 900,000
        // gives 1,900,000, and startCountdown ticks down toward that value.
        startTime = Clock.currentMillis() + orderResult.getAmount();
        headerView.showBanner(orderResult);
        paymentView.bind(orderResult);
        orderInfoView.bind(orderResult);
        // Views are bound before the countdown starts, so the first tick lands on a populated
        // screen.
        hideProgress();
        startCountdown();

        if (stateListener != null)
            stateListener.onQueryOrderSuccess(orderResult);
    }

    @Override
    public void onQueryOrderFailed(PayLabels labels) {
        // A failed query freezes the countdown, blanks its display and disables confirm before
        // showing the error dialog, whose listener is callback.
        countdownTimer.pause();
        progressView.showEmptyTime();
        confirmController.setStatus(PayConfirmController.Status.DISABLED);
        AlertDialogFragment.newInstance("支付失败", labels.getTitle()).setListener(callback).show(getFragmentManager(), "queryOrderError");
        if (stateListener != null)
            stateListener.onQueryOrderFailure(labels.getSubtitle(), labels.getTitle());
    }

    @Override
    public void onConfirm() {
        // With nothing selected, a toast is shown and the button stays in its current state.
        final List<PayRequest> infos = this.paymentView.getSelectedPayInfos();
        if (infos.isEmpty()) {
            Toast.makeText(getContext(), "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        paymentView.reportSelectedPayTypes();
        notifyPaymentsSelected(paymentView.getSelectedMethods());
        // If a primary method already exists, the items are only synced with the manager and the
        // onPayStart notifications are skipped; otherwise listeners hear onPayStart before
        // updateItems. selectedMethod is captured before the button switches to PAYING.
        boolean retry = paymentView.hasPrimaryMethod();
        selectedMethod = paymentView.getPrimaryMethod();
        setPayingStatus();
        if (retry) {
            payManager.syncItems(infos);
        } else {
            if (uiListener != null)
                this.uiListener.onPayStart();
            if (callback != null)
                callback.onPayStart();
            payManager.updateItems(infos);
        }
    }

    /**
     * Called after each terminal or cancelling event to take the button out of PAYING: it becomes
     * DISABLED with no selected methods and READY otherwise.
     */
    private void updateConfirmStatus() {
        confirmController.setStatus(paymentView.getSelectedMethods().isEmpty() ?
                PayConfirmController.Status.DISABLED :
                PayConfirmController.Status.READY
        );
    }

    /**
     * Each call adds another task to the scheduler. A positive leftTime updates the display; at 0
     * or below, the time is cleared, confirm is disabled and the timeout dialog is shown.
     */
    private void startCountdown() {
        countdownTimer.addTask(startTime, new TickScheduler.TickListener() {
            @Override
            public void onTick(long currentTime, long leftTime) {
                if (leftTime > 0) {
                    progressView.showCountdown(leftTime);
                } else {
                    progressView.clearTime();
                    confirmController.setStatus(PayConfirmController.Status.DISABLED);
                    AlertDialogFragment.newInstance("订单超时", "订单已超时，请重新下单。").setListener(callback).show(getFragmentManager(), "timeout");
                }
            }
        });
    }

    @Override
    public void onPaymentChanged(ThirdPartyMethodsHolder holder) {
        updateConfirmStatus();
    }


    public void setPayingStatus() {
        confirmController.setStatus(PayConfirmController.Status.PAYING);
    }

    /**
     * The explicit callback takes priority; the activity is used only if it implements
     * PayCallback, and otherwise the error is dropped.
     */
    private void notifyPayError(String code, String msg) {
        if (callback != null) {
            callback.onPayFailure(code, msg);
        } else if (getActivity() instanceof PayCallback) {
            ((PayCallback) getActivity()).onPayFailure(code, msg);
        }
    }

    private void notifyPayMethod(PayMethod payMethod) {
        if (callback != null) {
            callback.onPaySuccess(payMethod);
        } else if (getActivity() instanceof PayCallback) {
            ((PayCallback) getActivity()).onPaySuccess(payMethod);
        }
    }

    /**
     * Reports the chosen methods before payment starts, preferring confirmListener over the
     * activity.
     */
    private void notifyPaymentsSelected(List<PayCodeInfo> selectedMethods) {
        if (confirmListener != null) {
            confirmListener.onPaymentsSelected(selectedMethods);
        } else if (getActivity() instanceof ConfirmListener) {
            ((ConfirmListener) getActivity()).onPaymentsSelected(selectedMethods);
        }
    }

    public void setPayCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void setPayStateListener(PayStateListener listener) {
        this.stateListener = listener;
    }

    public void setUiListener(PayUiListener uiListener) {
        this.uiListener = uiListener;
    }

    public interface PayCallback {
        void onPaySuccess(PayMethod paymentMethod);

        void onPayFailure(String errorCode, String errorMsg);

        void onPayStart();

        /** The user left an order that can no longer be paid (query failed, timed out, locked). */
        void onLeave();
    }

    /**
     * Follows the order query: start, then success or failure, with the failure labels split into
     * code and message as above.
     */
    public interface PayStateListener {
        void onQueryOrderStarted();

        void onQueryOrderSuccess(PayDisplayInfo displayInfo);

        void onQueryOrderFailure(String errorCode, String errorMsg);
    }

    /**
     * Tracks the pay flow from start to failure or finish; it is also passed to the password
     * dialog as that dialog's result listener.
     */
    public interface PayUiListener {
        void onPayStart();

        void onPayFailed(String errorCode, String errorMsg);

        void onPayFinished();

        void onPasswordSubmitted();
    }

    public interface ConfirmListener {
        void onPaymentsSelected(List<PayCodeInfo> selectedMethods);
    }
}
