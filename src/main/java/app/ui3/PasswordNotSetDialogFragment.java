/*
 * Shows a dialog telling the user that a payment password must be set before paying from the
 * account balance. The confirm button cancels the transaction, opens the web activity with the url
 * stored by newInstance, and tracks an event. The continue button emits WONT_SET_PASSWORD before
 * cancelling the transaction and tracking a different event. Dismissing the dialog any other way
 * reports a plain cancel instead.
 */
package app.ui3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import me.ele.pay.PayEvent;
import me.ele.pay.PayEventDispatcher;
import me.ele.pay.PayTracker;

public class PasswordNotSetDialogFragment extends DialogFragment {

    /**
     * The url goes into the fragment arguments, so it survives recreation of the fragment;
     * creating the fragment any other way leaves getArguments() null in the click handler.
     */
    public static PasswordNotSetDialogFragment newInstance(String url) {
        PasswordNotSetDialogFragment fragment = new PasswordNotSetDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("请设置支付密码")
                .setMessage("未设置支付密码无法使用账户余额支付")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayEventDispatcher.notifyTransactCancel();
                        // The web page gets the url under the same "url" key that newInstance used
                        // to store it.
                        startActivity(new Intent("me.ele.intent.action.WEB").putExtra("url", getArguments().getString("url")));
                        PayTracker.trackEvent("1480");
                    }
                })
                .setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The password-refusal event is sent before the transaction-cancel
                        // notification.
                        PayEventDispatcher.emit(PayEvent.Type.WONT_SET_PASSWORD);
                        PayEventDispatcher.notifyTransactCancel();
                        PayTracker.trackEvent("1479");
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only for back presses or outside touches; button clicks dismiss the dialog rather
        // than cancel it, so they never reach this.
        PayEventDispatcher.notifyCancel();
    }
}
