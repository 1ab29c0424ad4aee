/*
 * Shows an indeterminate progress dialog with the message stored by newInstance; the user cannot
 * cancel it by back press or outside touch.
 */
package app.ui3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import pay.rajax.AppLog;

public class ProgressDialogFragment extends DialogFragment {
    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("text", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any exception thrown by dismiss, for example when the fragment's state is already saved, is
     * logged as a warning instead of propagating.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception ex) {
            AppLog.warnWithThrowable("ProgressDialogFragment", ex);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString("text"));
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        // Making the fragment non-cancelable also blocks the back button, which the dialog's
        // outside-touch setting does not cover.
        setCancelable(false);
        return dialog;
    }

}
