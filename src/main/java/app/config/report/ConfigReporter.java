/*
 * Sends tracking events about configuration. reportConfigRead records one read of a namespace key,
 * and reportConfigUpdate records a namespace moving to a version. Both build a map of string
 * parameters and pass it to the VelveTro tracker. Any Throwable is caught and printed, so a
 * failure in reporting does not reach the caller.
 */
package app.config.report;

import com.taobao.orange.ConfigCenter;
import com.taobao.orange.model.ConfigDO;

import app.config2.HBConfigConstant;

import java.util.HashMap;
import java.util.Map;

import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

public class ConfigReporter {

    public static void reportConfigRead(String namespace, String key,
                                        boolean isSp, boolean hasValue, boolean success) {
        // Read reporting depends on the openTrack flag, but update reporting below has no such
        // check.
        if (!HBConfigConstant.openTrack) {
            return;
        }
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, ConfigDO> configDOMap = ConfigCenter.getInstance().getConfigCache().e();
            // If the cache map is null, no version entry is added at all. If only the namespace is
            // absent, the version is set to a fixed placeholder text.
            if (configDOMap != null) {
                ConfigDO configDO = configDOMap.get(namespace);
                if (configDO != null) {
                    map.put("version", configDO.getCurVersion());
                } else {
                    map.put("version", "未知");
                }
            }
            map.put("namespace", namespace);
            map.put("key", key);
            map.put("isSp", isSp ? "1" : "0");
            map.put("hasValue", hasValue ? "1" : "0");
            VelveTro.getInstance().trackTimedEventWithParams("hb_config", success ? 1L : 0L, null, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportConfigUpdate(String namespace, String version) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("namespace", namespace);
            map.put("version", version);
            VelveTro.getInstance().trackTimedEventWithLevel("hb_config_update", 0L, null, map, "", APFAnswersLogLevel.Error);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
