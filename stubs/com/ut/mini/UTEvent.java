// Stand-in for the UT analytics SDK's timed event (Alibaba UT, not served by a registry).
package com.ut.mini;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTEvent {

    private final String mKey;
    private int mEventId;
    private String mPageName;
    private String mArg1;
    private String mArg2;
    private boolean mToLog = true;
    private String mScene;
    private String mBizId;
    private Object mContext;
    private boolean mToTrigger;
    private final Map<String, String> mProperties = new HashMap<>();
    private long mBeginTime;
    private String mDuration;
    private Object mH5Pv;
    private long mDuringTimeBegin;
    private boolean mBeginScroll;
    private int mScrollX;
    private int mScrollY;
    private List<Object> mScheduledFutureList;
    private List<String> mSceneNameList;

    UTEvent(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    public int getEventId() {
        return mEventId;
    }

    public void setEventId(int eventId) {
        mEventId = eventId;
    }

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    public String getArg1() {
        return mArg1;
    }

    public void setArg1(String arg1) {
        mArg1 = arg1;
    }

    public String getArg2() {
        return mArg2;
    }

    public void setArg2(String arg2) {
        mArg2 = arg2;
    }

    /** The duration in milliseconds once the event has ended. */
    public String getArg3() {
        return mDuration;
    }

    public boolean getToLog() {
        return mToLog;
    }

    public void setToLog(boolean toLog) {
        mToLog = toLog;
    }

    public String getScene() {
        return mScene;
    }

    public void setScene(String scene) {
        mScene = scene;
    }

    public String getBizId() {
        return mBizId;
    }

    public void setBizId(String bizId) {
        mBizId = bizId;
    }

    public Object getContext() {
        return mContext;
    }

    public void setContext(Object context) {
        mContext = context;
    }

    public boolean getToTrigger() {
        return mToTrigger;
    }

    public void setToTrigger(boolean toTrigger) {
        mToTrigger = toTrigger;
    }

    public long getBeginTime() {
        return mBeginTime;
    }

    public synchronized Map<String, String> getProperties() {
        return new HashMap<>(mProperties);
    }

    public synchronized void updateProperty(String key, String value) {
        if (key != null && value != null) {
            mProperties.put(key, value);
        }
    }

    public synchronized void updateProperties(Map<String, String> properties) {
        if (properties != null) {
            for (Map.Entry<String, String> e : properties.entrySet()) {
                updateProperty(e.getKey(), e.getValue());
            }
        }
    }

    public String get(String key) {
        synchronized (this) {
            return mProperties.get(key);
        }
    }

    void begin() {
        mBeginTime = System.currentTimeMillis();
    }

    void end() {
        mDuration = String.valueOf(System.currentTimeMillis() - mBeginTime);
    }
}
