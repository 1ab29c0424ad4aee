/*
 * Turns Android app-op notes for this app into PrivacyEvents sent through
 * PrivacyManager.notifyListener, by registering one callback with AppOpsManager. It must run after
 * PrivacyManager.init, since it reads the Application from it.
 */
package me.ele.privacycheck;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.AsyncNotedAppOp;
import android.app.SyncNotedAppOp;
import android.os.Build;

public class PrivacyOpCollector {

    public static void register() {
        // OnOpNotedCallback and setOnOpNotedCallback exist only from API 30 (R); on older devices
        // nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        final PrivacyManager privacyManager = PrivacyManager.getInstance();
        final Application app = PrivacyManager.getInstance().getApplication();
        AppOpsManager appOpsManager = app.getSystemService(AppOpsManager.class);
        if (appOpsManager != null) {
            AppOpsManager.OnOpNotedCallback mNotedCallback = new AppOpsManager.OnOpNotedCallback() {
                @Override
                public void onNoted(SyncNotedAppOp syncNotedAppOp) {
                    // Synchronous notes and self notes both become app_op events that carry only
                    // the op name, so the listener's config decides stack and upload.
                    privacyManager.notifyListener(new PrivacyEvent.Builder("app_op")
                            .method(syncNotedAppOp.getOp())
                            .build());
                }

                @Override
                public void onSelfNoted(SyncNotedAppOp syncNotedAppOp) {
                    privacyManager.notifyListener(new PrivacyEvent.Builder("app_op")
                            .method(syncNotedAppOp.getOp())
                            .build());
                }

                @Override
                public void onAsyncNoted(AsyncNotedAppOp asyncNotedAppOp) {
                    // Async notes also carry the platform message as params and force stack off,
                    // so config-driven stack capture never applies to them.
                    privacyManager.notifyListener(new PrivacyEvent.Builder("async_app_op")
                            .method(asyncNotedAppOp.getOp())
                            .params(asyncNotedAppOp.getMessage())
                            .stack(false)
                            .build());
                }
            };
            // Callbacks are delivered through the main thread's executor.
            appOpsManager.setOnOpNotedCallback(app.getMainExecutor(), mNotedCallback);
        }
    }
}
