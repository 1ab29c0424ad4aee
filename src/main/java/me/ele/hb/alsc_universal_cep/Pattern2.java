/*
 * Tracks one event pattern step by step and reports each completed match. The constructor turns a
 * flow list of [operator, value] entries into a set of event ids and an ordered list of steps, and
 * keeps any '!' entry apart as the terminate rule. It also sets up a main fatigue counter, an
 * optional extra one, and a callback. Each match call screens the event against the event set and
 * the terminate rule, then tests only the step at index process, advancing on success or resetting
 * after a failed negated step. When every step has passed, fatigue is checked and counted, and the
 * callback receives the gathered events, the copied report properties and a task that undoes the
 * counting.
 */
package me.ele.hb.alsc_universal_cep;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Pattern2 {
    /**
     * Event ids referenced anywhere in the flow, filled once by init; match ignores any event
     * whose eventId2 is not in this set.
     */
    private Set<String> events = new HashSet<String>();
    private String name = "";
    /**
     * Raw flow entries: each usable entry is a list whose first element is the operator string and
     * whose second is an event id, a map holding a value, or a nested condition list.
     */
    private List<List<Object>> flow = new ArrayList<List<Object>>();
    private RuleConfig ruleConfig;
    /**
     * Ordered steps excluding the terminate entry; process indexes into this list, and these
     * elements are the nested Pattern2.Rule wrapper, not the package-level Rule.
     */
    private List<Rule> rules = new ArrayList<Rule>();
    /**
     * Set from the entry whose operator is '!'; if several exist, the last one seen in init is
     * kept.
     */
    private Rule terminateRule = null;
    private Fatigue fatigue;
    private Fatigue extFatigue;
    private EventCallback callback;
    /**
     * Collected event records keyed by a string; they are cleared on reset and are the only source
     * of the events placed in each callback payload.
     */
    private Map<String, List<Map<String, Object>>> buckets;
    /**
     * Report values copied from matched events by applyProperties; each payload gets a copy of
     * them as params, and reset clears them.
     */
    private Map<String, String> properties;
    /**
     * Dimension taken from a matched item; when set, it replaces the event's own properties as the
     * key map for fatigue checks.
     */
    private Map<String, String> fatigueDimensions;
    /**
     * Index of the next step to test, which equals the number of successful steps since the last
     * reset.
     */
    private int process = 0;
    /**
     * Size of the whole flow, including any terminate entry and any entry too short to become a
     * rule.
     */
    private int ruleCount = 0;
    /**
     * Largest delay among the last step's matched items, which isPermitted applies before the next
     * step may run.
     */
    private int maxDelay = 0;
    private long lastMatchTime;
    private long lastStepTime;
    private long startTime;
    private long completeTime;
    /**
     * One entry per completion, measured from the start of the final step's match call to its
     * completion.
     */
    private List<Long> durations = new ArrayList<Long>();
    private DevTool logger;

    /**
     * A null ruleConfig leaves both fatigue counters and the config-based callback unset, and
     * makes the opportunity id null.
     */
    public Pattern2(String name, List<List<Object>> flow,
                    RuleConfig ruleConfig,
                    EventCallback callback) {
        buckets = new HashMap<String, List<Map<String, Object>>>();
        properties = new HashMap<String, String>();
        fatigueDimensions = null;
        Log.d("wm.Pattern", "Pattern: name=" + name + ", opportunityId=" + (ruleConfig != null ? ruleConfig.key : "null"));

        MatchKey source = ruleConfig != null ? ruleConfig.source : null;
        String opportunityId = ruleConfig != null ? ruleConfig.key : null;
        FatigueRecord fatigueConfig = ruleConfig != null ? ruleConfig.condition : null;
        Map<String, Object> pubProperties = ruleConfig != null ? ruleConfig.properties : null;
        Log.d("wm.Pattern", "Pattern: fatigueConfig=" + (fatigueConfig != null ? "periodUnit=" + fatigueConfig.unit + ", period=" + fatigueConfig.limit + ", periodFrequency=" + fatigueConfig.count : "null"));
        Map<String, Object> extFatigueConfig = null;
        if (pubProperties != null) {
            // The cast throws ClassCastException if extFatigue is present but is not a map, and
            // that exception leaves the constructor.
            extFatigueConfig = (Map<String, Object>) pubProperties.get("extFatigue");
        }
        this.name = name;
        // A null flow becomes an empty list, so ruleCount is 0, no events are collected, and match
        // returns null for every event.
        if (flow == null) {
            flow = new ArrayList<List<Object>>();
        }
        this.flow = flow;
        this.ruleCount = this.flow.size();
        this.ruleConfig = ruleConfig;
        if (fatigueConfig != null) {
            Log.d("wm.Pattern", "Pattern: creating fatigue for opportunityId=" + opportunityId);
            // An existing counter is looked up first, and a new one is created only when that
            // lookup returns null.
            this.fatigue = Fatigue.getInstanceWithConfig(opportunityId, fatigueConfig);
            if (this.fatigue == null) {
                this.fatigue = Fatigue.createInstance(opportunityId, fatigueConfig);
            }
            Log.d("wm.Pattern", "Pattern: fatigue created=" + (this.fatigue != null));
        } else {
            Log.d("wm.Pattern", "Pattern: fatigueConfig is null, skipping fatigue creation");
        }
        // The extra counter is built only when period, periodFrequency and periodUnit are all
        // present. Its id is the opportunity id plus '_ext', which becomes 'null_ext' when there
        // is no config key.
        if (extFatigueConfig != null && hasPeriodConfig(extFatigueConfig)) {
            FatigueRecord builtExtConfig = this.buildFatigueConfig(extFatigueConfig);
            this.extFatigue = Fatigue.getInstanceWithConfig(opportunityId + "_ext", builtExtConfig);
            if (this.extFatigue == null) {
                this.extFatigue = Fatigue.createInstance(opportunityId + "_ext", builtExtConfig);
            }
        }
        // An explicit callback wins over the one from the match source, then the rule config's own
        if (callback != null) {
            this.callback = callback;
        } else if (source != null && source.origin != null) {
            this.callback = source.origin;
        } else if (ruleConfig != null && ruleConfig.target != null) {
            this.callback = ruleConfig.target;
        }

        // init runs last because it reads flow and ruleConfig and writes to logger, all of which
        // are set above.
        this.logger = new DevTool("opportunity", opportunityId);

        this.init();
    }

    /**
     * For example {period:1, periodFrequency:3, periodUnit:'day'} passes, while a missing key, or
     * a key mapped to null, returns false.
     */
    private boolean hasPeriodConfig(Map<String, Object> config) {
        if (config.get("period") == null || config.get("periodFrequency") == null || config.get("periodUnit") == null) {
            return false;
        }
        return true;
    }

    /**
     * Builds the event set and the step list in two passes over flow, and hands the collected ids
     * back to ruleConfig as its arguments.
     */
    private void init() {
        Log.d("wm.Pattern", "init: pattern=" + this.name + ", flow size=" + this.flow.size());
        // The first pass gathers event ids only; entries with fewer than two elements are skipped
        // here and again in the second pass.
        for (List<Object> ruleData : this.flow) {
            if (ruleData.size() < 2) continue;
            Object second = ruleData.get(1);
            if (second instanceof String) {
                this.events.add((String) second);
            } else if (second instanceof Map) {
                Map<String, Object> secondMap = (Map<String, Object>) second;
                Object value = secondMap.get("value");
                if (value != null) {
                    this.events.add(value.toString());
                }
            } else if (second instanceof List) {
                this.collectEvents((List<Object>) second);
            }
        }
        Log.d("wm.Pattern", "init: extracted " + this.events.size() + " events: " + this.events);
        if (this.ruleConfig != null) {
            // Replaces the config's arguments with the collected ids, in HashSet iteration order,
            // which is unspecified.
            this.ruleConfig.arguments = new ArrayList<String>(this.events);
        }

        // index counts only the entries that become a step or the terminate rule, and its string
        // form is the id handed to each Item or nested Rule.
        int index = 0;
        for (List<Object> ruleData : this.flow) {
            if (ruleData.size() < 2) continue;
            String operator = (String) ruleData.get(0);
            Object value = ruleData.get(1);
            Log.d("wm.Pattern", "init: processing rule index=" + index + ", operator=" + operator);
            Rule rule;
            if (value instanceof List) {
                // The fully qualified name refers to the package-level Rule, which the simple name
                // Rule would not reach here because the nested Pattern2.Rule shadows it.
                me.ele.hb.alsc_universal_cep.Rule nestedRule = new me.ele.hb.alsc_universal_cep.Rule(
                        (List<Object>) value,
                        this.ruleConfig != null ? this.ruleConfig.key : null,
                        0,
                        String.valueOf(index),
                        this
                );
                rule = new Rule(operator, nestedRule);
            } else {
                Item item = new Item(value, String.valueOf(index), this);
                rule = new Rule(operator, item);
            }
            // "!" marks the rule that terminates the pattern instead of advancing it
            if ("!".equals(operator)) {
                this.terminateRule = rule;
                Log.d("wm.Pattern", "init: set terminateRule");
            } else {
                this.rules.add(rule);
            }
            index++;
        }
        Log.d("wm.Pattern", "init: created " + this.rules.size() + " rules");
        logger.logMore("inited");
    }

    /**
     * Descends only into lists whose operator is '|', '&' or '&&'; a list with any other operator
     * adds nothing. For ['|', 'a', ['&', {value:'b'}, {type:'config', value:'c'}]] the set gains a
     * and b but not c.
     */
    private void collectEvents(List<Object> ruleData) {
        if (ruleData.isEmpty()) return;
        String operator = (String) ruleData.get(0);
        List<Object> conditions = ruleData.subList(1, ruleData.size());
        if ("|".equals(operator) || "&".equals(operator) || "&&".equals(operator)) {
            for (Object condition : conditions) {
                if (condition instanceof List) {
                    this.collectEvents((List<Object>) condition);
                } else if (condition instanceof Map) {
                    Map<String, Object> conditionMap = (Map<String, Object>) condition;
                    Object type = conditionMap.get("type");
                    if ("config".equals(type)) {
                        continue;
                    }
                    Object value = conditionMap.get("value");
                    if (value != null) {
                        this.events.add(value.toString());
                    }
                } else if (condition instanceof String) {
                    this.events.add((String) condition);
                }
            }
        }
    }

    // The delay is given in seconds and counted from the last successful step
    private boolean isPermitted() {
        // Example: with maxDelay 3 and lastMatchTime 10000, a step is allowed only once now()
        // exceeds 13000; with maxDelay 0 it is allowed at once.
        return this.maxDelay == 0 || this.now() > this.lastMatchTime + this.maxDelay * 1000;
    }

    /**
     * A non-integer period or frequency throws NumberFormatException, and an unknown unit throws
     * IllegalArgumentException; either propagates out of the constructor. For periodUnit 'day',
     * the enum constant looked up is DAY.
     */
    private FatigueRecord buildFatigueConfig(Map<String, Object> config) {
        FatigueRecord fatigueConfig = new FatigueRecord();
        fatigueConfig.limit = Integer.parseInt(config.get("period").toString());
        fatigueConfig.count = Integer.parseInt(config.get("periodFrequency").toString());
        fatigueConfig.unit = FatigueUnit.valueOf(config.get("periodUnit").toString().toUpperCase());
        if (config.get("dimension") != null) {
            // Of these tags, matchItem reads only the first when it picks a fatigue dimension.
            fatigueConfig.tags = (List<String>) config.get("dimension");
        }
        return fatigueConfig;
    }

    /**
     * ruleCount includes the terminate entry, so one is subtracted when there is one: a flow of
     * three entries that includes a '!' completes at process 2.
     */
    private boolean isFullyMatched() {
        if (this.terminateRule != null) {
            return this.process == this.ruleCount - 1;
        } else {
            return this.process == this.ruleCount;
        }
    }

    /**
     * Both counters must allow, and a missing counter counts as allowing. Counting happens only
     * when both allow, a main counter exists and ruleConfig is set, and the extra counter is
     * counted only in that same case. The combined result is returned whether or not anything was
     * counted.
     */
    private boolean checkFatigue(Map<String, String> fatigueEvent) {
        Log.d("wm.Pattern", "fatigueCheck: hasFatigue=" + (this.fatigue != null) + ", hasExtFatigue=" + (this.extFatigue != null));
        boolean normalFatigueAvailable = this.fatigue != null ? this.fatigue.isAllowed(fatigueEvent, null) : true;
        boolean extFatigueAvailable = this.extFatigue != null ? this.extFatigue.isAllowed(fatigueEvent, null) : true;
        boolean fatigueAvailable = normalFatigueAvailable && extFatigueAvailable;

        Log.d("wm.Pattern", "fatigueCheck: normalFatigueAvailable=" + normalFatigueAvailable + ", extFatigueAvailable=" + extFatigueAvailable + ", fatigueAvailable=" + fatigueAvailable);
        logger.logMore("fatigue result: " + fatigueAvailable);

        if (this.fatigue != null && fatigueAvailable && this.ruleConfig != null) {
            this.fatigue.trigger(this.ruleConfig.key, fatigueEvent, null);
            Log.d("wm.Pattern", "fatigueCheck: triggered normal fatigue for opportunityId=" + this.ruleConfig.key);
            if (this.extFatigue != null) {
                this.extFatigue.trigger(this.ruleConfig.key + "_ext", fatigueEvent, null);
                Log.d("wm.Pattern", "fatigueCheck: triggered ext fatigue");
            }
        }

        return fatigueAvailable;
    }

    /**
     * A null map gives an empty result; null values are dropped and every other value becomes its
     * toString form.
     */
    private Map<String, String> convertMap(Map<String, Object> map) {
        Map<String, String> result = new HashMap<String, String>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return result;
    }

    /**
     * Reports a match directly, without advancing any step. Fatigue is checked and counted on
     * every call, and the payload holds only the bucket entries whose key starts with
     * targetEventId, or all entries when it is null. The pattern name is returned whether or not a
     * callback is set.
     */
    public String matchWithKey(EventRule rule, TrackEvent event, final String targetEventId) {
        // Dimensions found by matchItem take priority; otherwise the event's properties are
        // flattened, and with neither, null is passed to the fatigue checks.
        Map<String, String> flat = this.fatigueDimensions != null ? this.fatigueDimensions :
                (event != null && event.properties != null ? this.convertMap(event.properties) : null);
        boolean fatigueAvailable = this.checkFatigue(flat);
        this.logger.logMore("matched");

        if (this.callback != null) {
            try {
                List<TrackEvent> events = new ArrayList<TrackEvent>();
                for (Map.Entry<String, List<Map<String, Object>>> entry : buckets.entrySet()) {
                    // For targetEventId 'evt', a key 'evt_1' is kept and a key 'other' is skipped.
                    if (targetEventId != null && !entry.getKey().startsWith(targetEventId)) continue;
                    for (Map<String, Object> ele : entry.getValue()) {
                        TrackEvent trackEvent = new TrackEvent();
                        trackEvent.eventId = (String) ele.get("eventId");
                        trackEvent.uefBiz = (String) ele.get("uefBiz");
                        trackEvent.uefPhase = (String) ele.get("uefPhase");
                        trackEvent.arg1 = (String) ele.get("arg1");
                        trackEvent.spm = (String) ele.get("spm");
                        trackEvent.properties = (Map<String, Object>) ele.get("properties");
                        events.add(trackEvent);
                    }
                }
                // params is a new map, so changes made by the receiver do not reach the collected
                // properties.
                Map<String, String> params = new HashMap<String, String>(this.properties);
                EventCallback.Payload payload = new EventCallback.Payload();
                payload.rule = rule;
                payload.events = events;
                payload.params = params;
                // Running this task undoes the fatigue counting for this event, for example when
                // the receiver does not show the opportunity. It reverts with the same dimensions
                // used for counting, and the logged result covers the main fatigue only.
                payload.task = new Runnable() {
                    @Override
                    public void run() {
                        if (Pattern2.this.fatigue != null && flat != null) {
                            Pattern2.this.fatigue.revert(flat, null);
                        }
                        if (Pattern2.this.extFatigue != null && flat != null) {
                            Pattern2.this.extFatigue.revert(flat, null);
                        }
                        // The current value is computed only when an event was given; otherwise it
                        // is logged as true.
                        boolean current = Pattern2.this.fatigue != null && event != null ? Pattern2.this.fatigue.isAllowed(flat, null) : true;
                        Pattern2.this.logger.logMore("fatigue reverted, current: ", current);
                    }
                };
                this.callback.dispatch(this.ruleConfig, fatigueAvailable, event, payload);
            } catch (Throwable e) {
                this.logger.logMore("match callback error: ", e.getMessage());
            }
        }

        return this.name;
    }

    /**
     * Feeds one event into the pattern and returns the pattern name only when that event completes
     * it; in every other case it returns null.
     */
    public String match(EventRule rule, TrackEvent event) {
        Log.d("wm.Pattern", "match: pattern=" + this.name + ", eventId=" + (rule != null ? rule.eventId2 : null) + ", process=" + this.process + "/" + this.ruleCount);
        if (rule == null || rule.eventId2 == null) {
            Log.d("wm.Pattern", "match: event or event.eventId is null, skipping");
            return null;
        }
        if (!this.events.contains(rule.eventId2)) {
            Log.d("wm.Pattern", "match: event not in pattern events, skipping");
            return null;
        }
        // The terminate rule is tested before the current step on each event that passed the
        // event-set check.
        if (this.terminateRule != null) {
            Object terminateTarget = this.terminateRule.target;
            boolean isTerminateMatched = false;
            // A terminate Item that is already marked matched stops every later event here until a
            // reset clears that mark.
            if (terminateTarget instanceof Item && ((Item) terminateTarget).matched) {
                Log.d("wm.Pattern", "match: terminate rule already matched, skipping");
                return null;
            }
            if (terminateTarget instanceof Item) {
                isTerminateMatched = ((Item) terminateTarget).match(rule, event, null);
            } else if (terminateTarget instanceof me.ele.hb.alsc_universal_cep.Rule) {
                isTerminateMatched = ((me.ele.hb.alsc_universal_cep.Rule) terminateTarget).match(rule, event, null);
            }
            if (isTerminateMatched) {
                Log.d("wm.Pattern", "match: terminate rule matched, resetting pattern");
                this.logger.logMore("terminate, because of ", rule);
                MatchFlags flags = new MatchFlags();
                Object target = this.terminateRule.target;
                // A CLEAR action sets required, which makes reset also reset the terminate target;
                // without it the terminate target keeps its state.
                if (target instanceof Item && ((Item) target).getTerminateAction() == TerminateAction.CLEAR) {
                    flags.required = true;
                }
                this.reset(flags);
                return null;
            }
        }

        // A pattern completed by an earlier call starts over here, so the same instance can match
        // again.
        if (this.isFullyMatched()) {
            Log.d("wm.Pattern", "match: pattern already matched, resetting for new match");
            this.reset(new MatchFlags());
        }
        // Keeps process from indexing past the end of the rules list.
        if (this.process >= this.rules.size()) {
            Log.d("wm.Pattern", "match: process >= rules.size(), skipping");
            return null;
        }

        Rule currentRule = this.rules.get(this.process);
        String operator = currentRule.operator;
        Object target = currentRule.target;

        // Set again before each step, so a recorded duration covers only the final step.
        this.startTime = this.now();

        if (!Constants.operatorNames.contains(operator)) {
            Log.d("wm.Pattern", "match: invalid operator=" + operator);
            return null;
        }

        Log.d("wm.Pattern", "match: matching rule with operator=" + operator + ", process=" + this.process);
        this.logger.logMore(" start match rule ", currentRule, " with event ", rule, "and uefEvent: ", event);
        // The boolean result is not used here; progress is read back from process afterwards.
        this.matchItem(rule, event, target, operator);
        Log.d("wm.Pattern", "match: after matchItem, process=" + this.process + "/" + this.ruleCount);
        this.logger.logMore("match process ", process);

        // Same completion path as matchWithKey, except that every bucket entry goes into the
        // payload.
        if (this.isFullyMatched()) {
            Log.d("wm.Pattern", "match: pattern fully matched!");
            Map<String, String> flat = this.fatigueDimensions != null ? this.fatigueDimensions :
                    (event != null && event.properties != null ? this.convertMap(event.properties) : null);
            boolean fatigueAvailable = this.checkFatigue(flat);
            Log.d("wm.Pattern", "match: fatigueAvailable=" + fatigueAvailable);
            this.logger.logMore("matched");

            if (this.callback != null) {
                try {
                    List<TrackEvent> events = new ArrayList<TrackEvent>();
                    for (List<Map<String, Object>> bucket : buckets.values()) {
                        for (Map<String, Object> ele : bucket) {
                            TrackEvent trackEvent = new TrackEvent();
                            trackEvent.eventId = (String) ele.get("eventId");
                            trackEvent.uefBiz = (String) ele.get("uefBiz");
                            trackEvent.uefPhase = (String) ele.get("uefPhase");
                            trackEvent.arg1 = (String) ele.get("arg1");
                            trackEvent.spm = (String) ele.get("spm");
                            trackEvent.properties = (Map<String, Object>) ele.get("properties");
                            events.add(trackEvent);
                        }
                    }
                    Map<String, String> params = new HashMap<String, String>(this.properties);
                    EventCallback.Payload payload = new EventCallback.Payload();
                    payload.rule = rule;
                    payload.events = events;
                    payload.params = params;
                    payload.task = new Runnable() {
                        @Override
                        public void run() {
                            if (Pattern2.this.fatigue != null && flat != null) {
                                Pattern2.this.fatigue.revert(flat, null);
                            }
                            if (Pattern2.this.extFatigue != null && flat != null) {
                                Pattern2.this.extFatigue.revert(flat, null);
                            }
                            boolean current = Pattern2.this.fatigue != null && event != null ? Pattern2.this.fatigue.isAllowed(flat, null) : true;
                            Pattern2.this.logger.logMore("fatigue reverted, current: ", current);
                        }
                    };
                    Log.d("wm.Pattern", "match: calling matchCallback.onMatch");
                    this.callback.dispatch(this.ruleConfig, fatigueAvailable, event, payload);
                } catch (Throwable e) {
                    Log.e("wm.Pattern", "match: callback error: " + e.getMessage());
                    this.logger.logMore("match callback error: ", e.getMessage());
                }
            }
            return this.name;
        }
        return null;
    }

    /**
     * Tests one step. The step is gated by the delay, then the operator's spec is looked up, the
     * target is run, and the outcome is inverted unless the spec's type is Match. Matched items
     * update the fatigue dimension, the next delay and the report properties, and the step's
     * result then advances or resets the pattern.
     */
    private boolean matchItem(EventRule rule, TrackEvent event, Object target, String operator) {
        Log.d("wm.Pattern", "matchItem: operator=" + operator + ", eventId=" + (rule != null ? rule.eventId2 : null));
        // A step blocked by the delay returns false without a reset, even for a negated operator.
        if (!this.isPermitted()) {
            Log.d("wm.Pattern", "matchItem: match not permitted, returning false");
            return false;
        }

        OperatorSpec lineConfig = Constants.operators.get(operator);
        if (lineConfig == null) {
            Log.d("wm.Pattern", "matchItem: no lineConfig for operator=" + operator);
            return false;
        }

        OperatorType operatorType = lineConfig.operatorType;
        boolean isNegation = lineConfig.negated;
        boolean matchResult = false;
        List<Item.MatchedItem> results = new ArrayList<Item.MatchedItem>();

        if (target instanceof Item) {
            matchResult = ((Item) target).match(rule, event, results);
        } else if (target instanceof me.ele.hb.alsc_universal_cep.Rule) {
            matchResult = ((me.ele.hb.alsc_universal_cep.Rule) target).match(rule, event, results);
        }

        boolean result;
        // Inversion and reset are separate flags. A non-Match type whose target misses gives true
        // and advances, while a negated spec only matters after the result comes out false.
        if (operatorType == OperatorType.Match) {
            result = matchResult;
        } else {
            result = !matchResult;
        }

        Log.d("wm.Pattern", "matchItem: matched=" + matchResult + ", result=" + result + ", matchedItems size=" + results.size());
        this.logger.logMore("matched items and result: ", results, matchResult);
        // Matched items are processed even when the step result ends up false.
        if (!results.isEmpty()) {
            Map<String, Object> firstProps = null;
            for (Item.MatchedItem item : results) {
                if (item.properties != null) {
                    firstProps = item.properties;
                    break;
                }
            }
            // Only the first configured tag and the first item with properties are used; if that
            // property is missing, any earlier dimension is kept.
            if (this.fatigue != null && this.fatigue.getConfig() != null
                    && this.fatigue.getConfig().tags != null && !this.fatigue.getConfig().tags.isEmpty()
                    && firstProps != null) {
                String dimName = this.fatigue.getConfig().tags.get(0);
                Object dimValue = firstProps.get(dimName);
                if (dimValue != null) {
                    this.fatigueDimensions = new HashMap<String, String>();
                    this.fatigueDimensions.put(dimName, dimValue.toString());
                    Log.d("wm.Pattern", "matchItem: set fatigueEvent dimension=" + dimName + ", value=" + dimValue);
                }
            }
            // maxDelay is replaced, not accumulated: items with delays '2' and '5' give 5, and
            // items with no delay give 0, which lifts the gate.
            int ruleMaxDelay = 0;
            for (Item.MatchedItem item : results) {
                int delayMillis = 0;
                if (item.source instanceof Map) {
                    Map<String, Object> it = (Map<String, Object>) item.source;
                    Object delay = it.get("delay");
                    if (delay != null) {
                        // A delay that is not an integer throws NumberFormatException out of
                        // match.
                        delayMillis = Integer.parseInt(delay.toString());
                    }
                }
                if (delayMillis > ruleMaxDelay) {
                    ruleMaxDelay = delayMillis;
                }
            }
            this.maxDelay = ruleMaxDelay;
            Log.d("wm.Pattern", "matchItem: maxDelay=" + ruleMaxDelay);
            this.applyProperties(event, rule);
        }

        if (result) {
            this.process++;
            // lastMatchTime anchors the delay check for the next step.
            this.lastMatchTime = this.now();
            Log.d("wm.Pattern", "matchItem: result=true, process incremented to " + this.process);
            if (this.isFullyMatched()) {
                this.lastStepTime = this.now();
                this.completeTime = this.now();
                this.durations.add(this.completeTime - this.startTime);
                Log.d("wm.Pattern", "matchItem: pattern fully matched, duration=" + (this.completeTime - this.startTime));
            }
            return true;
        } else if (isNegation) {
            Log.d("wm.Pattern", "matchItem: result=false, resetting pattern");
            this.reset(new MatchFlags());
        }
        return false;
    }

    private void applyProperties(TrackEvent event, EventRule rule) {
        // Without reportParamJson and its parsed rows nothing is copied. Rows that map to the same key
        // overwrite earlier values.
        if (rule.reportParamJson == null || rule.reportParam == null || rule.reportParam.rows == null) {
            return;
        }
        Map<String, Object> eventProps = event != null ? event.properties : null;
        Map<String, String> gokeyProps = null;
        // gokeyProperties is consulted only when it is stored as a map.
        if (eventProps != null && eventProps.get("gokeyProperties") instanceof Map) {
            gokeyProps = (Map<String, String>) eventProps.get("gokeyProperties");
        }
        // Example: a row {key:'shop', value:'spm'} copies event.spm, while a row with value
        // 'orderId' reads properties.orderId and falls back to gokeyProperties.orderId.
        for (Map<String, String> param : rule.reportParam.rows) {
            String key = param.get("key");
            String value = param.get("value");
            if (key == null || value == null) continue;
            // Look the value up in the event's own fields, then its properties, then gokeyProperties
            String eventValue = null;
            if (event != null) {
                if (value.equals("eventId")) {
                    eventValue = event.eventId;
                } else if (value.equals("uefBiz")) {
                    eventValue = event.uefBiz;
                } else if (value.equals("uefPhase")) {
                    eventValue = event.uefPhase;
                } else if (value.equals("arg1")) {
                    eventValue = event.arg1;
                } else if (value.equals("spm")) {
                    eventValue = event.spm;
                }
            }
            if (eventValue == null && eventProps != null && eventProps.get(value) != null) {
                eventValue = eventProps.get(value).toString();
            }
            if (eventValue == null && gokeyProps != null) {
                eventValue = gokeyProps.get(value);
            }
            if (eventValue != null) {
                this.properties.put(key, eventValue);
            }
        }
    }

    /**
     * Returns the pattern to its first step and clears the delay, the buckets, the properties and
     * the fatigue dimension. Each step target is reset with the same options, and a null options
     * skips the terminate reset.
     */
    public void reset(MatchFlags options) {
        Log.d("wm.Pattern", "reset");
        this.process = 0;
        this.lastMatchTime = 0;
        this.maxDelay = 0;
        this.buckets.clear();
        for (Rule rule : this.rules) {
            Object target = rule.target;
            if (target instanceof Item) {
                ((Item) target).reset(options);
            } else if (target instanceof me.ele.hb.alsc_universal_cep.Rule) {
                ((me.ele.hb.alsc_universal_cep.Rule) target).reset(options);
            }
        }
        this.properties.clear();
        this.fatigueDimensions = null;
        // The terminate target is reset only when required is set, which match does after a CLEAR
        // terminate action.
        if (this.terminateRule != null && options != null && options.required) {
            Object target = this.terminateRule.target;
            if (target instanceof Item) {
                ((Item) target).reset(options);
            } else if (target instanceof me.ele.hb.alsc_universal_cep.Rule) {
                ((me.ele.hb.alsc_universal_cep.Rule) target).reset(options);
            }
        }
    }

    /**
     * Uses wall-clock time, so the delay gates and recorded durations follow any change to the
     * device clock.
     */
    private long now() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the live buckets map itself, so entries callers add there feed the payload events,
     * and reset empties it for them as well.
     */
    public Map<String, List<Map<String, Object>>> getStates() {
        return buckets;
    }

    /**
     * Pairs an operator with either an Item or a package-level Rule; match and reset choose the
     * call by the target's runtime type and skip any other type.
     */
    public static class Rule {
        public String operator;
        public Object target;

        public Rule(String operator, Object target) {
            this.operator = operator;
            this.target = target;
        }
    }
}
