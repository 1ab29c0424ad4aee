/*
 * Tells the user that a payment method is locked, with the method name in the title, and offers a
 * reset action when a reset link was given. Each button reports a PayEvent, logs an event code and
 * then calls handleDialogResult. That either confirms through the listener-or-activity chain or
 * reports a dismissal, depending on the leave flag. Cancelling reports a cancel instead.
 */
package me.ele.pay.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import me.ele.pay.PayEvent;
import me.ele.pay.PayEventReporter;
import me.ele.pay.PayLogger;
import me.ele.pay.ui.PayFragment;

public class PasswordFreezedDialogFragment extends DialogFragment {
    PayFragment.PayCallback listener;

    /**
     * leave chooses what declining does: true ends the flow through onConfirm, false only reports
     * a dismissal.
     */
    public static PasswordFreezedDialogFragment newInstance(String method, String msg, String url, boolean leave) {
        PasswordFreezedDialogFragment fragment = new PasswordFreezedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        bundle.putString("message", msg);
        bundle.putString("resetLink", url);
        bundle.putBoolean("leave", leave);
        fragment.setArguments(bundle);
        return fragment;
    }

    public PasswordFreezedDialogFragment setListener(PayFragment.PayCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Runs on back press or outside touch, since this fragment stays cancellable; button clicks
     * dismiss rather than cancel, so they don't reach here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        PayEventReporter.reportCancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String body = getArguments().getString("message");
        // A missing flag defaults to false; these are final so the anonymous listeners can capture
        // them.
        final boolean leave = getArguments().getBoolean("leave", false);
        final String resetLink = getArguments().getString("resetLink");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("method") + "被锁定")
                .setMessage(body)
                .setNegativeButton(resetLink == null ? "确定" : "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayEventReporter.reportEvent(PayEvent.Type.WONT_RESET_PASSWORD);
                        handleDialogResult(leave);
                        PayLogger.logEvent("1484");
                    }
                });
        if (resetLink != null) {
            builder.setPositiveButton("去重置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PayEventReporter.reportEventWithData(PayEvent.Type.NEED_RESET_PASSWORD, resetLink);
                    // Always false here, so choosing to reset reports a dismissal and never calls
                    // onConfirm, whatever leave was.
                    handleDialogResult(false);
                    PayLogger.logEvent("1485");
                }
            });
        }
        return builder.create();
    }

    private void handleDialogResult(boolean leave) {
        if (leave) {
            notifyListener();
        } else {
            PayEventReporter.reportDismiss();
        }
    }

    /**
     * Same lookup as the error dialog: the explicit listener first, then the activity if it
     * implements PayCallback, else nothing.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onConfirm();
        } else if (getActivity() instanceof PayFragment.PayCallback) {
            ((PayFragment.PayCallback) getActivity()).onConfirm();
        }
    }
}
