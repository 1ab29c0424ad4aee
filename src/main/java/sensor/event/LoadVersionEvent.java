/*
 * Holds a parsed reply to a load version query: an 11-byte serial read as UTF-8 text, a hardware
 * and a firmware version each formatted as "major.minor" from two bytes, and the reply status.
 * ShortEventParser builds it only when the status byte is 0, and every field is set once in the
 * constructor.
 */
package sensor.event;

import me.ele.aiot.sensor.internal.event.command.EventResult;

public class LoadVersionEvent implements ShortEventParser {
    private boolean dataValid;
    private String sn;
    private String loadHardwareVersion;
    private String loadVersion;
    private EventResult result;

    public LoadVersionEvent(boolean dataValid, String sn, String loadHardwareVersion, String loadVersion, byte[] code) {
        this.dataValid = dataValid;
        this.sn = sn;
        this.loadHardwareVersion = loadHardwareVersion;
        this.loadVersion = loadVersion;
        // The status arrives as a one-byte array and is kept only in its EventResult form.
        this.result = EventResult.fromCode(code);
    }

    public String getLoadHardwareVersion() {
        return loadHardwareVersion;
    }

    public String getLoadVersion() {
        return loadVersion;
    }

    public EventResult getResult() {
        return result;
    }

    public String getSN() {
        return sn;
    }

    @Override
    public String toString() {
        return "LoadVersionEvent{" +
                "dataValid=" + dataValid +
                ", SN='" + sn + '\'' +
                ", loadHardwareVersion='" + loadHardwareVersion + '\'' +
                ", loadVersion='" + loadVersion + '\'' +
                ", result=" + result +
                '}';
    }
}
