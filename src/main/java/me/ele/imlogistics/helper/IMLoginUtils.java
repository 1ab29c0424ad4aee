package me.ele.imlogistics.helper;

import android.content.Context;

import java.util.Map;

public class IMLoginUtils {

    private volatile static IMLoginUtils singleton;
    private Context context;
    private String type;
    private long entityId;
    private Map<String, Object> params;

    public static IMLoginUtils getInstance() {
        if (singleton == null) {
            synchronized (IMLoginUtils.class) {
                if (singleton == null) {
                    singleton = new IMLoginUtils();
                }
            }
        }
        return singleton;
    }

    private IMLoginUtils() {
    }

    public Context getApplicationContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
