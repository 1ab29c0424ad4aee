package me.ele.pay.ui.controller;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.resources.ViewIds;

/**
 * The cashier's confirm button: READY lets the user pay, DISABLED and PAYING do not, and PAYING
 * says so on the button.
 */
public class PayConfirmController implements View.OnClickListener {

    public enum Status {
        READY, DISABLED, PAYING
    }

    public interface ConfirmEventListener {
        void onConfirm();
    }

    private final TextView confirmButton;
    private final CharSequence confirmText;
    private ConfirmEventListener confirmListener;

    public PayConfirmController(Activity activity, View checkoutView) {
        confirmButton = (TextView) checkoutView.findViewById(ViewIds.pay_confirm);
        confirmText = confirmButton.getText();
        confirmButton.setOnClickListener(this);
        setStatus(Status.DISABLED);
    }

    public void setConfirmListener(ConfirmEventListener listener) {
        this.confirmListener = listener;
    }

    public void setStatus(Status status) {
        confirmButton.setEnabled(status == Status.READY);
        confirmButton.setText(status == Status.PAYING ? "支付中..." : confirmText);
    }

    @Override
    public void onClick(View v) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
