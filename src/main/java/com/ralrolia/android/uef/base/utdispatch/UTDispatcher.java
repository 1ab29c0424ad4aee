/*
 * Routes each tracked event into the UEF pipeline in two ways. Events whose id is one of five
 * built-in base ids are re-sent with fixed _uef_id and _uef_biz tags. Events matching a rule from
 * parseDispatchConfig are re-sent as event "19995", with arguments and tags taken from the rule's
 * Out filter. Rule matching only happens after parseDispatchConfig has loaded rules; before that
 * only base events are forwarded. Exposure events ("2201") first have their first expdata entry
 * flattened into the properties, so both paths see those fields. Events already marked with the
 * callback label "1" are dropped at entry.
 */
package com.ralrolia.android.uef.base.utdispatch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ralrolia.android.uef.UEFEvent;
import com.ralrolia.android.uef.UEFManager;

import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import filter.DispatchConfig;
import filter.EventFilter;

public enum UTDispatcher {
    inst;

    /**
     * Maps each built-in event id to a template whose uefId and uefBiz are copied onto forwarded
     * base events. It is filled once by the instance initializer and only read afterward.
     */
    private Map<String, UEFEvent> baseEventIds = new ConcurrentHashMap<>();
    /**
     * Holds the rules from the latest non-empty parseDispatchConfig call, in JSON order. It is
     * null until then and is replaced as a whole on each such call.
     */
    private List<DispatchConfig> dispatchConfigs;

    {
        // Each template sets only the event id, uefId and uefBiz, so the phase put into forwarded
        // base events is whatever getUefPhase returns for an unset field.
        UEFEvent baseVisit = new UEFEvent();
        baseVisit.setEventId("2001");
        baseVisit.setUefId("900539");
        baseVisit.setUefBiz("visit");
        baseEventIds.put("2001", baseVisit);

        UEFEvent baseClick = new UEFEvent();
        baseClick.setEventId("2101");
        baseClick.setUefId("900547");
        baseClick.setUefBiz("click");
        baseEventIds.put("2101", baseClick);

        UEFEvent baseExposure = new UEFEvent();
        baseExposure.setEventId("2201");
        baseExposure.setUefId("900555");
        baseExposure.setUefBiz("exposure");
        baseEventIds.put("2201", baseExposure);

        UEFEvent popVisit = new UEFEvent();
        popVisit.setEventId("2006");
        popVisit.setUefId("900563");
        popVisit.setUefBiz("popVisit");
        baseEventIds.put("2006", popVisit);

        UEFEvent baseTraffic = new UEFEvent();
        baseTraffic.setEventId("1013");
        baseTraffic.setUefId("900531");
        baseTraffic.setUefBiz("ltraffic");
        baseEventIds.put("1013", baseTraffic);
    }

    UTDispatcher() {

    }

    /**
     * A rule matches only through its In filter, so a rule with a null In filter never matches.
     */
    private boolean checkActionIn(DispatchConfig config, String eventId, String arg1, Map<String, String> properties) {
        EventFilter inFilter = config.inFilter;
        if (inFilter != null && inFilter.matchesAction(eventId, arg1, properties)) {
            return true;
        }
        return false;
    }

    private boolean isUEFEvent(Map<String, String> properties) {
        if (properties != null && !properties.isEmpty()) {
            // Only the exact string "1" counts as the label. A null or empty map is never treated
            // as a UEF event.
            return "1".equals(properties.get("_uef_callback_label_"));
        }
        return false;
    }

    /**
     * The first match wins: rules are tried in list order and later matching rules are ignored.
     * Returns null when no rules are loaded.
     */
    private DispatchConfig matchDispatch(String eventId, String arg1, Map<String, String> properties) {
        if (dispatchConfigs == null || dispatchConfigs.isEmpty()) {
            return null;
        }
        for (DispatchConfig config : dispatchConfigs) {
            if (checkActionIn(config, eventId, arg1, properties)) {
                return config;
            }
        }
        return null;
    }

    public void onEventDispatch(String page, String eventId, String arg1, String arg2, String arg3, Map<String, String> properties) {
        if (isUEFEvent(properties)) {
            return;
        }

        if (StringUtils2.isEmpty(eventId)) {
            return;
        }

        // Starts as the caller's map and is reassigned only when expdata is flattened below.
        Map<String, String> tempProperties = properties;
        //处理曝光信息
        if ("2201".equals(eventId) && properties != null && properties.containsKey("expdata")) {
            // Only the first element of the expdata JSON array is used. For example, expdata
            // [{"spm":"a","exargs":{"x":"1"}}] becomes spm=a and x=1 with expdata removed. Entries
            // in exargs overwrite same-named top-level keys, and the flattened keys overwrite
            // existing properties.
            JSONArray array = JSON.parseArray(properties.get("expdata"));
            if (array != null && !array.isEmpty()) {
                JSONObject item = array.getJSONObject(0);
                if (item != null) {
                    Map<String, String> expDataMap = item.toJavaObject(Map.class);
                    if (expDataMap != null && !expDataMap.isEmpty()) {
                        if (expDataMap.containsKey("exargs")) {
                            Map exArgs = item.getObject("exargs", Map.class);
                            if (exArgs != null && !exArgs.isEmpty()) {
                                expDataMap.putAll(exArgs);
                            }
                            expDataMap.remove("exargs");
                        }
                        // Works on copyLogMap's result: expdata is dropped and the flattened
                        // fields are laid over it, so later steps see them as ordinary properties.
                        tempProperties = LTrackerUtils.copyLogMap(properties);
                        tempProperties.remove("expdata");
                        tempProperties.putAll(expDataMap);
                    }
                }
            }
        }

        // Forwarding a base event does not stop rule matching below, so one input can produce both
        // a base event and a "19995" event.
        if (isBaseEvent(eventId)) {
            Map<String, String> baseMap = LTrackerUtils.copyLogMap(tempProperties);
            UEFEvent uefEvent = baseEventIds.get(eventId);
            if (uefEvent != null) {
                baseMap.put("_uef_id", uefEvent.getUefId());
                baseMap.put("_uef_biz", uefEvent.getUefBiz());
                baseMap.put("_uef_phase", uefEvent.getUefPhase());
            }
            UEFManager.sendEventWithoutLog(page, eventId, arg1, arg2, baseMap);
        }

        // Matching uses the flattened properties, so In filters can test fields that arrived
        // inside expdata.
        DispatchConfig matchedConfig = matchDispatch(eventId, arg1, tempProperties);
        if (matchedConfig != null) {
            EventFilter outFilter = matchedConfig.outFilter;
            if (outFilter != null) {
                // A non-empty arg1 in the Out filter replaces the arg1 that is sent; otherwise the
                // incoming arg1 is kept.
                if (StringUtils2.isNotEmpty(outFilter.arg1)) {
                    arg1 = outFilter.arg1;
                }
                Map<String, String> tempMap = LTrackerUtils.copyLogMap(tempProperties);
                if (outFilter.argMapping != null && !outFilter.argMapping.isEmpty()) {
                    Set<String> keys = outFilter.argMapping.keySet();
                    for (String key : keys) {
                        if (StringUtils2.isNotEmpty(key) && StringUtils2.isNotEmpty(outFilter.argMapping.get(key))) {
                            // argMapping maps a source key to a target key. The source value is
                            // copied to the target key and the source key is kept. For example,
                            // mapping {"itemId":"id"} with itemId=5 adds id=5. Pairs with an empty
                            // source or target are skipped.
                            tempMap.put(outFilter.argMapping.get(key), tempMap.get(key));
                        }
                    }
                }
                // The Out-filter tags are applied last, so they override same-named keys from the
                // properties or from the mapping step.
                if (StringUtils2.isNotEmpty(outFilter.uefId)) {
                    tempMap.put("_uef_id", outFilter.uefId);
                }
                if (StringUtils2.isNotEmpty(outFilter.uefBiz)) {
                    tempMap.put("_uef_biz", outFilter.uefBiz);
                }
                if (StringUtils2.isNotEmpty(outFilter.uefPhase)) {
                    tempMap.put("_uef_phase", outFilter.uefPhase);
                }
                // Rule output always uses event id "19995" and sendEvent, while base events go
                // through sendEventWithoutLog. A matched rule with no Out filter sends nothing.
                UEFManager.sendEvent(page, "19995", arg1, arg2, tempMap);
            }
        }
    }

    /**
     * A null or empty array leaves the existing rules in place. Any other array replaces them,
     * even when none of its entries is valid.
     */
    public void parseDispatchConfig(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.isEmpty()) {
            return;
        }
        dispatchConfigs = new ArrayList<>();
        for (int index = 0; index < jsonArray.size(); index++) {
            JSONObject object = jsonArray.getJSONObject(index);
            if (object != null) {
                JSONObject inObj = object.getJSONObject("In");
                // Entries with no In object or an empty In eventid are skipped; the Out object is
                // optional.
                if (isValidInConfig(inObj)) {
                    DispatchConfig item = new DispatchConfig();
                    item.inFilter = inObj.toJavaObject(EventFilter.class);
                    JSONObject outObj = object.getJSONObject("Out");
                    if (outObj != null) {
                        item.outFilter = outObj.toJavaObject(EventFilter.class);
                    }
                    dispatchConfigs.add(item);
                }
            }
        }
    }

    private boolean isBaseEvent(String eventId) {
        return baseEventIds.containsKey(eventId);
    }

    private boolean isValidInConfig(JSONObject in) {
        if (in == null) {
            return false;
        }
        String eventId = in.getString("eventid");
        return StringUtils2.isNotEmpty(eventId);
    }
}
