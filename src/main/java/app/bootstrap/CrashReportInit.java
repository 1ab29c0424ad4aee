/*
 * Sets up the crash reporter for one process, at most once through start. It builds a reporter
 * configuration that turns on debug mode, system, radio and event log dumps, ANR capture limited
 * to the main thread and all-thread dumps, and turns deduplication off. It then enables the
 * reporter with identifiers taken from the environment and app info, adds the server host as a
 * configuration option, and registers activity lifecycle callbacks. The whole setup is wrapped in
 * a trace section and warning logs.
 */
package app.bootstrap;

import com.alibaba.motu.crashreporter.Configuration;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.Options;
import com.alibaba.motu.crashreporter.ReporterConfigure;

import java.util.concurrent.atomic.AtomicInteger;

import app.config4.AppInfo2;
import app.config4.EnvConfig;
import app.launch2.DefaultLaunchTask;
import trace.Logger2;
import app.executor.TraceSection;

public class CrashReportInit extends DefaultLaunchTask {
  /**
   * Guard shared by all callers: 0 means the reporter has not been started through start, and 1
   * means it has.
   */
  private static final AtomicInteger initGuard = new AtomicInteger(0);
  private static CrashReportInit instance;
  /**
   * Holds the version tag passed to the reporter, set each time initCrashReport runs.
   */
  private static String appVersion;

  public static CrashReportInit getInstance() {
    try {
      if (instance == null) {
        instance = new CrashReportInit();
      }
    } catch (Exception e) {
    }
    return instance;
  }

  private CrashReportInit() {
    // empty
  }

  /**
   * Only the first call that moves the guard from 0 to 1 runs the setup, so a second call, even
   * from another thread, does nothing; calling initCrashReport directly skips this guard.
   */
  public void start(String processName) {
    if (initGuard.compareAndSet(0, 1)) {
      initCrashReport(processName);
    }
  }

  public void initCrashReport(String processName) {
    Logger2.warn("crash report init >>");
    // Opened here and closed just before the final log, so the trace covers every step of the
    // reporter setup.
    TraceSection.beginSection("CrashReport");

    // ==== 基础配置
    ReporterConfigure reporterConfigure = new ReporterConfigure();
    reporterConfigure.adashxServerHost = "crash-report.example";
    reporterConfigure.setEnableDebug(true);
    // 是否采集 dump 系统日志和崩溃时间日志
    reporterConfigure.setEnableDumpSysLog(true);
    reporterConfigure.setEnableDumpRadioLog(true);
    reporterConfigure.setEnableDumpEventsLog(true);
    // ANR 捕获
    reporterConfigure.setEnableCatchANRException(true);
    reporterConfigure.setEnableANRMainThreadOnly( true);
    // 异常栈顶 线程信息
    reporterConfigure.setEnableDumpAllThread(true);
    // Turns deduplication off, so repeated identical crashes are not merged by this setting.
    reporterConfigure.enableDeduplication = false;

    // ==== appKey
    String appKey = EnvConfig.getAppId() + "@android";
    String appId = EnvConfig.getAppId();
    appVersion = AppInfo2.getVersionTag();
    String channelId = EnvConfig.getRegion();

    // 启动服务
    MotuCrashReporter.getInstance().enable(application, appKey, appId, appVersion, channelId, processName, reporterConfigure);

    // Adds the same host value a second time, this time through the global configuration options.
    Configuration.getInstance().add(new Options.Option(
            "Configuration.adashxServerHost",
            "crash-report.example"
    ));

    // 注册 ActivityLifecycle 接口
    MotuCrashReporter.getInstance().registerLifeCallbacks(application);
    TraceSection.endSection();
    Logger2.warn("crash report init <<");
  }
}
