/*
 * Shows an alert that an account method is locked, built from the arguments newInstance stores. It
 * always has a dismiss button and adds a reset button only when a reset link exists. Each button
 * emits a pay event, settles the flow through handleResult and logs its own tracking id.
 * Cancelling the dialog sends only a generic cancel. Leaving is reported to the listener from
 * setListener, or else to the host activity if it implements PayCallback.
 */
package app.ui3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import me.ele.pay.PayEvent;
import me.ele.pay.PayEventDispatcher;
import me.ele.pay.PayTracker;
import me.ele.pay.ui.PayFragment.PayCallback;

public class AccountLockedDialogFragment extends DialogFragment {

    PayCallback listener;

    /**
     * Prefers the explicitly set listener; if there is none and the activity is not a PayCallback,
     * nobody is notified.
     */
    private void notifyCallback() {
        if (listener != null) {
            listener.onLeave();
        } else if (getActivity() instanceof PayCallback) {
            ((PayCallback) getActivity()).onLeave();
        }
    }

    /**
     * The title is stored under the key "method", and onCreateDialog later appends "被锁定" to it to
     * form the dialog title.
     */
    public static AccountLockedDialogFragment newInstance(String title, String content, String resetLink, boolean leave) {
        AccountLockedDialogFragment instance = new AccountLockedDialogFragment();
        Bundle args = new Bundle();
        args.putString("method", title);
        args.putString("message", content);
        args.putString("resetLink", resetLink);
        args.putBoolean("leave", leave);
        instance.setArguments(args);
        return instance;
    }

    /**
     * leave true ends the flow through the callback; false notifies a transaction cancel instead.
     */
    private void handleResult(boolean leave) {
        if (leave) {
            notifyCallback();
        } else {
            PayEventDispatcher.notifyTransactCancel();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String msg = getArguments().getString("message");
        boolean leave = getArguments().getBoolean("leave", false);
        final String resetLink = getArguments().getString("resetLink");
        // Without a reset link the only button reads 确定; with one it reads 取消 and sits beside the
        // reset button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("method") + "被锁定")
                .setMessage(msg)
                .setNegativeButton(resetLink == null ? "确定" : "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        PayEventDispatcher.emit(PayEvent.Type.WONT_RESET_PASSWORD);
                        handleResult(leave);
                        PayTracker.trackEvent("1484");
                    }
                });
        if (resetLink != null) {
            builder.setPositiveButton("去重置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PayEventDispatcher.emitWithData(PayEvent.Type.NEED_RESET_PASSWORD, resetLink);
                    // The reset path always cancels the transaction rather than leaving, whatever
                    // the leave argument was.
                    handleResult(false);
                    PayTracker.trackEvent("1485");
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or outside touch sends only the generic cancel; it skips handleResult and
        // tracking.
        PayEventDispatcher.notifyCancel();
    }

    public AccountLockedDialogFragment setListener(PayCallback listener) {
        this.listener = listener;
        return this;
    }
}
