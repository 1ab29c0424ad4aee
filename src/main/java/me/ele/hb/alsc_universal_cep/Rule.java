/*
 * A rule is a tree built from a nested list: element 0 is an operator ("|", "&" or "&&"), and the
 * remaining entries are item maps, nested lists that become child Rules, and optionally a trailing
 * {type: config} map. match feeds one event down the tree, advancing items through Item.match.
 * Along the way it records the matched target values in matchedKeys, counts successes in an
 * optional Fatigue, and takes on termination from its items. test reports whether a rule is
 * currently satisfied from counts and stored state, without calling match. Config can turn a
 * successful match into a call to the shared Pattern2 context's matchWithKey, followed by a reset
 * of the subtree.
 */
package me.ele.hb.alsc_universal_cep;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rule 类
 * 一个规则包含一组Item或子Rule，并且包含规则的配置、次数等
 */
public class Rule {
    private final String kind = "rule";
    /**
     * Nesting level. The root is 0 and its test returns the stored matched value; each child is
     * built with its parent's depth + 1.
     */
    private int depth = 0;

    private Object targetCompare;

    // 规则的配置，在规则的最后一项，类型是'config'
    public static class RuleConfig {
        /**
         * Together with periodUnit this creates a Fatigue for the rule. periodUnit is upper-cased
         * and must name a FatigueUnit constant, otherwise Enum.valueOf throws during construction.
         */
        public Integer period; // 周期
        public String periodUnit; // 周期类型
        /**
         * Only "!" and "=" have an effect, and only in "&" and "&&" rules, where they compare
         * against the number of distinct matchedKeys.
         */
        public String targetCompare;
        public String name;
        /**
         * When true, a satisfied match calls context.matchWithKey, resets the subtree and reports
         * false.
         */
        public boolean callback; // 是否执行回调
    }

    // 规则的items
    private List<Object> items = new ArrayList<>();
    // 操作符('|': or, '&'/'&&': and)
    private String operator;
    // 原始items
    private List<Object> rawItems = new ArrayList<>();
    /**
     * Result stored by the last match; the root's test returns it as is.
     */
    private boolean matched = false;


    // 次数相关
    private int counter = 0;
    // 计入次数的子项数量
    private int itemCount = 0;

    // 是否终止
    private boolean terminated = false;
    // 终止时的行为，CLEAR时重置到初始状态
    private TerminateAction terminateAction = TerminateAction.EMPTY;
    /**
     * Not null after construction: it starts as an empty RuleConfig and is replaced only when the
     * last entry is a config map.
     */
    private RuleConfig config;
    /**
     * Set only when config has both period and periodUnit. When present, its isFull decides the
     * final result of match, and of test for "&" and "&&" rules.
     */
    private Fatigue fatigue;



    /**
     * Child and item ids extend this as ruleId_<config name or position>. It is also the prefix
     * reset uses to remove context states.
     */
    private String ruleId = "";

    /**
     * Combined with ruleId into the fatigue key "rule_<ruleKey>_<ruleId>", and passed unchanged to
     * children.
     */
    private String ruleKey = "";
    /**
     * Shared with every child rule and item. When it is null, the callback and state cleanup are
     * skipped.
     */
    private Pattern2 context;

    /**
     * String forms of targetValues from items that matched or reached their count in "&"/"&&"
     * rules. Being a set, its size counts distinct values, and targetCompare checks that size.
     */
    private Set<String> matchedKeys = new HashSet<>();

    /**
     * 构造函数
     * @param rawItems 一般是一个List<Object>, 第一个元素是操作符，后面是Item或List<Object>(表示子Rule)
     * @param ruleKey 规则key
     * @param depth 深度
     * @param ruleId 规则id
     * @param context 上下文
     */
    public Rule(List<Object> rawItems, String ruleKey, Integer depth, String ruleId, Pattern2 context) {
        // init runs last so that depth, ruleId, context and ruleKey are already set when children
        // are built from them. A null depth or ruleId keeps 0 or "", and a null ruleKey becomes
        // "".
        Log.d("wm.Rule", "Rule");
        this.config = new RuleConfig();
        this.rawItems = rawItems;
        if (depth != null) {
            this.depth = depth;
        }
        if (ruleId != null) {
            this.ruleId = ruleId;
        }
        this.context = context;
        this.ruleKey = ruleKey == null ? "" : ruleKey;
        init();
    }

    /**
     * Casts element 0 to the operator, which throws if it is not a String. The trailing config is
     * parsed before any children are built so that its name can go into their ids. Null or empty
     * input leaves no operator and no items, so the rule stays unmatched.
     */
    @SuppressWarnings({"unchecked"})
    private void init() {
        Log.d("wm.Rule", "init: raw size=" + (rawItems != null ? rawItems.size() : 0));


        if (rawItems == null || rawItems.isEmpty()){
            return;
        }


        // 第一个元素是操作符
        operator = (String) rawItems.get(0);

        // 剩余的是items或子Rule
        List<Object> itemsList = rawItems.subList(1, rawItems.size());
        Log.d("wm.Rule", "init: operator=" + operator + ", itemsList size=" + itemsList.size());


        // 提取规则的配置(在最后一项，{type: 'config'})
        Object lastItem = itemsList.isEmpty() ? null : itemsList.get(itemsList.size() - 1);
        if (lastItem instanceof Map) {
            Map<?, ?> lastMap = (Map<?, ?>) lastItem;
            if ("config".equals(lastMap.get("type"))) {
                config = parseConfig((Map<String, Object>) lastItem);
                Log.d("wm.Rule", "init: parsed config, name=" + config.name);
            }
        }


        // 原始items和子Rule
        int index = 0;
        // Ids end in the config name when one is set, otherwise in index. index advances for every
        // entry except maps without "value", so [itemA, {}, itemB] gives suffixes 0 and 1.
        // itemCount counts child rules and non-opposite items, and becomes the fatigue record's
        // count.
        for (Object rawItem : itemsList) {
            if (rawItem instanceof List) {
                // 子规则
                itemCount++;
                Rule childRule = new Rule((List<Object>) rawItem, ruleKey, depth + 1, ruleId + "_" + (config.name != null ? config.name : index), context);
                items.add(childRule);
            } else if (rawItem instanceof Map) {
                Map<?, ?> itemMap = (Map<?, ?>) rawItem;
                if ("config".equals(itemMap.get("type"))) {
                    // 跳过配置项
                } else if (itemMap.get("value") != null || rawItem instanceof String) {
                    // Item
                    if(!Boolean.TRUE.equals(itemMap.get("opposite"))){
                        itemCount++;
                    }
                    Item item = new Item(rawItem, ruleId + "_" + (config.name != null ? config.name : index), context);
                    items.add(item);
                } else {
                    // 没有value的项不计入序号
                    continue;
                }
            }
            index++;
        }
        Log.d("wm.Rule", "init: created " + items.size() + " items, size=" + itemCount);


        // 初始化fatigue
        if (config.period != null && config.periodUnit != null) {
            String key = "rule_" + ruleKey + "_" + ruleId;
            Fatigue existingFatigue = Fatigue.getInstance(key);
            FatigueRecord record = new FatigueRecord();
            record.limit = config.period;
            record.unit = FatigueUnit.valueOf(config.periodUnit.toUpperCase());
            record.count = itemCount;
            fatigue = existingFatigue != null ? existingFatigue : new Fatigue(key, record);
            Log.d("wm.Rule", "init: created fatigue, key=" + key);
        }
    }

    /**
     * Each field is set only when present, and it is read through toString, so numeric or text
     * values both work. A non-numeric period throws NumberFormatException, and callback is true
     * only for the text "true" in any letter case.
     */
    private RuleConfig parseConfig(Map<String, Object> map) {
        RuleConfig config = new RuleConfig();
        if (map.get("period") != null) {
            config.period = Integer.parseInt(map.get("period").toString());
        }
        if (map.get("periodUnit") != null) {
            config.periodUnit = map.get("periodUnit").toString();
        }
        if (map.get("targetCompare") != null) {
            config.targetCompare = map.get("targetCompare").toString();
        }

        if (map.get("name") != null) {
            config.name = map.get("name").toString();
        }
        if (map.get("callback") != null) {
            config.callback = Boolean.parseBoolean(map.get("callback").toString());
        }

        return config;
    }

    /**
     * 次数不再可能满足时，清空次数并重置
     */
    public void refreshFatigue() {
        // Runs at the start of every match. Once the fatigue reports that its target can no longer
        // be reached, its counts are cleared and the subtree is reset with a fresh MatchFlags.
        if (fatigue != null && !fatigue.isPossible()) {
            fatigue.clear();
            reset(new MatchFlags());
        }
    }



    /**
     * Nested "|" rules pass as soon as any item has reached its count or any child passes. Nested
     * "&"/"&&" rules check in order: termination, then targetCompare against the number of
     * distinct matchedKeys, then the fatigue if one exists. Only after those do they require every
     * item and child to pass.
     */
    public boolean test(TrackEvent event) {
        if (this.depth == 0) {
            return this.matched;
        } else if ("|".equals(operator)) {
            for (Object item : items) {
                boolean itemMatched;
                if (item instanceof Item) {
                    itemMatched = ((Item) item).isCountReached(event);
                } else if (item instanceof Rule) {
                    itemMatched = ((Rule) item).test(event);
                }else{
                    itemMatched = false;
                }

                // 任意一项满足即满足
                if (itemMatched) {
                    return true;
                }
            }
            return false;
        } else if ("&".equals(operator) || "&&".equals(operator)){
            // 如果被终止了，则返回不满足
            if (terminated) {
                return false;
            }

            // 如果匹配的key只有一个，且targetCompare为!，则返回false
            if (matchedKeys.size() == 1 && "!".equals(config.targetCompare)) {
                return false;
            }

            // 如果匹配的key大于1，且targetCompare为!，则返回true
            if (matchedKeys.size() > 1 && "!".equals(config.targetCompare)) {
                return true;
            }

            // 如果匹配的key大于1，且targetCompare为=，则返回false
            if (matchedKeys.size() > 1 && "=".equals(config.targetCompare)) {
                return false;
            }

            // 如果有fatigue，直接使用fatigue判断
            if (fatigue != null) {
                return fatigue.isFull(null, null);
            }

            // 如果所有的Item或Rule都达到次数要求，则返回满足
            for (Object item : items) {
                boolean itemMatched;
                if (item instanceof Item) {
                    itemMatched = ((Item) item).isCountReached(event);
                } else if (item instanceof Rule) {
                    itemMatched = ((Rule) item).test(event);
                }else{
                    itemMatched = false;
                }

                if (!itemMatched) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Steps run in a fixed order: fatigue refresh, opposite items, the operator branch,
     * targetCompare handling, CLEAR termination, fatigue override and finally the callback. The
     * result is also stored in matched for the root's test.
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public boolean match(EventRule eventRule, TrackEvent event, List<Item.MatchedItem> resultList){
        Log.d("wm.Rule", "match: operator=" + operator + ", eventId=" + (eventRule != null ? eventRule.eventId2 : null));
        refreshFatigue();

        // 先处理取反的Item
        applyItems(eventRule, event, resultList);

        // 终止状态，直接返回不满足
        if (terminated) {
            Log.d("wm.Rule", "match: terminated=true, returning false");
            matched = false;
            return false;
        }

        // 如果是or操作符
        if ("|".equals(operator)) {
            Log.d("wm.Rule", "match: processing | operator");

            // Stops at the first non-opposite item or child whose match returns true, so later
            // entries do not see this event.
            matched = false;
            // 只要有一个Item或Rule匹配，则返回满足
            for (Object item : items) {
                boolean itemMatched = false;
                if (item instanceof Item) {
                    if (((Item) item).isOpposite()) {
                        // 取反操作不做处理
                        continue;
                    } else {
                        itemMatched = ((Item) item).match(eventRule, event, resultList);
                    }
                } else if (item instanceof Rule) {
                    itemMatched = ((Rule) item).match(eventRule, event, resultList);
                }

                // 被命中
                if (itemMatched) {
                    matched = true;
                    break;
                }
            }
            Log.d("wm.Rule", "match: | operator result=" + matched);
        }

        // 如果是and操作符
        if ("&".equals(operator)) {
            Log.d("wm.Rule", "match: processing & operator");
            boolean allMatched = true;
            List<Boolean> itemsMatchedList = new ArrayList<>();
            // Entries whose counts are already reached are not matched again. After one entry's
            // match returns true, the remaining entries only have their counts read, so an event
            // produces at most one new success here.
            boolean canCheck = false; // 有一项新匹配成功后，其余项只校验次数
            // 遍历所有Item和子Rule，次数未满足的执行match
            for (Object item : items) {
                boolean count;
                if (canCheck) {
                    if (item instanceof Item) {
                        count = ((Item) item).isCountReached(event);
                        itemsMatchedList.add(count);
                    } else if (item instanceof Rule) {
                        count = ((Rule) item).test(event);
                        itemsMatchedList.add(count);
                    }
                    continue;
                }
                // 如果次数不满足，执行match方法，继续处理items
                if (item instanceof Item){
                    count = ((Item) item).isCountReached(event);
                    // 取反的Item视为已满足
                    if (!count && ((Item) item).isOpposite()) {
                        count = true;
                    }
                }else if (item instanceof Rule) {
                    count = ((Rule) item).test(event);
                }else{
                    count = false;
                }

                if (!count){
                    // 执行逻辑
                    boolean matchResult = false;
                    if (item instanceof Item){
                        matchResult = ((Item) item).match(eventRule, event, resultList);
                        // 如果物品终止，则规则直接终止
                        if (((Item) item).isTerminated()) {
                            terminated = true;
                            terminateAction = ((Item) item).getTerminateAction();
                        }
                        // 如果物品匹配成功且不是取反操作，则增加一次次数
                        if (matchResult){
                            if (fatigue != null) {
                                // 如果是非取反操作
                                if (!((Item) item).isOpposite()) {
                                    fatigue.trigger(null, null, null);
                                }
                            }
                        }

                        // 只有非取反的Item匹配成功才算
                        if (matchResult && !((Item) item).isOpposite()) {
                            matchResult = true;
                        }else{
                            matchResult = false;
                        }


                    }else if (item instanceof Rule){
                        // 处理嵌套规则，深度遍历
                        matchResult = ((Rule) item).match(eventRule, event, resultList);
                    }

                    // 匹配成功后，其余项只校验次数
                    canCheck = matchResult;

                    // Records the item's target values so that targetCompare can compare how many
                    // distinct values have matched.
                    if (matchResult && item instanceof Item && ((Item) item).targetValues != null) {
                        for (Object v : ((Item) item).targetValues) {
                            matchedKeys.add(v != null ? v.toString() : null);
                        }
                    }

                }

                // Every entry's current count state is collected, whether or not it was matched on
                // this event. The rule matches only if all counts are reached and the rule is not
                // terminated.
                boolean st;
                // 校验子item或子rule的次数是否满足
                if (item instanceof Item){
                    st = ((Item) item).isCountReached(event);
                }else if (item instanceof Rule) {
                    st = ((Rule) item).test(event);
                }else{
                    st = false;
                }

                if (st && item instanceof Item && ((Item) item).targetValues != null) {
                    for (Object v : ((Item) item).targetValues) {
                        matchedKeys.add(v != null ? v.toString() : null);
                    }
                }

                itemsMatchedList.add(st);
            }
            for (Boolean matched : itemsMatchedList) {
                if (!matched) {
                    allMatched = false;
                    break;
                }
            }
            // 如果任何一个子项或子规则目标不满足，则最终结果为不满足
            matched = !terminated && allMatched;
            Log.d("wm.Rule", "match: & operator result=" + matched + ", allMatched=" + allMatched);
        }


        // 如果是and操作符
        if ("&&".equals(operator)) {
            // If any item or child is already terminated, the method returns false at once. This
            // skips the targetCompare, CLEAR, fatigue and callback steps and leaves matched
            // unchanged.
            Log.d("wm.Rule", "match: processing && operator");
            boolean allMatched = true;


            for (Object item : items) {
                // 如果子项或子规则被终止，则规则直接终止
                if (item instanceof Item && ((Item) item).isTerminated()) {
                    terminated = true;
                    terminateAction = ((Item) item).getTerminateAction();
                    Log.d("wm.Rule", "match: && operator terminated by Item");
                    return false;
                }

                if (item instanceof Rule && ((Rule) item).terminated) {
                    terminated = true;
                    terminateAction = ((Rule) item).terminateAction;
                    Log.d("wm.Rule", "match: && operator terminated by Rule");
                    return false;
                }
            }

            // 按顺序找到第一个次数未满足的Item或子Rule，并对其执行match
            if (!terminated) {
                for (Object item : items) {
                    boolean itemMatched;
                    if (item instanceof Item){
                        itemMatched = ((Item) item).isCountReached(event);
                    }else if (item instanceof Rule) {
                        itemMatched = ((Rule) item).test(event);
                    }else {
                        itemMatched = false;
                    }

                    if (!itemMatched){
                        // 执行逻辑
                        if (item instanceof Item){
                            boolean result = ((Item) item).match(eventRule, event, resultList);
                            if (result) {
                                // 次数+1
                                if (fatigue != null) {
                                    fatigue.trigger(null, null, null);
                                }
                            }

                            if (result && ((Item) item).targetValues != null) {
                                for (Object v : ((Item) item).targetValues) {
                                    matchedKeys.add(v != null ? v.toString() : null);
                                }
                            }
                        }

                        else if (item instanceof Rule){
                            // 处理嵌套规则，深度遍历
                            ((Rule) item).match(eventRule, event, resultList);
                        }

                        // 只处理第一个次数未满足的项
                        break;
                    }
                }
            }


            for (Object item : items) {
                boolean itemMatched;
                if (item instanceof Item){
                    itemMatched = ((Item) item).isCountReached(event);
                }else if (item instanceof Rule) {
                    itemMatched = ((Rule) item).test(event);
                }else {
                    itemMatched = false;
                }
                if (!itemMatched) {
                    allMatched = false;
                    break;
                }
            }
            // 如果任何一个子项或子规则目标不满足，则最终结果为不满足
            matched = !terminated && allMatched;
            Log.d("wm.Rule", "match: && operator result=" + matched + ", allMatched=" + allMatched);
        }


        // With "!", several distinct keys force a match, and a match with only one key is cleared
        // by a reset with flags.optional. With "=", several keys trigger the same reset. Each
        // reset clears matched and matchedKeys.
        if ("&".equals(operator) || "&&".equals(operator)) {
            if ("!".equals(config.targetCompare) && matchedKeys.size() > 1) {
                matched = true;
            }
            // 如果匹配的key只有一个，且targetCompare为!，则清理状态并重置
            if ("!".equals(config.targetCompare) && matchedKeys.size() == 1 && matched) {
                MatchFlags flags = new MatchFlags();
                flags.optional = true;
                reset(flags);
            }
            if ("=".equals(config.targetCompare) && matchedKeys.size() > 1) {
                MatchFlags flags = new MatchFlags();
                flags.optional = true;
                reset(flags);
            }
        }

         // 如果规则被终止，则重置
        if (terminated && terminateAction == TerminateAction.CLEAR) {
            // 重置
            MatchFlags flags = new MatchFlags();
            // flags.required lifts termination, so terminated is false again once the reset
            // finishes.
            flags.required = true;
            reset(flags);
        }

        // 如果有fatigue，使用fatigue判断最终结果
        if (fatigue != null) {
            // When a fatigue exists, its result replaces everything computed above, including the
            // targetCompare outcome.
            matched = fatigue.isFull(null, null);
        }

        // 如果达到目标且执行回调，则执行回调
        if (matched && config.callback) {
            Log.d("wm.Rule", "match: matched with callback, invoking doCallback");
            // 执行回调
            if (context != null) {
                context.matchWithKey(eventRule, event, ruleId + "_" + config.name);
            }
            // 重置
            reset(new MatchFlags());
            return false;
        }

        Log.d("wm.Rule", "match: final result=" + matched);
        return matched;
    }

    /**
     * Runs each opposite Item once per event in list order, stopping as soon as the rule is
     * terminated. An item's termination and its action are copied to the rule. A CLEAR action then
     * resets with flags.required, lifting termination before the operator logic runs.
     */
    private void applyItems(EventRule eventRule, TrackEvent event, List<Item.MatchedItem> resultList) {
        List<Item> oppositeItems = new ArrayList<>();

        // 收集取反的Item
        for (Object item : items) {
            if (item instanceof Item) {
                if (((Item) item).isOpposite()) {
                    oppositeItems.add((Item) item);
                }
            }
        }

        for (Item item : oppositeItems) {
            // 如果被终止了，则不再处理
            if (terminated) {
                return;
            }

            // 执行原本的Item逻辑
            item.match(eventRule, event, resultList);

            // 如果子项被终止，则规则直接终止
            if (item.isTerminated()) {
                terminated = item.isTerminated();
                terminateAction = item.getTerminateAction();
            }
        }

        // 终止且终止行为为CLEAR时重置
        if (terminated && terminateAction == TerminateAction.CLEAR) {
            MatchFlags flags = new MatchFlags();
            flags.required = true;
            reset(flags);
        }
    }

    /**
     * 重置规则状态，并重置所有Item和子Rule
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public void reset(MatchFlags flags) {
        // Always clears matched and matchedKeys, then resets every child with the same flags.
        // flags.optional also deletes each context state whose key starts with ruleId, and
        // flags.required lifts termination. Fatigue counts are not touched here; refreshFatigue
        // clears them.
        Log.d("wm.Rule", "reset");
        matched = false;
        matchedKeys.clear();

        // 清理所有相关状态keys
        if (context != null) {
            if (flags != null && flags.optional) {
                // Keys are collected first and removed afterwards, because removing from a map
                // while iterating its keySet can throw ConcurrentModificationException.
                List<String> keysToRemove = new ArrayList<>();
                for (String key : context.getStates().keySet()) {
                    if (key.startsWith(ruleId)) {
                        keysToRemove.add(key);
                    }
                }
                for (String k : keysToRemove) {
                    context.getStates().remove(k);
                }
            }
        }

        // 清除终止状态
        if (flags != null && flags.required) {
            terminated = false;
        }

        // 重置所有子项
        for (Object item : items) {
            if (item instanceof Item) {
                ((Item) item).reset(flags);
            } else if (item instanceof Rule) {
                ((Rule) item).reset(flags);
            }
        }
    }
}
