/*
 * Tracks which process slots of one process group are free and which are in use, keyed by process
 * id, and creates child process connections for free slots. allocate moves a slot from the pending
 * map to the started map and builds a connection for it. onConnectionFinished moves the slot back
 * and replays any tasks queued through deferTask. Both maps are filled from the group's process
 * list, so while the asserted invariants hold, a process id sits in exactly one map. Allocation is
 * expected on the launcher thread, and that thread's handler also runs the ready-state fallback.
 */
package com.uc.base.process_launcher;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.uc.core.rename.androidx.appcompat.widget.o_2;
import com.uc.proc.ProcLog;
import com.uc.proc.ProcessGroup;
import com.uc.proc.ServiceProcess;

import java.util.ArrayDeque;

public final class ChildProcessAllocator extends AllocatorBase {
  /**
   * This is constant true, so every check of the form !assertionsDisabled && ... short-circuits
   * and never throws; the checks only state the expected conditions.
   */
  static final boolean assertionsDisabled = true;
  private final String processName;
  /**
   * Maps process id to the live ChildProcessConnection for each allocated slot.
   */
  private SparseArray startedStates;
  /**
   * Maps process id to the ServiceProcess config for each free slot.
   */
  private SparseArray pendingStates;
  private ConnectionStateHandler stateHandler;
  /**
   * Tasks queued by deferTask; they run when a slot is next released.
   */
  private final ArrayDeque pendingTasks = new ArrayDeque();

  private ChildProcessAllocator(ProcessGroup group) {
    super(group);
    this.processName = group.getFsaName();
    this.initStates();
  }

  private void initStates() {
    if (!assertionsDisabled && this.group.count <= 0) {
      throw new AssertionError();
    } else {
      this.startedStates = new SparseArray(this.group.count);
      this.pendingStates = new SparseArray(this.group.count);

      for (ServiceProcess config : this.group.processes) {
        // Every configured process starts out free.
        this.pendingStates.append(config.processId, config);
      }
    }
  }

  final void onConnectionFinished(ChildProcessConnection connection) {
    ServiceProcess config = connection.getConfig();
    if (!assertionsDisabled && this.startedStates.get(config.processId) == null) {
      throw new AssertionError();
    } else {
      this.startedStates.remove(config.processId);
      if (!assertionsDisabled && this.pendingStates.get(config.processId) != null) {
        throw new AssertionError();
      } else {
        this.pendingStates.append(config.processId, config);
        if (!this.pendingTasks.isEmpty()) {
          // The deque is copied and cleared before the tasks run. A task that defers again is then
          // queued for the next release instead of being re-run here or changing the deque while
          // it is iterated.
          ArrayDeque tasks = new ArrayDeque(this.pendingTasks);
          this.pendingTasks.clear();
          for (Runnable task : (ArrayDeque<Runnable>) tasks) {
            task.run();
          }
        }
        this.pendingTasks.isEmpty();
      }
    }
  }

  @Override
  final void deferTask(Runnable task) {
    if (!this.pendingTasks.isEmpty()) {
      ;
    }

    this.pendingTasks.add(task);
  }

  @Override
  public final ChildProcessConnection allocate(Context context, Bundle serviceBundle,
      ConnectionListener listener, ServiceProcess processConfig) {
    if (!assertionsDisabled && !this.isOnLauncherThread()) {
      throw new AssertionError();
    } else {
      ChildProcessConnection newConnection = null;
      // A null here means the slot is already allocated or is unknown; allocate then returns null
      // and leaves both maps untouched.
      if (this.pendingStates.get(processConfig.processId) != null) {
        this.pendingStates.remove(processConfig.processId);
        if (!assertionsDisabled && this.startedStates.get(processConfig.processId) != null) {
          throw new AssertionError();
        } else {
          String serviceClassName = processConfig.className;
          // The service is resolved in the caller's own package, using the class name from the
          // config.
          ComponentName serviceName = new ComponentName(context.getPackageName(), serviceClassName);
          newConnection =
              new ChildProcessConnection(context, serviceName, serviceBundle, processConfig);
          this.startedStates.append(processConfig.processId, newConnection);
        }
      }

      if (newConnection == null) {
        return null;
      } else {
        // Replaced on every allocation. The posted fallback below captures this field when it is
        // posted, not when it runs.
        this.stateHandler = new ConnectionStateHandler(this.processName, this, listener);
        // When the config reports ready, no binding is started. A task posted to the launcher
        // handler instead reports the new connection as closed to the state handler captured on
        // the previous line.
        boolean ready = processConfig.getReady();
        if (ready) {
          ChildProcessConnection connection = newConnection;
          ConnectionStateHandler connectionStateHandler = this.stateHandler;
          this.handler.post(() -> {
            ProcLog.warn(this.processName, "allocate: fallback states, call onChildProcessDied directly");
            connectionStateHandler.onConnectionClosed(connection);
          });
        }

        if (!ready) {
          // Otherwise binding begins, and the state handler becomes the connection's listener for
          // start and close callbacks.
          newConnection.start(this.stateHandler);
        }

        return newConnection;
      }
    }
  }

  public static ChildProcessAllocator create(ProcessGroup group) {
    return new ChildProcessAllocator(group);
  }

  @Override
  public final String toString() {
    return o_2.a("[").append(this.processName).append(": ").append(this.group)
        .append("]").toString();
  }
}
