package jalvavel;

import android.app.Activity;

import app.lifecycle2.BaseActivity2;
import app.lifecycle2.ForegroundActivityTracker;

/**
 * The loading dialog of the screen in front while an order is being created or paid.
 */
public class LoadingDialogHelper {

    private static BaseActivity2 front() {
        Activity top = ForegroundActivityTracker.getTopActivity();
        return top instanceof BaseActivity2 ? (BaseActivity2) top : null;
    }

    public static void show() {
        BaseActivity2 activity = front();
        if (activity != null) {
            activity.showLoading();
        }
    }

    public static void dismiss() {
        BaseActivity2 activity = front();
        if (activity != null) {
            activity.hideLoading();
        }
    }
}
