/*
 * Dialog that asks for a payment password, shows the account name and amount, and closes itself at
 * a server-clock expiry time. A completed password goes to ThirdPartyPayment once, then the
 * callback and PayManager are notified and the dialog closes; cancel passes null instead.
 * setPayListener must be called before a password can be submitted. Any close without a submit
 * reports a transaction cancel, except through the forgot-password link.
 */
package me.ele.pay.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import me.ele.pay.PayEvent;
import me.ele.pay.PayEventReporter;
import me.ele.pay.PayLogger;
import me.ele.pay.PayManager;
import me.ele.pay.thirdparty.ThirdPartyPayment;
import me.ele.pay.ui.util.TextFormatter;
import me.ele.pay.ui.view.PasswordView;
import me.ele.pay.util.ServerClock;

public class ConfirmPasswordFragment extends DialogFragment {

    public static final String ARG_ACCOUNT_NAME = "accountName";
    public static final String ARG_AMOUNT = "amount";
    public static final String ARG_EXPIRE_TIME = "expireTime";
    public static final String ARG_SECOND_TIME = "secondTime";
    public static final String ARG_SET_URL = "setUrl";

    private String accountName;
    private long amount;
    private long expireTime;
    private boolean secondTime;
    private String setUrl;

    /**
     * The handler is created with the fragment on the current thread's looper; onDismiss removes
     * dismissTask so it cannot run after the dialog has closed.
     */
    private Handler handler = new Handler();
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Blocks a second submission and tells onDismiss not to report a cancel.
     */
    private boolean submitted = false;
    private PayFragment.PaymentListener callback;
    PayManager payListener;
    /**
     * Cleared only by the forgot-password link, so that path does not report TRANSACT_CANCEL.
     */
    private boolean cancelOnDismiss = true;

    public static ConfirmPasswordFragment newInstance(String accountName, long amount, long expireTime, boolean secondTime, String setUrl) {
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_NAME, accountName);
        args.putLong(ARG_AMOUNT, amount);
        args.putLong(ARG_EXPIRE_TIME, expireTime);
        args.putBoolean(ARG_SECOND_TIME, secondTime);
        args.putString(ARG_SET_URL, setUrl);

        ConfirmPasswordFragment fragment = new ConfirmPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Dismisses the dialog once the expire time is reached
    private void scheduleExpiry() {
        long now = ServerClock.now();
        // postDelayed takes milliseconds, so expireTime must be in server-clock milliseconds. For
        // example, expireTime 1,060,000 with now 1,000,000 closes the dialog after 60,000 ms. A
        // missing expireTime defaults to 0, which gives a negative delay, so the dialog closes
        // right away.
        handler.postDelayed(dismissTask, expireTime - now);
    }

    private void submitPassword(String password) {
        if (submitted) {
            return;
        }
        submitted = true;
        ThirdPartyPayment.getInstance().confirmPassword(password);
        if (callback != null) {
            callback.onCancel();
        }
        // payListener has no null check, so setPayListener must have been called before a password
        // is completed.
        payListener.finishPayment();
        // submitted is already true, so this close reports no cancel.
        dismiss();
    }

    public ConfirmPasswordFragment setPayListener(PayManager payListener) {
        this.payListener = payListener;
        return this;
    }
    
    public ConfirmPasswordFragment setCallback(PayFragment.PaymentListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        accountName = args.getString(ARG_ACCOUNT_NAME);
        amount = args.getLong(ARG_AMOUNT, 0);
        expireTime = args.getLong(ARG_EXPIRE_TIME, 0);
        secondTime = args.getBoolean(ARG_SECOND_TIME, false);
        setUrl = args.getString(ARG_SET_URL);
        // Scheduled in onCreate, so the countdown starts before any view exists.
        scheduleExpiry();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.VIEW_PASSWORD, container, false);
        // Back press and outside taps cannot close it; only cancel, submit, forgot password or
        // expiry do. Set on the fragment, which applies its own flag to the dialog after this view.
        setCancelable(false);
        // The title feature is requested here, before the fragment sets this view as the dialog's
        // content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // secondTime replaces the two enter-password prompts with the error text.
        view.findViewById(R.id.PAY_PASSWORD_ERROR_TEXT).setVisibility(secondTime ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.PAY_ENTER_PASSWORD_TEXT).setVisibility(secondTime ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.PAY_ENTER_PASSWORD_TEXT_NORMAL).setVisibility(secondTime ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(setUrl)) {
            // INVISIBLE rather than GONE keeps the link's space in the layout.
            view.findViewById(R.id.PAY_FORGET_PASSWORD).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.PAY_FORGET_PASSWORD).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayLogger.logClick("1481");
                    PayEventReporter.reportForgotPassword();
                    // Cleared before dismiss so the later onDismiss skips the cancel report for
                    // this path.
                    cancelOnDismiss = false;
                    dismiss();
                    PayManager.resetPayment();
                    startActivity(new Intent("me.ele.intent.action.WEB").putExtra("url", setUrl));
                }
            });
        }
        ((TextView)view.findViewById(R.id.PAY_ACCOUNT_NAME)).setText(Html.fromHtml(getString(R.string.STRING_ENTER_PASSWORD_FOR, accountName)));
        ((TextView)view.findViewById(R.id.PAY_AMOUNT)).setText(TextFormatter.format(amount));
        final PasswordView passwordView = (PasswordView) view.findViewById(R.id.PAY_PASSWORD_VIEW);
        passwordView.setCompleteListener(new PasswordView.PasswordCompleteListener() {
            @Override
            public void onPasswordComplete(final String password) {
                // Posting the submit delays it until the completion callback has returned, so the
                // dismiss does not happen inside the PasswordView call.
                passwordView.post(new Runnable() {
                    @Override
                    public void run() {
                        submitPassword(password);
                    }
                });
            }
        });
        view.findViewById(R.id.PAY_FOOT_CANCEL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayLogger.logClick("1487");
                // null tells ThirdPartyPayment no password was given; submitted stays false, so
                // onDismiss reports TRANSACT_CANCEL.
                ThirdPartyPayment.getInstance().confirmPassword(null);
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removing the task here covers every close path, including the expiry itself.
        handler.removeCallbacks(dismissTask);
        if (cancelOnDismiss && !submitted) {
            PayEventReporter.report(PayEvent.Type.TRANSACT_CANCEL);
        }
    }
}
