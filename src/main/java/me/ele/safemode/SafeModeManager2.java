/*
 * A process-wide singleton ties crash detection to recovery. init stores the context and style
 * listener, hands the context to SafeModeManager and installs CrashHandler as the default handler.
 * Callers then ask shouldEnterSafeMode, which checks SafeModeStore's enabled flag, crash level and
 * fixing flag, and enterSafeMode acts on the stored crash level by either running fixes and
 * restarting or opening SafeModeActivity. scheduleRecovery later clears the counts on a background
 * thread after the store's delay. The methods that use SafeModeStore.getInstance(context) need
 * init to run first, or they pass a null context.
 */
package me.ele.safemode;

import android.content.Context;
import android.content.Intent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import safemodefix.FixRunner;

public class SafeModeManager2 {
  private static transient ISurgeon $surgeonFlag;
  private static SafeModeManager2 instance = new SafeModeManager2();
  /**
   * The timer is static and created when the class loads, so CrashHandler reads the same timer no
   * matter when init runs.
   */
  private static ElapsedTimer stats = new ElapsedTimer();
  private Context context;
  private SafeModeStyle listener;
  /**
   * config and policy are only stored and returned here; nothing in this class reads them.
   */
  private safemodefix.ActivityHook config;
  private safemodefix.FixCallback policy;

  public void init(Context context, SafeModeStyle listener) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      surgeon.surgeon$dispatch("4", new Object[]{this, context, listener});
      return;
    }
    this.context = context;
    this.listener = listener;

    SafeModeManager.setContext(this.context);

    // The current default is captured first so CrashHandler can forward to it; each call wraps
    // whatever handler is installed at that moment.
    CrashHandler crashHandler = new CrashHandler(context,
      Thread.getDefaultUncaughtExceptionHandler());
    Thread.setDefaultUncaughtExceptionHandler(crashHandler);
  }

  public boolean shouldEnterSafeMode() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "10")) {
      return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this});
    }
    SafeModeStore store = SafeModeStore.getInstance(context);
    if (!store.isEnabled()) {
      return false;
    }

    // A null level does not match here and falls through to the remaining checks.
    if ("none".equals(store.getCrashLevel())) {
      return false;
    }

    if (store.isFixing()) {
      // 正在修复，不应该再次进入防护模式或者降级
      return false;
    }

    return true;
  }

  /**
   * 进入安全模式
   */
  public boolean enterSafeMode() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "11")) {
      return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this});
    }
    String version = SafeModeStore.getInstance(context).getCrashLevel();
    // A null level throws NullPointerException from this switch, and any value other than v1, v2
    // or v3 falls through and returns false.
    switch (version) {
      // The v1 path breaks out of the switch, so the method returns false even though fixes ran
      // and a restart was requested.
      case "v1":
        FixRunner.getInstance(context).runFixes();
        // Stored before restart, so shouldEnterSafeMode already returns false from here
        // on.
        SafeModeStore.getInstance(context).setFixing(true);
        SafeModeFixer fixer1 = new SafeModeFixer(context);
        fixer1.restart(false);
        SafeModeStore.getInstance(context).incrementEnterCount(version);
        break;
      case "v2":
      case "v3":
        Intent intent = new Intent(context, SafeModeActivity.class);
        // This flag is needed because context may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both extras default to false when init was given no listener.
        intent.putExtra("KEY_FULL_SCREEN", listener == null ? false : listener.isDismissible());
        intent.putExtra("KEY_NEED_FINISH", listener == null ? false : listener.isAutoFix());
        context.startActivity(intent);
        SafeModeStore.getInstance(context).incrementEnterCount(version);
        return true;
    }
    return false;
  }

  public void scheduleRecovery() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "12")) {
      surgeon.surgeon$dispatch("12", new Object[]{this});
      return;
    }
    // clearCrashRecord only registers the store's config listener, and because it runs before the
    // enabled check, it happens even when safe mode is off.
    clearCrashRecord();
    if (!SafeModeStore.getInstance(context).isEnabled()) {
      return;
    }
    // 延迟后重置崩溃记录
    Thread thread = new Thread(new Runnable() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this});
          return;
        }
        try {
          // The delay is read from the store when the thread runs; if the sleep is interrupted,
          // the trace is printed and the reset runs at once.
          Thread.sleep(SafeModeStore.getInstance(context).getDelay());
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // These resets run on the "safemode" thread, and scheduleRecovery has already returned by
        // the time they happen.
        SafeModeManager.resetCrashCountOnce();
        SafeModeStore.getInstance(context).clearEnterCounts();
      }
    }, "safemode");
    thread.start();
  }

  /**
   * Returns the eagerly created instance, so first access needs no locking.
   */
  public static SafeModeManager2 getInstance() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (SafeModeManager2) surgeon.surgeon$dispatch("1", new Object[0]);
    }
    return instance;
  }

  private void clearCrashRecord() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "13")) {
      surgeon.surgeon$dispatch("13", new Object[]{this});
      return;
    }
    SafeModeStore.getInstance(context).registerConfigListener();
  }

  public ElapsedTimer getStats() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (ElapsedTimer) surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    return stats;
  }

  public SafeModeStyle getListener() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (SafeModeStyle) surgeon.surgeon$dispatch("2", new Object[]{this});
    }
    return listener;
  }

  public safemodefix.ActivityHook getConfig() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      return (safemodefix.ActivityHook) surgeon.surgeon$dispatch("7", new Object[]{this});
    }
    return config;
  }

  /**
   * Unlike the other setters, this one has no hook check and always assigns the field directly.
   */
  public void setPolicy(safemodefix.FixCallback policy) {
    this.policy = policy;
  }

  public safemodefix.FixCallback getPolicy() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "9")) {
      return (safemodefix.FixCallback) surgeon.surgeon$dispatch("9", new Object[]{this});
    }
    return policy;
  }

  public void setConfig(safemodefix.ActivityHook config) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      surgeon.surgeon$dispatch("6", new Object[]{this, config});
      return;
    }
    this.config = config;
  }
}
