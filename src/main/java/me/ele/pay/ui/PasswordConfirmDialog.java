/*
 * Shows a dialog that asks for the payment password, displays the account and amount, and closes
 * itself at a deadline. newInstance packs the display values into arguments; onCreate unpacks them
 * and schedules the timeout; onCreateView wires up the digit entry, the close button and the
 * forgot-password link. setSession must be called before a password can be entered, because
 * onPasswordEntered uses the session unconditionally. The submitted and cancelOnDismiss flags
 * decide in onDismiss whether closing counts as a cancellation.
 */
package me.ele.pay.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.timer.MoneyFormat;

import me.ele.pay.AlipaySignManager;
import me.ele.pay.PayEvent;
import me.ele.pay.PayEventDispatcher;
import me.ele.pay.PayTracker;
import me.ele.pay.ui.view.PasswordView;

import pay2.NativePayApi;

import pay.rajax.Clock;

public class PasswordConfirmDialog extends androidx.fragment.app.DialogFragment {
    private static transient ISurgeon $surgeonFlag;

    /**
     * An absolute deadline on the Clock.currentMillis timeline, not a duration; scheduleTimeout
     * converts it into a delay.
     */
    private long expireTime;
    private String accountName;
    private long amount;
    /**
     * Chooses which hint views are visible; see onCreateView.
     */
    private boolean secondTime;
    private String setUrl;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the dialog; onDismiss removes dismissRunnable from it so the timeout cannot fire after the
     * dialog is gone.
     */
    private Handler handler = new Handler();
    /**
     * Timeout action. Its dismiss goes through onDismiss, which emits a cancel when no password
     * was submitted.
     */
    private Runnable dismissRunnable = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            // When the ISurgeon hook supports this method's index, the dispatched call replaces
            // the whole body; the same check opens every method in this file.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            dismiss();
        }
    };

    AlipaySignManager session;
    private PayFragment.PayUiListener resultListener;

    /**
     * Set once a password is entered. It blocks a second submission and suppresses the cancel
     * event on dismiss.
     */
    private boolean submitted = false;
    /**
     * Cleared only by the forgot-password path, which has already sent its own cancel
     * notification.
     */
    private boolean cancelOnDismiss = true;

    /**
     * The values travel in the arguments bundle, which the fragment framework keeps across
     * recreation; onCreate reads them back under the same keys.
     */
    public static PasswordConfirmDialog newInstance(String accountName
            , long amount, long expireTime, boolean secondTime, String setUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (PasswordConfirmDialog) surgeon.surgeon$dispatch("3",
                    new Object[]{accountName, amount, expireTime, secondTime, setUrl});
        }
        Bundle bundle = new Bundle();
        bundle.putString("accountName", accountName);
        bundle.putLong("amount", amount);
        bundle.putLong("expireTime", expireTime);
        bundle.putBoolean("secondTime", secondTime);
        bundle.putString("setUrl", setUrl);
        PasswordConfirmDialog dialog = new PasswordConfirmDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void onPasswordEntered(final String password) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, password});
            return;
        }
        // A repeated entry, for example a second queued post, returns here without resubmitting.
        if (submitted) {
            return;
        }
        submitted = true;

        // Order matters here: the password goes to NativePayApi, the listener is told, the session
        // transacts, and only then does dismiss run. By that point submitted is already true, so
        // onDismiss emits no cancel.
        NativePayApi.getInstance().submitPassword(password);

        if (resultListener != null) {
            resultListener.onPasswordSubmitted();
        }

        // setSession must have been called first; a null session throws at this call.
        session.transact();

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        this.accountName = arg.getString("accountName");
        // Missing values default to 0 or false. If expireTime is already in the past,
        // scheduleTimeout computes a zero or negative delay, and the Handler runs the dismissal on
        // its next loop turn.
        this.amount = arg.getLong("amount", 0);
        this.expireTime = arg.getLong("expireTime", 0);
        this.secondTime = arg.getBoolean("secondTime", false);
        this.setUrl = arg.getString("setUrl");
        scheduleTimeout();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (View) surgeon.surgeon$dispatch("5", new Object[]{this, inflater, container, savedInstanceState});
        }
        View view = inflater.inflate(LayoutIds.activity_confirm_password_digit, container, false);
        // The dialog cannot be cancelled by back or by an outside touch, so it closes only through
        // the close button, the forgot-password link, a submitted password or the timeout.
        getDialog().setCancelable(false);
        // requestFeature must run before the dialog window's content is set, which is why it is
        // called while the view is only inflated and not yet attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // secondTime true shows the amount hint and hides both again hints; false does the
        // reverse.
        view.findViewById(ViewIds.pay_amount_hint).setVisibility(secondTime ? View.VISIBLE : View.GONE);
        view.findViewById(ViewIds.pay_again_hint).setVisibility(secondTime ? View.GONE : View.VISIBLE);
        view.findViewById(ViewIds.pay_again_hint_2).setVisibility(secondTime ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(setUrl)) {
            // INVISIBLE rather than GONE keeps the link's space in the layout when there is no set
            // URL.
            view.findViewById(ViewIds.forget_password).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(ViewIds.forget_password).setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    PayTracker.trackEvent("1481");
                    // This path sends its own transact-cancel notification and clears
                    // cancelOnDismiss before dismissing, so onDismiss emits no second cancel
                    // event.
                    PayEventDispatcher.notifyTransactCancel();
                    cancelOnDismiss = false;
                    dismiss();
                    // After dismissal, the expiry is cleared and the WEB intent action is started
                    // with setUrl as its url extra.
                    me.ele.pay.AlipaySignManager.clearExpiry();
                    startActivity(new Intent("me.ele.intent.action.WEB").putExtra("url", setUrl));
                }
            });
        }
        ((TextView) view.findViewById(ViewIds.hint_confirm_password))
                .setText(Html.fromHtml(getString(StringIds.pay_hint_confirm_password, accountName)));
        ((TextView) view.findViewById(ViewIds.pay_amount))
                .setText(MoneyFormat.formatMoney(amount));
        final PasswordView passwordView = (PasswordView) view.findViewById(ViewIds.password);
        passwordView.setOnPasswordTypedListener(new PasswordView.OnPasswordTypedListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onPasswordTyped(final String password) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, password});
                    return;
                }
                // Defers submission to the view's message queue instead of running it inside the
                // typing callback; the submitted flag absorbs any duplicate posts.
                passwordView.post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        onPasswordEntered(password);
                    }
                });
            }
        });
        view.findViewById(ViewIds.close_button).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }

                PayTracker.trackEvent("1487");
                // Submits null as the password. submitted stays false, so the dismiss below emits
                // TRANSACT_CANCEL through onDismiss.
                NativePayApi.getInstance().submitPassword(null);
                dismiss();
            }
        });

        return view;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, dialog});
            return;
        }
        super.onDismiss(dialog);
        // Removing the pending timeout here covers every way the dialog closes; when the timeout
        // itself caused the dismissal, the removal is a no-op.
        handler.removeCallbacks(dismissRunnable);
        // Example: the close button leaves cancelOnDismiss true and submitted false, so the event
        // fires. A typed password sets submitted and forgot-password clears cancelOnDismiss, so
        // neither of those fires it.
        if (cancelOnDismiss && !submitted) {
            PayEventDispatcher.emit(PayEvent.Type.TRANSACT_CANCEL);
        }
    }

    private void scheduleTimeout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // The delay is the time left until the deadline; for example, expireTime 90000 with a
        // current time of 30000 gives 60000 ms.
        handler.postDelayed(dismissRunnable, expireTime - Clock.currentMillis());
    }

    /**
     * Returns this so the setters can be chained after newInstance.
     */
    public PasswordConfirmDialog setSession(AlipaySignManager session) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PasswordConfirmDialog) surgeon.surgeon$dispatch("1", new Object[]{this, session});
        }
        this.session = session;
        return this;
    }

    public PasswordConfirmDialog setResultListener(PayFragment.PayUiListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (PasswordConfirmDialog) surgeon.surgeon$dispatch("2", new Object[]{this, listener});
        }
        this.resultListener = listener;
        return this;
    }

}
