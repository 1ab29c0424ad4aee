/*
 * Holds the service processes of one type and mode: a named group yields count instances with
 * class names from InstanceIdFactory, while count 0 yields a single process with no class name.
 * Every process takes its id from one counter shared by all groups, so ids are unique across
 * groups but not necessarily consecutive within one. The group's Handler is made on first request
 * and shared by its processes.
 */
package com.uc.proc;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import com.uc.base.process_launcher.InstanceIdFactory;

public final class ProcessGroup {
    /**
     * Standard pattern for assertion checks: when assertions are disabled for this class, the
     * checks below are skipped.
     */
    private static final boolean assertionsOff = !ProcessGroup.class.desiredAssertionStatus();
    private static AtomicInteger idGenerator = new AtomicInteger(0);
    public final int processType;
    public final int mode;
    public final int errorCode;
    public final String processName;
    public final int count;
    public final boolean isShared;
    public final ServiceProcess[] processes;
    private volatile Handler handler;

    ProcessGroup(int type, int desiredMode, int errorCode, String name, int count, int fallbackReason) {
        if (!assertionsOff && count < 0) {
            throw new AssertionError();
        } else if (!assertionsOff && (count != 0 || name != null) && TextUtils.isEmpty(name)) {
            throw new AssertionError();
        } else {
            this.processType = type;
            this.mode = desiredMode;
            this.errorCode = errorCode;
            this.processName = name;
            this.count = count;
            this.isShared = false;
            if (count > 0) {
                this.processes = new ServiceProcess[count];
                for (int i = 0; i < count; ++i) {
                    String className = InstanceIdFactory.buildName(name, i);
                    int id = idGenerator.getAndIncrement();
                    // The group's errorCode lands in the process's fallbackReason slot, so it is
                    // what getReason reports until an error code is set.
                    ServiceProcess process = new ServiceProcess(this, id, i, type, desiredMode, errorCode, className);
                    this.processes[i] = process;
                    // Only instance 0 keeps the counters its HealthTracker starts with; each later
                    // one is reset right after construction.
                    if (i != 0) {
                        process.preConnector.resetCounters();
                    }
                }
            } else {
                // An unnamed type 0 process must use mode 0; other types allow mode 0 or 1.
                if (type == 0) {
                    if (!assertionsOff && desiredMode != 0) {
                        throw new AssertionError();
                    }
                } else {
                    if (!assertionsOff && desiredMode != 0 && desiredMode != 1) {
                        throw new AssertionError();
                    }
                }

                this.processes = new ServiceProcess[1];
                this.processes[0] = createProcess(this, type, desiredMode, errorCode);
            }

        }
    }

    public final Handler getHandler() {
        // The volatile field and the second check under the lock make createHandler run at most
        // once per group; the lock is class-wide, so first calls from different groups wait on
        // each other.
        if (this.handler == null) {
            synchronized (ProcessGroup.class) {
                if (this.handler == null) {
                    this.handler = ServiceConfig.getCallback().createHandler(this.processType, this.mode);
                }
            }
        }
        return this.handler;
    }

    static ServiceProcess createProcess(ProcessGroup group, int type, int desiredMode, int errorCode) {
        int id = idGenerator.getAndIncrement();
        return new ServiceProcess(group, id, 0, type, desiredMode, errorCode, null);
    }

    @Override
    public final String toString() {
        return String.format(Locale.getDefault(), "%s process: %d %s%s", ProcTypeNames.getTypeName(this.processType), this.mode, TextUtils.isEmpty(this.processName) ? "" : this.processName + "[" + this.count + "] ", ProcResultCodes.describe(this.errorCode));
    }

    public final String getFsaName() {
        // Both branches yield the type name followed by ".FSA".
        return this.processType == 1 ? ProcTypeNames.getTypeName(this.processType) + ".FSA" : String.format(Locale.getDefault(), "%s.%s", ProcTypeNames.getTypeName(this.processType), "FSA");
    }
}
