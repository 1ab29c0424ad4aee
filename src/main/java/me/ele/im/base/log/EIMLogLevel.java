package me.ele.im.base.log;

/**
 * 日志等级，与 android.util.Log 的等级一致
 */
public enum EIMLogLevel {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6);

    public final int value;

    EIMLogLevel(int value) {
        this.value = value;
    }
}
