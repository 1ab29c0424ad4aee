/*
 * Base for named startup tasks: start hands off to runInit, runInit wraps initialize in start and
 * end tracker logs, and initialize calls the subclass's doInit. intercept reads a remote config
 * switch and, when it is on, answers from isDeferred instead of the parent's logic. Every method
 * first checks the static $surgeonFlag hook. If the hook supports that method's key, the method
 * forwards its receiver and arguments to the hook and returns the hook's result instead of running
 * its own body.
 */
package app.launch2;

import android.app.Application;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import app.config4.AppContext2;
import app.executor.AltriaXTracker;
import app.init.base.Initializable;
import config.ConfigReader;
import task.NamedTask;

/**
 * Launch Task Root Base
 */
public abstract class LaunchTask extends NamedTask
        implements Initializable
{
  /**
   * Static, so one hook serves every LaunchTask instance and subclass for each key it supports.
   */
  private static transient ISurgeon $surgeonFlag;

  /**
   * Captured once per instance at construction, apart from the Application passed to start; doInit
   * takes no arguments, so this field is the Application a subclass can reach there.
   */
  protected Application application = AppContext2.getApplication();


  public LaunchTask(String id) {
    super(id);
  }


  public abstract void doInit();

  /**
   * Logs a start marker, runs initialize, then logs an end marker with the elapsed uptime, for
   * example "120ms".
   */
  public void runInit(@NonNull Application application, @NonNull HashMap<String, Object> data) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, application, data});
      return;
    }
    String id = getId();
    long startTime = SystemClock.uptimeMillis();
    AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", id, "S", ""));

    initialize(application, data);

    AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", id, "E", (SystemClock.uptimeMillis() - startTime) + "ms"));
  }

  @Override
  public boolean intercept(com.taobao.android.job.core.task.ExecutionResultList<String, Void> resultList) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, resultList});
    }
    // With the switch at its default of true and isDeferred not overridden, this returns true and
    // the parent's intercept is never consulted.
    if (ConfigReader.getBoolean("me.ele.hb.launch", "open_init_skip", true)){
      return !isDeferred();
    }

    return super.intercept(resultList);
  }

  @Override
  public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> data) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, application, data});
      return;
    }
    doInit();
  }

  @Override
  public void start(@NonNull Application application, @NonNull HashMap<String, Object> data) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, application, data});
      return;
    }
    runInit(application, data);
  }

  protected boolean isDeferred() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    return false;
  }
}
