/*
 * Builds an event whose type is "trace", carrying a metric name and a map of numeric fields.
 * create chains setMetricName and setFields on a fresh instance, and setLevel and setModule add
 * optional keys. For example, create("cpu", a map with usage=0.5) yields params with
 * metric_name=cpu and fields holding a copy with usage=0.5.
 */
package analytics2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

public class TraceEvent2 extends BaseEvent {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Unlike withExtra and withTags, a null map is not skipped: "fields" is written in both cases,
     * holding null here, so the key is present after create either way. A non-null map is copied,
     * so later edits to the caller's map are not seen, though the Number values themselves are
     * shared.
     */
    private TraceEvent2 setFields(HashMap<String, Number> fieldsMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (TraceEvent2) surgeon.surgeon$dispatch("3", new Object[]{this, fieldsMap});
        }
        if (fieldsMap != null) {
            this.params.put("fields", new HashMap<>(fieldsMap));
        } else {
            this.params.put("fields", null);
        }
        return this;
    }

    private TraceEvent2() {
    }

    public static TraceEvent2 create(String metricName, HashMap<String, Number> fieldsMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (TraceEvent2) surgeon.surgeon$dispatch("6", new Object[]{metricName, fieldsMap});
        }
        return new TraceEvent2().setMetricName(metricName).setFields(fieldsMap);
    }

    private TraceEvent2 setMetricName(String metricName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TraceEvent2) surgeon.surgeon$dispatch("2", new Object[]{this, metricName});
        }
        this.params.put("metric_name", metricName);
        return this;
    }

    @Override
    protected String getEventType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "trace";
    }

    public TraceEvent2 setLevel(APFAnswersLogLevel level) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (TraceEvent2) surgeon.surgeon$dispatch("5", new Object[]{this, level});
        }
        if (level != null) {
            this.params.put("level", level.value);
        }
        return this;
    }

    /**
     * A null module is stored under "module" as null.
     */
    public TraceEvent2 setModule(String module) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (TraceEvent2) surgeon.surgeon$dispatch("4", new Object[]{this, module});
        }
        this.params.put("module", module);
        return this;
    }
}
