/*
 * Collects events from two tracking sources and fans them out to listeners grouped by a string key
 * derived from their configuration. init registers a UEF observer and a UT tracker listener; their
 * callbacks feed dispatchUEFEvent and dispatchUTEvent. Each dispatch hands the work to
 * TaskExecutor, which calls every listener in every group on its thread. UEF events are first
 * flattened into a JSONObject with a backfilled spm, then rebuilt as a fresh TrackEvent for each
 * listener, while UT maps are passed through untouched. Listener groups live in concurrent maps of
 * copy-on-write lists, so registration and removal can run while a dispatch task is iterating.
 */
package cep;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.uef.UEFEvent;
import com.ut.mini.UTTracker;
import com.ut.mini.module.trackerlistener.UTTrackerListener;
import com.ut.mini.module.trackerlistener.UTTrackerListenerMgr;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import executor.TaskExecutor;
import expression.ExpressionGroup;
import me.ele.hb.alsc_universal_cep.TrackEvent;
import app.solution.SmartBaseSolution;
import app.solution.SolutionManager;

/**
 * [CEP Engine] 数据上报监听器管理器
 * 负责：监听 UEF 事件与 UT 事件，分发给已注册的监听器
 *
 * UEF 事件会被构建为标准格式 { eventId, spm, arg1, uefBiz, uefPhase, method, properties }，
 * 其中 spm 若为空则从 properties 中回填。
 */
public class CEPEventListenerManager {

    private static final String TAG = "wm.CEPEventListenerManager";

    /**
     * Lazily created by getInstance under the class lock and never reset afterwards.
     */
    private static CEPEventListenerManager instance;

    // UEF 事件观察者
    private CEPUEFObserver uefObserver;

    // UTTrackerListener 实例
    // 通过 UTTrackerListenerMgr 注册，在 send() 回调中捕获 UT 数据
    private CEPUTTrackerListener utTrackerListener;

    // UEF 监听器组 - key=configKey(String), value=List<UefListener>
    private Map<String, List<SolutionManager.UefListener>> uefListeners = new ConcurrentHashMap<>();

    // UT 监听器组 - key=configKey(String), value=List<UtStreamListener>
    private Map<String, List<SolutionManager.UtStreamListener>> utListeners = new ConcurrentHashMap<>();

    // Mtop 网络请求监听器（保持有序列表）
    private List<SolutionManager.MtopListener> mtopListeners = new CopyOnWriteArrayList<>();

    /**
     * Set only after both sources are registered; init checks it so a later call does not register
     * the observer and tracker listener a second time.
     */
    private boolean initialized = false;

    private CEPEventListenerManager() {
        Log.d("wm.CEPEventListenerManager", "CEPEventListenerManager");
    }

    /**
     * Synchronized on the class so that concurrent first calls still end up with a single
     * instance.
     */
    public static synchronized CEPEventListenerManager getInstance() {
        Log.d(TAG, "getInstance");
        if (instance == null) {
            instance = new CEPEventListenerManager();
        }
        return instance;
    }

    /**
     * 初始化 UEF 观察者和 UTTracker 监听
     */
    public void init() {
        Log.d(TAG, "init");
        if (initialized) {
            return;
        }

        // 初始化 UEF 观察者
        initUEFObserver();

        // 初始化 UTTracker 数据源
        initUTDataProvider();

        initialized = true;
        Log.i(TAG, "CEPEventListenerManager initialized");
    }

    /**
     * 初始化并注册 UEF 事件观察者
     * 监听 UEF 埋点事件
     */
    private void initUEFObserver() {
        Log.d(TAG, "initUEFObserver");
        // The observer is an inner class, so its callbacks reach this manager's dispatchUEFEvent
        // through the enclosing instance.
        uefObserver = new CEPUEFObserver();
        uefObserver.register();
    }

    /**
     * 初始化 UTTracker 数据源
     * 通过 UTTrackerListenerMgr.registerListener 接收 UTTracker.send() 数据
     */
    private void initUTDataProvider() {
        Log.d(TAG, "initUTDataProvider");
        utTrackerListener = new CEPUTTrackerListener();
        // From here on, each UTTracker send reaches dispatchUTEvent through
        // CEPUTTrackerListener.send.
        UTTrackerListenerMgr.getInstance().registerListener(utTrackerListener);
        Log.d(TAG, "initUTDataProvider: registered CEPUTTrackerListener to UTTrackerListenerMgr");
    }

    /**
     * 添加 UEF 监听器
     * @param configs 配置信息（ResultParams 包含 paramMaps）
     * @param listener 监听器对象
     */
    public void addUEFListener(
            SmartBaseSolution.ResultParams configs,
            SolutionManager.UefListener listener) {
        Log.d(TAG, "addUEFListener");
        // A null configs, paramMaps or listener makes the call a silent no-op.
        if (configs == null || configs.paramMaps == null || listener == null) {
            return;
        }

        // 根据 configs 生成 key
        String configKey = generateConfigKey(configs.paramMaps);

        // Listeners whose configs produce the same key text share one list; generateConfigKey
        // shows how that text is built.
        List<SolutionManager.UefListener> listeners = uefListeners.get(configKey);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            uefListeners.put(configKey, listeners);
        }

        // 避免重复添加
        if (!listeners.contains(listener)) {
            // contains compares with equals, so adding the same listener under the same key twice
            // keeps one entry, while the same listener under two different keys is called once per
            // key on every event.
            listeners.add(listener);
        }
        Log.d(TAG, "addUEFListener: key=" + configKey);
    }

    /**
     * 添加 UT 流监听器
     * 用于接收 UT 埋点上报数据
     * @param filter 触发过滤器
     * @param listener 监听器对象
     */
    public void addUTStreamListener(
            SmartBaseSolution.TriggerFilter filter,
            SolutionManager.UtStreamListener listener) {
        Log.d(TAG, "addUTStreamListener");
        // The group is keyed on triggerNames alone; for example, triggerNames {"a","b"} maps to
        // the key "a_b_".
        if (filter == null || filter.triggerNames == null || listener == null) {
            return;
        }

        // 根据 triggerNames 生成 key
        String configKey = generateStringArrayKey(filter.triggerNames);

        List<SolutionManager.UtStreamListener> listeners = utListeners.get(configKey);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            utListeners.put(configKey, listeners);
        }

        // 避免重复添加
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        Log.d(TAG, "addUTStreamListener: key=" + configKey);
    }

    /**
     * 添加 Mtop 网络请求监听器
     * @param listener 监听器对象
     */
    public void addMtopListener(SolutionManager.MtopListener listener) {
        Log.d(TAG, "addMtopListener");
        if (listener == null) {
            return;
        }
        // Mtop listeners are kept in insertion order with no key, and a listener already present
        // by equals is not added again.
        if (!mtopListeners.contains(listener)) {
            mtopListeners.add(listener);
        }
    }

    /**
     * 移除 UEF 监听器（移除该配置 key 下的整组监听器）
     *
     * @param configs 配置信息
     */
    public void removeUEFListener(SmartBaseSolution.ResultParams configs) {
        Log.d(TAG, "removeUEFListener");
        if (configs == null || configs.paramMaps == null) {
            return;
        }

        String configKey = generateConfigKey(configs.paramMaps);
        // Drops the whole group for this key, including listeners added by other callers whose
        // configs produced the same key text; a key with no group is simply ignored.
        uefListeners.remove(configKey);
        Log.d(TAG, "removeUEFListener: key=" + configKey);
    }

    /**
     * 移除 UT 流监听器（移除该 key 下的整组监听器）
     *
     * @param filter 触发过滤器
     */
    public void removeUTStreamListener(SmartBaseSolution.TriggerFilter filter) {
        Log.d(TAG, "removeUTStreamListener");
        if (filter == null || filter.triggerNames == null) {
            return;
        }

        String configKey = generateStringArrayKey(filter.triggerNames);
        // Like removeUEFListener, this removes every listener stored under the key built from
        // triggerNames.
        utListeners.remove(configKey);
        Log.d(TAG, "removeUTStreamListener: key=" + configKey);
    }

    /**
     * 分发 UEF 事件到所有监听器
     * 由 CEPUEFObserver 回调调用
     *
     * <p>参数 json 为 CEPUEFObserver 构建的原始事件（已回填 spm），
     * 在此方法中转换为 TrackEvent，
     * 再异步分发给所有注册的 UefListener.onEvent(trackEvent, null)。
     */
    public void dispatchUEFEvent(JSONObject json) {
        Log.d(TAG, "dispatchUEFEvent: event=" + json);
        // A null event is dropped before any task is queued.
        if (json == null) {
            Log.d(TAG, "dispatchUEFEvent: event is null, skipping");
            return;
        }

        Log.d(TAG, "dispatchUEFEvent: dispatching to " + uefListeners.size() + " listener groups");
        // Listeners run on TaskExecutor rather than on the UEF callback thread, so they see the
        // event after this method has returned.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                // The map's entry view is live, so groups added or removed while the task runs may
                // or may not be visited; each list is iterated as a copy-on-write snapshot.
                for (Map.Entry<String, List<SolutionManager.UefListener>> entry : uefListeners.entrySet()) {
                    String key = entry.getKey();
                    List<SolutionManager.UefListener> listeners = entry.getValue();
                    Log.d(TAG, "dispatchUEFEvent: dispatching to key=" + key + ", listeners=" + (listeners != null ? listeners.size() : 0));
                    for (SolutionManager.UefListener l : listeners) {
                        // Each listener call is wrapped on its own, so a Throwable from one
                        // listener does not stop delivery to the rest.
                        try {
                            // 将 JSONObject 转换为 TrackEvent
                            TrackEvent trackEvent = convertToUEFEvent(json);
                            Log.d(TAG, "dispatchUEFEvent: calling listener.onEvent, eventId=" + trackEvent.eventId);
                            // The second argument is always null on this path.
                            l.onEvent(trackEvent, null);
                            // count includes only calls that returned normally.
                            count++;
                        } catch (Throwable t) {
                            Log.e(TAG, "dispatchUEFEvent error: " + t.getMessage(), t);
                        }
                    }
                }
                Log.d(TAG, "dispatchUEFEvent: done, total dispatched=" + count);
            }
        });
    }

    /**
     * 将 JSONObject 转换为 TrackEvent
     * @param json 格式: { eventId, spm, arg1, uefBiz, uefPhase, properties }
     * @return TrackEvent 实例
     */
    private TrackEvent convertToUEFEvent(JSONObject json) {
        Log.d(TAG, "convertToUEFEvent: json=" + json);
        // Returned even for null input, with every field left at its default.
        TrackEvent event = new TrackEvent();
        if (json == null) {
            Log.d(TAG, "convertToUEFEvent: json is null, returning empty event");
            return event;
        }
        // getString yields null for a missing key, so absent fields stay null on the event.
        event.eventId = json.getString("eventId");
        event.uefBiz = json.getString("uefBiz");
        event.uefPhase = json.getString("uefPhase");
        event.arg1 = json.getString("arg1");
        event.spm = json.getString("spm");
        // properties 的值统一转为字符串，跳过 null 值
        JSONObject props = json.getJSONObject("properties");
        if (props != null) {
            // ConcurrentHashMap rejects null values, which is why null entries are skipped below;
            // for example, {"a":1,"b":null} becomes {a=1}.
            event.properties = new ConcurrentHashMap<>();
            for (String key : props.keySet()) {
                Object value = props.get(key);
                if (value != null) {
                    event.properties.put(key, value.toString());
                }
            }
        }
        Log.d(TAG, "convertToUEFEvent: eventId=" + event.eventId
                + ", arg1=" + event.arg1 + ", spm=" + event.spm);
        return event;
    }

    /**
     * 分发 UT 事件到所有监听器
     * 由 CEPUTTrackerListener.send() 调用
     */
    public void dispatchUTEvent(Object event) {
        Log.d(TAG, "dispatchUTEvent: event=" + event);
        if (event == null) {
            Log.d(TAG, "dispatchUTEvent: event is null, skipping");
            return;
        }

        Log.d(TAG, "dispatchUTEvent: dispatching to " + utListeners.size() + " listener groups");
        // The raw object is captured by the task and handed unchanged to every UtStreamListener.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                for (Map.Entry<String, List<SolutionManager.UtStreamListener>> entry : utListeners.entrySet()) {
                    String key = entry.getKey();
                    List<SolutionManager.UtStreamListener> listeners = entry.getValue();
                    Log.d(TAG, "dispatchUTEvent: dispatching to key=" + key + ", listeners=" + (listeners != null ? listeners.size() : 0));
                    for (SolutionManager.UtStreamListener l : listeners) {
                        // The same Throwable isolation as dispatchUEFEvent applies, but here every
                        // listener receives the very same object instance.
                        try {
                            l.onEvent(event);
                            count++;
                        } catch (Throwable t) {
                            Log.e(TAG, "dispatchUTEvent error: " + t.getMessage(), t);
                        }
                    }
                }
                Log.d(TAG, "dispatchUTEvent: done, total dispatched=" + count);
            }
        });
    }

    /**
     * 根据配置映射列表生成 configKey：
     * 拼接每个 paramMap 的 toString()，每段后跟 "_"；为空时返回 "default"
     */
    private String generateConfigKey(Map<String, Object>[] paramMaps) {
        Log.d(TAG, "generateConfigKey");
        // Null or empty arrays all share the single key "default".
        if (paramMaps == null || paramMaps.length == 0) {
            return "default";
        }
        // Example: two maps printing {k=v} and {x=1} give "{k=v}_{x=1}_", so two configs share a
        // group only when their toString output matches exactly, including entry order.
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> map : paramMaps) {
            sb.append(map.toString()).append("_");
        }
        return sb.toString();
    }

    /**
     * 根据字符串数组生成 configKey：
     * 拼接每个字符串，每段后跟 "_"；为空时返回 "default"
     */
    private String generateStringArrayKey(String[] configs) {
        Log.d(TAG, "generateStringArrayKey");
        // Null or empty arrays give "default", which is distinct from the array {"default"}, whose
        // key is "default_".
        if (configs == null || configs.length == 0) {
            return "default";
        }
        StringBuilder sb = new StringBuilder();
        // A null element appends the text "null", so {"x", null} gives "x_null_".
        for (String s : configs) {
            sb.append(s).append("_");
        }
        return sb.toString();
    }

    // =========================================================================
    // CEPUEFObserver: 监听 UEF 事件（开始 / 更新 / 结束三个回调）
    //
    // 每个回调都将 UEFEvent 解析为
    //   { eventId, spm, arg1, uefBiz, uefPhase, method, properties }
    // 再交给 dispatchUEFEvent 转换为 TrackEvent 并下发给 UefListener。
    // =========================================================================
    public class CEPUEFObserver extends com.ralrolia.android.uef.observer.a_2 {

        /**
         * Private, so only initUEFObserver creates it; as an inner class it is bound to the
         * manager that created it.
         */
        private CEPUEFObserver() {}

        /**
         * 注册 UEF 观察者
         */
        public void register() {
            com.ralrolia.android.uef.c_2.g(this);
        }

        // 业务名
        @Override
        public String e() {
            return "CEP_JAVA_ENGINE";
        }

        // 开始事件
        @Override
        public void a(UEFEvent uefEvent) {
            // a, f and b differ only in the label passed on: beginEvent, updateEvent or endEvent.
            forwardEvent(uefEvent, "beginEvent");
        }

        // 更新事件
        @Override
        public void f(UEFEvent uefEvent) {
            forwardEvent(uefEvent, "updateEvent");
        }

        // 结束事件
        @Override
        public void b(UEFEvent uefEvent) {
            forwardEvent(uefEvent, "endEvent");
        }

        private void forwardEvent(UEFEvent uefEvent, String method) {
            JSONObject eventJson = parseUEFEvent(uefEvent, method);
            // parseUEFEvent returns null when the event or its properties are missing, so such
            // events never reach dispatch.
            if (eventJson != null) {
                dispatchUEFEvent(eventJson);
            }
        }

        /**
         * 解析 UEFEvent 为标准 JSON 格式（三段事件通用）
         *
         * spm 回填逻辑：
         *   1. spm = properties.get("spm")，若空则 spm-cnt，再空则 _uef_pagespm
         *   2. 回填得到的 spm 若有效且超过两段，则按 . 分割取前两段重组（如 a.b.c.d → a.b）
         */
        private JSONObject parseUEFEvent(UEFEvent uefEvent, String method) {
            Log.d(TAG, "parseUEFEvent: method=" + method);
            if (uefEvent == null || uefEvent.getProperties() == null) {
                Log.d(TAG, "parseUEFEvent: uefEvent or properties is null");
                return null;
            }

            // ---- spm 回填 ----
            String spm = uefEvent.getProperties().get("spm");
            // The fallback chain and the shortening run only when the spm property itself is
            // empty; a non-empty spm such as a.b.c.d is kept whole.
            if (TextUtils.isEmpty(spm)) {
                // Strategy 2: spm-cnt
                spm = uefEvent.getProperties().get("spm-cnt");
                if (TextUtils.isEmpty(spm)) {
                    // Strategy 3: _uef_pagespm
                    spm = uefEvent.getProperties().get("_uef_pagespm");
                }
                // Shortening applies to the spm-cnt or _uef_pagespm result only when
                // ExpressionGroup.isValid accepts it; for example, spm-cnt "a.b.c.d" splits on the
                // escaped dot into four parts and becomes "a.b", while "a.b" is left as it is.
                if (ExpressionGroup.isValid(spm)) {
                    String[] array = spm.split("\\.");
                    if (array.length > 2) {
                        spm = array[0] + "." + array[1];
                    }
                }
            }
            Log.d(TAG, "parseUEFEvent: spm=" + spm + ", arg1=" + uefEvent.getArg1());

            // ---- 转换为标准 CEP 事件格式 ----
            JSONObject eventJson = new JSONObject();
            // Appending "" turns the id into a String, so convertToUEFEvent can read it back with
            // getString.
            eventJson.put("eventId", uefEvent.getEventId() + "");
            eventJson.put("spm", spm);
            eventJson.put("arg1", uefEvent.getArg1());
            eventJson.put("uefBiz", uefEvent.getUefBiz());
            eventJson.put("uefPhase", uefEvent.getUefPhase());
            // 额外字段：回调方法名
            eventJson.put("method", method);
            // 完整 properties
            eventJson.put("properties", uefEvent.getProperties());

            return eventJson;
        }
    }

    // =========================================================================
    // CEPUTTrackerListener: 监听 UT 采集事件
    //
    // 通过 UTTrackerListenerMgr 注册：
    //   - UTTrackerListener.send() 在 UTTracker.send() 被调用时回调
    //   - 将 data 原样传给 dispatchUTEvent 分发给注册的 UtStreamListener
    //
    // dispatchUTEvent 只做转发，不做格式转换。
    // =========================================================================
    public class CEPUTTrackerListener extends UTTrackerListener {

        /**
         * Private, so only initUTDataProvider creates it.
         */
        private CEPUTTrackerListener() {}

        @Override
        public String trackerListenerName() {
            return "CEP_JAVA_UT";
        }

        @Override
        public void send(UTTracker utTracker, Map<String, String> map) {
            // The base send runs first; the map itself is then handed to dispatchUTEvent and read
            // later on the executor thread.
            super.send(utTracker, map);
            Log.d(TAG, "CEPUTTrackerListener.send: " + map);
            dispatchUTEvent(map);
        }

        @Override
        public void pageAppear(UTTracker utTracker, Object o, String s, boolean b) {
            // Page appear and disappear callbacks are only logged and never reach any
            // UtStreamListener.
            super.pageAppear(utTracker, o, s, b);
            Log.d(TAG, "CEPUTTrackerListener.pageAppear: " + s);
        }

        @Override
        public void pageDisAppear(UTTracker utTracker, Object o) {
            super.pageDisAppear(utTracker, o);
            Log.d(TAG, "CEPUTTrackerListener.pageDisAppear");
        }
    }

}
