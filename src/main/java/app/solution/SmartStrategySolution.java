/*
 * Fetches an opportunity config for a business group using the stored location and city, turns the
 * nested JSON reply into event and rule configs, and runs incoming tracking events through a CEP
 * engine built from them. The request path is init, requestOpportunityService and
 * sendQueryOpportunityMtop, then parseServiceConfig and initWithServicesConfig on success. A
 * rebuild happens only when isConfigChanged finds a difference. It then replaces config,
 * resultParams and model, and re-registers with SolutionManager when the config has rules.
 * handleUefEvent feeds events through model.filter and model.match. Engine hits return through
 * onCepMatch, which posts the rule's trigger event to native for the "other" action.
 */
package app.solution;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.hb.alsc_universal_cep.CepEngine;
import me.ele.hb.alsc_universal_cep.EventCallback;
import me.ele.hb.alsc_universal_cep.EventConfig;
import me.ele.hb.alsc_universal_cep.FatigueRecord;
import me.ele.hb.alsc_universal_cep.FatigueUnit;
import me.ele.hb.alsc_universal_cep.FilterResult;
import me.ele.hb.alsc_universal_cep.MatchKey;
import me.ele.hb.alsc_universal_cep.RuleConfig;
import me.ele.hb.alsc_universal_cep.TrackEvent;
import storage.AppPreferences;

/**
 * Smart strategy solution: queries the opportunity config via Mtop and matches
 * UEF events against it with the CEP engine.
 */
public class SmartStrategySolution extends SmartBaseSolution {

    private static final String TAG = "wm.SmartStrategySolution";

    /**
     * Last config applied by initWithServicesConfig. It stays null until the first parsed reply,
     * so that first config always counts as changed. It is stored even when no engine gets built.
     */
    private ServiceConfig2 config = null;

    public SmartStrategySolution(String desc) {
        // A null description falls back to the default name. The name is also sent as bizGroup in
        // the request and is the key SolutionManager removes on rebuild.
        solutionName = desc != null ? desc : "LUCP_CEP_NA_JHS";
        priority = 0;
    }

    // ==================== Overrides ====================

    @Override
    public String getSolutionName() {
        return solutionName;
    }

    /**
     * The change test is shallow: it compares event map keys and each rule's key and priority, not
     * event contents or other rule fields. Example: stored rule "a" with priority 2 against new
     * rule "a" with priority 3 gives true, but the same key and priority with a different
     * triggerEvent gives false. A null events map or rule list on either side also counts as a
     * change.
     */
    public boolean isConfigChanged(ServiceConfig2 newData) {
        Log.d(TAG, "checkConfigChanged: newData="
                + (newData != null ? "not null" : "null")
                + ", currentConfig=" + (config == null ? "null" : "not null"));

        if (config == null) {
            Log.d(TAG, "checkConfigChanged: current config is null, returning true");
            return true;
        }

        Map<String, EventConfig> events = newData.events;
        Map<String, EventConfig> otherEvents = config.events;
        if (events == null || otherEvents == null) {
            Log.d(TAG, "checkConfigChanged: events is null, returning true");
            return true;
        }

        if (events.size() != otherEvents.size()) {
            Log.d(TAG, "checkConfigChanged: events size different ("
                    + events.size() + " vs " + otherEvents.size() + "), returning true");
            return true;
        }

        // Sizes are equal at this point, so every new key being present means the two key sets
        // match.
        for (String key : events.keySet()) {
            if (!otherEvents.containsKey(key)) {
                Log.d(TAG, "checkConfigChanged: event key " + key
                        + " not found in otherEvents, returning true");
                return true;
            }
        }

        List<RuleConfig> opportunities = newData.opportunities;
        List<RuleConfig> otherOpportunities = config.opportunities;
        if (opportunities == null || otherOpportunities == null) {
            Log.d(TAG, "checkConfigChanged: opportunities is null, returning true");
            return true;
        }

        if (opportunities.size() != otherOpportunities.size()) {
            Log.d(TAG, "checkConfigChanged: opportunities size different ("
                    + opportunities.size() + " vs " + otherOpportunities.size() + "), returning true");
            return true;
        }

        // Each stored rule needs a new rule with an equal key and priority. A stored rule whose
        // key or priority is null never matches, so such a config is reported as changed on every
        // reply.
        for (RuleConfig otherOpportunity : otherOpportunities) {
            boolean found = false;
            for (RuleConfig opportunity : opportunities) {
                if (otherOpportunity.key != null
                        && otherOpportunity.key.equals(opportunity.key)
                        && otherOpportunity.priority != null
                        && otherOpportunity.priority.equals(opportunity.priority)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                Log.d(TAG, "checkConfigChanged: opportunity " + otherOpportunity.key
                        + " not found, returning true");
                return true;
            }
        }

        Log.d(TAG, "checkConfigChanged: no changes detected, returning false");
        return false;
    }

    /**
     * Create filter from event definition.
     * Returns null if an equal filter already exists.
     */
    public Map<String, Object> createFilterFromEvent(EventConfig event, List<Map<String, Object>> existingFilters) {
        Log.d(TAG, "createFilterFromEvent: eventType=" + (event != null ? event.eventId : null)
                + ", arg1=" + (event != null ? event.arg1 : null)
                + ", spmCode=" + (event != null ? event.spmPattern : null));

        // Builds one filter map for the engine, later exposed through resultParams. arg1In holds
        // the plain string, while eventIn and spmIn hold one-element lists, and fuzzyQuery is
        // always set.
        Map<String, Object> filter = new HashMap<>();

        if (event.arg1 != null && !event.arg1.isEmpty()) {
            filter.put("arg1In", event.arg1);
        }

        // Set eventIn from eventId (eventCode) only when it parses to a positive number
        if (event.eventId != null) {
            // Only an eventId that parses to a positive int becomes eventIn: "2101" gives
            // ["2101"], while "0", "-3" or "click" leave the key out, so such an event is filtered
            // only by arg1 and spm.
            int eventCode = 0;
            try {
                eventCode = Integer.parseInt(event.eventId);
            } catch (NumberFormatException e) {
                // keep 0
            }
            if (eventCode > 0) {
                List<String> eventIn = new ArrayList<>();
                eventIn.add(event.eventId);
                filter.put("eventIn", eventIn);
            }
        }

        if (event.spmPattern != null && !event.spmPattern.isEmpty()) {
            List<String> spmIn = new ArrayList<>();
            spmIn.add(event.spmPattern);
            filter.put("spmIn", spmIn);
        }
        filter.put("fuzzyQuery", Boolean.TRUE);

        // Duplicates are judged by isSameFilter, which ignores fuzzyQuery. Two events with the
        // same arg1, eventId and spm yield one filter, and the second call returns null.
        for (Map<String, Object> existing : existingFilters) {
            if (isSameFilter(existing, filter)) {
                Log.d(TAG, "createFilterFromEvent: duplicate filter found, returning null");
                return null;
            }
        }

        Log.d(TAG, "createFilterFromEvent: filter created=" + filter);
        return filter;
    }

    /**
     * Handle CEP match result.
     */
    public void onCepMatch(RuleConfig opportunity, boolean available, TrackEvent uefEvent, EventCallback.Payload params) {
        Log.d(TAG, "cepMatchCallBack: opportunityId=" + (opportunity != null ? opportunity.key : null)
                + ", triggerEvent=" + (opportunity != null ? opportunity.operator : null)
                + ", available=" + available);

        // A hit is acted on only when the rule has a strategy, which parseServiceConfig sets only
        // when the reply carries a strategy object. An available value of false, logged as fatigue
        // not available, skips the rule.
        if (opportunity != null && opportunity.source != null) {
            if (available) {
                String action = opportunity.description;
                Log.d(TAG, "cepMatchCallBack: fatigue available, action=" + action);
                // The action comes from the reply's action field, and only "other" is handled; any
                // other value is logged as an error. Missing callback params are replaced by an
                // empty map.
                if ("other".equals(action)) {
                    Log.d(TAG, "cepMatchCallBack: calling handleOtherResult");
                    handleOtherResult(opportunity, uefEvent, params.params != null ? params.params : new HashMap<>());
                } else {
                    Log.d(TAG, "cepMatchCallBack: unknown opportunity action: " + action);
                    Log.e(TAG, "unknown opportunity action: " + action);
                }
            } else {
                Log.d(TAG, "cepMatchCallBack: fatigue not available, skipping");
            }
            return;
        }

        Log.d(TAG, "cepMatchCallBack: opportunity or strategy is null, skipping");
    }

    /**
     * Post the matched opportunity's trigger event to native.
     */
    public void handleOtherResult(RuleConfig opportunity, TrackEvent uefEvent, Map<String, String> params) {
        // The operator field holds the reply's triggerEvent, which is the message name posted to
        // native; without it nothing is sent.
        String triggerEvent = opportunity != null ? opportunity.operator : null;
        Log.d(TAG, "handleOtherResult: triggerEvent=" + triggerEvent);
        if (triggerEvent == null) {
            Log.d(TAG, "handleOtherResult: triggerEvent is null, skipping");
            return;
        }
        // buildOpportunityMap is used here only to log the rule.
        Log.d(TAG, "handleOtherResult: opportunity=" + JsonUtil.toJson(buildOpportunityMap(opportunity)));

        Map<String, Object> messageParams = new HashMap<>();
        if (params != null) {
            messageParams.putAll(params);
        }
        // extInfo is put after the callback params, so it replaces any "extInfo" value they
        // carried.
        if (opportunity != null && opportunity.properties != null) {
            messageParams.put("extInfo", opportunity.properties);
        }

        Log.d(TAG, "handleOtherResult: params=" + JsonUtil.toJson(messageParams));
        Log.d(TAG, "handleOtherResult: calling MessageCenter.postMessageToNative");
        MessageCenter.getInstance().postMessageToNative(triggerEvent, messageParams);
        // The triggering event is used only for this log line.
        Log.d(TAG, "handleOtherResult: done, uefEvent=" + (uefEvent != null ? uefEvent.eventId : null));
    }

    /**
     * Handle UEFEvent.
     */
    @Override
    public void handleUefEvent(TrackEvent event, Object obj) {
        Log.d(TAG, "handleUEFEvent: eventId=" + (event != null ? event.eventId : null)
                + ", arg1=" + (event != null ? event.arg1 : null)
                + ", spm=" + (event != null ? event.spm : null));

        // shouldHandleUef decides whether the event is processed at all; when it returns false the
        // engine is not touched.
        if (!shouldHandleUef(event, obj)) {
            Log.d(TAG, "handleUEFEvent: preHandleUEFEvent returned false, skipping");
            return;
        }

        // model is set to null on each rebuild and stays null when the config is empty or engine
        // creation threw, and events are then only logged.
        if (model != null) {
            Log.d(TAG, "handleUEFEvent: calling CEP.filter()");
            FilterResult filterResult = model.filter(event);

            if (filterResult != null) {
                Log.d(TAG, "handleUEFEvent: filter returned "
                        + (filterResult.matchedRules != null ? filterResult.matchedRules.size() : 0) + " events, calling CEP.match()");
                // match runs only on a non-null filter result, which it receives unchanged.
                model.match(filterResult);
            } else {
                Log.d(TAG, "handleUEFEvent: filter returned null, no match needed");
            }
        } else {
            Log.d(TAG, "handleUEFEvent: CEP instance is null");
        }
    }

    public void init() {
        Log.d(TAG, "init");
        // The environment hook runs before the request is sent. Here it only logs, and being
        // protected it can be overridden.
        initEnvironment();
        requestOpportunityService();
    }

    protected void initEnvironment() {
        Log.d(TAG, "initEnvironment");
    }

    /**
     * Initialize with service config.
     */
    public void initWithServicesConfig(ServiceConfig2 data) {
        Log.d(TAG, "initWithServicesConfig: data=" + (data != null ? "not null" : "null"));

        // An unchanged reply leaves the engine, filters and registration as they are.
        if (!isConfigChanged(data)) {
            Log.d(TAG, "initWithServicesConfig: config not changed, skipping");
            return;
        }

        Log.d(TAG, "initWithServicesConfig: config changed, reinitializing");
        Map<String, EventConfig> events = data.events;
        List<RuleConfig> opportunities = data.opportunities;

        Log.d(TAG, "initWithServicesConfig: events=" + (events != null ? events.size() : 0)
                + ", opportunities=" + (opportunities != null ? opportunities.size() : 0));

        // The solution is unregistered before its state is replaced and registered again only in
        // the branch that builds an engine. An empty config therefore leaves it unregistered with
        // model null.
        SolutionManager.getInstance().removeSolution(solutionName);

        // config is stored before the emptiness check, so an empty config still becomes the base
        // for the next change test.
        config = data;
        resultParams = null;
        model = null;

        // An engine needs an events map and at least one rule. An empty events map still passes
        // and yields zero filters.
        if (events != null && opportunities != null && !opportunities.isEmpty()) {
            List<Map<String, Object>> eventParams = new ArrayList<>();

            for (Map.Entry<String, EventConfig> entry : events.entrySet()) {
                EventConfig event = entry.getValue();
                // eventParams doubles as the list of filters already accepted, so duplicates are
                // dropped in map iteration order.
                Map<String, Object> filter = createFilterFromEvent(event, eventParams);
                if (filter != null) {
                    eventParams.add(filter);
                }
            }

            Log.d(TAG, "initWithServicesConfig: created " + eventParams.size() + " filters");

            ResultParams params = new ResultParams();
            // The accepted filters are handed on as an array of maps inside resultParams.
            params.paramMaps = eventParams.toArray(new Map[0]);
            resultParams = params;

            try {
                // The callback routes every engine hit back into onCepMatch on this instance.
                EventCallback dispatcher = new EventCallback() {
                    @Override
                    public void dispatch(RuleConfig opportunity, boolean available, TrackEvent uefEvent, Payload params) {
                        onCepMatch(opportunity, available, uefEvent, params);
                    }
                };

                Log.d(TAG, "initWithServicesConfig: initializing CEP");
                model = CepEngine.create(events, opportunities, dispatcher, null);
                Log.d(TAG, "initWithServicesConfig: CEP initialized successfully");
            } catch (Throwable e) {
                // Any failure in engine creation is logged and swallowed, leaving model null while
                // filters and registration still go ahead.
                Log.d(TAG, "initWithServicesConfig: CEP init failed");
                Log.e(TAG, "initWithServicesConfig error", e);
            }

            // Registration happens even after a failed engine creation.
            SolutionManager.getInstance().addSolution(this);
            Log.d(TAG, "initWithServicesConfig: solution added to SmartSolutionManager");
        } else {
            Log.d(TAG, "initWithServicesConfig: events or opportunities is null/empty, skipping CEP init");
        }
    }

    /**
     * Query opportunity services.
     */
    public void requestOpportunityService() {
        Log.d(TAG, "requestOpportunityService");
        Map<String, Object> params = new HashMap<>();
        // Latitude, longitude and city come from AppPreferences. cityId is filled with the stored
        // city name and bizGroup with solutionName.
        params.put("latitude", AppPreferences.getInstance().getLatitude());
        params.put("longitude", AppPreferences.getInstance().getLongitude());
        params.put("cityId", AppPreferences.getInstance().getCityName());
        params.put("bizGroup", solutionName);

        Callback2 callback = new Callback2() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "res = " + s);
                // Parse the response and initialize CEP
                ServiceConfig2 config = parseServiceConfig(s);
                // A reply that fails to parse is dropped and the current engine stays. A failed
                // request is only logged.
                if (config != null) {
                    initWithServicesConfig(config);
                }
            }

            @Override
            public void onFailure(String s) {
                Log.d(TAG, s);
            }
        };

        sendQueryOpportunityMtop(params, callback);
    }

    protected void sendQueryOpportunityMtop(Map<String, Object> params, Callback2 callback) {
        Log.d(TAG, "sendQueryOpportunityMtop: " + JSON.toJSONString(params));
        // Missing or unparseable coordinates become 0.0, and a missing cityId or bizGroup becomes
        // an empty string, before the requester is called.
        Double latitude = toDouble(params.get("latitude"), 0.0);
        Double longitude = toDouble(params.get("longitude"), 0.0);
        String cityId = toStringOrDefault(params.get("cityId"), "");
        String bizGroup = toStringOrDefault(params.get("bizGroup"), "");
        OpportunityRequester.getInstance().queryOpportunities(latitude, longitude, cityId, bizGroup,
                new OpportunityRequester.RequestCallback() {
                    @Override
                    public void onFailure(String s) {
                        // The outer callback may be null, in which case the result is discarded.
                        if (callback != null) {
                            callback.onFailure(s);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }
                });
    }

    // ==================== Helpers ====================

    /**
     * Parse service config from Mtop response JSON.
     * Expected format:
     * {
     *   "data": {
     *     "data": {
     *       "events": { "...": {...}, ... },
     *       "opportunities": [ { "opportunityId": "...", ... }, ... ]
     *     }
     *   }
     * }
     */
    protected ServiceConfig2 parseServiceConfig(String json) {
        // Returns null when the JSON lacks data or data.data, or when anything throws, and the
        // success callback then skips the rebuild. A missing events object or opportunities array
        // leaves that field null.
        Log.d(TAG, "parseServiceConfig: json length=" + (json != null ? json.length() : 0));
        try {
            ServiceConfig2 config = new ServiceConfig2();

            JSONObject root = JSON.parseObject(json);
            if (root == null) {
                Log.d(TAG, "parseServiceConfig: root is null");
                return null;
            }

            // Navigate to data.data (nested structure from Mtop)
            JSONObject dataWrapper = root.getJSONObject("data");
            if (dataWrapper == null) {
                Log.d(TAG, "parseServiceConfig: data wrapper is null");
                return null;
            }

            // Nested data.data object
            JSONObject data = dataWrapper.getJSONObject("data");
            if (data == null) {
                Log.d(TAG, "parseServiceConfig: data object is null");
                return null;
            }
            Log.d(TAG, "parseServiceConfig: found nested data object");

            // Parse events
            JSONObject eventsJson = data.getJSONObject("events");
            if (eventsJson != null) {
                config.events = new HashMap<>();
                // Each event keeps the key it had in the reply. Reply fields map as eventType to
                // eventId and spmCode to spmPattern, while reportParam and eventArgsRule are kept
                // as JSON strings.
                for (String key : eventsJson.keySet()) {
                    JSONObject eventObj = eventsJson.getJSONObject(key);
                    if (eventObj != null) {
                        EventConfig event = new EventConfig();
                        event.eventName = eventObj.getString("eventName");
                        event.eventId = eventObj.getString("eventType");
                        List<String> arg1List = parseStringList(eventObj.getJSONArray("arg1"));
                        // Only the first arg1 entry is kept. An absent or empty array leaves arg1
                        // null, so no arg1In filter is made.
                        event.arg1 = arg1List != null && !arg1List.isEmpty() ? arg1List.get(0) : null;
                        event.spmPattern = eventObj.getString("spmCode");
                        event.reportParamJson = eventObj.getString("reportParam");
                        event.argsRuleJson = eventObj.getString("eventArgsRule");
                        config.events.put(key, event);
                    }
                }
                Log.d(TAG, "parseServiceConfig: parsed " + config.events.size() + " events");
            }

            // Parse opportunities
            List<JSONObject> opportunitiesJson = parseJsonObjectList(data.getJSONArray("opportunities"));
            if (opportunitiesJson != null) {
                config.opportunities = new ArrayList<>();
                for (JSONObject opp : opportunitiesJson) {
                    if (opp != null) {
                        RuleConfig rule = new RuleConfig();
                        // Rule fields are reused for reply fields: opportunityId to key,
                        // triggerEvent to operator, triggerCode to value and action to
                        // description.
                        rule.key = opp.getString("opportunityId");
                        rule.operator = opp.getString("triggerEvent");
                        rule.value = opp.getString("triggerCode");
                        rule.description = opp.getString("action");

                        // Handle version as Integer or String
                        Object versionObj = opp.get("version");
                        // version becomes priority when it is an Integer or a numeric String, and
                        // a non-numeric string gives 0. Absence or any other type, such as a Long,
                        // leaves priority null, which makes isConfigChanged report a change every
                        // time.
                        if (versionObj instanceof Integer) {
                            rule.priority = (Integer) versionObj;
                        } else if (versionObj instanceof String) {
                            try {
                                rule.priority = Integer.parseInt((String) versionObj);
                            } catch (NumberFormatException e) {
                                rule.priority = 0;
                            }
                        }

                        // Handle extInfo
                        Object extInfoObj = opp.get("extInfo");
                        // extInfo is kept only when it is a map; it is later sent to native under
                        // the extInfo key.
                        if (extInfoObj instanceof Map) {
                            rule.properties = (Map<String, Object>) extInfoObj;
                        }

                        // The rule's events array is stored in arguments as strings.
                        rule.arguments = parseStringList(opp.getJSONArray("events"));

                        // Parse fatigue
                        JSONObject fatigueObj = opp.getJSONObject("fatigue");
                        Log.d(TAG, "parseServiceConfig: opportunityId=" + rule.key
                                + ", fatigueObj=" + (fatigueObj != null ? fatigueObj.toJSONString() : "null"));
                        if (fatigueObj != null) {
                            // fatigue becomes the rule's condition only when present.
                            rule.condition = parseFatigueConfig(fatigueObj);
                            Log.d(TAG, "parseServiceConfig: fatigue parsed=" + (rule.condition != null));
                        }

                        // Parse strategy
                        JSONObject strategyObj = opp.getJSONObject("strategy");
                        if (strategyObj != null) {
                            // strategy becomes source. Without it, onCepMatch ignores every hit
                            // for the rule.
                            MatchKey strategy = new MatchKey();
                            strategy.keyName = strategyObj.getString("strategyId");
                            strategy.value = strategyObj.getString("eventRuleExpress");
                            rule.source = strategy;
                        }

                        config.opportunities.add(rule);
                    }
                }
                Log.d(TAG, "parseServiceConfig: parsed " + config.opportunities.size() + " opportunities");
            }

            return config;
        } catch (Throwable e) {
            Log.e(TAG, "parseServiceConfig error: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Parse fatigue config from JSONObject.
     */
    private FatigueRecord parseFatigueConfig(JSONObject obj) {
        if (obj == null) return null;
        FatigueRecord config = new FatigueRecord();

        // Structure: periodUnit, period, periodFrequency
        String unit = obj.getString("periodUnit");
        if (unit != null && !unit.isEmpty()) {
            try {
                config.unit = FatigueUnit.valueOf(unit.toUpperCase());
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "parseFatigueConfig: unknown periodUnit: " + unit);
                config.unit = FatigueUnit.SESSION; // default fallback
            }
        }
        // period maps to limit and periodFrequency to count, each 0 when absent or not numeric.
        // dimension maps to tags, which is null when absent.
        config.limit = toInt(obj.get("period"), 0);
        config.count = toInt(obj.get("periodFrequency"), 0);
        config.tags = parseStringList(obj.getJSONArray("dimension"));

        Log.d(TAG, "parseFatigueConfig: periodUnit=" + config.unit + ", period=" + config.limit
                + ", periodFrequency=" + config.count);
        return config;
    }

    // ==================== Utilities ====================

    private boolean isSameFilter(Map<String, Object> filter1, Map<String, Object> filter2) {
        // Filters are compared stage by stage: arg1In, then the first eventIn entry, then the
        // first spmIn entry, and a later stage runs only if the earlier one matched. A key missing
        // on both sides counts as equal, but missing on one side counts as different. Example:
        // both have arg1In "x" and eventIn ["5"], but only one has spmIn, which gives false.
        Object arg11 = filter1.get("arg1In");
        Object arg12 = filter2.get("arg1In");
        boolean result = arg11 == null && arg12 == null;
        if (arg11 != null && arg12 != null) {
            result = arg11.equals(arg12);
        }

        Object event1 = filter1.get("eventIn");
        Object event2 = filter2.get("eventIn");
        boolean eventResult = false;
        if (result) {
            eventResult = event1 == null && event2 == null;
            if (event1 != null && event2 != null) {
                // Only the first element is compared, since createFilterFromEvent builds
                // one-element lists.
                eventResult = ((List<String>) event1).get(0).equals(((List<String>) event2).get(0));
            }
        }
        Object spm1 = filter1.get("spmIn");
        Object spm2 = filter2.get("spmIn");
        boolean spmResult = false;
        if (eventResult) {
            spmResult = spm1 == null && spm2 == null;
            if (spm1 != null && spm2 != null) {
                spmResult = ((List<String>) spm1).get(0).equals(((List<String>) spm2).get(0));
            }
        }
        return spmResult;
    }

    /**
     * Numbers are truncated by intValue, so 2.9 gives 2. Numeric strings are parsed, and anything
     * else gives the default.
     */
    private int toInt(Object value, int defaultVal) {
        if (value == null) return defaultVal;
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultVal;
            }
        }
        return defaultVal;
    }

    /**
     * Same rules as toInt but for doubles, so "31.2" gives 31.2 and "n/a" gives the default.
     */
    private Double toDouble(Object value, Double defaultVal) {
        if (value == null) return defaultVal;
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultVal;
            }
        }
        return defaultVal;
    }

    private String toStringOrDefault(Object value, String defaultVal) {
        if (value == null) return defaultVal;
        // Non-null values use toString, so the number 5 becomes "5".
        return value.toString();
    }

    private List<String> parseStringList(JSONArray jsonArray) {
        // A null array gives null rather than an empty list, which callers treat as absent. Null
        // entries are skipped.
        if (jsonArray == null) return null;
        List<String> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            String value = jsonArray.getString(i);
            if (value != null) {
                result.add(value);
            }
        }
        return result;
    }

    private List<JSONObject> parseJsonObjectList(JSONArray jsonArray) {
        // Same as parseStringList but for objects: a null array gives null and null entries are
        // skipped.
        if (jsonArray == null) return null;
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            if (obj != null) {
                result.add(obj);
            }
        }
        return result;
    }

    private Map<String, Object> buildOpportunityMap(RuleConfig opportunity) {
        // Rebuilds the reply's field names from a rule for logging; action, version, extInfo,
        // fatigue and strategy are left out. A null rule gives an empty map.
        Map<String, Object> result = new HashMap<>();
        if (opportunity != null) {
            result.put("opportunityId", opportunity.key);
            result.put("triggerEvent", opportunity.operator);
            result.put("triggerCode", opportunity.value);
            result.put("events", opportunity.arguments);
        }
        return result;
    }

    // ==================== Inner Classes ====================

    /**
     * Service config for CEP engine.
     */
    public static class ServiceConfig2 {
        /**
         * Events keyed by the keys of the reply's events object; null when the reply had no events
         * object.
         */
        public Map<String, EventConfig> events;
        /**
         * Rules in reply order; null when the reply had no opportunities array.
         */
        public List<RuleConfig> opportunities;
    }
}
