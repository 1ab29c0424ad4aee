/*
 * Tagged entry points for OTA upgrade, heartbeat, Bluetooth, check, load, sensor and voice logs.
 * Each forwards its message to LogDispatcher.dispatch under its own fixed tag.
 */
package app.log3;

public class OtaLogger {

    /**
     * OTA升级日志
     */
    public static void logUpgrade(String msg) {
        // Some tags are wrapped in brackets with spaces and others are bare, so a listener that
        // filters by tag must match the exact string.
        LogDispatcher.dispatch("[ OTAUPGRADE ]", msg);
    }

    /**
     * OTA升级心跳
     */
    public static void logOtaHeartbeat(String msg) {
        LogDispatcher.dispatch("OTAUPGRADEHEARTBEAT", msg);
    }

    /**
     * 新心跳日志
     */
    public static void logHeartbeat(String msg) {
        LogDispatcher.dispatch("[ HEARTBEATNEW ]", msg);
    }

    /**
     * OTA升级蓝牙相关
     */
    public static void logBluetooth(String msg) {
        LogDispatcher.dispatch("OTAUPGRADEBLUETOOTH", msg);
    }

    /**
     * 升级检查
     */
    public static void logUpgradeCheck(String msg) {
        LogDispatcher.dispatch("[ OTAUPGRADECHECK ]", msg);
    }

    /**
     * OTA升级加载相关
     */
    public static void logUpgradeLoad(String msg) {
        LogDispatcher.dispatch("OTAUPGRADELOAD", msg);
    }

    /**
     * OTA升级传感器相关
     */
    public static void logSensor(String msg) {
        LogDispatcher.dispatch("OTAUPGRADESENSOR", msg);
    }

    /**
     * OTA升级语音相关
     */
    public static void logVoice(String msg) {
        LogDispatcher.dispatch("OTAUPGRADEVOICE", msg);
    }

}
