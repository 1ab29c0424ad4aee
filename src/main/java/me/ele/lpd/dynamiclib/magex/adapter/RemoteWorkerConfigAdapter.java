/*
 * Reads worker switches from the hb_oblevel_worker_config namespace, treating only the value "1"
 * as on and "0" as default. The constructor calls init so that the reader exists before any query.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import app.callback2.AvailabilityCheck;
import app.telemetry.OrangeConfigHelper;

/**
 * worker 配置适配
 */
public class RemoteWorkerConfigAdapter implements AvailabilityCheck {

    private OrangeConfigHelper configReader;

    public RemoteWorkerConfigAdapter() {
        init();
    }

    @Override
    public boolean isValidKey(String key) {
        return "1".equals(configReader.getConfig("hb_oblevel_worker_config", key, "0"));
    }

    @Override
    public boolean isAvailable(String key) {
        // Availability for any key depends on the is_mist_page switch.
        return "1".equals(configReader.getConfig("hb_oblevel_worker_config", "is_mist_page", "0"));
    }

    public void init() {
        configReader = new OrangeConfigHelper("RemoteWorkerOrangeConfigAdapter", "hb_oblevel_worker_config");
    }
}
