/*
 * Holds a parsed reply to a sensor version query: an 11-byte serial read as UTF-8 text, a hardware
 * and a firmware version each formatted as "major.minor" from two bytes, and the reply status.
 * ShortEventParser builds it only when the status byte is 0; statuses 3, 4 and 5 produce a
 * CommandEvent instead.
 */
package sensor.event;

import me.ele.aiot.sensor.internal.event.command.EventResult;

public class SensorVersionEvent implements ShortEventParser {
    private boolean dataValid;
    private String sn;
    private String sensorHardwareVersion;
    private String sensorVersion;
    private EventResult result;

    public SensorVersionEvent(boolean dataValid, String sn, String sensorHardwareVersion, String sensorVersion, byte[] code) {
        this.dataValid = dataValid;
        this.sn = sn;
        this.sensorHardwareVersion = sensorHardwareVersion;
        this.sensorVersion = sensorVersion;
        // The status byte is stored only as the mapped EventResult, not as the raw byte.
        this.result = EventResult.fromCode(code);
    }

    public EventResult getResult() {
        return result;
    }

    public String getSN() {
        return sn;
    }

    public String getSensorHardwareVersion() {
        return sensorHardwareVersion;
    }

    public String getSensorVersion() {
        return sensorVersion;
    }

    @Override
    public String toString() {
        return "SensorVersionEvent{" +
                "dataValid=" + dataValid +
                ", SN='" + sn + '\'' +
                ", sensorHardwareVersion='" + sensorHardwareVersion + '\'' +
                ", sensorVersion='" + sensorVersion + '\'' +
                ", result=" + result +
                '}';
    }
}
