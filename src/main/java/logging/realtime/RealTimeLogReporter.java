/*
 * Bridge plugin that forwards one log event from a page to the TrackingCallback service. execute
 * reads module, point, level, tags, measures and extras from the param map. A null param or an
 * empty module is rejected through callback.onError. Otherwise level is normalized, tags are
 * flattened to strings and measures to numbers, trackDetail is called, and then onSuccess is
 * reported. Every path returns null.
 */
package logging.realtime;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.callback2.TrackingCallback;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;

import bridge.BridgePlugin;

/**
 * 针对日志实时上传功能的调用点
 */
public class RealTimeLogReporter implements BridgePlugin<Object> {

  
    @Override
    public Object execute(PageHost pageHost, Object param, Map<String, Object> params, ActionCallback callback) {
  
        if (param == null) {
            callback.onError(pageHost, "PARSE_ERROR", null);
            return null;
        }

        // These are unchecked casts: a param that is not a map throws ClassCastException, and so
        // do a non-String module, point or level, or non-map tags, measures or extras.
        Map<String, Object> mapMessage = (Map<String, Object>) param;

        String module = (String) mapMessage.get("module");
        String point = (String) mapMessage.get("point");
        String level = (String) mapMessage.get("level");
        Map<String, Object> tags = (Map<String, Object>) mapMessage.get("tags");
        Map<String, Object> measures = (Map<String, Object>) mapMessage.get("measures");
        Map<String, Object> extras = (Map<String, Object>) mapMessage.get("extras");


        if (TextUtils.isEmpty(module)) {
            callback.onError(pageHost, "module is empty", null);
            return null;
        }

        // Only error, warn, warning and info pass through; for example "debug", null and "" all
        // become "info".
        if (TextUtils.isEmpty(level)) {
            level = "info";
        } else {
            switch (level) {
                case "error":
                case "warn":
                case "warning":
                case "info":
                    // nothing
                    break;
                default:
                    level = "info";
                    break;
            }
        }

        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);

        // A map from the caller is changed in place, so the caller's extras also gain
        // isReportObleVel=false.
        if (extras == null) {
            extras = new HashMap<>();
        }

        //增加字段
        extras.put("isReportObleVel", false);

        // Every key is kept, and a null value becomes the text "null"; for example {a:1, b:null}
        // becomes {a:"1", b:"null"}.
        Map<String, String> resultTags = new HashMap<>();
        if (tags != null) {
            Set<String> tagsSet = tags.keySet();
            for (String key : tagsSet) {
                Object value = tags.get(key);
                if (value != null) {
                    resultTags.put(key, value.toString());
                } else {
                    resultTags.put(key, "null");
                }
            }
        }

        // Values that are not Number instances, including null and numeric strings such as "5",
        // are sent as 0 rather than dropped.
        Map<String, Number> resultMeasures = new HashMap<>();
        if (measures != null) {
            Set<Map.Entry<String, Object>> measuresEntry = measures.entrySet();
            for (Map.Entry<String, Object> entry : measuresEntry) {
                Object value = entry.getValue();
                if (value instanceof Number) {
                    resultMeasures.put(entry.getKey(), (Number) value);
                } else {
                    resultMeasures.put(entry.getKey(), 0);
                }
            }
        }

        trackingCallback.trackDetail(module, point, level, resultTags, resultMeasures, extras);

        // onSuccess is reached only after trackDetail returns without throwing.
        callback.onSuccess(pageHost, null, null);

        return null;
    }

    @Override
    public String getName() {
        return "logRealTime";
    }

}
