/*
 * Manages one connection from this process to a child service. It builds the launch intent, binds
 * through a provider from ServiceBinderFactory, and on connection wraps the returned binder as an
 * IChildProcessService, optionally after a pre-setup handshake. Setup needs two events:
 * setupConnection stores the parameters and onServiceConnected marks the connection ready, and
 * whichever comes second calls doConnectionSetup, which sends the parameters to the child once.
 * Teardown runs through stop, which unbinds, clears the service and delivers the listener's close
 * callback at most once. start is expected before setupConnection. Most state is touched on the
 * handler's launcher thread, while the binding state and boundToCaller are read under lock.
 */
package com.uc.base.process_launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.uc.core.rename.androidx.appcompat.widget.o_2;
import com.uc.proc.ProcLog;
import com.uc.proc.ServiceException;
import com.uc.proc.ServiceMonitor;
import com.uc.proc.ServiceProcess;
import com.uc.proc.ServiceUtils;
import com.uc.webview.export.multiprocess.IChildProcessSetup;

import java.util.List;

import org.chromium.base.MemoryPressureListener;
import org.chromium.base.ThreadUtils;
import org.chromium.base.TraceEvent;
import org.chromium.base.memory.MemoryPressureCallback;

public final class ChildProcessConnection {
  private static final boolean assertionsOff = true;
  /**
   * Shared counter appended to each connection name, so names differ within the process.
   */
  private static int nextId;
  /**
   * Holds the service of the latest single-process connection. It is set on a successful
   * pre-setup, cleared in resetState and returned by getSharedService.
   */
  private static IChildProcessService sharedService;
  final String connectionName;
  final Handler handler;
  final ServiceProcess config;
  /**
   * Set once by any teardown path; later teardown calls and late service connections then do
   * nothing.
   */
  boolean disconnected;
  ConnectionListener listener;
  final ServiceMonitor monitor;
  /**
   * Becomes true once onServiceConnected finishes its handshake. setupConnection reads it to
   * decide whether to send the parameters right away.
   */
  private boolean ready;
  boolean boundToCaller;
  private boolean connected;
  /**
   * Set by resetState; a service connection that arrives afterwards is ignored.
   */
  private boolean unbound;
  private final Bundle launchBundle;
  private final ComponentName componentName;
  private IChildProcessService service;
  /**
   * Completed with this connection when a pid arrives, or with null on teardown, and cleared
   * either way so it fires at most once.
   */
  private SetupCallback setupCallback;
  /**
   * Parameters stored by setupConnection until the service is ready; doConnectionSetup takes them
   * and sets this back to null.
   */
  private ConnectionParams pendingParams;
  private int bindingState;
  /**
   * The value getBindingState reports; it is written under lock together with bindingState.
   */
  private int effectiveState;
  private final ServiceIntentProvider intentProvider;
  private int pid;
  private MemoryPressureCallback memoryListener;
  final Object lock;

  public ChildProcessConnection(Context context, ComponentName serviceName, Bundle serviceBundle,
      ServiceProcess config) {
    this.lock = new Object();
    // Example: the qualified prefix followed by 1 for the first connection created in this
    // process, 2 for the second, and so on.
    this.connectionName = config.qualifyName("CPC") + ++nextId;
    this.handler = config.getHandler();
    if (!assertionsOff && !this.isOnLauncherThread()) {
      throw new AssertionError();
    } else {
      this.componentName = serviceName;
      this.launchBundle = serviceBundle;
      // Tells the child whether the group is shared. The same bundle also seeds the pre-setup
      // bundle later.
      this.launchBundle.putBoolean("org.chromium.base.process_launcher.extra.bind_to_caller",
          config.group.isShared);
      Expression nothing = new Expression(this);

      Intent launchIntent = new Intent();
      launchIntent.setComponent(serviceName);
      launchIntent.putExtras(this.launchBundle);
      this.config = config;
      if (this.config.hasName()) {
        this.config.putLaunchExtras(launchIntent);
      }

      this.monitor = this.config.monitor;
      // When the monitor fires this restarter, the connection is torn down through
      // forceDisconnect.
      this.monitor.setRestarter(new DisconnectListener(this, 0));
      this.intentProvider = ServiceBinderFactory.create(this.handler, context, launchIntent, nothing,
          this.config);
    }
  }

  /**
   * Off the launcher thread, teardown is posted to that thread; on it, teardown runs inline. The
   * flag is checked again inside because another path may have disconnected first.
   */
  static void forceDisconnect(ChildProcessConnection connection) {
    if (!connection.disconnected) {
      if (!connection.isOnLauncherThread()) {
        connection.handler.post(() -> {
          connection.disconnectOnce();
        });
      } else if (!connection.disconnected) {
        connection.disconnected = true;
        connection.stop();
        if (connection.setupCallback != null) {
          ((SetupCallbackImpl) connection.setupCallback).onConnectionSetup(null);
          connection.setupCallback = null;
        }
      }
    }
  }

  static void markBoundToCaller(ChildProcessConnection connection) {
    connection.boundToCaller = true;
  }

  static void sendPid(ChildProcessConnection connection, int pid) {
    // A pid is accepted only once; a second report is logged and ignored, and the first pid stays.
    if (connection.pid != 0) {
      ProcLog.logError(connection.connectionName, "sendPid was called more than once: pid=%d",
          new Object[] {
              connection.pid
      });
    } else {
      connection.pid = pid;
      if (!assertionsOff && pid == 0) {
        throw new AssertionError("Child service claims to be run by a process of pid=0.");
      }

      // Now that the child has a pid, the pending setup completes with this connection and the
      // callback is dropped.
      if (connection.setupCallback != null) {
        ((SetupCallbackImpl) connection.setupCallback).onConnectionSetup(connection);
      }

      connection.setupCallback = null;
    }
  }

  /**
   * Posted when binding fails. The listener is nulled before it is called, so a later stop
   * delivers no second close.
   */
  final void notifyStopped() {
    this.config.monitor.onEvent(6);
    if (this.listener != null) {
      ConnectionListener callback = this.listener;
      this.listener = null;
      callback.onConnectionClosed(this);
    }
  }

  /**
   * Runs the same one-time teardown as the inline branch of forceDisconnect; this is the version
   * forceDisconnect posts.
   */
  final void disconnectOnce() {
    if (!this.disconnected) {
      this.disconnected = true;
      this.stop();
      if (this.setupCallback != null) {
        ((SetupCallbackImpl) this.setupCallback).onConnectionSetup(null);
        this.setupCallback = null;
      }
    }
  }

  /**
   * Called when the service connection drops. It runs the same one-time teardown and also logs the
   * pid.
   */
  protected final void onServiceDisconnected() {
    if (!assertionsOff && !this.isOnLauncherThread()) {
      throw new AssertionError();
    } else if (!this.disconnected) {
      this.disconnected = true;
      this.monitor.logf(22, this.connectionName,
          "onServiceDisconnected: pid=%d", Integer.valueOf(this.pid));
      this.stop();
      if (this.setupCallback != null) {
        ((SetupCallbackImpl) this.setupCallback).onConnectionSetup(null);
        this.setupCallback = null;
      }
    }
  }

  /**
   * Resets the binding, then clears the listener before calling it, so the close callback arrives
   * at most once however many teardown paths run.
   */
  public final void stop() {
    if (!assertionsOff && !this.isOnLauncherThread()) {
      throw new AssertionError();
    } else {
      this.monitor.logf(32, this.connectionName,
          "stop service: %s, mPid: %d", this.componentName.getClassName(), Integer.valueOf(this.pid));
      this.resetState();
      if (listener != null) {
        ConnectionListener callback = listener;
        listener = null;
        callback.onConnectionClosed(this);
      }
    }
  }

  protected final void resetState() {
    if (!assertionsOff && !this.isOnLauncherThread()) {
      throw new AssertionError();
    } else {
      this.service = null;
      if (this.config.isSingleProcess()) {
        sharedService = null;
      }

      this.pendingParams = null;
      // Marked before unbinding so that onServiceConnected ignores any connection that arrives
      // later.
      this.unbound = true;
      this.intentProvider.unbind();
      int newState = 0;
      if (!this.unbound) {
        if (!assertionsOff && !this.intentProvider.bound) {
          throw new AssertionError();
        }

        newState = 3;
      }

      synchronized (this.lock) {
        if (newState != this.bindingState) {
          this.bindingState = newState;
          if (!this.unbound) {
            this.effectiveState = newState;
          }
        }
      }

      if (!this.connected || this.disconnected) {
        this.monitor.onEvent(56);
      }

      // Unregistration is posted to the same thread that registration was posted to in
      // onServiceConnected, and the field is cleared so it happens only once.
      if (this.memoryListener != null) {
        MemoryPressureCallback listener = this.memoryListener;
        Runnable task = () -> {
          MemoryPressureListener.b(listener);
        };
        ThreadUtils.c().post(task);
        this.memoryListener = null;
      }
    }
  }

  /**
   * If the connection is already disconnected, the callback gets null at once. Otherwise the
   * parameters are sent immediately when ready, or wait in pendingParams for onServiceConnected.
   */
  public final void setupConnection(Bundle augmentedCommandLine, List remoteBinders,
      SetupCallback callback) {
    if (!assertionsOff && !this.isOnLauncherThread()) {
      throw new AssertionError();
    } else if (!assertionsOff && this.pendingParams != null) {
      throw new AssertionError();
    } else if (this.disconnected) {
      ProcLog.warn(this.connectionName, "Tried to setup a connection that already disconnected.");
      ((SetupCallbackImpl) callback).onConnectionSetup(null);
    } else {
      try {
        TraceEvent.a("ChildProcessConnection.setupConnection", null);
        this.setupCallback = callback;
        this.pendingParams = new ConnectionParams(augmentedCommandLine, remoteBinders);
        if (this.ready) {
          this.doConnectionSetup();
        } else {
          ProcLog.info(this.connectionName, "setupConnection delay - wait service connection complete");
        }
      } finally {
        TraceEvent.b("ChildProcessConnection.setupConnection", null);
      }
    }
  }

  /**
   * Only the first connection event is handled, and only while the connection is bound, not
   * disconnected and still has a listener; every other case is logged and ignored.
   */
  protected final void onServiceConnected(IBinder iservice) {
    if (!assertionsOff && !this.isOnLauncherThread()) {
      throw new AssertionError();
    } else if (!this.connected) {
      if (this.unbound) {
        ProcLog.warn(this.connectionName, "unbound, ignore CONNECTED_B");
      } else if (this.disconnected) {
        ProcLog.warn(this.connectionName, "service disconnected, ignore CONNECTED_B");
      } else if (this.listener == null) {
        ProcLog.warn(this.connectionName, "handle exception or stopped state, ignore CONNECTED_B");
      } else {
        this.monitor.logf(8,
            this.connectionName, "had connected: %b, %s, pid: %d",
            Boolean.valueOf(this.connected), this.componentName.getClassName(),
            Integer.valueOf(this.pid));

        try {
          TraceEvent.a("ChildProcessConnection.ChildServiceConnection.onServiceConnected", null);
          // This is set before pre-setup, so a repeated callback is ignored even if pre-setup
          // fails.
          this.connected = true;
          // On failure the method returns with ready still false, so stored parameters are never
          // sent.
          if (!this.preSetupConnection(iservice)) {
            return;
          }

          this.monitor.onEvent(17);
          if (this.listener != null) {
            this.listener.onConnectionStarted();
          }

          this.ready = true;
          if (this.memoryListener == null) {
            // Memory pressure signals are forwarded to the child through postCommand, which calls
            // killChild with the signal value.
            MemoryPressureCallback listener = this::postCommand;
            Runnable task = () -> {
              MemoryPressureListener.a(listener);
            };
            ThreadUtils.c().post(task);
            this.memoryListener = listener;
          }

          if (this.pendingParams != null) {
            this.doConnectionSetup();
          } else {
            ProcLog.info(this.connectionName, "service connection complete - wait launcher start message");
          }
        } finally {
          TraceEvent.b("ChildProcessConnection.ChildServiceConnection.onServiceConnected", null);
        }
      }
    }
  }

  /**
   * With a named config that asks for pre-setup, the binder is first used as IChildProcessSetup
   * and the real service binder comes back from preSetupConnection. Otherwise the binder is the
   * service itself, and startChild is sent when a crash fd can be attached. fallbackEvent stays -1
   * only on success; any other value is the monitor event to log. For shared groups, success also
   * requires isAlive to return true.
   */
  private boolean preSetupConnection(IBinder iservice) {
    Throwable error = null;
    int fallbackEvent = -1;
    boolean customSetup = this.config.hasName();
    if (customSetup && this.config.shouldCallPreSetupConnection()) {
      fallbackEvent = 13;

      try {
        this.monitor.onEvent(11);
        IChildProcessSetup setupService = IChildProcessSetup.Stub.asInterface(iservice);
        Bundle setupBundle;
        // The provider's own launch bundle is used when it offers one; otherwise a bundle is
        // rebuilt from the launch extras, as in the constructor.
        if (this.intentProvider instanceof LaunchBundleProvider) {
          setupBundle = ((LaunchBundleProvider) this.intentProvider).getLaunchBundle();
        } else {
          Intent setupIntent = new Intent();
          setupIntent.putExtras(this.launchBundle);
          this.config.putLaunchExtras(setupIntent);
          setupBundle = setupIntent.getExtras();
        }

        setupBundle = this.config.preparePreSetupBundle(setupBundle);
        ProcLog.logInfo(this.connectionName, "preSetupConnection - %s", setupBundle);
        IBinder setupBinder = setupService.preSetupConnection(setupBundle);
        // A null binder fails the handshake without an exception, so error stays null in the log
        // call.
        if (setupBinder == null) {
          fallbackEvent = 40;
        } else {
          this.service = ChildProcessServiceStub.asInterface(setupBinder);
          fallbackEvent = -1;
        }
      } catch (ServiceException e) {
        fallbackEvent = 10;
        error = e;
      } catch (RemoteException e) {
        fallbackEvent = 12;
        error = e;
      } catch (Throwable e) {
        fallbackEvent = 13;
        error = e;
      }
    } else {
      this.service = ChildProcessServiceStub.asInterface(iservice);

      Bundle startBundle = new Bundle();
      if (ServiceUtils.putCrashFd(startBundle)) {
        try {
          this.monitor.onEvent(14);
          this.service.startChild(startBundle);
        } catch (Throwable e) {
          // A failing startChild is only logged and does not fail the handshake.
          this.monitor.logError(this.connectionName, e);
        }
      }
    }

    boolean success = false;
    if (fallbackEvent != -1) {
      this.monitor.logWithThrowable(fallbackEvent, this.connectionName, "preSetupConnection",
          error);
    } else {
      this.monitor.onEvent(9);
      // Only single-process configs publish their service through the static field.
      if (this.config.isSingleProcess()) {
        sharedService = this.service;
      }

      success = true;
    }

    if (!success) {
      return false;
    } else if (!this.config.group.isShared) {
      return true;
    } else {
      try {
        this.monitor.onEvent(16);
        if (this.service.isAlive()) {
          return true;
        }

        fallbackEvent = 41;
      } catch (RemoteException e) {
        fallbackEvent = 18;
        error = e;
      } catch (Throwable e) {
        fallbackEvent = 19;
        error = e;
      }

      this.monitor.logWithThrowable(fallbackEvent, this.connectionName, "bindToCaller", error);
      return false;
    }
  }

  public final Handler getHandler() {
    return this.handler;
  }

  public final int getPid() {
    if (!assertionsOff && !this.isOnLauncherThread()) {
      throw new AssertionError();
    } else {
      return this.pid;
    }
  }

  public final ServiceProcess getConfig() {
    return this.config;
  }

  public final boolean isBoundToCaller() {
    synchronized (this.lock) {
      return this.boundToCaller;
    }
  }

  /**
   * Taking and releasing the lock orders this thread after any earlier writer of the locked
   * fields; no data is read.
   */
  public final void syncBarrier() {
    synchronized (this.lock) {
      ;
    }
  }

  /**
   * True when the call runs on the looper of the config's handler, that is, the launcher thread.
   */
  public final boolean isOnLauncherThread() {
    return this.handler.getLooper() == Looper.myLooper();
  }

  /**
   * The parameters are taken before the remote call, so a failed call is logged but never retried.
   * The completion object is handed to the child as its IParentProcess.
   */
  private void doConnectionSetup() {
    try {
      TraceEvent.a("ChildProcessConnection.doConnectionSetup", null);
      if (!assertionsOff && (!this.ready || this.service == null)) {
        throw new AssertionError();
      } else if (!assertionsOff && this.pendingParams == null) {
        throw new AssertionError();
      } else {
        SetupCompletionCallback setupCompletion = new SetupCompletionCallback(this);
        int fallbackEvent = 27;
        Throwable error = null;

        try {
          ConnectionParams params = this.pendingParams;
          this.pendingParams = null;
          this.monitor.onEvent(23);
          this.service.setupChild(params.extras, setupCompletion, params.binderList);
          this.monitor.onEvent(24);
          return;
        } catch (RemoteException e) {
          fallbackEvent = 26;
          error = e;
        } catch (Throwable e) {
          fallbackEvent = 27;
          error = e;
        }

        this.monitor.logWithThrowable(fallbackEvent, this.connectionName,
            "Failed to setup connection", error);
      }
    } finally {
      TraceEvent.b("ChildProcessConnection.doConnectionSetup", null);
    }

  }

  public final int getBindingState() {
    synchronized (this.lock) {
      return this.effectiveState;
    }
  }

  /**
   * A local copy of service is used, so a reset between the check and the call cannot null it;
   * remote failures are ignored.
   */
  final void sendCommandToChild(int command) {
    IChildProcessService service = this.service;
    if (service != null) {
      try {
        service.killChild(command);
      } catch (RemoteException e) {
        ;
      }
    }
  }

  final void postCommand(int command) {
    this.handler.post(() -> {
      this.sendCommandToChild(command);
    });
  }

  public final void start(ConnectionListener callback) {
    try {
      TraceEvent.a("ChildProcessConnection.start", null);
      if (!assertionsOff && !this.isOnLauncherThread()) {
        throw new AssertionError();
      } else if (!assertionsOff && this.pendingParams != null) {
        throw new AssertionError(
            "setupConnection() called before start() in ChildProcessConnection.");
      } else {
        this.listener = callback;
        int newState = 0;
        if (!assertionsOff && !this.isOnLauncherThread()) {
          throw new AssertionError();
        } else if (!assertionsOff && this.unbound) {
          throw new AssertionError();
        } else {
          // A successful bind records state 3 while the connection is not unbound. A failed bind
          // posts notifyStopped, so the listener's close arrives on a later handler turn rather
          // than inside start.
          boolean passed = this.intentProvider.bind();
          if (passed) {
            if (!this.unbound) {
              if (!assertionsOff && !this.intentProvider.bound) {
                throw new AssertionError();
              }

              newState = 3;
            }

            synchronized (this.lock) {
              if (newState != this.bindingState) {
                this.bindingState = newState;
                if (!this.unbound) {
                  this.effectiveState = newState;
                }
              }
            }

            passed = true;
          }

          if (passed) {
            this.config.monitor.onEvent(4);
          } else {
            ProcLog.error(this.connectionName, "Failed to establish the service connection.");
            this.handler.post(this::notifyStopped);
          }
        }
      }
    } finally {
      TraceEvent.b("ChildProcessConnection.start", null);
    }

  }

  public static IChildProcessService getSharedService() {
    return sharedService;
  }

  @Override
  public final String toString() {
    return o_2.a("[").append(this.connectionName).append(": ").append(this.config)
        .append("]").toString();
  }
}
