/*
 * Turns event configs and rule configs into a two-step pipeline for tracked events. Construction
 * restores the persisted fatigue store, builds an EventFilter over the event configs, parses each
 * rule's expression into a Pattern2, and obtains a shared global fatigue instance. Callers first
 * pass a TrackEvent to filter, then hand the FilterResult to match. match tests every matched
 * event rule against every pattern and collects the returned flags. The collected flags are
 * returned only when the global fatigue check allows it, and an allowed batch is recorded and
 * persisted.
 */
package me.ele.hb.alsc_universal_cep;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CepEngine {
    public static class EmptyOptions {
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private Map<String, EventConfig> events = new HashMap<>();
    private List<RuleConfig> opportunities = new ArrayList<>();
    private final String version;

    private Map<String, Object> context = new HashMap<>();

    private List<Pattern2> patterns = new ArrayList<>();
    private EventFilter eventFilter;
    /**
     * Default logger that appends each argument after a space, so log("hit", 1, "x") writes "hit 1
     * x" under the wm.CEP tag.
     */
    private EventLogger logger = new EventLogger() {
        @Override
        public void log(String message, Object... args) {
            StringBuilder sb = new StringBuilder(message);
            for (Object arg : args) {
                sb.append(" ").append(arg);
            }
            Log.d("wm.CEP", sb.toString());
        }
    };
    private EventCallback reporter;
    private Fatigue fatigue;
    private DevTool devTool;

    /**
     * Prefer the create factory. Null events or opportunities are replaced with empty collections
     * so init can iterate them without null checks.
     */
    public CepEngine(Map<String, EventConfig> events, List<RuleConfig> opportunities,
            EventCallback reporter, EmptyOptions context) {
        Log.d("wm.CEP", "CEP");
        this.events = events != null ? events : new HashMap<>();
        this.opportunities = opportunities != null ? opportunities : new ArrayList<>();
        this.reporter = reporter;
        this.version = "1.0.39";
        // init must run last because it reads events, opportunities and reporter, which are
        // assigned just above.
        init();
    }

    /**
     * Builds all per-engine state in order. The fatigue store is restored first, then the filter,
     * then one Pattern2 per rule that has a source, then the global fatigue instance.
     */
    private void init() {
        Log.d("wm.CEP", "init: events=" + events.size() + ", opportunities=" + opportunities.size());

        // 从持久化存储恢复频控实例
        Fatigue.restore();
        Log.d("wm.CEP", "init: fatigue loaded from store");
        this.eventFilter = new EventFilter(events);
        Log.d("wm.CEP", "init: eventFilter created");
        this.patterns = new ArrayList<>();
        // Rules with a null source are skipped entirely, so patterns can be shorter than
        // opportunities.
        for (RuleConfig opportunity : opportunities) {
            MatchKey source = opportunity.source;
            if (source == null) {
                Log.d("wm.CEP", "init: opportunity has no strategy, skipping");
                continue;
            }
            String strategyId = source.keyName;
            String eventRule = source.value;
            Log.d("wm.CEP", "init: processing strategyId=" + strategyId + ", eventRuleExpress=" + eventRule);

            List<List<Object>> eventItems = new ArrayList<>();
            // A missing, empty or unparseable expression still yields a Pattern2, built with an
            // empty item list.
            if (eventRule != null && !eventRule.isEmpty()) {
                try {
                    eventItems = parseRuleExpression(eventRule);
                    Log.d("wm.CEP", "init: parsed rule, size=" + eventItems.size());
                } catch (Throwable e) {
                    Log.e("wm.CEP", "init: parseRuleExpression error: " + e.getMessage());
                }
            }

            Pattern2 pattern = new Pattern2(strategyId, eventItems, opportunity, reporter);
            patterns.add(pattern);
        }
        Log.d("wm.CEP", "init: created " + patterns.size() + " patterns");
        // 全局频控实例，已存在时复用
        Fatigue existingFatigue = Fatigue.getInstance("cep_fatigue");
        if (existingFatigue != null) {
            this.fatigue = existingFatigue;
            Log.d("wm.CEP", "init: using existing cep_fatigue instance");
        } else {
            FatigueRecord globalRecord = new FatigueRecord();
            globalRecord.limit = 5;
            globalRecord.count = 1;
            globalRecord.unit = FatigueUnit.SECOND;
            this.fatigue = Fatigue.createInstance("cep_fatigue", globalRecord);
            Log.d("wm.CEP", "init: created new cep_fatigue instance");
        }

        this.devTool = new DevTool("cep", "*");
        Log.d("wm.CEP", "init: devTool initialized");
    }

    /**
     * Same as calling the constructor, with an extra log line.
     */
    public static CepEngine create(Map<String, EventConfig> events, List<RuleConfig> opportunities,
            EventCallback reporter, EmptyOptions context) {
        Log.d("wm.CEP", "initCep");
        return new CepEngine(events, opportunities, reporter, context);
    }

    /**
     * 将规则表达式解析为 JSON 二维数组，空表达式或解析失败时返回空列表。
     *
     * @param expression
     * @return
     */
    private List<List<Object>> parseRuleExpression(String expression) {
        Log.d("wm.CEP",
                "parseRuleExpression: expression length=" + (expression != null ? expression.length() : 0));
        if (expression == null || expression.isEmpty()) {
            Log.d("wm.CEP", "parseRuleExpression: expression is empty, returning empty list");
            return new ArrayList<>();
        }
        try {
            JSONArray jsonArray = JSON.parseArray(expression);
            if (jsonArray == null) {
                Log.d("wm.CEP", "parseRuleExpression: parsed jsonArray is null");
                return new ArrayList<>();
            }

            // Each element must itself be an array. For example, [["a","b"],null,["c"]] becomes
            // [[a, b], [c]], because null entries are skipped, and inner values keep their
            // fastjson-parsed types.
            List<List<Object>> eventItems = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONArray innerArray = jsonArray.getJSONArray(i);
                if (innerArray == null) {
                    continue;
                }
                List<Object> inner = new ArrayList<>();
                for (int j = 0; j < innerArray.size(); j++) {
                    inner.add(innerArray.get(j));
                }
                eventItems.add(inner);
            }
            Log.d("wm.CEP", "parseRuleExpression: parsed " + eventItems.size() + " rules");
            return eventItems;
        } catch (Throwable e) {
            Log.e("wm.CEP", "parseRuleExpression error: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Delegates to the EventFilter built in init and returns its result as is, including null.
     */
    public FilterResult filter(TrackEvent event) {
        Log.d("wm.CEP", "filter: eventId=" + (event != null ? event.eventId : null) + ", arg1=" + (event != null ? event.arg1 : null)
                + ", spm=" + (event != null ? event.spm : null));
        FilterResult result = eventFilter.filter(event);
        Log.d("wm.CEP", "filter: result=" + (result != null
                ? (result.matchedRules != null ? result.matchedRules.size() + " events" : "null events")
                : "null"));
        return result;
    }

    /**
     * Returns one flag per pattern hit. Because every matched rule is tried against every pattern,
     * one event can yield several flags, including repeated ones.
     */
    public List<String> match(FilterResult result) {
        Log.d("wm.CEP", "match: events="
                + (result != null && result.matchedRules != null ? result.matchedRules.size() : 0) + ", patterns="
                + patterns.size());
        // The timer is ended on each of the three return paths, so any new early return must also
        // call endTimer.
        devTool.startTimer("cep.match");
        if (result == null) {
            Log.d("wm.CEP", "match: event is null, returning empty list");
            devTool.endTimer("cep.match");
            return new ArrayList<>();
        }
        // event is the original tracked event, passed to every pattern together with each matched
        // rule.
        List<EventRule> matchedRules = result.matchedRules;
        TrackEvent event = result.event;

        if (matchedRules == null || matchedRules.isEmpty()) {
            Log.d("wm.CEP", "match: no events to match, returning empty list");
            devTool.endTimer("cep.match");
            return new ArrayList<>();
        }

        List<String> matchResult = new ArrayList<>();
        for (EventRule eventItem : matchedRules) {
            Log.d("wm.CEP", "match: processing eventItem=" + (eventItem != null ? eventItem.eventId2 : null));
            if (eventItem == null) {
                Log.d("wm.CEP", "match: eventItem is null, skipping");
                continue;
            }
            for (Pattern2 pattern : patterns) {
                String flag = pattern.match(eventItem, event);
                if (flag != null) {
                    Log.d("wm.CEP", "match: pattern matched, result=" + flag);
                    matchResult.add(flag);
                }
            }
        }
        // 有命中时先 isAllowed 再 trigger
        if (!matchResult.isEmpty() && fatigue.isAllowed(null, null)) {
            // Fatigue is consulted only when something matched, so events with no hits never
            // consume the global budget. One trigger is recorded per match call, however many
            // flags were collected.
            Log.d("wm.CEP", "match: fatigue check passed, triggering store");
            fatigue.trigger(null, null, null);  // 不区分维度
            Fatigue.persist();
        } else if (!matchResult.isEmpty()) {
            // When fatigue denies, all flags from this call are discarded, not just some of them.
            Log.d("wm.CEP", "match: fatigue check not passed, dropping matched results");
            matchResult.clear();
        }
        Log.d("wm.CEP", "match: done, matchResult size=" + matchResult.size());
        devTool.endTimer("cep.match");
        return matchResult;
    }
}
