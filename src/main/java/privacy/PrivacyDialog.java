package privacy;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import me.ele.shopcenter.R;
import storage.DebugFlags;

/**
 * The privacy agreement asked before the app starts its work. Agreeing stores it
 * (DebugFlags.setPrivacyNeeded(false)); declining only closes the dialog, so it is asked again.
 */
public class PrivacyDialog {

    private final Activity activity;
    private AlertDialog dialog;
    private DialogInterface.OnDismissListener dismissListener;

    public PrivacyDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setMessage(R.string.privacy_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_dialog_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DebugFlags.setPrivacyNeeded(false);
                    }
                })
                .setNegativeButton(R.string.privacy_dialog_disagree, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }
            }
        });
        dialog.show();
    }

    public boolean isDialogVisible() {
        return dialog != null && dialog.isShowing();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
