/*
 * Sets up the APM library at startup and turns launch milestones into logs and, once per
 * qualifying event, a launch report. init enables the monitor switches, passes identity and
 * version data to the initiator, then registers a launch-status listener, a config listener for
 * the "applicationmonitor" group, a page-render logger and the device level. A status-4 event for
 * launch type 0 calls reportLaunch, which marks the launch as reported and, on a task executor
 * thread, flushes cached task errors and reports stage and task timings through LaunchReport.
 * TaskErrorReporter reads the launchReported flag to decide whether to cache errors or send them.
 */
package app.launch;

import android.os.SystemClock;
import android.util.Log;

import apmconfig.ConfigApplier;

import app.config4.AppContext2;
import app.config4.AppInfo2;
import app.config4.DeviceLevelStore;
import app.config4.EnvConfig;
import app.config4.ProcessNameResolver;
import app.config4.TaskExecutor;

import dispatch.ActivityStack2;
import dispatch.StackRegistry;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.monitor.impl.trace.k_2;
import com.taobao.monitor.procedure.g_2;
import com.taobao.monitor.procedure.s_2;
import com.taobao.orange.OrangeConfig;

import debug.DebugFlags;

import devtools.DebugFlag;

import java.util.HashMap;
import java.util.Map;

import launchstatus.LaunchStatusListener;
import launchstatus.LaunchStatusRegistry;

import me.ele.foundation.Device;

import monitor.MonitorSwitches;

import page.PageHost;

import startup.StartupTimes;

import task2.LoggedTask;

public class LaunchMonitor {
    /**
     * When InstrumentAPI.support says this hook handles a given id, a method hands its arguments
     * to surgeon$dispatch and returns without running its own body; each anonymous class below
     * keeps its own hook field the same way.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set true only by reportLaunch and never reset; TaskErrorReporter.report reads it through
     * isLaunchReported to choose between sending an error now and caching it.
     */
    private static boolean launchReported;

    /**
     * When non-null, replaces LaunchReport.reportLaunchStages as the handler for the completed
     * launch procedure; cached errors and task timings are reported either way.
     */
    private static LaunchCompleteCallback launchCallback;

    private static String tag = "onLaunchChanged";

    public static void init() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[0]);
            return;
        }
        String version = AppInfo2.getVersionTag();
        MonitorSwitches.metrics = true;
        MonitorSwitches.trace = true;
        MonitorSwitches.page = true;
        DebugFlags.reportEnabled = false;
        OtherAppApmInitiator initiator = new OtherAppApmInitiator();
        HashMap<String, Object> config = new HashMap<>();
        // The initiator receives device id, app key, version tag, current process name and region
        // under fixed keys.
        config.put("deviceId", Device.getAppUUID());
        config.put("onlineAppKey", EnvConfig.getAppId());
        config.put("appVersion", version);
        config.put("process", ProcessNameResolver.getProcessName(
                AppContext2.getApplication()));
        config.put("channel", EnvConfig.getRegion());
        initiator.init(AppContext2.getApplication(), config);
        if (AppInfo2.isDebug()) {
            DebugFlag.setDebug(true);
        }
        registerLaunchListener();
        OrangeConfig.getInstance().registerListener(new String[]{"applicationmonitor"}, new com.taobao.orange.d_2() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onConfigUpdate(String group, Map<String, String> configs) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, group, configs});
                    return;
                }
                // Ignores the configs argument and re-reads the whole "applicationmonitor" group,
                // so ConfigApplier gets the full current set rather than only what the callback
                // delivered.
                ConfigApplier.applyConfigs(
                        OrangeConfig.getInstance().getConfigs("applicationmonitor"));
            }
        }, true);
        registerPageListener();
        updateDeviceLevel();
    }

    private static void registerPageListener() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[0]);
            return;
        }
        // Looks up the page-render dispatcher by name; the instanceof test also rejects null, and
        // if the registry holds any other type no page listener is attached.
        ActivityStack2 stack = StackRegistry.find("PAGE_RENDER_DISPATCHER");
        if (stack != null && stack instanceof k_2) {
            ((k_2) stack).b(new k_2.g_2() {
                private static transient ISurgeon $surgeonFlag;
                String listenerTag = "HBAPMListener==";

                @Override
                public void r(PageHost page, long timestamp) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, page, timestamp});
                        return;
                    }
                    Log.d(listenerTag, "onPageRenderStart page:" + page.getPageName()
                                  + " timestamp:" + timestamp);
                }

                @Override
                public void G(PageHost page, float simRender, long time) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, page, simRender, time});
                        return;
                    }
                    Log.d(listenerTag, "onPageRenderPercent page:" + page.getPageName()
                                  + " renderPercent:" + simRender + " timestamp:" + time);
                }

                @Override
                public void y(PageHost page, long timestamp) {
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, page, timestamp});
                        return;
                    }
                    Log.d(listenerTag, "onPageVisible page:" + page.getPageName()
                                  + " timestamp:" + timestamp);
                }

                @Override
                public void k(PageHost page, long timestamp) {
                    if (InstrumentAPI.support($surgeonFlag, "5")) {
                        $surgeonFlag.surgeon$dispatch("5", new Object[]{this, page, timestamp});
                        return;
                    }
                    Log.d(listenerTag, "onPageInteractive page:" + page.getPageName()
                                  + " timestamp:" + timestamp);
                }

                @Override
                public void L(PageHost page, long timestamp) {
                    if (InstrumentAPI.support($surgeonFlag, "4")) {
                        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, page, timestamp});
                        return;
                    }
                    Log.d(listenerTag, "onPageCustomVisible page:" + page.getPageName()
                                  + " timestamp:" + timestamp);
                }

                @Override
                public void K(PageHost page, int errorCode) {
                    if (InstrumentAPI.support($surgeonFlag, "6")) {
                        $surgeonFlag.surgeon$dispatch("6", new Object[]{this, page, errorCode});
                        return;
                    }
                    Log.d(listenerTag, "onPageLoadError page:" + page.getPageName()
                                  + " status:" + errorCode);
                }

            });
        }
    }


    /**
     * The flag is set and the error receiver registered before the task is queued, so later
     * TaskErrorReporter.report calls send immediately instead of caching, and errors broadcast
     * before process initialization have a receiver.
     */
    private static void reportLaunch(final g_2 process) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{process});
            return;
        }
        launchReported = true;
        TaskErrorReporter.getInstance().registerErrorReceiver();
        TaskExecutor.execute(new LoggedTask("ReportLaunch") {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doWork() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Three separate try blocks keep a failure in one step from skipping the others;
                // flushing runs first so errors cached before the flag was set are sent.
                try {
                    TaskErrorReporter.getInstance().flushPendingErrors();
                } catch (Throwable e) {
                    KLog.e(tag, "reportCacheError", e);
                }

                try {
                    if (launchCallback != null) {
                        launchCallback.onLaunchComplete(process);
                    } else {
                        LaunchReport.reportLaunchStages(process);
                    }
                } catch (Throwable e) {
                    KLog.e(tag, "reportLaunchComplete", e);
                }

                try {
                    // LauncherRuntime.longCounters goes to reportTasks, which sends each task name
                    // at most once per process.
                    LaunchReport.reportTasks(LauncherRuntime.longCounters);
                } catch (Throwable e) {
                    KLog.e(tag, "reportTask", e);
                }

            }
        });
    }

    /**
     * Publishes the stored device level under "deviceLevel". It is public so it can be re-run
     * after init.
     */
    public static void updateDeviceLevel() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[0]);
            return;
        }
        // init calls this as its final step; the same score is also written to the debug log.
        int score = DeviceLevelStore.getDeviceLevel();
        com.taobao.application.common.impl.d_2.b().d("deviceLevel", score);
        KLog.d(tag, "updateDeviceLevel:" + score);
    }

    /**
     * Routes every message through logError, so status messages are written at error level via
     * KLog.e.
     */
    static void log(String tag, String info) {
        logError(tag, info);
    }


    public static boolean isLaunchReported() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[0])).booleanValue();
        } else {
            return launchReported;
        }
    }

    private static void logError(String tag, String info) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{tag, info});
        } else {
            KLog.e(tag, info);
        }
    }

    /**
     * Registers one listener that logs each launch-status change and triggers reportLaunch; when
     * the hook handles id 6 nothing is registered.
     */
    private static void registerLaunchListener() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[0]);
        } else {
            LaunchStatusRegistry.register(new LaunchStatusListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onLaunchChanged(int launchType, int status) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(launchType), Integer.valueOf(status)});
                        return;
                    }
                    log(tag, "启动类型：" + launchType);
                    // Statuses 0 to 3 only log the milestone reached: first frame of the target
                    // page on screen, page visible, page interactive, and page smoothly
                    // interactive.
                    switch (status) {
                        case 0:
                            log(tag, "目标页面第一帧上屏");
                            break;
                        case 1:
                            log(tag, "目标页面可视");
                            break;
                        case 2:
                            log(tag, "目标页面可交互");
                            break;
                        case 3:
                            log(tag, "目标页面可流畅交互");
                            break;
                        case 4:
                            // Uptime elapsed since StartupTimes.launchStart: with launchStart 1000
                            // and uptimeMillis 3500 this logs 2500.
                            long systemTime = SystemClock.uptimeMillis() - StartupTimes.launchStart;
                            log(tag, launchType + "启动完成(含系统)" + systemTime);
                            // Only launch type 0 leads to a report; other types just log the
                            // duration.
                            if (launchType == 0) {
                                reportLaunch(s_2.b.i());
                            }
                    }
                    // Runs for every status, including values outside 0 to 4, logging time elapsed
                    // since StartupTimes.statusStart.
                    log(tag, status + ":status:" + (SystemClock.uptimeMillis() - StartupTimes.statusStart));
                }
            });
        }

    }

    /**
     * Implement this to take over stage reporting for a completed launch; it runs on the executor
     * thread queued by reportLaunch.
     */
    public interface LaunchCompleteCallback {
        void onLaunchComplete(g_2 process);
    }
}
