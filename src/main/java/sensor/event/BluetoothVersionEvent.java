/*
 * Carries the parsed reply to a version query: several version strings, a device code, a
 * hasLoadBoard int and an EventResult converted from the result bytes in the constructor. Every
 * getter and toString follow one pattern. When InstrumentAPI.support accepts the method's string
 * key for the static $surgeonFlag hook, the call goes to surgeon$dispatch with this as its only
 * argument and the reply is cast to the return type. Otherwise the field is read directly. No
 * shown method changes a field after construction.
 */
package sensor.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.aiot.sensor.internal.event.command.EventResult;

/**
 * 通过获取蓝牙模块版本号返回
 */
public class BluetoothVersionEvent implements ShortEventParser {

    private static transient ISurgeon $surgeonFlag;

    private boolean dataValid;

    private String deviceCode;

    private String hardwareVersion;

    private String bluetoothVersion;

    private String voiceVersion;

    private String dspVersion;

    /**
     * No getter exposes hasLoadBoard or dataValid; they appear only in toString.
     */
    private int hasLoadBoard;

    private EventResult result;

    public BluetoothVersionEvent(boolean dataValid, String deviceCode, String hardwareVersion, String bluetoothVersion, String voiceVersion, String dspVersion, int hasLoadBoard, byte[] resultCode) {
        this.dataValid = dataValid;
        this.deviceCode = deviceCode;
        this.hardwareVersion = hardwareVersion;
        this.bluetoothVersion = bluetoothVersion;
        this.voiceVersion = voiceVersion;
        this.dspVersion = dspVersion;
        this.hasLoadBoard = hasLoadBoard;
        // EventResult.fromCode runs once per instance, so later getResult calls cost only the hook
        // check plus a field read.
        this.result = EventResult.fromCode(resultCode);
    }

    public String getBluetoothVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // The cast must match what the hook returns for this key; a reply of another type
            // throws ClassCastException here.
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return bluetoothVersion;
    }

    public String getDeviceCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return deviceCode;
    }

    public String getDspVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return dspVersion;
    }

    public String getHardwareVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return hardwareVersion;
    }

    public EventResult getResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (EventResult) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return result;
    }

    public String getVoiceVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return voiceVersion;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        // String fields are wrapped in single quotes, so an empty version shows as '' and a null
        // one as 'null'.
        return "BluetoothVersionEvent{" +
                "dataValid=" + dataValid +
                ", deviceCode='" + deviceCode + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", bluetoothVersion='" + bluetoothVersion + '\'' +
                ", voiceVersion='" + voiceVersion + '\'' +
                ", dspVersion='" + dspVersion + '\'' +
                ", hasLoadBoard=" + hasLoadBoard +
                ", result=" + result +
                '}';
    }
}
