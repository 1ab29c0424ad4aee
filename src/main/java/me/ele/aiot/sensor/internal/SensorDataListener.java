package me.ele.aiot.sensor.internal;

import me.ele.aiot.sensor.internal.data.CoreDataBean;

/**
 * What a sensor connection reports to its owner: data, events, versions and OTA progress.
 */
public interface SensorDataListener {

    /** A fall-over value from core data, with its timestamp. */
    void onStateCallback(int state, long timestamp);

    void onCoreDataCallback(CoreDataBean coreData);

    void onPressureCallBack(float pressure, long timestamp);

    /** The shared report was rebuilt from a heartbeat and can be sent. */
    void onHeartbeatCallBack();

    void onUpgradeEvent(boolean isHelp, String deviceCodeHelp, long eventTime, long eventIndex,
            long reportIndex, String deviceCode, String eventType, String eventValue, long eventReportType);

    /** The Bluetooth version is known, so a firmware update can be checked. */
    void onCheckUpgrade(SensorGattCallback sensor);

    /** An OTA upload sent its last packet. */
    void onUpgradeResult(String deviceCode, String imuVersion, String bleStackVersion, String audioVersion, String tag);

    /** Heartbeat, battery or wear state changed. */
    void onSensorStatusChanged(SensorGattCallback sensor);

    /** An OTA upload reached a progress step (20, 40, 60, 80). */
    void onUpgradeStatus(String deviceCode, String time, String progress, String tag);
}
