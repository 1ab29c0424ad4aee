/*
 * Holds a classic Bluetooth info reply: the bluetoothInfo bytes as given, a validity flag and an
 * EventResult decoded from the result bytes. Its getters and toString hand off to the static
 * ISurgeon hook when it supports their string key, and otherwise read the fields.
 */
package sensor.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.aiot.sensor.internal.event.command.EventResult;

public class ClassicBluetoothEvent implements ShortEventParser {

    private static transient ISurgeon $surgeonFlag;

    private boolean dataValid;

    private byte[] bluetoothInfo;

    private EventResult result;

    public ClassicBluetoothEvent(boolean dataValid, byte[] bluetoothInfo, byte[] resultCode) {
        this.dataValid = dataValid;
        // The array is stored by reference, so the caller and getBluetoothInfo share it and a
        // change made on either side is seen by both.
        this.bluetoothInfo = bluetoothInfo;
        this.result = EventResult.fromCode(resultCode);
    }

    public byte[] getBluetoothInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (byte[]) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return bluetoothInfo;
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
        return "ClassicBluetoothEvent{" +
                "dataValid=" + dataValid +
                ", bluetoothInfo=" + bluetoothInfo +
                ", result=" + result +
                '}';
    }
}
