package apmconfig;

import java.util.Map;

import monitor.MonitorSwitches;

/**
 * Applies the "applicationmonitor" config group to the monitor switches: a key that names a
 * switch sets it to the value's truth.
 */
public class ConfigApplier {

    public static void applyConfigs(Map<String, String> configs) {
        if (configs == null) {
            return;
        }
        if (configs.containsKey("metrics")) {
            MonitorSwitches.metrics = Boolean.parseBoolean(configs.get("metrics"));
        }
        if (configs.containsKey("trace")) {
            MonitorSwitches.trace = Boolean.parseBoolean(configs.get("trace"));
        }
        if (configs.containsKey("page")) {
            MonitorSwitches.page = Boolean.parseBoolean(configs.get("page"));
        }
    }
}
