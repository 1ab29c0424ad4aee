/*
 * Limits how often a keyed event may fire. One shared instance per key holds recent trigger
 * timestamps, either in a single list or split by the value of a dimension variable. trigger
 * appends a timestamp, isAllowed and getPeriodTriggers check the newest periodFrequency entries
 * against a window of period times the unit length, and revert drops the newest entry. Instances
 * sit in a static map by key; persist writes the non-session ones to the context store under
 * trigger_fatigue and restore rebuilds them from it, and both return at once while store is null.
 */
package me.ele.hb.alsc_universal_cep;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Fatigue {
    private String key = "";
    private static ContextStore store;
    /**
     * One live Fatigue per key, shared by every caller; the constructor adds new keys here.
     */
    private static Map<String, Fatigue> instances = new ConcurrentHashMap<>();
    /**
     * Shared with any alias of this instance and changed in place by applyConfig.
     */
    private FatigueRecord config;
    /**
     * Epoch milliseconds, oldest first, capped at 10 entries by trigger; this list is used when
     * there is no dimension or the dimension value is missing.
     */
    private List<Long> triggerTimes = new ArrayList<>();
    private boolean hasDimension = false;
    /**
     * Dimension name, then dimension value, then that value's timestamp list.
     */
    private Map<String, Map<String, List<Long>>> dimensionHistory = new HashMap<>();

    /**
     * If the key is already registered, this object aliases the registered one's config and lists,
     * so both share one history and the config argument is ignored. Otherwise it registers itself.
     * Example: two calls with key "a" share a single triggerTimes list.
     */
    public Fatigue(String key, FatigueRecord config) {
        Log.d("wm.Fatigue", "Fatigue: key=" + key);
        Fatigue record = instances.get(key);

        if (record != null) {
            this.config = record.config;
            this.key = record.key;
            this.triggerTimes = record.triggerTimes;
            this.hasDimension = record.hasDimension;
            this.dimensionHistory = record.dimensionHistory;
        } else {
            this.config = config;
            this.key = key;
            List<String> dimension = config.dimensions;
            if (dimension != null && !dimension.isEmpty()) {
                this.hasDimension = true;
            }

            instances.put(key, this);
        }
    }

    /**
     * Gives null for an instance without dimensions; otherwise it creates an empty value map the
     * first time a dimension name is seen.
     */
    private Map<String, List<Long>> dimensionMap(String dimensionKey) {
        if (!this.hasDimension) return null;
        if (dimensionKey == null) dimensionKey = defaultDimensionKey();
        if (!this.dimensionHistory.containsKey(dimensionKey)) {
            this.dimensionHistory.put(dimensionKey, new HashMap<>());
        }

        return this.dimensionHistory.get(dimensionKey);
    }

    /**
     * Rebuilds or updates instances from the stored snapshot written by persist.
     */
    public static void restore() {
        Log.d("wm.Fatigue", "fromStore");
        if (store == null) {
            return;
        }
        try {
            Object entries = store.get("trigger_fatigue");
            if (!(entries instanceof Map)) {
                return;
            }

            Map<String, Map<String, Object>> entriesMap = (Map<String, Map<String, Object>>) entries;
            for (Map.Entry<String, Map<String, Object>> entry : entriesMap.entrySet()) {
                String key = entry.getKey();
                Map<String, Object> value = entry.getValue();
                FatigueRecord config = (FatigueRecord) value.get("config");
                List<Long> triggerTimes = (List<Long>) value.get("triggerTimes");
                // A new instance registers itself through the constructor, so later lookups by key
                // find it.
                Fatigue instance = instances.containsKey(key) ? instances.get(key) : new Fatigue(key, config);
                instance.setTriggerTimes(triggerTimes);
                // Stored dimension history is used only if the instance's config has dimensions.
                if (instance.hasDimension) {
                    Map<String, Map<String, List<Long>>> dimensionHistory = (Map<String, Map<String, List<Long>>>) value.get("dimensionHistory");
                    if (dimensionHistory != null) {
                        instance.dimensionHistory = dimensionHistory;
                    }
                }
            }
        } catch (Throwable e) {
            // Any cast or shape error ends the loop here, and entries already handled stay
            // applied.
            Log.e("wm.Fatigue", "fromStore error", e);
        }

    }

    private String defaultDimensionKey() {
        // The first configured dimension is the default; this gives null when there are none.
        return this.config.dimensions != null && !this.config.dimensions.isEmpty() ? this.config.dimensions.get(0) : null;
    }

    /**
     * Gives null for a key that has never been created or restored.
     */
    public static Fatigue getInstance(String key) {
        Log.d("wm.Fatigue", "getInstance: key=" + key);
        return instances.get(key);
    }

    /**
     * Never creates an instance: an unknown key gives null, and a known one has the non-null
     * config merged in first.
     */
    public static Fatigue getInstanceWithConfig(String key, FatigueRecord config) {
        Log.d("wm.Fatigue", "getInstance: key=" + key);
        Fatigue record = instances.get(key);
        if (config != null && record != null) {
            record.applyConfig(config);
        }

        return record;
    }

    /**
     * The returned object shares state with any instance already registered under the key.
     */
    public static Fatigue createInstance(String key, FatigueRecord config) {
        Log.d("wm.Fatigue", "newInstance: key=" + key);
        return new Fatigue(key, config);
    }

    public static void persist() {
        Log.d("wm.Fatigue", "toStore");
        if (store == null) {
            return;
        }
        try {
            Map<String, Map<String, Object>> entries = new HashMap();
            Iterator iterator = instances.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Fatigue> entry = (Map.Entry) iterator.next();
                String key = entry.getKey();
                Fatigue instance = entry.getValue();
                FatigueRecord config = instance.config;
                // Session counts, the key "cep_fatigue" and instances without a config are left
                // out of the snapshot.
                if (config != null && config.unit != FatigueUnit.SESSION && !"cep_fatigue".equals(key)) {
                    Map<String, Object> data = new HashMap();
                    data.put("config", instance.config);
                    data.put("triggerTimes", instance.triggerTimes);
                    data.put("dimensionHistory", instance.dimensionHistory);
                    entries.put(key, data);
                }
            }

            // Replaces the whole stored entry with this snapshot.
            store.put("trigger_fatigue", entries);
        } catch (Throwable e) {
            Log.e("wm.Fatigue", "toStore error", e);
        }

    }

    /**
     * Example: unit HOUR, period 2, periodFrequency 3 and triggers 5h, 90m, 30m and 10m ago. The
     * newest three all fall inside 7,200,000 ms, so count is 3, and 3 < 3 is false.
     */
    public boolean isAllowed(Map<String, String> variables, String dimensionKey) {
        Log.d("wm.Fatigue", "check: key=" + this.key + ", hasDimension=" + this.hasDimension);
        FatigueUnit periodUnit = this.config.unit;
        // A period of zero or less counts as 1.
        int period = this.config.period > 0 ? this.config.period : 1;
        int periodFrequency = this.config.periodFrequency;
        if (periodFrequency == 0) {
            Log.d("wm.Fatigue", "check: periodFrequency=0, returning false");
            // A frequency of 0 blocks every call.
            return false;
        } else {
            List<Long> times = this.triggerTimes;
            if (this.hasDimension) {
                dimensionKey = dimensionKey != null ? dimensionKey : this.defaultDimensionKey();
                String finalDimensionKey = variables != null ? variables.get(dimensionKey) : null;
                Map<String, List<Long>> dim = this.dimensionMap(dimensionKey);
                // A missing dimension value or list is read as empty history, so the call is
                // allowed whenever the frequency is positive.
                times = dim != null && finalDimensionKey != null ? dim.get(finalDimensionKey) : null;
                if (times == null) {
                    times = new ArrayList<>();
                }

                Log.d("wm.Fatigue", "check: dimensionKey=" + dimensionKey + ", key=" + finalDimensionKey + ", triggerTimes size=" + times.size());
            }

            int length = times.size();
            boolean result;
            if (periodUnit == FatigueUnit.SESSION) {
                // SESSION has no time window: only the number of kept timestamps counts.
                result = length < periodFrequency;
                Log.d("wm.Fatigue", "check: SESSION unit, length=" + length + ", periodFrequency=" + periodFrequency + ", result=" + result);
                return result;
            } else {
                // Only the newest periodFrequency timestamps can count, since a count that reaches
                // periodFrequency already means full.
                int left = Math.max(0, length - periodFrequency);
                List<Long> periodTriggers = new ArrayList<>();
                for(int i = left; i < length; i++) {
                    periodTriggers.add(times.get(i));
                }

                // Falls back to one second for a unit that is not in the table, such as SESSION or
                // null.
                Long unit = 1000L;
                if (unitMillis.containsKey(periodUnit)) {
                    unit = (Long) unitMillis.get(periodUnit);
                }

                int count = 0;
                long nowMillis = this.currentTime();
                Iterator iterator = periodTriggers.iterator();

                while(iterator.hasNext()) {
                    Long trigger = (Long) iterator.next();
                    // The comparison is strict, so a trigger exactly period times the unit ago no
                    // longer counts.
                    if (nowMillis - trigger < (long) period * unit) {
                        ++count;
                    }
                }

                result = count < periodFrequency;
                Log.d("wm.Fatigue", "check: period=" + period + ", periodFrequency=" + periodFrequency + ", periodTriggers=" + count + ", result=" + result);
                return result;
            }
        }
    }

    /**
     * Only memory is cleared; the stored snapshot stays until the next persist.
     */
    public void clear() {
        Log.d("wm.Fatigue", "clear");
        this.triggerTimes.clear();
        this.dimensionHistory.clear();
    }

    public FatigueRecord getConfig() {
        Log.d("wm.Fatigue", "getConfig");
        return this.config;
    }

    public boolean isFull(Map<String, String> variables, String dimensionKey) {
        Log.d("wm.Fatigue", "isFull");
        return !this.isAllowed(variables, dimensionKey);
    }

    /**
     * True if there are no triggers or if now is still before the last one plus period times the
     * unit. It reads only the undimensioned list.
     */
    public boolean isPossible() {
        Log.d("wm.Fatigue", "isPossible");
        FatigueUnit periodUnit = this.config.unit;
        int period = this.config.period > 0 ? this.config.period : 1;
        if (this.triggerTimes.isEmpty()) {
            return true;
        } else {
            Long lastTime = this.triggerTimes.get(this.triggerTimes.size() - 1);
            Long unit = 1000L;
            if (unitMillis.containsKey(periodUnit)) {
                unit = (Long) unitMillis.get(periodUnit);
            }

            return this.currentTime() < lastTime + (unit * period);
        }
    }

    /**
     * Removes the newest timestamp from the same list trigger would use. It reads dimensionHistory
     * directly, so it never creates maps, and a missing map or value falls back to triggerTimes.
     */
    public void revert(Map<String, String> variables, String dimensionKey) {
        Log.d("wm.Fatigue", "revert");
        List<Long> times = this.triggerTimes;
        if (this.hasDimension) {
            dimensionKey = dimensionKey != null ? dimensionKey : this.defaultDimensionKey();
            String finalDimensionKey = variables != null ? variables.get(dimensionKey) : null;
            Map<String, List<Long>> dimension = this.dimensionHistory.get(dimensionKey);
            if (dimension != null && finalDimensionKey != null) {
                times = dimension.get(finalDimensionKey);
            }
        }

        if (times != null && !times.isEmpty()) {
            times.remove(times.size() - 1);
        }

    }

    /**
     * Each field is taken only when set: a non-null unit, a period above 0, a frequency of 0 or
     * more, and non-null dimensions. hasDimension stays as fixed at construction.
     */
    public void applyConfig(FatigueRecord fatigueConfig) {
        Log.d("wm.Fatigue", "setFatigueConfig");
        // History is reset only when switching into the SESSION unit.
        boolean clear = this.config.unit != FatigueUnit.SESSION && fatigueConfig.unit == FatigueUnit.SESSION;
        if (fatigueConfig.unit != null) {
            this.config.unit = fatigueConfig.unit;
        }

        if (fatigueConfig.period > 0) {
            this.config.period = fatigueConfig.period;
        }

        if (fatigueConfig.periodFrequency >= 0) {
            this.config.periodFrequency = fatigueConfig.periodFrequency;
        }

        if (fatigueConfig.dimensions != null) {
            this.config.dimensions = fatigueConfig.dimensions;
        }

        if (clear) {
            this.triggerTimes.clear();
            this.dimensionHistory.clear();
            // Writes the emptied history at once so the stored copy matches it.
            persist();
        }

    }

    /**
     * Keeps a copy of the given list; null leaves the current list in place.
     */
    public void setTriggerTimes(List<Long> times) {
        Log.d("wm.Fatigue", "setTriggerTimes");
        if (times != null) {
            this.triggerTimes = new ArrayList<>(times);
        }

    }

    /**
     * Picks timestamps the same way isAllowed does but returns them; with periodFrequency 0 the
     * start index equals the length, so the result is empty.
     */
    public List<Long> getPeriodTriggers(Map<String, String> variables, String dimensionKey) {
        Log.d("wm.Fatigue", "times: key=" + this.key + ", hasDimension=" + this.hasDimension);
        FatigueUnit periodUnit = this.config.unit;
        int period = this.config.period > 0 ? this.config.period : 1;
        int periodFrequency = this.config.periodFrequency;
        List<Long> times = this.triggerTimes;
        if (this.hasDimension) {
            dimensionKey = dimensionKey != null ? dimensionKey : this.defaultDimensionKey();
            String finalDimensionKey = variables != null ? variables.get(dimensionKey) : null;
            Map<String, List<Long>> dimension = this.dimensionMap(dimensionKey);
            times = dimension != null && finalDimensionKey != null ? dimension.get(finalDimensionKey) : null;
            if (times == null) {
                times = new ArrayList<>();
            }

            Log.d("wm.Fatigue", "times: dimensionKey=" + dimensionKey + ", key=" + finalDimensionKey);
        }

        int length = times.size();
        int left = Math.max(0, length - periodFrequency);
        List<Long> periodTriggers = new ArrayList<>();

        for(int i = left; i < length; ++i) {
            periodTriggers.add(times.get(i));
        }

        if (periodUnit == FatigueUnit.SESSION) {
            Log.d("wm.Fatigue", "times: SESSION unit, periodTriggers size=" + periodTriggers.size());
            return periodTriggers;
        }

        Long unit = 1000L;
        if (unitMillis.containsKey(periodUnit)) {
            unit = (Long) unitMillis.get(periodUnit);
        }

        List<Long> result = new ArrayList<>();
        long nowMillis = this.currentTime();
        for (Long trigger : periodTriggers) {
            if (nowMillis - trigger < (long) period * unit) {
                result.add(trigger);
            }
        }

        Log.d("wm.Fatigue", "times: periodTriggers size=" + result.size());
        return result;
    }

    /**
     * scene is only logged. With periodFrequency above 10, at most 10 timestamps are ever kept.
     */
    public void trigger(String scene, Map<String, String> variables, String dimensionKey) {
        Log.d("wm.Fatigue", "trigger: key=" + scene + ", hasDimension=" + this.hasDimension);

        List<Long> times = this.triggerTimes;
        if (this.hasDimension) {
            String finalDimensionKey;
            finalDimensionKey = dimensionKey != null ? dimensionKey : this.defaultDimensionKey();

            String dimValue = variables != null ? variables.get(finalDimensionKey) : null;
            Map<String, List<Long>> dim = this.dimensionMap(finalDimensionKey);

            Log.d("wm.Fatigue", "trigger: dimensionKey=" + finalDimensionKey + ", dimValue=" + dimValue);

            if (dimValue != null) {
                // dim cannot be null here, because dimensionMap returns a map whenever
                // hasDimension is true.
                if (!dim.containsKey(dimValue)) {
                    dim.put(dimValue, new ArrayList<>());
                }

                times = dim.get(dimValue);
            }
        }

        // SESSION stops recording once the limit is reached; timed units keep appending, and old
        // entries roll off the front.
        if (this.config.unit == FatigueUnit.SESSION && times.size() >= this.config.periodFrequency) {
            Log.d("wm.Fatigue", "trigger: SESSION unit, already reached frequency limit, skipping");
        } else {
            times.add(this.currentTime());
            Log.d("wm.Fatigue", "trigger: added trigger time, times size=" + times.size());
            if (times.size() > 10) {
                times.remove(0);
            }
        }
    }

    private long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds per unit; MONTH counts as 30 days (30 × 86,400,000 = 2,592,000,000), and
     * SESSION has no entry.
     */
    private static final Map<FatigueUnit, Long> unitMillis = new HashMap<FatigueUnit, Long>() {
        {
            this.put(FatigueUnit.SECOND, (long)1000);
            this.put(FatigueUnit.MINUTE, (long)60000);
            this.put(FatigueUnit.HOUR, (long)3600000);
            this.put(FatigueUnit.DAY, (long)86400000);
            this.put(FatigueUnit.WEEK, (long)604800000);
            this.put(FatigueUnit.MONTH, (long)2592000000L);
        }
    };
}
