/*
 * Shows a full-width info banner at the top of the foreground activity while a runtime permission
 * request is pending, and wraps the permission checks and the stored per-permission rejected flag
 * that the request flow in this package relies on. show posts a message to a main-looper handler
 * with a 100 ms delay. The handler passes the PermissionInfo to showDialog, which builds the
 * dialog on whatever activity is on top at that moment. dismiss and dismissFor cancel any pending
 * message before closing the dialog. One lazily created singleton holds the only dialog reference.
 */
package permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.lifecycle2.ForegroundActivityTracker;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.utils.PermissionHelper;

import app.permission3.PermissionPrefs;

public final class PermissionDialogManager {
    /**
     * Every method first asks InstrumentAPI.support whether this flag covers its id; if so, the
     * call and its arguments go to surgeon$dispatch and the method body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference before
     * construction finishes.
     */
    private volatile static PermissionDialogManager instance;
    /**
     * Replaced on each showDialog; only dismissFor sets it back to null, so after dismiss it can
     * still point at a closed dialog.
     */
    private Dialog dialog;
    /**
     * Used both as the handler message tag and as the runtime permission request code, so
     * onPermissionResult can recognise its own results.
     */
    public final static int REQUEST_CODE = 1024;

    /**
     * Bound to the main looper so showDialog always builds UI on the main thread, whichever thread
     * called show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void handleMessage(@NonNull Message message) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message});
                return;
            }
            // show is the only code here that posts this tag, and it always puts a non-null
            // PermissionInfo in obj.
            if (message.what == REQUEST_CODE) {
                @SuppressWarnings("ConstantConditions")
                PermissionInfo permissionInfo = (PermissionInfo) message.obj;
                showDialog(permissionInfo);
            }
        }
    };

    @SuppressWarnings("unused")
    private PermissionDialogManager() {
    }

    public static PermissionDialogManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (PermissionDialogManager) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        // Second null check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (PermissionDialogManager.class) {
                if (instance == null) {
                    instance = new PermissionDialogManager();
                }
            }
        }
        return instance;
    }

    private void showDialog(PermissionInfo permissionInfo) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, permissionInfo});
            return;
        }
        // An empty message means there is nothing to explain, so no banner appears; an empty title
        // is allowed.
        if (permissionInfo == null || TextUtils.isEmpty(permissionInfo.message)) {
            return;
        }
        // The banner attaches to the current top activity, which is not necessarily the activity
        // that started the request.
        Activity activity = getActivity();
        if (activity == null) return;
        View contentView = View.inflate(activity, LayoutIds.base_permission_alert_info_top, null);
        dialog = new Dialog(activity, DialogStyles.theme_alertdialog_transparent);
        // The owner is recorded so dismissFor can close the banner only for the activity it was
        // shown on.
        dialog.setOwnerActivity(activity);
        TextView tvTitle = contentView.findViewById(ViewIds.tvAlertTitle);
        tvTitle.setText(permissionInfo.title);
        TextView tvMessage = contentView.findViewById(ViewIds.tvAlertMessage);
        tvMessage.setText(permissionInfo.message);
        ImageView imageView = contentView.findViewById(ViewIds.ivAlertPic);
        imageView.setImageResource(permissionInfo.iconRes);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Zero decor padding, MATCH_PARENT width and TOP gravity make the dialog a full-width
        // strip at the top edge, as tall as its content.
        View root = window.getDecorView();
        root.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
        // A BitmapDrawable with a null bitmap draws nothing, so the themed window background is
        // replaced by a transparent one.
        Drawable drawable = new BitmapDrawable(activity.getResources(), (Bitmap) null);
        dialog.getWindow().setBackgroundDrawable(drawable);
        dialog.setContentView(contentView);

        // show can throw when the activity is finishing or its window token is gone; the error is
        // swallowed so a late banner cannot crash the app.
        try {
            dialog.show();
        } catch (Throwable throwable) {
        }
    }

    public void dismiss() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Cancelling the pending message first keeps a delayed show from opening the banner after
        // it was dismissed.
        this.handler.removeMessages(REQUEST_CODE);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
            }
        }
    }

    public void dismissFor(@NonNull Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, activity});
            return;
        }
        this.handler.removeMessages(REQUEST_CODE);
        // The pending message is cancelled even when the activity does not match; the dialog
        // itself closes only if that activity owns it.
        if (dialog != null && activity.equals(dialog.getOwnerActivity())) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns true as soon as any one permission has its stored flag set; an empty argument list
     * returns false.
     */
    public boolean hasDeniedPermission(String... permissions) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, permissions});
        }
        for (String permission : permissions) {
            if (PermissionPrefs.getInstance().getFlag(permission)) {
                return true;
            }
        }
        return false;
    }

    public void show(PermissionInfo permissionInfo) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, permissionInfo});
            return;
        }
        if (permissionInfo == null || TextUtils.isEmpty(permissionInfo.message)) {
            return;
        }
        // Only the latest call survives a burst: show(A) followed by show(B) 50 ms later removes
        // A's message, so only B appears, about 150 ms after the first call.
        this.handler.removeMessages(REQUEST_CODE);
        Message message = Message.obtain();
        message.what = REQUEST_CODE;
        message.obj = permissionInfo;
        this.handler.sendMessageDelayed(message, 100);
    }

    public Activity getActivity() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Activity) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        // May return null when no activity is tracked; showDialog then does nothing.
        return ForegroundActivityTracker.getTopActivity();
    }

    public boolean checkPermissions(Context context, @NonNull String... permissions) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, context, permissions});
        }
        return PermissionHelper.checkPermissions(context, permissions);
    }

    public boolean shouldShowRationale(FragmentActivity activity, String permission) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, activity, permission});
        }
        // ActivityCompat returns false both before the first request and after the user chose not
        // to be asked again; the caller reads false after a denial as the second case.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Persists the flag that hasDeniedPermission later reads; PermissionRequests sets it when a
     * denial comes without a rationale.
     */
    protected void setRejected(String permission, boolean rejected) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, permission, rejected});
            return;
        }
        PermissionPrefs.getInstance().saveFlag(permission, rejected);
    }

}
