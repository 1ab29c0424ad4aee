/*
 * Describes one command reply: a packet number, the EventCommand decoded from cmdCode, an
 * EventResult decoded from resultCode, a PackageDesc passed in and a payload array. The getters,
 * setPayload and toString each check the static ISurgeon hook under their own string key first.
 * They touch the fields only when the hook declines. setPayload is the only mutator, and the
 * constructor also calls it.
 */
package sensor.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.aiot.sensor.internal.event.command.EventCommand;
import me.ele.aiot.sensor.internal.event.command.EventResult;
import me.ele.aiot.sensor.internal.event.command.PackageDesc;

public class CommandEvent implements ShortEventParser {

    private static transient ISurgeon $surgeonFlag;

    private boolean dataValid;

    private long no;

    private EventCommand cmd;

    private byte[] payload;

    private EventResult result;

    private PackageDesc packageDesc;

    public CommandEvent(boolean dataValid, byte[] cmdCode, byte[] resultCode, long no, PackageDesc packageDesc) {
        this.dataValid = dataValid;
        this.cmd = EventCommand.fromCode(cmdCode);
        // Because the constructor goes through setPayload, a hook that accepts key "7" intercepts
        // this call too, and the payload field is then left unset. At this point cmd is already
        // assigned, but result, no and packageDesc still hold their defaults.
        setPayload(resultCode);
        this.result = EventResult.fromCode(resultCode);
        this.no = no;
        this.packageDesc = packageDesc;
    }

    public EventCommand getCmd() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (EventCommand) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return cmd;
    }

    public long getNo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            // The hook's reply is unboxed from Long, so a null reply throws NullPointerException
            // on unboxing.
            return (Long) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return no;
    }

    public PackageDesc getPackageDesc() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (PackageDesc) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return packageDesc;
    }

    public EventResult getResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (EventResult) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return result;
    }

    public void setPayload(byte[] payload) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, payload});
            return;
        }
        this.payload = payload;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // The text leaves out payload and packageDesc.
        return "CommandEvent{" +
                "dataValid=" + dataValid +
                ", no=" + no +
                ", cmd=" + cmd +
                ", result=" + result +
                '}';
    }
}
