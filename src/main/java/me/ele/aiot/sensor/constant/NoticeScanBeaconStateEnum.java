/*
 * Enum of the states for notifying the embedded side to start or stop Beacon scanning. Each state
 * pairs an integer code with a description, and toString prints both.
 */
package me.ele.aiot.sensor.constant;

/**
 * 描述:  用于控制是否通知嵌入式扫描Beacon的状态
 */
public enum NoticeScanBeaconStateEnum {

    /**
     * The codes follow the flow: INITIALIZATION is 0, the start request 1 and its success 2, the
     * stop request 3 and its success 4.
     */
    INITIALIZATION(0, "初始化状态"),
    NOTICE_START_SCAN_BEACON(1, "开始通知嵌入式扫描Beacon"),
    NOTICE_START_SCAN_BEACON_SUCCESS(2, "成功通知嵌入式扫描Beacon"),
    NOTICE_STOP_SCAN_BEACON(3, "开始通知嵌入式停止扫描Beacon"),
    NOTICE_STOP_SCAN_BEACON_SUCCESS(4, "成功通知嵌入式停止扫描Beacon");


    private int stateCode;
    private String stateDesc;

    NoticeScanBeaconStateEnum(int stateCode, String stateDesc) {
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
        return "NoticeScanBeaconStateEnum{" +
                "stateCode=" + stateCode +
                ", stateDesc='" + stateDesc + '\'' +
                '}';
    }
}
