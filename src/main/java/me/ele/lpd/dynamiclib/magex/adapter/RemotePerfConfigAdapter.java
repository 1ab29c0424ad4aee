/*
 * Answers whether a performance monitoring feature is on, using the hb_oblevel_perf_config
 * namespace with "0" as default. A key is supported only when both the is_open switch and that key
 * read "1". init must run before either query, since it creates the reader they use.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import app.callback2.Initializer;
import app.telemetry.OrangeConfigHelper;

/**
 * 性能监控配置适配
 */
public class RemotePerfConfigAdapter implements Initializer {

    private OrangeConfigHelper configReader;

    @Override
    public void init() {
        configReader = new OrangeConfigHelper("RemotePerfConfigAdapter", "hb_oblevel_perf_config");
    }

    @Override
    public boolean isSupported(String s) {
        if (isPerfConfigOpen()) {
            return "1".equals(configReader.getConfig("hb_oblevel_perf_config", s, "0"));
        }
        return false;
    }

    public boolean isPerfConfigOpen() {
        return "1".equals(configReader.getConfig("hb_oblevel_perf_config", "is_open", "0"));
    }


}
