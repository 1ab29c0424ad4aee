/*
 * Tracks one rule condition for a Pattern2. It counts events whose id equals its eventId, and can
 * count per dimension value, ignore repeated unique values, or take counts from a Fatigue
 * instance's trigger history. match updates the count, collects target values, triggers fatigue,
 * records the event in the owning Pattern2's states, and appends a MatchedItem. It then reports
 * whether the condition holds. The opposite flag inverts a condition until its count is reached,
 * after which the item terminates until a reset with required set. reset clears the local
 * counters.
 */
package me.ele.hb.alsc_universal_cep;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rule-side event/condition item used by the CEP engine.
 */
public class Item {
    /**
     * Raw rule config, either a Map or a String event id. It is handed back unchanged as
     * MatchedItem.source.
     */
    private final Object config;
    private Pattern2 manager;
    private final String category;
    private final String flag;

    private final String eventId;
    private final String ruleName;
    /**
     * Result of the most recent match call. It is written by match and reset.
     */
    public boolean matched;
    private final int count;
    /**
     * Overall count of matching events. It is used when no dimension value applies, and it is
     * rebuilt from fatigue triggers when a fatigue instance exists.
     */
    private int matchCount = 0;
    private final boolean opposite;
    private final NeedStatus needLogin;
    private final NeedStatus needNew;
    private Fatigue fatigue;
    private final String unique;
    private final String dimension;
    /**
     * Per-dimension-value counts. The live map, not a copy, is handed out as MatchedItem.value.
     */
    private Map<String, Integer> dimensionCounts = new HashMap<>();
    /**
     * Set when an opposite item reaches its count. While set, match returns false immediately, and
     * only reset with required flags clears it.
     */
    private boolean terminated = false;
    private final String target;
    private final String targetField;
    private final String targetCompare;
    private final Pattern targetPattern;
    private final int targetGroup;
    /**
     * Distinct collected target values. A set is used so the "=" and "!" comparisons can count
     * distinct values.
     */
    public Set<Object> targetValues = new HashSet<>();
    /**
     * Non-null only when unique is configured. countEvent adds to it, and it is read without a
     * null check only on paths guarded by unique != null.
     */
    private Set<String> uniqueSet;
    private final TerminateAction terminateAction;
    /**
     * When true, a MatchedItem carries the event properties, but only on the call where the item
     * matched.
     */
    private boolean fatigueEvent = false;

    /**
     * Details of a matched event, appended to the caller's list.
     */
    public static class MatchedItem {
        public Object source; // Item.config
        public Object value; // aggregated count or dimension count map
        public Map<String, Object> properties; // event properties when a fatigue event matched
        public String flag; // Item.flag
    }

    /**
     * Reads every setting from a Map config. A count, targetRule group or period that is not an
     * integer throws NumberFormatException. An unknown needLogin, needNew, terminateAction or
     * periodUnit name throws IllegalArgumentException from valueOf.
     */
    public Item(Object config, String baseFlag, Pattern2 manager) {
        Log.d("wm.Item", "Item");
        this.category = "item";
        this.config = config;
        this.matched = false;
        this.manager = manager;

        if (config instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) config;
            String eventId2 = null;
            if (map.get("value") != null) {
                eventId2 = map.get("value").toString();
            }
            this.eventId = eventId2;
            String name = null;
            if (map.get("name") != null) {
                name = map.get("name").toString();
            }
            this.ruleName = name;
            this.matched = false;
            Object cntObj = map.get("count");
            this.count = cntObj != null ? Integer.parseInt(cntObj.toString()) : 1;
            String dimension2 = null;
            if (map.get("dimension") != null) {
                dimension2 = map.get("dimension").toString();
            }
            this.dimension = dimension2;
            this.opposite = Boolean.TRUE.equals(map.get("opposite"));
            Object needLoginObj = map.get("needLogin");
            this.needLogin = needLoginObj != null ? NeedStatus.valueOf(needLoginObj.toString()) : NeedStatus.ANY;
            Object needNewObj = map.get("needNew");
            this.needNew = needNewObj != null ? NeedStatus.valueOf(needNewObj.toString()) : NeedStatus.ANY;
            String unique2 = null;
            if (map.get("unique") != null) {
                unique2 = map.get("unique").toString();
            }
            this.unique = unique2;
            this.fatigueEvent = Boolean.TRUE.equals(map.get("isFatigueEvent"));
            Object terminateActionObj = map.get("terminateAction");
            this.terminateAction = terminateActionObj != null ? TerminateAction.valueOf(terminateActionObj.toString())
                    : TerminateAction.EMPTY;
            String target2 = null;
            if (map.get("target") != null) {
                target2 = map.get("target").toString();
            }
            if (target2 != null) {
                // Splits on "---", so "price---number" gives target "price" and targetField
                // "number". Without the separator, targetField stays null.
                String[] parts = target2.split("---");
                this.target = parts.length > 0 ? parts[0] : null;
                this.targetField = parts.length > 1 ? parts[1] : null;
            } else {
                this.target = null;
                this.targetField = null;
            }
            String targetCompare2 = null;
            if (map.get("targetCompare") != null) {
                targetCompare2 = map.get("targetCompare").toString();
            }
            this.targetCompare = targetCompare2;
            String targetRule = null;
            if (map.get("targetRule") != null) {
                targetRule = map.get("targetRule").toString();
            }
            if (targetRule != null) {
                // For "(\d+)---1" the pattern is (\d+) and the group is 1. An empty pattern part
                // leaves targetPattern null, and a missing group part means group 0, the whole
                // match.
                String[] parts2 = targetRule.split("---");
                Pattern pattern = null;
                if (parts2.length > 0 && !parts2[0].isEmpty()) {
                    pattern = RuleUtils.compilePattern(parts2[0]);
                }
                this.targetPattern = pattern;
                this.targetGroup = parts2.length > 1 ? Integer.parseInt(parts2[1]) : 0;
            } else {
                this.targetPattern = null;
                this.targetGroup = 0;
            }

            if (unique2 != null) {
                this.uniqueSet = new HashSet<>();
            }

            // 从 period / periodUnit 提取频控参数
            Object periodObj = map.get("period");
            Object periodUnitObj = map.get("periodUnit");
            // A Fatigue instance is attached only when both period and periodUnit are present. The
            // unit name is upper-cased before valueOf, and the dimension becomes the record's only
            // tag.
            if (periodObj != null && periodUnitObj != null) {
                FatigueRecord fr = new FatigueRecord();
                fr.limit = Integer.parseInt(periodObj.toString());
                fr.unit = FatigueUnit.valueOf(periodUnitObj.toString().toUpperCase());
                fr.tags = dimension != null ? new ArrayList<String>() {
                    {
                        add(dimension);
                    }
                } : null;
                fr.count = this.count;
                // The name depends only on eventId, so items with the same eventId share one
                // instance, and the first item's record wins.
                Fatigue existingFatigue = Fatigue.getInstance("item_" + eventId);
                this.fatigue = existingFatigue != null ? existingFatigue : Fatigue.createInstance("item_" + eventId, fr);
            }
        } else {
            // String or unsupported config type
            this.eventId = config instanceof String ? (String) config : null;
            this.ruleName = null;
            this.count = 1;
            this.opposite = false;
            this.needLogin = NeedStatus.ANY;
            this.needNew = NeedStatus.ANY;
            this.unique = null;
            this.dimension = null;
            this.target = null;
            this.targetField = null;
            this.targetCompare = null;
            this.targetPattern = null;
            this.targetGroup = 0;
            this.terminateAction = TerminateAction.EMPTY;
        }

        // With baseFlag "s1", no name and event id "click", the flag is "s1_click". A null
        // baseFlag gives a null flag, which is also the key used in the manager's states.
        this.flag = baseFlag != null ? baseFlag + "_" + (this.ruleName != null ? this.ruleName : this.eventId)
                : null;
    }

    /**
     * Increment and return current count, supporting dimension grouping.
     */
    public int countEvent(TrackEvent event) {
        // Returns the count that includes this event. A unique value already seen returns
        // matchCount without changing any counter. A present dimension value returns that value's
        // count. Otherwise matchCount is incremented.
        Log.d("wm.Item", "eventCount: eventId=" + eventId + ", matchCount=" + matchCount);
        if (unique != null) {
            Object uniqueValue = RuleUtils.getEventProperty(event, unique);
            if (uniqueValue != null) {
                String uniqueStr = uniqueValue.toString();
                if (uniqueSet.contains(uniqueStr)) {
                    Log.d("wm.Item", "eventCount: unique already in set, returning current matchCount=" + matchCount);
                    return matchCount;
                }
                uniqueSet.add(uniqueStr);
                Log.d("wm.Item", "eventCount: added to uniqueSet, unique=" + uniqueStr);
            }
        }

        if (dimension != null) {
            Object dimValue = RuleUtils.getEventProperty(event, dimension);
            if (dimValue != null) {
                String dimStr = dimValue.toString();
                int current;
                // With fatigue, the per-dimension count is the number of period triggers for the
                // event's properties plus one, so the stored map only mirrors it. Without fatigue,
                // the stored count is simply incremented.
                if (fatigue != null) {
                    Map properties = event != null ? event.properties : null;
                    List<Long> triggers = fatigue.getPeriodTriggers(properties, dimension);
                    current = triggers != null ? triggers.size() : 0;
                } else {
                    current = dimensionCounts.getOrDefault(dimStr, 0);
                }
                dimensionCounts.put(dimStr, current + 1);
                Log.d("wm.Item", "eventCount: dimension=" + dimStr + ", count=" + (current + 1));
                return current + 1;
            }
        }

        // With fatigue, the overall count restarts from the period trigger count. For example, 2
        // triggers in the period give a result of 3. Because match triggers fatigue only after
        // counting, the result includes the current event.
        if (fatigue != null) {
            List<Long> triggers = fatigue.getPeriodTriggers(null, null);
            int current = triggers != null ? triggers.size() : 0;
            matchCount = current;
        }
        matchCount = matchCount + 1;
        Log.d("wm.Item", "eventCount: result=" + matchCount);
        return matchCount;
    }

    /**
     * Uses equality, not >=, so with count 3 a fourth event reads 4 and reports false. An opposite
     * item reports true until it terminates.
     */
    public boolean isCountReached(TrackEvent event2) {
        if (opposite && !terminated) {
            return true;
        }
        if (terminated) {
            return false;
        }
        if (dimension != null && event2 != null) {
            Object dimValue = RuleUtils.getEventProperty(event2, dimension);
            if (dimValue != null) {
                String dimStr = dimValue.toString();
                int current = dimensionCounts.getOrDefault(dimStr, 0);
                return current == count;
            }
        }
        return matchCount == count;
    }

    /**
     * Returns whether this item's condition holds after the event. A non-matching event still
     * recomputes matched from the unchanged matchCount and still goes through the opposite and
     * target checks.
     */
    public boolean match(EventRule eventItem, TrackEvent event, List<MatchedItem> matchedItemList2) {
        Log.d("wm.Item", "match: eventId=" + (eventItem != null ? eventItem.eventId2 : null) + ", this.eventId="
                + this.eventId + ", count=" + this.count + ", terminated=" + this.terminated);
        if (terminated) {
            return false;
        }

        // check context
        Map<String, NeedStatus> ctxCheck = new HashMap<>();
        ctxCheck.put("isLoggedIn", needLogin);
        ctxCheck.put("isNewUser", needNew);
        // Both requirements are checked through the shared UserContext. A failure returns false
        // before any counter, state or matched flag changes.
        if (!UserContext.getInstance().batchCheck(ctxCheck)) {
            Log.d("wm.Item", "match: context check failed, returning false");
            return false;
        }

        boolean eventMatched = this.eventId != null
                && (eventItem != null && this.eventId.equals(eventItem.eventId2));

        int currentCount = this.matchCount;
        if (eventMatched) {
            // The duplicate check must run before countEvent, because countEvent adds the value to
            // uniqueSet and a later check would always see a duplicate.
            Object uniqueValue = unique != null ? RuleUtils.getEventProperty(event, unique) : null;
            boolean duplicateUnique = uniqueValue != null && uniqueSet.contains(uniqueValue.toString());
            currentCount = countEvent(event);
            Log.d("wm.Item", "match: eventId matched, matchCount=" + currentCount);

            // collect target value
            if (target != null && event != null) {
                Object targetValue = RuleUtils.getPropertyValue(event, target);
                String strValue = null;
                if (targetValue != null) {
                    strValue = targetValue.toString();
                    targetValue = strValue;
                }
                if (targetPattern != null && targetValue != null) {
                    Matcher m = targetPattern.matcher(strValue);
                    if (m.find() && m.groupCount() >= targetGroup) {
                        strValue = m.group(targetGroup);
                        targetValue = strValue;
                    }
                }
                if ("number".equals(targetField)) {
                    targetValue = RuleUtils.parseFloatOrNull(strValue);
                }
                if (targetValue != null) {
                    targetValues.add(targetValue);
                    Log.d("wm.Item", "match: added targetValue=" + targetValue);
                }
            }

            // trigger fatigue
            if (fatigue != null && event != null && !duplicateUnique) {
                Map<String, Object> propMap = event.properties;
                fatigue.trigger("item_" + eventId, propMap == null ? null : (Map<String, String>) (Map) propMap,
                        dimension);
            }
        }

        // Again exact equality, so matched is true only on the call where the count equals the
        // configured count.
        matched = (currentCount == count);
        Log.d("wm.Item", "match: matched=" + eventMatched + ", matchCount=" + currentCount + "/" + count
                + ", this.matched=" + matched);

        // Each matching event is appended under this item's flag in the manager's states and
        // reported to the caller, whether or not the count was reached.
        if (eventMatched && matchedItemList2 != null) {
            Map<String, Object> eventMap = new HashMap<>();
            if (event != null) {
                eventMap.put("eventId", event.eventId);
                eventMap.put("uefBiz", event.uefBiz);
                eventMap.put("uefPhase", event.uefPhase);
                eventMap.put("arg1", event.arg1);
                eventMap.put("spm", event.spm);
                eventMap.put("properties", event.properties);
            }
            eventMap.put("flag", flag);
            // 将当前事件写入 manager.states
            if (manager != null) {
                List<Map<String, Object>> events = manager.getStates().get(this.flag);
                if (events == null) {
                    events = new ArrayList<>();
                    manager.getStates().put(this.flag, events);
                }
                events.add(eventMap);
            }

            MatchedItem item = new MatchedItem();
            item.source = this.config;
            // This is matchCount, not currentCount. In dimension mode the dimension map is passed
            // instead.
            item.value = this.dimension != null ? dimensionCounts : this.matchCount;
            item.properties = (matched && fatigueEvent && event != null) ? event.properties : null;
            item.flag = this.flag;
            matchedItemList2.add(item);
            Log.d("wm.Item", "match: added matchedItem to list");
        }

        // handle opposite
        if (opposite && !terminated && !matched) {
            matched = true;
            Log.d("wm.Item", "match: opposite=true, setting matched=true");
        } else if (matched && opposite) {
            terminated = true;
            matched = false;
            Log.d("wm.Item", "match: opposite=true and matched, setting terminated=true");
        }

        // target compare
        if (target != null && targetCompare != null) {
            if ("=".equals(targetCompare)) {
                matched = matched && targetValues.size() == 1;
            }
            if ("!".equals(targetCompare)) {
                matched = targetValues.size() > 1;
            }
            Log.d("wm.Item", "match: targetCompare=" + targetCompare + ", targetValue size=" + targetValues.size());
        }

        Log.d("wm.Item", "match: final result=" + matched);
        return matched;
    }

    /**
     * 重置匹配计数状态。
     * <ul>
     *   <li>无论哪种规则，matched / count / dimensionCounts / uniqueSet / targetValue 均被清空</li>
     *   <li>仅 required=true 时，terminated 才重置为 false（使 opposite 窗口重新生效）</li>
     * </ul>
     */
    public void reset(MatchFlags flags) {
        // The Fatigue instance is left untouched. When one is attached, countEvent rebuilds counts
        // from its trigger history even after a reset.
        Log.d("wm.Item", "reset");
        matched = false;
        matchCount = 0;
        dimensionCounts.clear();
        if (uniqueSet != null) {
            uniqueSet.clear();
        }
        if (targetValues != null) {
            targetValues.clear();
        }
        // 仅 required 类型重置 terminated
        if (flags != null && flags.required) {
            terminated = false;
        }
    }

    public TerminateAction getTerminateAction() {
        return terminateAction;
    }

    public boolean isOpposite() {
        return opposite;
    }

    public boolean isTerminated() {
        return terminated;
    }
}
