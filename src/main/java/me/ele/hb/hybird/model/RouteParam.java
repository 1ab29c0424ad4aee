package me.ele.hb.hybird.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A native page a web page opens: its route and the values passed to it.
 */
public class RouteParam implements Serializable {

    private String url;
    private Map<String, Object> param = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getParam() {
        return param == null ? new HashMap<>() : param;
    }

    public void setParam(Map<String, Object> param) {
        this.param = param;
    }
}
