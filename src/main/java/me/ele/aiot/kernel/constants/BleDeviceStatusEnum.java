/*
 * Lists three binding and connection states of a Bluetooth device, each with a two-digit string
 * code and a Chinese description.
 */
package me.ele.aiot.kernel.constants;

/**
 * desc   : 头盔绑定状态
 */

public enum BleDeviceStatusEnum {

    NOT_BINDING("01", "未绑定"),

    NOT_CONNECTED("02", "已绑定但未连接"),

    CONNECTED("03", "已绑定且已连接");

    private String statusCode;
    private String statusDesc;

    BleDeviceStatusEnum(String statusCode, String statusDesc) {
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    @Override
    public String toString() {
        // Logs show this enum under the label HelmetDeviceStatusEnum, e.g. CONNECTED prints
        // statusCode='03'.
        return "HelmetDeviceStatusEnum{" +
                "statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                '}';
    }
}
