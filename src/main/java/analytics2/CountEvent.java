/*
 * Builds an event whose type is "count" and stores its id. The constructor is private, so create
 * is the only way to get an instance; setLevel and setModule then add keys to the inherited params
 * map and return the same instance for chaining before send. Each method checks this class's own
 * $surgeonFlag, which is separate from BaseEvent's.
 */
package analytics2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

public class CountEvent extends BaseEvent {

    private static transient ISurgeon $surgeonFlag;

    private CountEvent() {
    }

    public static CountEvent create(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (CountEvent) surgeon.surgeon$dispatch("6", new Object[]{id});
        }
        return new CountEvent().setId(id);
    }

    /**
     * A null id is stored as a null value under "id".
     */
    private CountEvent setId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (CountEvent) surgeon.surgeon$dispatch("2", new Object[]{this, id});
        }
        this.params.put("id", id);
        return this;
    }

    @Override
    protected String getEventType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "count";
    }

    /**
     * Stores level.value rather than the enum. A null level leaves the map unchanged, whereas
     * setModule stores a null module.
     */
    public CountEvent setLevel(APFAnswersLogLevel level) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (CountEvent) surgeon.surgeon$dispatch("5", new Object[]{this, level});
        }
        if (level != null) {
            this.params.put("level", level.value);
        }
        return this;
    }

    public CountEvent setModule(String module) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (CountEvent) surgeon.surgeon$dispatch("4", new Object[]{this, module});
        }
        this.params.put("module", module);
        return this;
    }
}
