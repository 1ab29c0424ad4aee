/*
 * Shows a non-cancelable alert with a title and message whose single 确定 button reports leaving.
 * The report goes to the listener from setListener, or else to the host activity when it
 * implements PayCallback.
 */
package app.ui3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import me.ele.pay.ui.PayFragment.PayCallback;

public class AlertDialogFragment extends DialogFragment {

    PayCallback listener;

    /**
     * Title and message go into the fragment arguments so they survive fragment recreation;
     * onCreateDialog reads them back under the same keys.
     */
    public static AlertDialogFragment newInstance(String title, String content) {
        AlertDialogFragment instance = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", content);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is not cancelable, so the button is the only way out and always reaches the
        // onDismiss path.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If there is neither a listener nor a PayCallback activity, the click
                        // only closes the dialog.
                        if (listener != null) {
                            listener.onLeave();
                        } else if (getActivity() instanceof PayCallback) {
                            ((PayCallback) getActivity()).onLeave();
                        }
                    }
                }).create();
    }

    public AlertDialogFragment setListener(PayCallback listener) {
        this.listener = listener;
        return this;
    }
}
