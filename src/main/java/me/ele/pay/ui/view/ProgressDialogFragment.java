/*
 * Shows an indeterminate progress dialog with the message given to newInstance, which the user
 * can't dismiss; dismissSafely closes it without letting an exception escape.
 */
package me.ele.pay.ui.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(String msg) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", msg);
        f.setArguments(bundle);
        return f;
    }

    /**
     * dismiss can throw, for example an IllegalStateException once the host has saved its state;
     * any exception is caught and printed here.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getArguments().getString("text"));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // The fragment-level flag also blocks the back key, while setCanceledOnTouchOutside covers
        // taps outside the dialog.
        setCancelable(false);
        return progressDialog;
    }
}
