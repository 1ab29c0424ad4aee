/*
 * Shows a wrong-password alert whose message comes from its arguments. The positive button asks
 * for the password again. The negative button is either a forgot-password action that reports the
 * reset link or, when no link was given, a plain cancel that reports a dismissal. Every button
 * logs its own event code before reporting, and cancelling the dialog reports a cancel.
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

public class PasswordIncorrectDialogFragment extends DialogFragment {

    public static PasswordIncorrectDialogFragment newInstance(String msg, String url) {
        PasswordIncorrectDialogFragment fragment = new PasswordIncorrectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        bundle.putString("resetLink", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PayEventReporter.reportCancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String body = getArguments().getString("message");
        // May be null; it decides which negative button is built, and it is passed along with
        // NEED_ENTER_PASSWORD even when null.
        final String resetLink = getArguments().getString("resetLink");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("密码错误")
                .setMessage(body)
                .setPositiveButton("重新输入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayLogger.logEvent("1482");
                        PayEventReporter.reportEventWithData(PayEvent.Type.NEED_ENTER_PASSWORD, resetLink);
                    }
                });
        // Exactly one of the two negative buttons is set, because a builder holds only one
        // negative button.
        if (resetLink != null) {
            builder.setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PayLogger.logEvent("1481");
                    PayEventReporter.reportEventWithData(PayEvent.Type.NEED_RESET_PASSWORD, resetLink);
                }
            });
        } else {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PayLogger.logEvent("1483");
                    PayEventReporter.reportDismiss();
                }
            });
        }
        return builder.create();
    }
}
