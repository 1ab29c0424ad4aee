/*
 * Answers launcher DAG switch questions by asking OverrideFiles about fixed keys: whether
 * reporting is on, whether a named stage is switched off, and how long the idle stage is delayed.
 */
package app.launcher.dag;

import android.app.Application;

import com.taobao.android.launcher.common.LauncherRuntime;

import launcher.OverrideFiles;

/**
 * DAG 相关开关的读取。
 */
public class DagSwitches {

    private static final String SWITCH_REPORT_ON = ".dag_report_switch_on";
    private static final String SWITCH_STAGE_OFF_PREFIX = ".dag_switch_stage_off_";
    private static final String SWITCH_IDLE_DELAY = ".dag_switch_idle_delay";

    /**
     * 是否打开 DAG 报告开关
     */
    public static boolean isReportSwitchOn() {
        Application application = LauncherRuntime.application;
        return OverrideFiles.hasOverride(SWITCH_REPORT_ON);
    }

    /**
     * 是否关闭指定阶段
     *
     * @param stage 阶段名
     */
    public static boolean isStageSwitchOff(String stage) {
        Application application = LauncherRuntime.application;
        // The key is the prefix followed by the stage name as given, so stage "idle" checks
        // ".dag_switch_stage_off_idle", and a null stage turns into the suffix "null".
        return OverrideFiles.hasOverride(SWITCH_STAGE_OFF_PREFIX + stage);
    }

    /**
     * 获取 idle 阶段的延迟时间（ms），未设置时为 0
     */
    public static long getIdleDelay() {
        return OverrideFiles.readLongOverride(SWITCH_IDLE_DELAY, 0L);
    }
}
