/*
 * Manages two dialogs for one activity: a location prompt built lazily from
 * DialogHelper.createLocationDialog, and a loading dialog built in the constructor. showLoading
 * checks GPS and shows or hides the prompt to match, while showDialog and dismissDialog toggle the
 * other dialog through CommonUtils.runSafelyQuietly. hide closes both.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import app.dialog2.TwoButtonDialog;
import me.ele.shopcenter.base.utils.CommonUtils;
import ui.dialog2.DialogHelper;

public class LoadingDialogController {
    /**
     * Holds the location prompt, created on the first showLoading call with GPS off and reused
     * after that.
     */
    private TwoButtonDialog loadingDialog;
    private Handler handler;
    private Activity activity;
    /**
     * The loading dialog; stays null when the activity passed in was null.
     */
    private Dialog dialog;

    /**
     * A null activity leaves dialog null, so showDialog and dismissDialog then do
     * nothing.
     */
    public LoadingDialogController(Activity activity) {
        this.activity = activity;
        if (activity != null) {
            dialog = DialogHelper.createLoadingDialog(activity);
        }
    }

    /**
     * Returns true when GPS is on, closing any open prompt; otherwise it shows the prompt and
     * returns false.
     */
    public boolean showLoading() {
        if (CommonUtils.isGpsEnabled()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return true;
        }
        else {
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.createLocationDialog(activity);
            }
            // The isShowing check keeps the prompt from being shown a second time while it is
            // already up.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            return false;
        }
    }

    public void cancelPendingCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void dismissDialog() {
        CommonUtils.runSafelyQuietly(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void showDialog() {
        CommonUtils.runSafelyQuietly(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Closes both dialogs and drops pending callbacks, for an activity that goes away.
     */
    public void hide() {
        // Pending callbacks are dropped first, so none of them runs against dialogs that are being
        // closed.
        cancelPendingCallbacks();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        dismissDialog();
    }
}
