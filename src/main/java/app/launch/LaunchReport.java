/*
 * Turns launch timestamps and task durations into timed events sent through VelveTro, each tagged
 * with the device score and level. reportLaunchStages reads stage times from the finished launch
 * procedure, combines them with the static timing fields below, and sends one event per stage
 * under "launch_stage"; reportTasks sends each task duration under "launch_task" at most once per
 * process. Stage values are also collected into a map for a debug log, but only values strictly
 * between 0 and 10000 are sent. Each method first defers to its surgeon hook when that hook
 * handles its id.
 */
package app.launch;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.device.Device;
import com.taobao.monitor.procedure.ProcedureImpl;
import com.taobao.monitor.procedure.g_2;
import com.taobao.monitor.procedure.t_2;

import config.ConfigReader;

import device.evaluator.EvaluatorFacade;

import stage.StageEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.ele.wp.apfanswers.VelveTro;

import process.ProcessInfo;

import app.config4.AppContext2;

public class LaunchReport {
    private static transient ISurgeon $surgeonFlag;
    private static String tag = "HBLaunchReport";

    /**
     * Namespaces passed to VelveTro: stage timings go under the first, task durations under the
     * second.
     */
    private static String stageKey = "launch_stage";
    private static String taskKey = "launch_task";
    /**
     * applicationStartTime, installProviderStartTime, providerInstalledTime, applicationCreateTime
     * and preloadStartTime are treated as points in time and subtracted; the other fields are sent
     * unchanged as durations. Unset fields stay 0.
     */
    public static long applicationStartTime;
    public static long installProviderStartTime;
    public static long providerInstalledTime;
    public static long attachTime;
    public static long preCreateTime;
    public static long innerCreateStageTime;
    public static long innerCreateTime;
    public static long applicationCreateTime;
    public static long frontStageTime;
    public static long securityStageTime;
    public static long coreStageTime;
    public static long activityStartTime;
    public static long preloadStartTime;

    /**
     * Task names already sent; never cleared, so a name sent once is skipped on every later
     * reportTasks call in this process.
     */
    private static Set<String> reportedTasks = new HashSet<>();

    /**
     * The score is sent as text, e.g. 78.5 becomes "78.5".
     */
    private static HashMap<String, Object> buildScoreParams() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (HashMap) $surgeonFlag.surgeon$dispatch("8", new Object[0]);
        }
        HashMap<String, Object> scoreParams = new HashMap<>();
        scoreParams.put("score", String.valueOf(getDeviceScore()));
        return scoreParams;
    }

    /**
     * Maps Device.getLevel 1, 2 and 3 to high-, mid- and low-end labels; any other value gets the
     * unknown label. The map is new on each call, so callers may add keys to it.
     */
    private static HashMap<String, String> buildDeviceParams() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (HashMap) $surgeonFlag.surgeon$dispatch("7", new Object[0]);
        }
        HashMap<String, String> deviceParams = new HashMap<>();
        int level = Device.getLevel();
        String levelName = "";
        switch (level) {
            case 3:
                levelName = "低端机";
                break;
            case 2:
                levelName = "中端机";
                break;
            case 1:
                levelName = "高端机";
                break;
            default:
                levelName = "未知";
        }
        deviceParams.put("level", levelName);
        return deviceParams;
    }

    /**
     * 手机性能分
     */
    private static float getDeviceScore() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Float) $surgeonFlag.surgeon$dispatch("9", new Object[0])).floatValue();
        }
        // A score of 0 or less from the evaluator counts as missing and is replaced by the saved
        // score, which is returned as-is even if it is also 0 or below.
        float score = EvaluatorFacade.getScore();
        if (score <= 0) {
            score = Device.getSavedScore();
        }
        return score;
    }

    public static void reportLaunchStages(g_2 process) {

        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{process});
            return;
        }
        // The procedure is cast through t_2 and ProcedureImpl to reach its stage list; any other
        // implementation throws ClassCastException, which reportLaunch catches and logs.
        t_2 procedureImpl = (t_2) process;
        long processStartTime = 0;
        long launchStartTime = 0;
        long interactiveTime = 0;
        long firstPageCreateTime = 0;
        // Picks four named stages; a name absent from the list leaves its time at 0, and a
        // repeated name keeps the last entry.
        for (StageEntry entry : ((ProcedureImpl) procedureImpl.r()).t().r()) {
            switch (entry.getName()) {
                case "interactiveTime":
                    interactiveTime = entry.getTime();
                    break;
                case "processStartTime":
                    processStartTime = entry.getTime();
                    break;
                case "launchStartTime":
                    launchStartTime = entry.getTime();
                    break;
                case "firstPageCreateTime":
                    firstPageCreateTime = entry.getTime();
                    break;
                default:
                    break;
            }
        }
        HashMap<String, Long> reportData = new HashMap<>();
        // Launch cost from process start to interactive. At 10000 ms or more the whole report is
        // dropped, e.g. interactive 12500 minus process start 1500 gives 11000, so nothing is sent
        // or logged.
        long costLaunchSystem = (interactiveTime - processStartTime);
        if (costLaunchSystem >= 10000) {
            return;
        }
        // Time from process start to Application start; it also decides the multiProcess tag in
        // reportLaunchSystem.
        long costProcess = (applicationStartTime - processStartTime);
        reportStage(stageKey, "stage", "processTime", costProcess, reportData);
        reportLaunchSystem(stageKey, "stage", "launchSystemTime", costLaunchSystem, reportData, costProcess);

        reportStage(stageKey, "stage", "a-attach", attachTime, reportData);
        // Provider and create stages are differences of absolute times, e.g. provider install
        // ending at 540 after starting at 500 gives 40 ms.
        reportStage(stageKey, "stage", "install-provider", providerInstalledTime - installProviderStartTime,
                reportData);
        reportStage(stageKey, "stage", "a-create", applicationCreateTime - providerInstalledTime, reportData);
        reportStage(stageKey, "stage", "a-create-pre", preCreateTime, reportData);
        reportStage(stageKey, "stage", "a-create-inner-stage", innerCreateStageTime, reportData);
        reportStage(stageKey, "stage", "a-create-inner", innerCreateTime, reportData);
        reportStage(stageKey, "stage", "stage-front", frontStageTime, reportData);
        reportStage(stageKey, "stage", "stage-security", securityStageTime, reportData);
        reportStage(stageKey, "stage", "stage-core", coreStageTime, reportData);

        reportStage(stageKey, "stage", "m-launch", LauncherRuntime.r, reportData);
        reportStage(stageKey, "stage", "m-a-head", LauncherRuntime.s, reportData);
        reportStage(stageKey, "stage", "m-a-tail", LauncherRuntime.t, reportData);
        reportStage(stageKey, "stage", "m-a-c", LauncherRuntime.u, reportData);

        long applicationTime = (applicationCreateTime - applicationStartTime);
        reportStage(stageKey, "stage", "applicationTime", applicationTime, reportData);
        long firstActivityCreateTime = (firstPageCreateTime - applicationCreateTime);
        reportStage(stageKey, "stage", "firstActivityCreateTime", firstActivityCreateTime, reportData);
        // This local shadows the static field, so the class-qualified name is needed to read the
        // stored time.
        long preloadStartTime = (LaunchReport.preloadStartTime - applicationStartTime);
        reportStage(stageKey, "stage", "preloadStartTime", preloadStartTime, reportData);
        long pageTime = (interactiveTime - firstPageCreateTime);
        reportStage(stageKey, "stage", "pageTime", pageTime, reportData);
        // A missing launchStartTime stage leaves 0, making this the raw interactive time, which is
        // sent only if it is under 10000.
        reportStage(stageKey, "stage", "launchTime", interactiveTime - launchStartTime, reportData);
        KLog.d(tag, "launch-stage" + reportData);
    }

    /**
     * Same as reportStage plus a multiProcess tag; exceptions from config reading or tracking are
     * caught and logged so the remaining stages still run.
     */
    private static void reportLaunchSystem(String namespace, String dimension, String metrics, long value,
            Map<String, Long> processTimes, long costProcess) {

        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{namespace, dimension, metrics, Long.valueOf(value), processTimes, Long.valueOf(costProcess)});
            return;
        }
        try {
            processTimes.put(metrics, value);
            if (value > 0 && value < 10000) {
                HashMap<String, Object> scoreParams = buildScoreParams();
                HashMap<String, String> deviceParams = buildDeviceParams();
                deviceParams.put(dimension, metrics);
                /**
                 * 区分是单进程，还是多进程
                 */
                deviceParams.put("multiProcess", String.valueOf(
                        costProcess >= ConfigReader.getInt("me.ele.hb.launch", "multi_process_time",
                                500)));
                VelveTro.getInstance().trackTimedEventWithParams(namespace, value, scoreParams, deviceParams);
            }

        } catch (Exception e) {
            KLog.e(tag, "reportLaunchSystem exception ", e);
        }

    }

    /**
     * Always records the value in the log map, then sends it only when it lies strictly between 0
     * and 10000 ms; unlike reportLaunchSystem, exceptions here propagate to the caller.
     */
    private static void reportStage(String namespace, String dimension, String metrics, long value,
            Map<String, Long> times) {

        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{namespace, dimension, metrics, Long.valueOf(value), times});
            return;
        }
        times.put(metrics, Long.valueOf(value));
        if (value > 0 && value < 10000) {
            HashMap<String, Object> scoreParams = buildScoreParams();
            HashMap<String, String> params = buildDeviceParams();
            params.put(dimension, metrics);
            VelveTro.getInstance().trackTimedEventWithParams(namespace, value, scoreParams, params);
        }
    }

    /**
     * Null or empty input does nothing; logMap keeps only the tasks actually sent on this call.
     */
    public static void reportTasks(Map<String, Long> times) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{times});
        } else if (times != null && !times.isEmpty()) {
            Map<String, Long> logMap = new HashMap<>();
            for (Map.Entry<String, Long> entry : times.entrySet()) {
                boolean report = reportTaskOnce(taskKey, "task", entry.getKey(), entry.getValue());
                if (report) {
                    logMap.put(entry.getKey(), entry.getValue());
                }
            }
            KLog.d(tag, "task:" + logMap);
        }
    }

    /**
     * Returns true only when the event was sent. Values of 0 or below are rejected without marking
     * the name, so a later positive value can still be sent; there is no upper bound here.
     */
    private static boolean reportTaskOnce(String namespace, String dimension, String metrics,
            long value) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{namespace, dimension, metrics, Long.valueOf(value)})).booleanValue();
        } else if (value <= 0) {
            return false;
        } else {
            if (reportedTasks.contains(metrics)) {
                return false;
            }
            // The name is marked before tracking, so if tracking throws, the task still counts as
            // sent.
            reportedTasks.add(metrics);
            HashMap<String, Object> scoreParams = buildScoreParams();
            HashMap<String, String> params = buildDeviceParams();

            params.put(dimension, metrics);
            params.put("processName", ProcessInfo.getProcessName(AppContext2.getApplication()));

            VelveTro.getInstance().trackTimedEventWithParams(namespace, value, scoreParams, params);
            return true;
        }
    }
}
