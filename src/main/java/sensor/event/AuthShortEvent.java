/*
 * Holds one decoded auth reply: a validity flag, the raw authCode bytes and an EventResult built
 * from the result bytes. Each accessor first asks the shared static ISurgeon hook whether it takes
 * over the call under its own string key. If so, the hook's reply is returned; if not, the stored
 * field is returned.
 */
package sensor.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.aiot.sensor.internal.event.command.EventResult;

public class AuthShortEvent implements ShortEventParser {

    /**
     * Static and transient, so one hook serves every instance and both Java serialization and Gson
     * skip it.
     */
    private static transient ISurgeon $surgeonFlag;

    private boolean dataValid;

    private byte[] authCode;

    private EventResult result;

    public AuthShortEvent(boolean dataValid, byte[] authCode, byte[] resultCode) {
        this.dataValid = dataValid;
        this.authCode = authCode;
        // The result bytes are converted once here, so getResult hands back this EventResult
        // rather than the raw bytes.
        this.result = EventResult.fromCode(resultCode);
    }

    public byte[] getAuthCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (byte[]) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return authCode;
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
        return "AuthShortEvent{" +
                "dataValid=" + dataValid +
                ", authCode=" + authCode +
                ", result=" + result +
                '}';
    }
}
