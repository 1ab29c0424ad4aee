/*
 * Maps numeric Bluetooth device type codes 0 to 2 to constants, and from() turns an int back into
 * a constant, falling back to UNKNOWN.
 */
package me.ele.aiot.kernel.constants;

/**
 * desc   : 蓝牙设备类型的枚举
 */

public enum BleDeviceTypeEnum {

    UNKNOWN(0, "未知"),

    TOUKUI(1, "头盔"),

    ERJI(2, "耳机");

    private int typeCode;
    private String typeDesc;

    BleDeviceTypeEnum(int typeCode, String typeDesc) {
        this.typeCode = typeCode;
        this.typeDesc = typeDesc;
    }

    /**
     * Linear scan over values(): from(2) returns ERJI, while an unlisted code such as 7, or any
     * negative, returns UNKNOWN rather than null.
     */
    public static BleDeviceTypeEnum from(int kwsCode){
        for (BleDeviceTypeEnum bdte : BleDeviceTypeEnum.values()) {
            if(bdte != null && bdte.getTypeCode()==kwsCode){
                return bdte;
            }
        }
        return UNKNOWN;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    /**
     * Changes the code on the shared constant for the whole process, which also changes what
     * from() matches.
     */
    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    @Override
    public String toString() {
        return "BleDeviceTypeEnum{" +
                "typeCode='" + typeCode + '\'' +
                ", typeDesc='" + typeDesc + '\'' +
                '}';
    }
}
