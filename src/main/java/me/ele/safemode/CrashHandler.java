/*
 * Installed as the default uncaught-exception handler, CrashHandler records a crash for the
 * safe-mode logic and then passes the exception on to whatever handler was installed before it.
 * handleCrash reads the shared timer from SafeModeManager2 and walks the exception's cause chain
 * to decide whether the crash counts. It logs hashes that can be used for matching, and it bumps
 * the persisted crash count through SafeModeStore unless SafeModeManager reports a fix as done.
 * Each method first asks the $surgeonFlag hook whether it handles that method's id and, if so,
 * returns the hook's result instead of running the body.
 */
package me.ele.safemode;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
  private static transient ISurgeon $surgeonFlag;
  private Thread.UncaughtExceptionHandler previousHandler;
  private Context context;

  public CrashHandler(Context context, Thread.UncaughtExceptionHandler previousHandler) {
    this.context = context;
    this.previousHandler = previousHandler;
  }

  /**
   * Returns a map holding only "launchDuration", whether or not the crash was counted;
   * uncaughtException ignores the returned map.
   */
  public Map<String, Object> handleCrash(Thread thread, Throwable ex) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (Map) surgeon.surgeon$dispatch("1", new Object[]{this, thread, ex});
    }
    ElapsedTimer stats = SafeModeManager2.getInstance().getStats();
    Map<String, Object> data = new HashMap<>();
    // The value is capped at 15: an elapsed time of 40 stores 15, and one of 3 stores 3.
    data.put("launchDuration", Math.min(15L, stats.getElapsedSeconds()));

    // OOM or timeout outside the launch window: skip crash counting
    Throwable throwable = ex;
    // Checks ex itself and then each cause in turn; the first OutOfMemoryError or TimeoutException
    // class name found decides the outcome, and later causes are not examined.
    while (throwable != null) {
      String cls = throwable.getClass().getName();
      Log.w("UTCrashCaughtListner", "cls = " + cls);
      Log.w("UTCrashCaughtListner", "cls hash = " + cls.hashCode());

      if (cls.contains("OutOfMemoryError") || cls.contains("TimeoutException")) {
        if (stats.isWithin(15000L)) {
          break;
        } else {
          return data;
        }
      }

      throwable = throwable.getCause();
    }

    if (ex != null) {
      StackTraceElement[] stackTrace = ex.getStackTrace();
      if (stackTrace != null) {
        // Traces with fewer than two frames produce no hash log.
        if(stackTrace.length>=2){
          StringBuilder stringBuilder=new StringBuilder(256);
          for(StackTraceElement stackTraceElement:stackTrace){
            stringBuilder.append(stackTraceElement.toString())
                .append("|");
          }
          Log.w("UTCrashCaughtListner","crash Hash  "+stringBuilder.toString().hashCode());
        }

      }
    }

    Log.w("UTCrashCaughtListner","isSuccess:"+SafeModeManager.isFixDone());
    // This value is read only for the log line below.
    final String lastCrash=SafeModeStore.getInstance(context).getCrashLevel();
    Log.w("UTCrashCaughtListner","lastCrash:"+lastCrash);
    if (!SafeModeManager.isFixDone() ) {
      SafeModeStore.getInstance(context).incrementCrashCount();
    }

    return data;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, thread, ex});
      return;
    }
    handleCrash(thread, ex);

    // Delegating after recording keeps the earlier handler's behaviour; when there was no earlier
    // handler, the method simply returns.
    if (previousHandler != null) {
      previousHandler.uncaughtException(thread, ex);
    }
  }
}
