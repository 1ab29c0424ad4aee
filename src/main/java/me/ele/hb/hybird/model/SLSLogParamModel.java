package me.ele.hb.hybird.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A count event a page logs: its id, level (0 info, 1 warning, 2 error), module, values and tags.
 */
public class SLSLogParamModel implements Serializable {

    private String logId;
    private int logLevel;
    private String module;
    private HashMap<String, Object> extras;
    private HashMap<String, String> tags;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    public HashMap<String, String> getTags() {
        return tags;
    }

    public void setTags(HashMap<String, String> tags) {
        this.tags = tags;
    }
}
