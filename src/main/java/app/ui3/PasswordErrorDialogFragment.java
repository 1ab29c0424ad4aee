/*
 * Shows a wrong-password alert whose buttons turn the user's choice into pay events. Retry asks
 * for the password to be entered again. The second button asks for a password reset when a reset
 * link was supplied, and cancels the transaction when none was. Each button logs its own tracking
 * id before emitting, and cancelling the dialog notifies a generic cancel.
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

public class PasswordErrorDialogFragment extends DialogFragment {

    public static PasswordErrorDialogFragment newInstance(String content, String resetLink) {
        PasswordErrorDialogFragment instance = new PasswordErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", content);
        args.putString("resetLink", resetLink);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString("message");
        final String resetLink = getArguments().getString("resetLink");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("密码错误")
                .setMessage(message)
                .setPositiveButton("重新输入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayTracker.trackEvent("1482");
                        // The reset link is passed along with the retry event as well, and it may
                        // be null here.
                        PayEventDispatcher.emitWithData(PayEvent.Type.NEED_ENTER_PASSWORD, resetLink);
                    }
                });
        // Whether the reset link is non-null decides both the second button's label and its
        // action.
        if (resetLink != null) {
            builder.setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PayTracker.trackEvent("1481");
                    PayEventDispatcher.emitWithData(PayEvent.Type.NEED_RESET_PASSWORD, resetLink);
                }
            });
        } else {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PayTracker.trackEvent("1483");
                    PayEventDispatcher.notifyTransactCancel();
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel covers a back press or an outside touch; unlike the buttons, it logs no tracking
        // id.
        PayEventDispatcher.notifyCancel();
    }
}
