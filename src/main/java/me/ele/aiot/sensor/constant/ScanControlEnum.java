/*
 * Enum of the two scan commands, start and stop, each carrying a one-byte control code and a
 * description.
 */
package me.ele.aiot.sensor.constant;

/**
 * 描述: 用于控制是否WIFI或者Beacon的扫描
 */
public enum ScanControlEnum {

    START_SCAN((byte) 0x01, "开始扫描"),
    STOP_SCAN((byte) 0x02, "停止扫描");


    private byte controlCode;
    private String controlDesc;

    ScanControlEnum(byte controlCode, String controlDesc) {
        this.controlCode = controlCode;
        this.controlDesc = controlDesc;
    }

    public byte getControlCode() {
        return controlCode;
    }

    public String getControlDesc() {
        return controlDesc;
    }

    @Override
    public String toString() {
        // The byte prints in decimal, so START_SCAN shows controlCode=1 and STOP_SCAN shows
        // controlCode=2.
        return "ScanControlEnum{" +
                "controlCode=" + controlCode +
                ", controlDesc='" + controlDesc + '\'' +
                '}';
    }
}
