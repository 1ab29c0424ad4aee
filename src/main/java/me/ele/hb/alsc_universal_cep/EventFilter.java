/*
 * Turns a map of event configurations into a list of rules once, at construction, and then tests
 * each incoming track event against every rule, returning the rules it satisfies. The constructor
 * stores the map and calls init, which runs formatEvents and then formatEvent for each entry. That
 * step parses each rule's argument-rule JSON into plain lists and maps, and its report-parameter
 * JSON into table rows, then creates an "event" DevTool. filter resolves the event's SPM and gokey
 * data, then applies four checks in a fixed order: event id, arg1, SPM regex and argument
 * expression. DevTool timing and debug logging wrap that pass. After init the rule list is only
 * read, but filter can write a gokeyProperties entry into the event's own properties map.
 */
package me.ele.hb.alsc_universal_cep;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 事件过滤器
 * <p>
 * 负责从原始事件中筛选符合规则的事件，匹配维度包括：
 * <ul>
 * <li>事件 ID 匹配</li>
 * <li>事件类型匹配（arg1 字段）</li>
 * <li>SPM 正则匹配</li>
 * <li>事件参数规则表达式匹配</li>
 * </ul>
 * <p>
 * 使用示例：
 * <pre>
 * EventFilter filter = new EventFilter(eventsConfig);
 * FilterResult result = filter.filter(trackEvent);
 * </pre>
 *
 * @see EventRule 事件规则定义
 * @see FilterResult 过滤结果
 * @see MatchUtils 表达式匹配工具
 */
public class EventFilter {

    /** 格式化后的事件规则列表 */
    private List<EventRule> eventFilters;

    /** 原始事件配置映射（eventId -> EventConfig） */
    private final Map<String, EventConfig> eventConfigs;

    /** 调试工具 */
    private DevTool devTool;

    /**
     * 构造函数
     *
     * @param events 事件配置映射表
     */
    public EventFilter(Map<String, EventConfig> events) {
        Log.d("wm.EventFilter", "EventFilter");
        this.eventFilters = new ArrayList<>();
        this.eventConfigs = events;
        // init must run after eventConfigs is assigned, because formatEvents reads that field.
        this.init();
    }

    /**
     * 格式化单个事件规则
     * <p>
     * 处理逻辑：
     * <ol>
     * <li>复制基本属性</li>
     * <li>解析 argsRuleJson 为 argsRules 表达式</li>
     * <li>解析 reportParamJson 为 reportParam</li>
     * </ol>
     *
     * @param eventConv 原始事件配置
     * @param eventId   事件 ID
     * @return 处理后的事件规则
     */
    private EventRule formatEvent(EventConfig eventConv, String eventId) {
        Log.d("wm.EventFilter", "formatEvent: eventId=" + eventId + ", eventType=" + (eventConv != null ? eventConv.eventId : null) + ", eventName=" + (eventConv != null ? eventConv.eventName : null));
        EventRule eventInArr = new EventRule();
        // The map key goes into eventId2 while the config's own eventId is copied separately;
        // filter matches on eventId and only logs eventId2.
        eventInArr.eventId2 = eventId;
        eventInArr.eventName = eventConv.eventName;
        eventInArr.eventId = eventConv.eventId;
        eventInArr.spmPattern = eventConv.spmPattern;
        eventInArr.argsRuleJson = eventConv.argsRuleJson;
        eventInArr.arg1 = eventConv.arg1;
        eventInArr.reportParamJson = eventConv.reportParamJson;

        // 解析 argsRuleJson
        if (eventConv.argsRuleJson != null && !eventConv.argsRuleJson.isEmpty()) {
            // If the JSON root is an object or a scalar, the cast to List throws and is caught
            // here; argsRules then stays null, so filter skips the argument check for this rule.
            // Example: argsRuleJson of {"a":1} leaves the rule with no argument condition.
            try {
                eventInArr.argsRules = (List<Object>) this.parseJson(eventConv.argsRuleJson);
                Log.d("wm.EventFilter", "formatEvent: parsed eventArgsRule, exp size=" + (eventInArr.argsRules != null ? eventInArr.argsRules.size() : 0));
            } catch (Throwable e) {
                Log.e("wm.EventFilter", "formatEvent: parse eventArgsRule error: " + e.getMessage());
            }
        }

        // 解析 reportParamJson
        if (eventConv.reportParamJson != null && !eventConv.reportParamJson.isEmpty()) {
            // parseReportParam catches its own errors and returns null, so a bad report JSON just
            // leaves reportParam null.
            try {
                eventInArr.reportParam = this.parseReportParam(eventConv.reportParamJson);
                Log.d("wm.EventFilter", "formatEvent: parsed reportParam");
            } catch (Throwable e) {
                Log.e("wm.EventFilter", "formatEvent: parse reportParam error: " + e.getMessage());
            }
        }

        return eventInArr;
    }

    /**
     * 格式化事件列表
     * <p>
     * 遍历所有配置的事件，调用 formatEvent 进行格式化
     *
     * @param events 原始事件配置映射表
     * @return 格式化后的事件规则列表
     */
    private List<EventRule> formatEvents(Map<String, EventConfig> events) {
        Log.d("wm.EventFilter", "formatEvents: events size=" + (events != null ? events.size() : 0));
        // A null map yields an empty rule list, so filter then matches nothing and always returns
        // null.
        if (events == null) {
            return new ArrayList<>();
        }
        List<EventRule> result = new ArrayList<>();
        // Rules are built in the map's iteration order, which is also the order of matchedRules in
        // filter results.
        for (Map.Entry<String, EventConfig> entry : events.entrySet()) {
            String eventId = entry.getKey();
            EventConfig eventConfig = entry.getValue();
            Log.d("wm.EventFilter", "formatEvents: formatting eventId=" + eventId);
            result.add(this.formatEvent(eventConfig, eventId));
        }
        Log.d("wm.EventFilter", "formatEvents: result size=" + result.size());
        return result;
    }

    /**
     * 初始化事件过滤器
     * <p>
     * 调用 formatEvents 格式化配置，并创建 DevTool 实例
     */
    private void init() {
        Log.d("wm.EventFilter", "init: events size=" + (this.eventConfigs != null ? this.eventConfigs.size() : 0));
        this.eventFilters = this.formatEvents(this.eventConfigs);
        // An "event" DevTool starts enabled; its timers still print only when the shared extras
        // hold performance = TRUE.
        this.devTool = new DevTool("event", null);
        Log.d("wm.EventFilter", "init: eventsInArray size=" + this.eventFilters.size());
    }

    /**
     * 解析 JSON 字符串为 Java 对象
     *
     * @param json JSON 字符串
     * @return 解析后的对象（List 或 Map），解析失败返回 null
     */
    private Object parseJson(String json) {
        Log.d("wm.EventFilter", "parseJson: json length=" + (json != null ? json.length() : 0));
        // Null and empty input both return null instead of reaching the parser.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            Object parsed = JSON.parse(json);

            // 处理 fastjson 的 JSONArray/JSONObject 类型
            if (parsed instanceof JSONArray) {
                JSONArray array = (JSONArray) parsed;
                List<Object> result = this.parseJsonArray(array);
                Log.d("wm.EventFilter", "parseJson: parsed as JSONArray, result size=" + (result instanceof List ? ((List) result).size() : 0));
                return result;
            } else if (parsed instanceof JSONObject) {
                JSONObject object = (JSONObject) parsed;
                Map<String, Object> result = this.parseJsonObject(object);
                Log.d("wm.EventFilter", "parseJson: parsed as JSONObject");
                return result;
            } else {
                Log.d("wm.EventFilter", "parseJson: parsed as other type: " + (parsed != null ? parsed.getClass().getName() : "null"));
                return parsed;
            }
        } catch (Throwable e) {
            // Malformed JSON is logged and turned into null instead of being thrown to
            // formatEvent.
            Log.e("wm.EventFilter", "parseJson error: " + e.getMessage());
            return null;
        }
    }



    /**
     * 递归解析 JSON 数组
     * <p>
     * 将 fastjson 的 JSONArray 转换为标准 Java List，
     * 其中嵌套的 JSONArray 和 JSONObject 也会被递归转换
     *
     * @param arr JSON 数组
     * @return 标准 Java List
     */
    private List<Object> parseJsonArray(JSONArray arr) {
        Log.d("wm.EventFilter", "parseJsonArray");
        List<Object> result = new ArrayList<>();
        // Example: [1,{"a":[2]}] becomes an ArrayList holding 1 and a HashMap whose "a" maps to an
        // ArrayList holding 2.
        for (int i = 0; i < arr.size(); i++) {
            Object item = arr.get(i);
            if (item instanceof JSONArray) {
                result.add(this.parseJsonArray((JSONArray) item));
            } else if (item instanceof JSONObject) {
                result.add(this.parseJsonObject((JSONObject) item));
            } else {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 递归解析 JSON 对象
     * <p>
     * 将 fastjson 的 JSONObject 转换为标准 Java Map，
     * 其中嵌套的 JSONArray 和 JSONObject 也会被递归转换
     *
     * @param obj JSON 对象
     * @return 标准 Java Map
     */
    private Map<String, Object> parseJsonObject(JSONObject obj) {
        Log.d("wm.EventFilter", "parseJsonObject");
        // A HashMap is used, so the key order of the source object is not kept.
        Map<String, Object> result = new HashMap<>();
        for (String key : obj.keySet()) {
            Object value = obj.get(key);
            if (value instanceof JSONArray) {
                result.put(key, this.parseJsonArray((JSONArray) value));
            } else if (value instanceof JSONObject) {
                result.put(key, this.parseJsonObject((JSONObject) value));
            } else {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * 解析上报参数 JSON
     * <p>
     * JSON 格式:
     * <pre>
     * {
     *   "filter": [
     *     { "key1": "value1", ... },
     *     ...
     *   ]
     * }
     * </pre>
     *
     * @param json 上报参数 JSON 字符串
     * @return 上报参数表格数据，解析失败返回 null
     */
    private TableData parseReportParam(String json) {
        Log.d("wm.EventFilter", "parseJsonToReportParam");
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // Any exception while parsing or reading the structure is caught below and yields null
            // for the whole report parameter.
            JSONObject root = JSON.parseObject(json);
            if (root == null) return null;
            TableData result = new TableData();

            // 处理 filter 数组
            JSONArray filter = root.getJSONArray("filter");
            if (filter != null) {
                List<Map<String, String>> rows = new ArrayList<>();
                for (int i = 0; i < filter.size(); i++) {
                    JSONObject filterObj = filter.getJSONObject(i);
                    // Null entries in the array are skipped rather than added as empty rows.
                    if (filterObj != null) {
                        Map<String, String> row = new HashMap<>();
                        for (String key : filterObj.keySet()) {
                            Object value = filterObj.get(key);
                            // Null values are dropped and other values are stored as their
                            // toString text, so {"a":1,"b":null} becomes the row {a="1"}.
                            if (value != null) {
                                row.put(key, value.toString());
                            }
                        }
                        rows.add(row);
                    }
                }
                result.rows = rows;
            }

            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 过滤事件
     * <p>
     * 匹配维度：
     * <ol>
     * <li>事件 ID 匹配</li>
     * <li>事件类型匹配（arg1 字段）</li>
     * <li>SPM 正则匹配</li>
     * <li>事件参数规则表达式匹配</li>
     * </ol>
     * <p>
     * SPM 处理：
     * <ul>
     * <li>优先使用 uefEvent.spm</li>
     * <li>其次从 properties.spm 获取</li>
     * <li>最后从 spm-cnt 或 _uef_pagespm 切片获取</li>
     * </ul>
     *
     * @param uefEvent 待过滤的埋点事件
     * @return 过滤结果，无匹配返回 null
     */
    public FilterResult filter(TrackEvent uefEvent) {
        Log.d("wm.EventFilter", "filter: eventId=" + (uefEvent != null ? uefEvent.eventId : null) + ", arg1=" + (uefEvent != null ? uefEvent.arg1 : null) + ", spm=" + (uefEvent != null ? uefEvent.spm : null));
        // The timer starts before the null check, so the early return below must end it too.
        this.devTool.startTimer("cep.filter");

        if (uefEvent == null) {
            Log.d("wm.EventFilter", "filter: uefEvent is null, returning null");
            this.devTool.endTimer("cep.filter");
            return null;
        }

        // 提取基本属性
        String eventId = uefEvent.eventId;
        Map<String, Object> properties = uefEvent.properties;
        // A fresh map stands in for null properties so the lookups below never dereference null;
        // in that case the gokey result goes only into this local map.
        if (properties == null) {
            properties = new HashMap<>();
        }
        String eventType = uefEvent.arg1;

        // 解析 SPM
        String spm = uefEvent.spm;
        // SPM resolution order is the event's own spm, then properties "spm", then sliceSpm of
        // "spm-cnt", then sliceSpm of "_uef_pagespm"; if every step gives null, spm stays null and
        // any rule with an SPM pattern is skipped.
        if (spm == null) {
            Object spmObj = properties.get("spm");
            if (spmObj != null) {
                spm = spmObj.toString();
            } else {
                String spmCnt = properties.get("spm-cnt") != null ? properties.get("spm-cnt").toString() : null;
                String uefPageSpm = properties.get("_uef_pagespm") != null ? properties.get("_uef_pagespm").toString() : null;
                spm = RuleUtils.sliceSpm(spmCnt);
                if (spm == null) {
                    spm = RuleUtils.sliceSpm(uefPageSpm);
                }
            }
        }
        Log.d("wm.EventFilter", "filter: resolved spm=" + spm);

        // 处理 gokey 参数解析
        Object gokey = properties.get("gokey");
        // The gokey value is URL-decoded and parsed as a query string before the rule loop, so
        // argument expressions can read it through the copied properties as gokeyProperties. A
        // non-string gokey is ignored.
        if (gokey instanceof String) {
            try {
                // UTF-8 is always supported by Java; a malformed escape leaves gokeyProperties
                // unset.
                properties.put("gokeyProperties", RuleUtils.parseQueryString(URLDecoder.decode((String) gokey, "UTF-8")));
                Log.d("wm.EventFilter", "filter: parsed gokey properties");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            }
        }

        List<EventRule> matchedEvents = new ArrayList<>();
        Log.d("wm.EventFilter", "filter: checking against " + this.eventFilters.size() + " event filters");

        for (EventRule filter : this.eventFilters) {
            // 1. 匹配事件 ID
            if (!String.valueOf(eventId).equals(String.valueOf(filter.eventId))) {
                continue;
            }

            // 2. 匹配事件类型（arg1）
            if (filter.arg1 != null && !filter.arg1.equals(eventType)) {
                continue;
            }

            // 3. 匹配 SPM 正则
            if (filter.spmPattern != null && !filter.spmPattern.isEmpty()) {
                // The pattern is compiled for every event and rule, and find() allows a partial
                // match: the pattern a\.b matches the SPM x.a.b.c. An invalid pattern or a null
                // SPM drops the rule instead of throwing.
                try {
                    Pattern pattern = Pattern.compile(filter.spmPattern);
                    if (spm == null || !pattern.matcher(spm).find()) {
                        continue;
                    }
                } catch (Throwable e) {
                    continue;
                }
            }

            // 4. 匹配事件参数规则表达式
            if (filter.argsRules != null && !filter.argsRules.isEmpty()) {
                // Properties are copied first and the event's own fields are laid over them, so a
                // non-null event arg1 replaces any "arg1" property. The "spm" entry comes from the
                // event's raw spm field, not the SPM resolved above.
                Map<String, Object> eventContext = new HashMap<>();
                eventContext.putAll(properties);
                if (uefEvent.eventId != null) eventContext.put("eventId", uefEvent.eventId);
                if (uefEvent.uefBiz != null) eventContext.put("uefBiz", uefEvent.uefBiz);
                if (uefEvent.uefPhase != null) eventContext.put("uefPhase", uefEvent.uefPhase);
                if (uefEvent.arg1 != null) eventContext.put("arg1", uefEvent.arg1);
                if (uefEvent.spm != null) eventContext.put("spm", uefEvent.spm);

                // A rule is kept only if MatchUtils.matchExpression returns true for this context.
                if (!MatchUtils.matchExpression(eventContext, filter.argsRules)) {
                    continue;
                }
            }

            Log.d("wm.EventFilter", "filter: matched event=" + filter.eventId2);
            matchedEvents.add(filter);
        }

        // The timer ends before the debug log, so logging is not counted in the measured time.
        this.devTool.endTimer("cep.filter");

        // No match gives null rather than an empty result, so callers must check for null.
        if (!matchedEvents.isEmpty()) {
            Log.d("wm.EventFilter", "filter: total matched " + matchedEvents.size() + " events");
            // DevTool.log prints only when the static debugMode flag is on.
            devTool.log("DEBUG CEP filtered events: ", matchedEvents, uefEvent);
            FilterResult result = new FilterResult();
            result.matchedRules = matchedEvents;
            result.event = uefEvent;
            return result;
        } else {
            Log.d("wm.EventFilter", "filter: no events matched");
            return null;
        }
    }
}
