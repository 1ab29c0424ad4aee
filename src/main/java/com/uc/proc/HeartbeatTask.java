/*
 * Runnable that reports to the owner's monitor event 2 (ATTACHED_TO_AWCONTENTS) when the message's
 * arg2 is 1, otherwise event 31 (DETACHED_FROM_AWCONTENTS).
 */
package com.uc.proc;

final class HeartbeatTask implements Runnable {
    private final ProcMsg msg;
    private final ServiceProcess owner;

    @Override
    public final void run() {
        // static access initializes ServiceMonitor
        int monitorStatus = ServiceMonitor.defaultState;
        final int result = msg.arg2 == 1 ? 2 : 31;

        owner.monitor.onEvent(result);
    }

    HeartbeatTask(ProcMsg msg, ServiceProcess owner) {
        this.msg = msg;
        this.owner = owner;
    }
}
