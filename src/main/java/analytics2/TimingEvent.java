/*
 * Builds an event whose type is "timing", carrying an id and a long value in the inherited params
 * map. create chains setId and setValue on a fresh instance, and setLevel and setModule add
 * optional keys before send. For example, create("load", 250) followed by setModule("home") leaves
 * params as id=load, value=250, module=home.
 */
package analytics2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

public class TimingEvent extends BaseEvent {

    /**
     * This hook is separate from BaseEvent's, so a key such as "4" here routes through this
     * class's field.
     */
    private static transient ISurgeon $surgeonFlag;

    private TimingEvent() {
    }

    public static TimingEvent create(String id, long value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (TimingEvent) surgeon.surgeon$dispatch("6", new Object[]{id, value});
        }
        return new TimingEvent().setId(id).setValue(value);
    }

    private TimingEvent setId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TimingEvent) surgeon.surgeon$dispatch("2", new Object[]{this, id});
        }
        this.params.put("id", id);
        return this;
    }

    /**
     * The long is boxed to a Long in the map, so readers of params get an object.
     */
    private TimingEvent setValue(long value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (TimingEvent) surgeon.surgeon$dispatch("3", new Object[]{this, value});
        }
        this.params.put("value", value);
        return this;
    }

    @Override
    protected String getEventType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "timing";
    }

    /**
     * A null level leaves "level" unset; otherwise level.value is stored.
     */
    public TimingEvent setLevel(APFAnswersLogLevel level) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (TimingEvent) surgeon.surgeon$dispatch("5", new Object[]{this, level});
        }
        if (level != null) {
            this.params.put("level", level.value);
        }
        return this;
    }

    public TimingEvent setModule(String module) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (TimingEvent) surgeon.surgeon$dispatch("4", new Object[]{this, module});
        }
        this.params.put("module", module);
        return this;
    }
}
