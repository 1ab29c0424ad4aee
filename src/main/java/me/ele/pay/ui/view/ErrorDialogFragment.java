/*
 * Shows a non-cancellable alert whose title and message come from its arguments, with a single
 * button that reports confirmation. The button calls the listener given to setListener, or else
 * the hosting activity if it implements PayFragment.PayCallback; with neither, the tap only closes
 * the dialog.
 */
package me.ele.pay.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import me.ele.pay.ui.PayFragment;

public class ErrorDialogFragment extends DialogFragment {

    /**
     * Held only in a field, not in the arguments, so after the framework recreates the fragment it
     * is null and the activity fallback is used.
     */
    PayFragment.PayCallback listener;

    public static ErrorDialogFragment newInstance(String title, String msg) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ErrorDialogFragment setListener(PayFragment.PayCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press and outside touches can't close it, so the button is the only way out.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        } else if (getActivity() instanceof PayFragment.PayCallback) {
                            ((PayFragment.PayCallback) getActivity()).onConfirm();
                        }
                    }
                }).create();
    }
}
