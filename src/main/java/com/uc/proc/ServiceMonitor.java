/*
 * Connects native process messages to per-process bookkeeping. The static onMessage looks up the
 * ServiceProcess for a message's origin. By message id, it updates that process's mode, crash
 * counters or flags, feeds events to its monitor and forwards state changes through a shared
 * DeferredDispatcher. Each monitor passes events through logWithThrowable into handleEvent under
 * the class lock. handleEvent logs them, hands them to preConnector, ProcessStats and
 * HeartbeatWatchdog in that order, then forwards selected ids to native code or the restarter.
 * Instances add themselves to a static set, so an activity state change can toggle the heartbeat
 * of every named monitor.
 */
package com.uc.proc;

import android.text.TextUtils;

import com.uc.core.rename.androidx.core.graphics.b_2;
import com.uc.webview.J.N;

import java.util.HashSet;
import java.util.Locale;

import org.chromium.base.ApplicationStatus;
import org.chromium.base.CrashSDK;
import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.global_settings.GlobalSettingsImpl;

public class ServiceMonitor implements ProcLogConfig {

    public static final int defaultState = 0;

    /**
     * Monitors are only added, in the constructor; case 0 of onMessage walks this set.
     */
    private static final HashSet<ServiceMonitor> instances = new HashSet<>();
    /**
     * Last state from message 0; only the value 1 counts as active.
     */
    private static int currentState = defaultState;

    private static volatile NativeEventListener listener;
    private static final DeferredDispatcher dispatcher = new DeferredDispatcher();

    private final ServiceProcess config;
    private final HeartbeatWatchdog eventReporter;    // 事件触发器（心跳）
    private ProcEventCallback restarter;
    private ProcessStats healthTracker;         // 健康状态追踪器

    private final String tag;

    int lastEvent = 0;

    ServiceMonitor(ServiceProcess process) {
        tag = process.qualifyName("Monitor");
        config = process;
        eventReporter =  new HeartbeatWatchdog(process);
        healthTracker = new ProcessStats(process);
        instances.add(this);
    }

    @CalledByNativeUnchecked
    private static boolean onMessage(ProcMsg message) {
        final ServiceProcess config = ServiceConfig.getSetting(message.origin);
        if (message.msgId != 7) {
            message.describe();
        }

        switch (message.msgId) {
        case 0: {
            int state = message.arg2;
            int previous = currentState;
            if (state == previous) {
                break;
            }
            // Example: going from 1 to 2 turns heartbeats off, while going from 2 to 3 only
            // updates currentState.
            boolean wasActive = previous == 1;
            boolean active = state == 1;
            currentState = state;
            // only notify monitors when the state flips between active and inactive
            if (wasActive != active && ServiceFlags.heartbeatEnabled()) {
                for (ServiceMonitor monitor : instances) {
                    if (!monitor.config.hasName()) {
                        continue;
                    }
                    monitor.eventReporter.setEnabled(active);
                }
            }
            break;
        }
        case 1:
            config.getHandler().post(new HeartbeatTask(message, config));
            break;
        case 3:
        case 4: {
            int mode = message.arg2;
            // In single-process setups a reported mode 1 becomes 0 when mode 0 was desired. This
            // happens before the mode is stored, sent as event 34 and dispatched.
            if (config.isSingleProcess() && mode == 1 && config.desiredMode == 0) {
                mode = 0;
            }
            config.setRealMode(mode);
            config.monitor.onEvent(34);    // notify binding state changed
            dispatcher.dispatchPair(config.type, mode);
            break;
        }
        case 5:
            if (config.isBrowser() && config.groupIndex == 0) {
                GlobalSettingsImpl.setSetting(217, Long.toString(System.currentTimeMillis()));
            }
            config.monitor.onEvent(39);
            break;
        case 6:
            config.setRealMode(-1);
            config.monitor.onEvent(36);
            break;
        case 7: {
            boolean crashed = message.arg2 == 1;
            int crashCount = message.arg3;
            String reason = message.bids;
            boolean foreground = ApplicationStatus.g();
            ProcLog.logWarn(config.logTag, "onProcGone - crashed: %b, crashCount: %d, app foreground: %b",
                    Boolean.valueOf(crashed), Integer.valueOf(crashCount), Boolean.valueOf(foreground));
            config.setRealMode(-1);
            if (foreground) {
                config.fgCrashCount++;
            } else {
                config.bgCrashCount++;
            }
            // pairs of (key suffix, value) reported to the crash SDK
            String[] counters = {"fcc", String.valueOf(config.fgCrashCount), "bcc", String.valueOf(config.bgCrashCount)};
            for (int i = 0; i < 4; i += 2) {
                String name = counters[i];
                CrashSDK.addHeaderInfo(String.format(Locale.getDefault(), "wk_u4_core_%s_mode_%s",
                        ProcessTypes.getName(config.type), name), counters[i + 1]);
            }
            // onProcGone raises event 35 first. So when the process has a name, preConnector has
            // already seen this exit before its short life values are logged and returned below.
            config.monitor.onProcGone(foreground, crashed, reason);
            dispatcher.dispatchGone(config.type, crashed, crashCount);
            ProcLog.logInfo(config.logTag, "onProcGone, shortLifeCount: %d, meetShortLifeCondition: %b, %s",
                    Integer.valueOf(config.preConnector.getShortLifeCount()),
                    Boolean.valueOf(config.preConnector.meetShortLifeCondition()), config);
            // The only case that can return true; every other message returns false.
            return config.preConnector.meetShortLifeCondition();
        }
        case 8:
            config.monitor.onEvent(message.arg2);
            break;
        case 10:
            config.ready = true;
            config.setErrorCode(message.arg2);
            break;
        case 11:
            config.monitor.onEvent(53);
            break;
        case 12:
            config.monitor.restarter.onEvent();
            break;
        case 14:
            // Passes false to the same call that OsVersionCheck passes true to on an OS version
            // change.
            org.chromium.base.q_2.a(false);
            break;
        default:
            break;
        }
        return false;
    }

    @CalledByNativeUnchecked
    private static void onXHRDataReceived(int xhrId, int netDelay) {
        if (listener != null)
            listener.onXhrDataReceived(xhrId, netDelay);
    }

    @CalledByNativeUnchecked
    private static void onProcessLibCrashed(String libPath) {
        if (listener != null)
            listener.onProcessLibCrashed(libPath);
    }

    @Override
    public final void logf(int level, String tag, String fmt, Object... args) {
        String msg = ServiceUtils.formatMessage(fmt, args);
        Throwable thr = ServiceUtils.extractThrowable(args);
        logWithThrowable(level, tag, msg, thr);
    }

    /**
     * With an empty tag, the monitor's own qualified tag is used. If the process has no name, only
     * ProcessStats sees the event and nothing is logged.
     */
    public final void logWithThrowable(int level, String tag, String msg, Throwable thr) {
        if (TextUtils.isEmpty(tag))
            tag = this.tag;

        if (!config.hasName()) {
            healthTracker.onEvent(level);
            return;
        }

        if (TextUtils.isEmpty(msg) && thr != null) {
            msg = "";
        }

        // The class lock serialises handling across all monitors and is the lock the short life
        // reset task also takes.
        synchronized (ServiceMonitor.class) {
            handleEvent(level, tag, msg, thr);
        }
    }

    @Override
    public final void onEvent(int event) {
        logWithThrowable(event, null, null, null);
    }

    @Override
    public final void logError(String tag, Throwable thr) {
        logWithThrowable(15, tag, null, thr);
    }

    private void handleEvent(int event, String tag, String msg, Throwable thr) {
        // The local keeps the previous event for the log line before the field is overwritten.
        int lastEvent = this.lastEvent;
        this.lastEvent = event;

        // A throwable or missing message replaces the text: event 3 gets " - retry " followed by
        // 0, and any other event gets an empty string.
        if (thr != null || msg == null) {
            //抛出异常或消息为null时
            msg = (event == 3
                    ? com.uc.core.rename.androidx.appcompat.widget.o_2.a(" - retry ").append(0).toString()
                    : "");
        } else {
            msg = b_2.a("\n  ", msg);
        }
        ProcLog.logChange(thr != null ? 6 : 4,
            b_2.a(tag, ".event"), new Object[] {
                    ProcEventNames.getEventName(event),
                    ProcEventNames.getEventName(lastEvent),
                    msg, thr,
                });

        // started is set here before the trackers see event 54 or 55. Later forwarded events check
        // it to choose between native code and the restarter.
        switch (event) {
        case 3:
            if ((config.isBrowser() && config.groupIndex == 0)) {
                GlobalSettingsImpl.setSetting(216, Long.toString(System.currentTimeMillis()));
            }
            break;
        case 54:
            config.started = true;
            break;
        case 55:
            config.started = false;
            break;
        default:
        }

        // Trackers see each event in a fixed order: preConnector, then ProcessStats, then
        // HeartbeatWatchdog.
        config.preConnector.onEvent(event);

        healthTracker.onEvent(event);

        eventReporter.handleEvent(event);

        // forward selected events to the native side, or to the restarter when it is not running
        switch (event) {
        case 5:
        case 6:
        case 10:
        case 12:
        case 13:
        case 18:
        case 19:
        case 26:
        case 27:
        case 40:
        case 41:
        case 42:
        case 43:
            // Forwarded ids are offset by 100, so event 5 is sent as 105.
            event += 100;
            if (config.started) {
                int processId = config.processId;
                try {
                    // An UnsatisfiedLinkError on the first call leads to one more identical call;
                    // a second failure propagates to the caller.
                    N.MvUmNeSC(processId, event);
                } catch (UnsatisfiedLinkError linkError) {
                    N.MvUmNeSC(processId, event);
                }
            } else {
                // When the process has not started, the listed events go to the restarter instead
                // of native code.
                restarter.onEvent();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Event 35 goes through the normal event path before ProcessStats gets the exit details.
     */
    final void onProcGone(boolean foreground, boolean crashed, String reason) {
        onEvent(35);
        healthTracker.onStateChanged(foreground, crashed, reason);
    }

    public final void setRestarter(ProcEventCallback restarter) {
        this.restarter = restarter;
    }

    /**
     * The dispatcher replays notifications that were queued before any listener existed.
     */
    public static void setHealthListener(StateCallback listener) {
        dispatcher.setListener(listener);
    }

    public static void setListener(NativeEventListener listener) {
        // Stored in a volatile field that the native callbacks read; null stops forwarding.
        ServiceMonitor.listener = listener;
    }
}
