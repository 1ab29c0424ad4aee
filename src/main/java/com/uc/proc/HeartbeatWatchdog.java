/*
 * Runs one delayed timeout event per process lifecycle phase. handleEvent turns incoming events
 * into a pending timeout event, scheduleHeartbeat queues it as message 1 on a private
 * HandlerThread, and postHeartbeat forwards an expired event to the owner's monitor on the group
 * handler. The handler thread, handler and pendingEvent are guarded by the instance lock.
 * sessionId advances on each fresh start and on events that cancel a queued timeout, and a timeout
 * is delivered only if its session id still matches when it runs.
 */
package com.uc.proc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.ApplicationStatus;

final class HeartbeatWatchdog {
    private final String tag;
    private ServiceProcess owner;
    private HandlerThread handlerThread;
    private Handler handler;
    // -1 means no event is pending
    private int pendingEvent = -1;
    /**
     * Read without the lock inside postHeartbeat's runnable; any change after a message was queued
     * makes that message stale.
     */
    private AtomicInteger sessionId = new AtomicInteger(0);

    HeartbeatWatchdog(ServiceProcess owner) {
        this.tag = owner.qualifyName("Watchdog");
        this.owner = owner;
    }

    private void scheduleHeartbeat(int event) {
        // Stored before the checks so a start deferred below can resume later through event 2 or
        // setEnabled(true).
        this.pendingEvent = event;
        if (event == -1) {
            return;
        }
        if (!owner.alive) {
            ProcLog.logInfo(tag, "Not attached to WebView yet, delayed start");
            return;
        }
        if (!ApplicationStatus.g()) {
            ProcLog.logInfo(tag, "App invisible, delayed start");
            return;
        }

        // Default is 5 s; event 5 (BIND_TIMEOUT) gets 10 s when d_2.a() returns true.
        int delayMillis = 5000;
        if (event == 5) {
            if (!owner.alive && owner.isBrowser()
                    && (!owner.isSingleProcess() && ProcKindChecks.isRenderKind(owner.desiredMode))) {
                delayMillis = 60_000;
            } else {
                // static access initializes ServiceConfig
                String configTag = ServiceConfig.dexPath;
                if (org.chromium.base.utils.d_2.a()) {
                    delayMillis = 10_000;
                }
            }
        } else {
            String configTag = ServiceConfig.dexPath;
        }

        synchronized (this) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread(tag);
                handlerThread.start();
            }

            Message msg;
            // A fresh handler starts a new session, e.g. 3 becomes 4; on an existing handler the
            // queued message is replaced and the id kept, so at most one timeout is queued.
            if (handler == null) {
                handler = new WeakHandler(this, handlerThread.getLooper());
                // arg1 carries the event and arg2 the session id that postHeartbeat later compares
                // against.
                msg = handler.obtainMessage(1, event, sessionId.incrementAndGet());
            } else {
                handler.removeMessages(1);
                msg = handler.obtainMessage(1, event, sessionId.get());
            }
            handler.sendMessageDelayed(msg, delayMillis);
            ProcLog.logInfo(tag, "start(%dms, %s, %d)",
                    delayMillis, ProcEventNames.getEventName(event), sessionId.get());
        }
    }

    final synchronized void handleEvent(int event) {
        // Events 7 (CONNECTED_A) and 8 (CONNECTED_B) invalidate any queued timeout; 8 then hits
        // default, leaving the handler thread running.
        if (event == 7 || event == 8) {
            sessionId.incrementAndGet();
        }
        switch (event) {
            // ATTACHED_TO_AWCONTENTS marks the owner alive and retries any start deferred earlier.
            case 2:
                owner.alive = true;
                scheduleHeartbeat(pendingEvent);
                break;
            // BIND (3) arms BIND_TIMEOUT (5); SETUP_CONNECTION (23) arms CHANNEL_CONNECT_TIMEOUT
            // (42).
            case 3:
                scheduleHeartbeat(5);
                break;
            case 23:
                scheduleHeartbeat(42);
                break;
            // DETACHED_FROM_AWCONTENTS stops the thread but keeps pendingEvent, so reattaching
            // re-arms the same timeout.
            case 31:
                owner.alive = false;
                stopWatchdog();
                break;
            // PROC_LAUNCHED also bumps the session, so a timeout already posted to the group
            // handler is dropped.
            case 39:
                sessionId.incrementAndGet();
                stopWatchdog();
                pendingEvent = -1;
                break;
            // Failure and termination events stop the watchdog and drop the pending timeout.
            case 6:
            case 7:
            case 20:
            case 21:
            case 32:
            case 35:
            case 36:
            case 38:
                stopWatchdog();
                pendingEvent = -1;
                break;
            default:
                break;
        }
    }

    private void stopWatchdog() {
        synchronized (this) {
            synchronized (this) {
                if (handlerThread != null) {
                    ProcLog.logInfo(tag, "stop");
                    // Nulling both fields makes the next scheduleHeartbeat build a new thread and
                    // handler and advance sessionId.
                    handler.removeCallbacksAndMessages(null);
                    handlerThread.quit();
                    handlerThread = null;
                    handler = null;
                }
            }
        }
    }

    static void postHeartbeat(HeartbeatWatchdog watchdog, int event, int sessionId) {
        ProcLog.logInfo(watchdog.tag,
                "HB - A - %s", ProcEventNames.getEventName(event));
        // The session check happens when the runnable runs, so a bump between post and run still
        // cancels delivery.
        watchdog.owner.group.getHandler().post(() -> {
            int currSessionId = watchdog.sessionId.get();
            if (currSessionId != sessionId) {
                ProcLog.logInfo(watchdog.tag, "HB - B - %s is ignored " +
                                "because of session id(%d -> %d) changed",
                        ProcEventNames.getEventName(event),
                        sessionId,
                        currSessionId);
            } else {
                ProcLog.logWarn(watchdog.tag,
                        "HB - B - %s", ProcEventNames.getEventName(event));
                watchdog.owner.monitor.onEvent(event);
            }
        });
    }

    final void setEnabled(boolean enabled) {
        if (enabled) {
            // No-op when nothing is pending (-1); disabling keeps pendingEvent for a later
            // re-enable.
            scheduleHeartbeat(pendingEvent);
        } else {
            stopWatchdog();
        }
    }
}
