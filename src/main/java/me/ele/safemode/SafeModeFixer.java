/*
 * Runs the crash repair on a background executor and reports completion to a FinishListener on the
 * main thread through a Handler. fix() picks the repair according to the store's crash level. A
 * 35-second delayed message makes sure the listener is called even if the repair stalls. restart()
 * then lets the registered policy handle the outcome, or relaunches the app's launch activity when
 * no policy is registered.
 */
package me.ele.safemode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class SafeModeFixer {

    protected Context context;
    protected safemodefix.TaskExecutor executor = null;
    protected TimeoutHandler handler;

    public SafeModeFixer(Context context, safemodefix.FinishListener listener) {
        this.context = context;
        executor = new safemodefix.TaskExecutor();
        // The handler is bound to the main looper, so onFinish runs on the UI thread.
        handler = new TimeoutHandler(Looper.getMainLooper(), listener);
    }

    public void fix() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the "v2" level gets its own repair; "v1", "v3" and "none" all use the
                    // default one.
                    if ("v2".equals(SafeModeStore.getInstance(context).getCrashLevel())) {
                        safemodefix.FixRunner.getInstance(context).runV2Fix();
                        SafeModeStore.getInstance(context).setFixing(true);
                    } else {
                        safemodefix.FixRunner.getInstance(context).runDefaultFix();
                        SafeModeStore.getInstance(context).setFixing(true);
                    }
                } catch (Throwable t) {
                    // Failures are swallowed so that the listener is still notified.
                    t.printStackTrace();
                }
                if (handler != null) {
                    // Drops the pending timeout message if it is still queued, then posts an
                    // immediate one.
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                }
            }
        });
        // Finish anyway if the fix has not completed within 35 seconds
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 35000);
        }
    }

    /**
     * needRestart is only passed to the policy; without a policy the app is relaunched either way.
     */
    public void restart(boolean needRestart) {
        safemodefix.FixCallback mSafeModePolicy = SafeModeManager2.getInstance().getPolicy();
        if (mSafeModePolicy != null) {
            mSafeModePolicy.onFixed(needRestart);
        } else {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Built without a handler, so fix() schedules no timeout and notifies no listener.
     */
    public SafeModeFixer(Context context) {
        this.context = context;
        executor = new safemodefix.TaskExecutor();
    }

    public class TimeoutHandler extends Handler {

        private safemodefix.FinishListener listener;

        public TimeoutHandler(android.os.Looper looper, safemodefix.FinishListener listener) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Both completion and timeout send what = 1, so each of them delivers onFinish(false).
            if (msg.what == 1) {
                Log.e("SafeMode", "Fix Timeout");
                listener.onFinish(false);

            } else {
                super.handleMessage(msg);
            }
        }
    }
}
