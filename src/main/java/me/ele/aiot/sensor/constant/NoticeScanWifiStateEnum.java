/*
 * Enum of the states for notifying the embedded side to start or stop WIFI scanning. Each state
 * pairs an integer code with a description, and toString prints both.
 */
package me.ele.aiot.sensor.constant;

/**
 * 描述: 用于控制是否通知嵌入式扫描WIFI同步的状态
 */
public enum NoticeScanWifiStateEnum {
    /**
     * The codes follow the flow: INITIALIZATION is 0, the start request 1 and its success 2, the
     * stop request 3 and its success 4.
     */
    INITIALIZATION(0, "初始化状态"),
    NOTICE_START_SCAN_WIFI(1, "开始通知嵌入式扫描WIFI"),
    NOTICE_START_SCAN_WIFI_SUCCESS(2, "成功通知嵌入式扫描WIFI"),
    NOTICE_STOP_SCAN_WIFI(3, "开始通知嵌入式停止扫描WIFI"),
    NOTICE_STOP_SCAN_WIFI_SUCCESS(4, "成功通知嵌入式停止扫描WIFI");

    private int stateCode;
    private String stateDesc;

    NoticeScanWifiStateEnum(int stateCode, String stateDesc) {
        this.stateCode = stateCode;
        this.stateDesc = stateDesc;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    @Override
    public String toString() {
        return "NoticeScanWifiStateEnum{" +
                "stateCode=" + stateCode +
                ", stateDesc='" + stateDesc + '\'' +
                '}';
    }
}
