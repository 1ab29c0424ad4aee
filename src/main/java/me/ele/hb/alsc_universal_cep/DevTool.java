package me.ele.hb.alsc_universal_cep;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 调试工具类
 * <p>
 * 提供 CEP 引擎的调试和日志功能：
 * <ul>
 * <li>运行时状态检查（启用/禁用）</li>
 * <li>分类日志输出</li>
 * <li>性能计时（timer/timerEnd）</li>
 * <li>条件日志输出</li>
 * </ul>
 * <p>
 * 日志前缀格式：{@code <timestamp>: devtool opportunity <ruleId> } 或 {@code <timestamp>: devtool event }
 *
 * @see EventLogger
 */
public class DevTool {

    /**
     * 日志输出器
     * <p>
     * 默认使用 Android Log.d
     */
    private static EventLogger logger = new EventLogger() {
        // Joins each argument after a single space. Because log() passes an empty message, the
        // output starts with a space, then the prefix.
        @Override
        public void log(String msg, Object... args) {
            StringBuilder sb = new StringBuilder(msg);
            for (Object arg : args) {
                sb.append(" ").append(arg);
            }
            Log.d("wm.DevTool", sb.toString());
        }
    };

    /** 规则 ID */
    private String ruleId;

    /**
     * 扩展参数
     * <ul>
     * <li>eventIds: 启用的事件 ID 列表</li>
     * <li>opportunityIds: 启用的机会 ID 列表</li>
     * <li>strategyIds: 启用的策略 ID 列表</li>
     * <li>performance: 是否输出性能日志</li>
     * </ul>
     */
    private static Map<String, Object> extras = new HashMap<>();

    /** 是否启用调试模式 */
    private static boolean debugMode = false;

    /** 设备类型（opportunity/event/cep） */
    private final String devType;

    /** 是否启用当前实例的输出 */
    private boolean enabled = false;

    /** 日志前缀 */
    private String logPrefix = "";

    /** DevTool 实例列表 */
    private static List<DevTool> instances = new CopyOnWriteArrayList<>();

    /**
     * 构造函数
     *
     * @param devType 设备类型
     * @param ruleId  规则 ID
     */
    public DevTool(String devType, String ruleId) {
        // Only "opportunity" and "event" set ruleId and the prefix; any other type keeps a null
        // ruleId and an empty prefix. Only "event" starts enabled.
        Log.d("wm.DevTool", "DevTool: devType=" + devType);
        this.devType = devType;
        long now = System.currentTimeMillis();
        if ("opportunity".equals(devType)) {
            this.ruleId = ruleId;
            this.logPrefix = now + ": devtool opportunity " + ruleId + " ";
        }
        if ("event".equals(devType)) {
            this.enabled = true;
            this.ruleId = ruleId;
            this.logPrefix = now + ": devtool event ";
        }
        // The return value is ignored. The call only refreshes the enabled flag, for example
        // resetting it from the id sets for an opportunity.
        if (debugMode) {
            devEnabled(ruleId);
        }
        instances.add(this);
    }

    /**
     * 检查 CEP 是否启用
     *
     * @return true 表示调试模式启用时
     */
    public boolean cepEnabled() {
        Log.d("wm.DevTool", "cepEnabled");
        // Overwrites the instance flag with the global debug flag.
        this.enabled = DevTool.debugMode;
        logMore("dev cep enabled");
        return DevTool.debugMode;
    }

    /**
     * 检查开发调试是否启用
     *
     * @param key 检查的 ID
     * @return true 表示启用
     */
    public boolean devEnabled(String key) {
        Log.d("wm.DevTool", "devEnabled");
        // Short-circuits: once enabled is true, typeEnabled is not called, so the flag is not
        // recomputed from extras.
        return this.enabled || this.typeEnabled(key);
    }

    /**
     * 检查事件是否启用
     *
     * @param key 事件 ID
     * @return true 表示启用
     */
    public boolean eventEnabled(String key) {
        Log.d("wm.DevTool", "eventEnabled: key=" + key);
        // The cast is unchecked, so a non-Set value under "eventIds" throws. "*" enables every
        // key. A missing set disables this instance.
        Set<String> eventIds = (Set<String>) extras.get("eventIds");
        this.enabled = eventIds != null && (eventIds.contains(key) || eventIds.contains("*"));
        logMore("enabled");
        return this.enabled;
    }

    /**
     * 输出日志
     *
     * @param msg  主消息
     * @param args 额外参数
     */
    public void log(String msg, Object... args) {
        Log.d("wm.DevTool", "log: devType=" + this.devType + ", debugMode=" + debugMode);
        // Nothing is written unless the global debug flag is on. The order is prefix, message,
        // then arguments.
        if (DevTool.debugMode) {
            List<Object> allArgs = new ArrayList<>();
            allArgs.add(this.logPrefix);
            allArgs.add(msg);
            for (Object arg : args) {
                allArgs.add(arg);
            }
            logger.log("", allArgs.toArray());
        }
    }

    /**
     * 输出更多日志（仅在 enabled 为 true 时）
     *
     * @param msg  主消息
     * @param args 额外参数
     */
    public void logMore(Object msg, Object... args) {
        Log.d("wm.DevTool", "more: enabled=" + this.enabled + ", debugMode=" + debugMode);
        // Needs both the global debug flag and this instance's flag.
        if (DevTool.debugMode && this.enabled) {
            List<Object> allArgs = new ArrayList<>();
            allArgs.add(msg);
            for (Object arg : args) {
                allArgs.add(arg);
            }
            this.log("", allArgs.toArray());
        }
    }

    /**
     * 检查模式是否启用
     *
     * @param key 检查的 ID
     * @return true 表示启用
     */
    public boolean patternEnabled(String key) {
        Log.d("wm.DevTool", "patternEnabled: key=" + key);
        // A null key returns false without touching the current flag.
        if (key == null) return false;
        Set<String> opportunityIds = (Set<String>) extras.get("opportunityIds");
        Set<String> strategyIds = (Set<String>) extras.get("strategyIds");
        // Reset first so a previous true does not survive. A match in either set enables the
        // instance.
        this.enabled = false;
        if (opportunityIds != null && (opportunityIds.contains("*") || opportunityIds.contains(key))) {
            this.enabled = true;
        }
        if (strategyIds != null && (strategyIds.contains("*") || strategyIds.contains(key))) {
            this.enabled = true;
        }
        logMore("enabled");
        return this.enabled;
    }

    /**
     * 开始计时
     *
     * @param name 计时器名称
     */
    public void startTimer(String name) {
        Log.d("wm.DevTool", "timer: name=" + name);
        // Only Boolean.TRUE turns timing on; a non-Boolean value here throws.
        Boolean performance = (Boolean) extras.get("performance");
        if (Boolean.TRUE.equals(performance)) {
            RuleUtils.logPrimary(name);
        }
    }

    /**
     * 结束计时
     *
     * @param name 计时器名称
     */
    public void endTimer(String name) {
        Log.d("wm.DevTool", "timerEnd: name=" + name);
        Boolean performance = (Boolean) extras.get("performance");
        if (Boolean.TRUE.equals(performance)) {
            RuleUtils.logSecondary(name);
        }
    }

    /**
     * 根据设备类型检查启用状态
     *
     * @param key 事件/机会 ID
     * @return true 表示启用
     */
    public boolean typeEnabled(String key) {
        Log.d("wm.DevTool", "typeEnabled: key=" + key);
        if ("opportunity".equals(this.devType)) {
            // A null key falls back to ruleId. Any type other than opportunity or cep is treated
            // as an event.
            return this.patternEnabled(key != null ? key : this.ruleId);
        } else if ("cep".equals(this.devType)) {
            return this.cepEnabled();
        } else {
            return this.eventEnabled(key != null ? key : this.ruleId);
        }
    }
}
