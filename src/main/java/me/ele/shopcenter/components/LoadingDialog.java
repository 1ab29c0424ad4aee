package me.ele.shopcenter.components;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.ProgressBar;

/**
 * A modal spinner. At most one is up at a time; {@link #dismissShowing()} closes it from anywhere.
 */
public class LoadingDialog extends DialogFragment {
    private static final String TAG = "loading_dialog";
    private static LoadingDialog showing;

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new ProgressBar(getActivity()));
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /** Shows the spinner unless it is already up. */
    public void show(FragmentManager manager) {
        if (isAdded() || getFragmentManager() != null || manager.isStateSaved()) {
            return;
        }
        showing = this;
        show(manager, TAG);
    }

    @Override
    public void dismiss() {
        if (showing == this) {
            showing = null;
        }
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public static void dismissShowing() {
        if (showing != null) {
            showing.dismiss();
        }
    }
}
