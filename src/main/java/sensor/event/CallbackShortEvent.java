/*
 * Wraps a short callback reply as a validity flag plus two decoded values: the EventResult and the
 * EventCommand it answers. The constructor builds each with a fromCode lookup. getCmd, getResult
 * and toString consult the static ISurgeon hook under their own string key before falling back to
 * the stored fields.
 */
package sensor.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.aiot.sensor.internal.event.command.EventCommand;
import me.ele.aiot.sensor.internal.event.command.EventResult;

public class CallbackShortEvent implements ShortEventParser {

    private static transient ISurgeon $surgeonFlag;

    private boolean dataValid;

    private EventResult result;

    private EventCommand cmd;

    public CallbackShortEvent(boolean dataValid, byte[] resultCode, byte[] cmdCode) {
        this.dataValid = dataValid;
        this.result = EventResult.fromCode(resultCode);
        // cmdCode and resultCode are separate arrays; swapping the constructor arguments would
        // decode each with the other's lookup.
        this.cmd = EventCommand.fromCode(cmdCode);
    }

    public EventCommand getCmd() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (EventCommand) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return cmd;
    }

    public EventResult getResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (EventResult) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return result;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return "CallbackShortEvent{" +
                "dataValid=" + dataValid +
                ", result=" + result +
                ", cmd=" + cmd +
                '}';
    }
}
