package app.ble.callback;

/**
 * Receives device events; status and speed pushes carry the sequence number of the data they
 * report.
 */
public interface DeviceEventCallback {

    /**
     * 设备已连接事件
     */
    void onDeviceConnected(String deviceName);

    /**
     * 获取设备数据回调
     */
    void onEventDataCallback(String dataJsonStr);

    /**
     * 设备已断开
     */
    void onDeviceDisconnected(String deviceName);

    /**
     * 推送设备状态和信息
     *
     * @param type      设备类型
     * @param ackSeqNum 指令出现的序号
     */
    void onDeviceStatus(int type, long ackSeqNum);

    /**
     * 获取当前速度
     *
     * @param speed  速度
     * @param acqSeq 获取数据的ackSeq
     */
    void onSpeedChanged(float speed, long acqSeq);

    /**
     * A fall-over value reported by the helmet, with its time.
     */
    void onStateCallback(int state, long timestamp);

    /**
     * One core data record, as JSON.
     */
    void onCoreDataCallback(String coreDataJson);

    void onPressureCallBack(float pressure, long timestamp);
}
