/*
 * Collects errors thrown by launch tasks and sends them as "LaunchTaskError" events. report picks
 * the route: before ProcessInfo is initialized it broadcasts the error within the app package,
 * where the receiver set up by registerErrorReceiver sends it; before LaunchMonitor has reported
 * the launch it caches the error; afterwards it sends it at once. flushPendingErrors, called from
 * LaunchMonitor's report task, sends and clears the cache. The "open_task_error_report" switch, on
 * by default, can turn sending off.
 */
package app.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.config4.AppContext2;
import app.errors.ErrorCallback2;
import app.util10.StackTraceFormatter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import config.ConfigReader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.ele.wp.apfanswers.VelveTro;

import process.ProcessInfo;

public class TaskErrorReporter implements ErrorCallback2 {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Cached errors keyed by task id; a second error for the same id replaces the first.
     * Concurrent, since flushPendingErrors runs on the executor thread queued by
     * LaunchMonitor.reportLaunch.
     */
    private Map<String, Throwable> pendingErrors = new ConcurrentHashMap<>(2);

    private void broadcastError(String taskId, Throwable e) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, taskId, e});
            return;
        }

        // The action must match the filter in registerErrorReceiver and the bundle keys the names
        // read in onReceive; the throwable travels as its string and formatted stack.
        Intent intent = new Intent("process_launch_error");
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("error", e.toString());
        bundle.putString("stack", StackTraceFormatter.formatThrowable(e));
        intent.putExtra("bundle", bundle);
        // Limiting delivery to this app's package keeps the broadcast inside the app.
        intent.setPackage(AppContext2.getApplication().getPackageName());
        AppContext2.getApplication().sendBroadcast(intent);
    }

    /**
     * Final sending step shared by the receiver and direct reports; it checks the switch itself
     * because broadcast errors skip report's check, and drops errors with an empty task id. Send
     * failures are logged, not thrown.
     */
    private void reportError(String taskId, String error, String stack) {

        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, taskId, error, stack});
            return;
        }
        try {
            boolean open = ConfigReader.getBoolean("me.ele.hb.launch", "open_task_error_report",
                    true);
            if (!open) {
                return;
            }

            if (TextUtils.isEmpty(taskId)) {
                return;
            }
            KLog.e("LaunchTaskError", taskId + "执行异常", error, stack);

            final HashMap<String, Object> scoreParams = new HashMap();
            scoreParams.put("stack", stack);
            final HashMap<String, String> params = new HashMap();
            params.put("taskId", taskId);
            params.put("exception", error);
            VelveTro.getInstance().trackEventWithParams("LaunchTaskError", scoreParams, params);
        } catch (Exception e) {
            KLog.e("LaunchTaskError", "send error ", e);
        }
    }

    private void reportErrorWithStack(String taskId, Throwable e) {

        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, taskId, e});
            return;
        }
        String stack = StackTraceFormatter.formatThrowable(e);
        reportError(taskId, e.toString(), stack);

    }

    @Override
    public void report(String taskId, Throwable error) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, taskId, error});
            return;
        }
        try {
            if(!ProcessInfo.initialized.get()) {
                broadcastError(taskId, error);
                return;
            }
            boolean open = ConfigReader.getBoolean("me.ele.hb.launch", "open_task_error_report",
                    true);
            if (!open) {
                return;
            }
            if (LaunchMonitor.isLaunchReported()) {
                reportErrorWithStack(taskId, error);
            } else {
                cachePendingError(taskId, error);
            }
        } catch (Exception e) {
            KLog.e("LaunchTaskError", "report error ", e);
        }

    }

    /**
     * Called from LaunchMonitor.reportLaunch; passes errors sent by broadcastError on to
     * reportError.
     */
    public void registerErrorReceiver() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("process_launch_error");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent});
                    return;
                }
                Bundle bundle = intent.getBundleExtra("bundle");
                if (bundle != null) {
                    String taskId = bundle.getString("taskId");
                    String error = bundle.getString("error");
                    String stack = bundle.getString("stack");
                    reportError(taskId, error, stack);
                }
            }
        };
        Context application = AppContext2.getApplication();
        // Android 13 and later require an export flag for receivers registered at runtime; not
        // exported keeps other apps from delivering to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
    }

    /**
     * Sends every cached error with its formatted stack, then clears the cache.
     */
    public void flushPendingErrors() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (pendingErrors.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Throwable> entry : pendingErrors.entrySet()) {
            reportErrorWithStack(entry.getKey(), entry.getValue());
        }

        pendingErrors.clear();
    }

    private TaskErrorReporter() {
    }

    private void cachePendingError(String taskId, Throwable error) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, taskId, error});
        } else {
            pendingErrors.put(taskId, error);
        }
    }

    public static TaskErrorReporter getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (TaskErrorReporter) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        } else {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * Holder class creates the instance on the first getInstance call; class initialization
     * guarantees it is built once.
     */
    static class InstanceHolder {
        static TaskErrorReporter INSTANCE = new TaskErrorReporter();
    }

}
