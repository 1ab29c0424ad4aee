/*
 * Collects named timing spans for one monitored load and prints them as a report. A span opens
 * with start(type), which stamps SystemClock.uptimeMillis(), and closes with end(type), which
 * stores the elapsed milliseconds. The end overloads can also record a span from another item's
 * start time or from a duration the caller measured. One ReentrantLock guards the start-order
 * list, the end-order list and the type-to-item map so they stay consistent. log() reports the
 * finished spans in end order, together with per-action totals added through addActionTime and a
 * few status counters.
 */
package me.ele.android.oblevel.model;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;

/**
 * 用于监控各个开发的时间
 */
@SuppressWarnings("unused")
@Accessors(chain = true)
public class Monitor {

    private static final String TAG = "MonitorDevLog";
    /**
     * Each of these labels serves as a monitorType key for start/end/costTime and is also printed
     * as-is in toString and log output.
     */
    public static final String WAIT_LOCATION_TIME = "等待首次定位耗时";

    public static final String INIT_TIME = "初始化总耗时";
    public static final String INIT_RES_TIME = "初始化资源管理耗时";
    public static final String INIT_MIST_TIME = "初始化 Mist 耗时";
    public static final String INIT_TO_RENDER_TIME = "App启动到渲染完成耗时";

    public static final String SCENE_CONFIG_TIME = "页面配置读取耗时";
    public static final String SCENE_CONFIG_PARSE_TIME = "页面配置解析JSON耗时";
    // 模板加载耗时
    public static final String TEMPLATE_PARSE_TIME = "模版加载耗时";
    public static final String TEMPLATE_FILE_TIME = "模版文件加载耗时";

    public static final String REQUEST_LIB_TOTAL_TIME = "网络请求库总耗时";
    public static final String REQUEST_SERVER_TIME = "网络请求服务端耗时";

    public static final String REQUEST_RECEIVED_DATA_TIME = "网络请求到端上数据接收完成耗时";
    public static final String REQUEST_FIRST_DATA_TIME = "网络请求到端上首次接收数据耗时";

    public static final String APM_VISIBLE_TIME = "APM 可视状态耗时";
    public static final String APM_USABLE_TIME = "APM 可交互状态耗时";

    public static final String REQUEST_DATA_TIME = "网络请求耗时";

    public static final String PARSE_DATA_TIME = "数据解析耗时";
    public static final String PARSE_JSON_DATA_TIME = "数据解析JSON解析";
    public static final String PARSE_TRANSFORMER_DATA_TIME = "变形金刚数据解析";

    public static final String PRE_PROCESS_ITEM_TIME = "单卡片数据预处理耗时";
    public static final String PRE_PROCESS_TIME = "卡片数据预处理耗时";

    public static final String LOAD_TEMPLATE_PRE_TIME = "模版预检查耗时";
    public static final String LOAD_TEMPLATE_ITEM_TIME = "单模版加载耗时";
    public static final String LOAD_TEMPLATE_TIME = "模版加载耗时";

    public static final String PRE_RENDER_ITEM_TIME = "预渲染卡片耗时";
    // 预渲染耗时
    public static final String PRE_RENDER_TIME = "预渲染耗时";

    public static final String DATA_TOTAL_TIME = "数据获取总耗时";

    public static final String CONTAINER_INIT_TIME = "ObleVelView初始化包含首次渲染总耗时";
    public static final String CACHE_TASK_DATA = "缓存任务获取耗时";
    public static final String CACHE_GET_DATA = "缓存数据获取耗时";
    public static final String DEFAULT_GET_DATA = "默认数据获取耗时";
    public static final String CONTAINER_TIME = "容器首屏包含网络加载完成耗时";
    public static final String CONTAINER_LAYOUT_COMPLETE_TIME = "容器启动到布局完成";

    public static final String LOAD_AND_PRERENDER_TIME = "模版加载与预渲染并发总耗时";
    public static final String SYNC_DOWNLOAD_TEMPLATE_TIME = "同步模版下载耗时";

    public static final String LAYOUT_TOTAL_TIME = "布局卡片耗时";

    public static final String CHILD_LAYOUT_TOTAL_TIME = "子容器布局卡片耗时";
    public static final String CHILD_CONTAINER_PRERENDER_TIME = "子容器预渲染耗时";
    public static final String CREATE_CARD_VIEW_TIME = "创建卡片 View 耗时";
    public static final String UPDATE_CARD_VIEW_TIME = "更新卡片 View 耗时";
    public static final String MIST_RENDER_VIEW_TIME = "创建 MistView 耗时";
    public static final String MIST_CREATE_ITEM_TIME = "创建 MistItem 耗时";
    public static final String LAYOUT_COMPLETE_TIME = "布局完成耗时";
    public static final String PARSE_CARD_HASH_ID = "卡片数据hashId计算";

    public static final String CHILD_LAYOUT_COMPLETE_TIME = "子容器布局完成耗时";

    /**
     * Types in the order they were recorded, one entry per start or synthetic end, so a type
     * started twice appears twice; toString walks this list.
     */
    private List<String> startTimeList = new ArrayList<>();
    /**
     * Latest item per type; a new start or synthetic end for the same type replaces the earlier
     * entry.
     */
    private Map<String, MonitorItem> timeRecord = new ConcurrentHashMap<>();
    /**
     * Finished items in the order they ended (unless inserted at the front by addEndMonitorItem);
     * log walks this list.
     */
    private List<MonitorItem> endList = new ArrayList<>();


    /**
     * Held for every read or write of startTimeList, endList and timeRecord; the two ArrayLists
     * are not thread-safe by themselves.
     */
    private ReentrantLock lock = new ReentrantLock();

    // 监控渲染任务中各个 Action 的耗时
    private Map<String, AtomicLong> renderActionTimes = new ConcurrentHashMap<>();

    /**
     * Printed as the first line of both toString and log output.
     */
    private String monitorName;

    @Getter
    private String sceneName = "UNKNOW";

    @Getter
    @Setter
    private String pageId = "UNKNOW";

    @Getter
    private String errorCode;
    @Getter
    private String errorMessage;

    @Getter
    @Setter
    private boolean isSuccess = false;

    @Getter
    @Setter
    private String dataType = "UNKNOW";
    @Getter
    @Setter
    private String partialType = null;
    @Getter
    @Setter
    private float layoutPercent = 0;
    /**
     * Stored only for callers; only the chaining setter below changes it.
     */
    @Getter
    private float apmRenderPercent = 0;

    @Getter
    @Setter
    private String partialCardId = null;

    @Getter
    @Setter
    private boolean isCommited = false;

    @Getter
    @Setter
    private boolean isTouched = false;

    /**
     * log prints this only when it is nonzero, so 0 acts as "no status".
     */
    @Getter
    private int apmStatus = 0;
    /**
     * 预渲染次数
     */
    @Getter
    @Setter
    private int preRenderCount = 0;

    /**
     * 模板加载次数
     */
    @Getter
    @Setter
    private int loadTemplateCount = 0;

    /**
     * 是否上报数据
     */
    @Getter
    @Setter
    private boolean isReport = true;

    /**
     * Makes log one-shot per Monitor: after the first call, later calls return without posting
     * anything.
     */
    private boolean isLogged = false;

    @Getter
    @Setter
    private Response.ResponseStats responseStats;

    @Getter
    @Setter
    private String containerBizCode;

    /**
     * Stays -1 until set; log adds the "distance from container start" figure only when this is
     * greater than 0.
     */
    private long containerStartTime = -1;

    public Monitor(String monitorName) {
        this.monitorName = monitorName;
    }

    public String getMonitorName() {
        return this.monitorName;
    }

    /**
     * Returns this so calls can be chained.
     */
    public Monitor setSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    /**
     * Sets code and message together; either may be null.
     */
    public Monitor setError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        return this;
    }

    public Monitor setApmRenderPercent(float apmRenderPercent) {
        this.apmRenderPercent = apmRenderPercent;
        return this;
    }

    public Monitor setApmStatus(int apmStatus) {
        this.apmStatus = apmStatus;
        return this;
    }

    /**
     * Compared with item endTime values taken from SystemClock.uptimeMillis(), so the caller must
     * supply a timestamp from the same clock for the difference to mean anything.
     */
    public void setContainerStartTime(long containerStartTime) {
        this.containerStartTime = containerStartTime;
    }

    /**
     * Opens a span; empty or null types are ignored. The span remains unfinished (totalTime -1)
     * until a matching end call.
     */
    public void start(String monitorType) {
        if (TextUtils.isEmpty(monitorType)) {
            return;
        }
        TraceUtil.beginTrace("Monitor#start");
        lock.lock();
        try {
            // Milliseconds since boot, not nanoseconds despite the variable name; uptimeMillis
            // stops during deep sleep.
            long nanoTime = SystemClock.uptimeMillis();
            MonitorItem monitorItem = new MonitorItem();
            monitorItem.monitorType = monitorType;
            monitorItem.startTime = nanoTime;
            // Replaces any earlier item of the same type, so restarting a type drops its previous
            // timing from timeRecord.
            timeRecord.put(monitorType, monitorItem);
            startTimeList.add(monitorType);

            ObleVelLogger.debugLog(TAG, "start " + monitorType);
        } finally {
            lock.unlock();
            TraceUtil.endTrace();
        }
    }

    public void start(String monitorType, String threadName) {
    }

    public void end(String monitorType) {
        if (TextUtils.isEmpty(monitorType)) {
            return;
        }
        end(monitorType, (String) null);
    }

    /**
     * Closes a span opened by start. Example: start at uptime 1000 and end at 1250 give totalTime
     * 250.
     */
    public void end(String monitorType, String extraInfo) {
        if (TextUtils.isEmpty(monitorType)) {
            return;
        }
        TraceUtil.beginTrace("Monitor#end1");
        lock.lock();
        try {
            MonitorItem monitorItem = timeRecord.get(monitorType);
            // An end with no prior start for this type is silently ignored.
            if (monitorItem != null) {
                long nanoTime = SystemClock.uptimeMillis();
                monitorItem.endTime = nanoTime;
                monitorItem.totalTime = nanoTime - monitorItem.startTime;
                monitorItem.extraInfo = extraInfo;
                monitorItem.threadName = Thread.currentThread().getName();
                // Appends the same object that timeRecord holds, so ending a type twice adds two
                // references that both show the latest end values.
                endList.add(monitorItem);

                ObleVelLogger.debugLog(TAG, "end " + monitorType);
            }
        } finally {
            lock.unlock();
            TraceUtil.endTrace();
        }
    }

    public void end(String monitorType, MonitorItem item) {
        if (TextUtils.isEmpty(monitorType)) {
            return;
        }
        end(monitorType, item, null);
    }

    /**
     * Records a span that began at item.startTime but is stored here under monitorType as a new
     * item. This lets a start taken elsewhere be closed in this monitor; a null item is ignored.
     */
    public void end(String monitorType, MonitorItem item, String extraInfo) {
        if (TextUtils.isEmpty(monitorType)) {
            return;
        }
        if (item == null) {
            return;
        }
        TraceUtil.beginTrace("Monitor#end2");
        lock.lock();
        try {
            MonitorItem monitorItem = new MonitorItem();
            monitorItem.monitorType = monitorType;
            monitorItem.startTime = item.startTime;
            long nanoTime = SystemClock.uptimeMillis();
            monitorItem.endTime = nanoTime;
            monitorItem.totalTime = nanoTime - item.startTime;
            monitorItem.extraInfo = extraInfo;
            monitorItem.threadName = Thread.currentThread().getName();
            // The new item replaces any existing entry and is added to both lists at once, so it
            // needs no start call.
            timeRecord.put(monitorType, monitorItem);
            startTimeList.add(monitorType);
            endList.add(monitorItem);
        } finally {
            lock.unlock();
            TraceUtil.endTrace();
        }
    }

    public void end(String monitorType, long totalTime) {
        if (TextUtils.isEmpty(monitorType)) {
            return;
        }
        end(monitorType, totalTime, null);
    }

    /**
     * Records a duration the caller already measured. Negative values are rejected. startTime
     * stays 0 and endTime is now, so log's container-relative figure reflects when this call
     * happened.
     */
    public void end(String monitorType, long totalTime, String extraInfo) {
        if (TextUtils.isEmpty(monitorType)) {
            return;
        }
        if (totalTime < 0) {
            return;
        }
        TraceUtil.beginTrace("Monitor#end3");
        lock.lock();
        try {
            MonitorItem monitorItem = new MonitorItem();
            monitorItem.monitorType = monitorType;
            long nanoTime = SystemClock.uptimeMillis();
            monitorItem.endTime = nanoTime;
            monitorItem.totalTime = totalTime;
            monitorItem.extraInfo = extraInfo;
            monitorItem.threadName = Thread.currentThread().getName();
            timeRecord.put(monitorType, monitorItem);
            startTimeList.add(monitorType);
            endList.add(monitorItem);
        } finally {
            lock.unlock();
            TraceUtil.endTrace();
        }
    }

    /**
     * Copies only type, endTime and totalTime from item. extraInfo and startTime are not carried
     * over, and threadName becomes the calling thread's rather than the item's.
     */
    public void addEndMonitorItem(MonitorItem item, boolean addToFirst) {
        if (item == null) {
            return;
        }
        TraceUtil.beginTrace("Monitor#addEndMonitorItem");
        lock.lock();
        try {
            MonitorItem monitorItem = new MonitorItem();
            monitorItem.monitorType = item.monitorType;
            monitorItem.endTime = item.endTime;
            monitorItem.totalTime = item.totalTime;
            monitorItem.threadName = Thread.currentThread().getName();
            timeRecord.put(item.monitorType, monitorItem);
            startTimeList.add(item.monitorType);
            // Putting the copy at index 0 of endList moves it to the top of log output.
            // startTimeList is still appended at its end, so toString ordering is unaffected.
            if (addToFirst) {
                endList.add(0, monitorItem);
            } else {
                endList.add(monitorItem);
            }
        } finally {
            lock.unlock();
            TraceUtil.endTrace();
        }
    }

    /**
     * Returns 0 for an empty type, an unknown type, an unfinished span (totalTime -1) or a zero
     * duration, so callers cannot tell these cases apart.
     */
    public long costTime(String monitorType) {
        if (TextUtils.isEmpty(monitorType)) {
            return 0;
        }
        TraceUtil.beginTrace("Monitor#costTime");
        lock.lock();
        try {
            MonitorItem item = timeRecord.get(monitorType);
            if (item != null && item.totalTime > 0) {
                return item.totalTime;
            }
            return 0;
        } finally {
            lock.unlock();
            TraceUtil.endTrace();
        }
    }

    /**
     * Returns the stored object itself, so changes the caller makes to it show up in later
     * costTime, toString and log output.
     */
    public MonitorItem getMonitorItem(String monitorType) {
        if (TextUtils.isEmpty(monitorType)) {
            return null;
        }
        TraceUtil.beginTrace("Monitor#getMonitorItem");
        lock.lock();
        try {
            return timeRecord.get(monitorType);
        } finally {
            lock.unlock();
            TraceUtil.endTrace();
        }
    }

    /**
     * Lists spans in start order using the latest item per type; a type recorded twice prints its
     * current value twice.
     */
    @Override
    public String toString() {
        TraceUtil.beginTrace("Monitor#toString");
        lock.lock();
        try {
            StringBuilder sb = new StringBuilder(monitorName + "\n");
            for (String type : startTimeList) {
                MonitorItem item = timeRecord.get(type);
                // Skips spans that were started but never ended.
                if (item.totalTime == -1) {
                    continue;
                }
                sb.append("======");
                sb.append(type);
                sb.append(": ");
                sb.append(item.totalTime);
                if (item.extraInfo != null) {
                    sb.append("   ");
                    sb.append(item.extraInfo);
                }
                sb.append("\n");
            }
            return sb.toString();
        } finally {
            lock.unlock();
            TraceUtil.endTrace();
        }
    }

    public void log() {
        log(false);
    }

    /**
     * logAll only controls whether the combined report is also sent to ObleVelLogger.infoLog; each
     * line goes to Log.i under "UIThreadTaskWatcher" either way.
     */
    public void log(boolean logAll) {
        if (isLogged) {
            return;
        }
        isLogged = true;
        // The report is built inside the posted task under the lock, so it reflects the state when
        // the task runs rather than when log was called.
        ObleVelLogger.postLog(() -> {
            TraceUtil.beginTrace("Monitor#log");
            lock.lock();
            try {
                ObleVelLogger.debugLog("Monitor", monitorName);
                Iterator<Monitor.MonitorItem> it = endList.iterator();
                StringBuilder sb = new StringBuilder(monitorName);
                Log.i("UIThreadTaskWatcher", monitorName);
                sb.append("\n");
                if (sceneName != null) {
                    sb.append("场景名: ").append(sceneName).append("\n");
                    Log.i("UIThreadTaskWatcher", "场景名: " + sceneName);
                }
                while (it.hasNext()) {
                    Monitor.MonitorItem item = it.next();
                    if (item.totalTime == -1) {
                        continue;
                    }
                    sb.append("======");
                    sb.append(item.monitorType).append(": ");
                    sb.append(item.totalTime).append("  threadName: ").append(item.threadName);
                    // Example: containerStartTime 5000 and item endTime 5320 print 320.
                    if (containerStartTime > 0) {
                        // 距离容器启动时间
                        sb.append("  距离容器启动时间: ").append((item.endTime - containerStartTime));
                    }
                    if (item.extraInfo != null) {
                        sb.append("   ");
                        sb.append(item.extraInfo);
                    }
                    Log.i("UIThreadTaskWatcher", "threadName: " + item.threadName + "  " + item.monitorType + ": " + item.totalTime + "    " + (item.extraInfo == null ? "" : item.extraInfo) + (containerStartTime > 0 ? ", 距离容器启动时间:" + (item.endTime - containerStartTime) : ""));
                    sb.append("\n");
                }

                if (isTouched) {
                    sb.append("isTouched:true\n");
                    Log.i("UIThreadTaskWatcher", "isTouched:true");
                }

                if (loadTemplateCount > 0) {
                    sb.append("loadTemplateCount:").append(loadTemplateCount).append("\n");
                    Log.i("UIThreadTaskWatcher", "loadTemplateCount:" + loadTemplateCount);
                }

                if (preRenderCount > 0) {
                    sb.append("preRenderCount:").append(preRenderCount).append("\n");
                    Log.i("UIThreadTaskWatcher", "preRenderCount:" + preRenderCount);
                }

                if (apmStatus != 0) {
                    sb.append("apmStatus:").append(apmStatus).append("\n");
                    Log.i("UIThreadTaskWatcher", "apmStatus:" + apmStatus);
                }

                // renderActionTimes is a ConcurrentHashMap outside the lock, so the values printed
                // here are whatever the counters hold at that moment.
                for (String key : renderActionTimes.keySet()) {
                    AtomicLong value = renderActionTimes.get(key);
                    sb.append("======action:").append(key).append(": ").append(value.get()).append("\n");
                    Log.i("UIThreadTaskWatcher", "action:" + key + ": " + value.get());
                }
                if (logAll) {
                    ObleVelLogger.infoLog("Monitor", sb.toString());
                }
            } finally {
                lock.unlock();
                TraceUtil.endTrace();
            }
        });
    }

    /**
     * Adds timeMs to the running total for key, creating the counter on first use; for example,
     * adding 5 then 7 for the same key gives 12.
     */
    public void addActionTime(String key, long timeMs) {
        AtomicLong atLongTime = renderActionTimes.get(key);
        if (atLongTime == null) {
            atLongTime = new AtomicLong(timeMs);
            renderActionTimes.put(key, atLongTime);
        } else {
            atLongTime.addAndGet(timeMs);
        }
    }

    /**
     * Returns 0 when the key was never added.
     */
    public long getActionTime(String key) {
        AtomicLong atLongTime = renderActionTimes.get(key);
        if (atLongTime != null) {
            return atLongTime.get();
        }
        return 0;
    }

    /**
     * One timing record; all times come from SystemClock.uptimeMillis in milliseconds.
     */
    public static class MonitorItem {
        public String monitorType;
        public long startTime;
        public long endTime;
        /**
         * -1 marks a span that has not been ended yet. toString and log skip such entries, and
         * costTime reports them as 0.
         */
        public long totalTime = -1;
        public String extraInfo;
        public String threadName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String value) {
        this.pageId = value;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Defaults to false until set.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean value) {
        this.isSuccess = value;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String value) {
        this.dataType = value;
    }

    public String getPartialType() {
        return partialType;
    }

    public void setPartialType(String value) {
        this.partialType = value;
    }

    public float getLayoutPercent() {
        return layoutPercent;
    }

    public void setLayoutPercent(float value) {
        this.layoutPercent = value;
    }

    public float getApmRenderPercent() {
        return apmRenderPercent;
    }

    public String getPartialCardId() {
        return partialCardId;
    }

    public void setPartialCardId(String value) {
        this.partialCardId = value;
    }

    public boolean isCommited() {
        return isCommited;
    }

    public void setCommited(boolean value) {
        this.isCommited = value;
    }

    public boolean isTouched() {
        return isTouched;
    }

    public void setTouched(boolean value) {
        this.isTouched = value;
    }

    public int getApmStatus() {
        return apmStatus;
    }

    public int getPreRenderCount() {
        return preRenderCount;
    }

    public void setPreRenderCount(int value) {
        this.preRenderCount = value;
    }

    public int getLoadTemplateCount() {
        return loadTemplateCount;
    }

    public void setLoadTemplateCount(int value) {
        this.loadTemplateCount = value;
    }

    /**
     * Defaults to true.
     */
    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean value) {
        this.isReport = value;
    }

    /**
     * Null until a caller sets it.
     */
    public Response.ResponseStats getResponseStats() {
        return responseStats;
    }

    public void setResponseStats(Response.ResponseStats value) {
        this.responseStats = value;
    }

    public String getContainerBizCode() {
        return containerBizCode;
    }

    public void setContainerBizCode(String value) {
        this.containerBizCode = value;
    }
}
