/*
 * Asks the user to set a payment password, using a fixed title and message. The positive button
 * reports a dismissal and then opens a web page through an implicit Intent carrying the url
 * argument. The negative button reports WONT_SET_PASSWORD and then a dismissal, so payment goes
 * on. Cancelling reports a cancel.
 */
package me.ele.pay.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import me.ele.pay.PayEvent;
import me.ele.pay.PayEventReporter;
import me.ele.pay.PayLogger;

public class SetPasswordDialogFragment extends DialogFragment {

    public static SetPasswordDialogFragment newInstance(String url) {
        SetPasswordDialogFragment fragment = new SetPasswordDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PayEventReporter.reportCancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("请设置支付密码")
                .setMessage("未设置支付密码无法使用账户余额支付")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayEventReporter.reportDismiss();
                        // An implicit Intent resolved only by its action string; the page address
                        // comes from the url argument, which is read at click time.
                        startActivity(new Intent("me.ele.intent.action.WEB").putExtra("url", getArguments().getString("url")));
                        PayLogger.logEvent("1480");
                    }
                }).setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is reported before the dismissal, so listeners see
                        // WONT_SET_PASSWORD first.
                        PayEventReporter.reportEvent(PayEvent.Type.WONT_SET_PASSWORD);
                        PayEventReporter.reportDismiss();
                        PayLogger.logEvent("1479");
                    }
                }).create();
    }
}
