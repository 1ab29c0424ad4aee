// Stand-in for the Weex MUS framework (Taobao, not served) under its shipped short name: a page instance.
package com.taobao.android.weex_framework;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A page instance: its id, the render listener it reports to, tags, performance stages, and the
 * events fired at the page (the last one is kept).
 */
public class j_2 {

    private static int nextId = 1;

    private final int instanceId;
    private final Map<String, Object> tags = new HashMap<>();
    private final MUSInstanceApm apm = new MUSInstanceApm();
    private d_2 renderListener;
    private String lastEvent;
    private JSONObject lastEventData;
    private boolean destroyed;

    public j_2() {
        synchronized (j_2.class) {
            instanceId = nextId++;
        }
    }

    public int getInstanceId() {
        return instanceId;
    }

    public void setRenderListener(d_2 listener) {
        renderListener = listener;
    }

    public d_2 getRenderListener() {
        return renderListener;
    }

    public void removeRenderListener() {
        renderListener = null;
    }

    public void setTag(String key, Object value) {
        tags.put(key, value);
    }

    public Object getTag(String key) {
        return tags.get(key);
    }

    public MUSInstanceApm getWeexInstanceApm() {
        return apm;
    }

    public void fireEvent(int nodeId, String event, JSONObject data) {
        lastEvent = event;
        lastEventData = data;
    }

    public String getLastEvent() {
        return lastEvent;
    }

    public JSONObject getLastEventData() {
        return lastEventData;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
