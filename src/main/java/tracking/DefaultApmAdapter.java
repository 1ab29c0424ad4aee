package tracking;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex.WeexInstanceImpl;

import java.util.LinkedHashMap;
import java.util.Map;

import apm.TouchMode;
import app.view.touch.DispatchTarget;

/**
 * The performance record of one Weex page: its stages with their times, its properties and biz
 * values, kept until the record ends.
 */
public class DefaultApmAdapter {

    private final Map<String, Long> stages = new LinkedHashMap<>();
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private final Map<String, Object> bizValues = new LinkedHashMap<>();
    private String instanceId;
    private boolean ended;

    public void onStart(String instanceId, WeexInstanceImpl weexInstance) {
        this.instanceId = instanceId;
    }

    public void onStage(String stage, long time) {
        stages.put(stage, time);
    }

    public void addProperty(String name, Object value) {
        properties.put(name, value);
    }

    public void addBiz(String bizId, Map<String, Object> values) {
        bizValues.put(bizId, values);
    }

    public void onEvent(String name, Object value) {
        properties.put("event_" + name, value);
    }

    public void pageApmOnStage(int pageHashCode, String stage, long time) {
        onStage(stage, time);
    }

    public void pageApmAddBiz(int pageHashCode, String bizId, JSONObject values) {
        bizValues.put(bizId, values);
    }

    public void pageApmAddProperty(int pageHashCode, String name, String value) {
        addProperty(name, value);
    }

    public void onWindowAttached(int pageHashCode, View view, JSONObject data, DispatchTarget target, TouchMode mode) {
    }

    public void onSubProcedureEvent(String procedure, String event) {
    }

    public void onRumEnd() {
    }

    public void onEnd() {
        ended = true;
    }

    public String getName() {
        return "WeexApm";
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Long getStage(String stage) {
        return stages.get(stage);
    }

    public boolean isEnded() {
        return ended;
    }
}
