package accsbridge;

import android.content.Context;

/**
 * 长连接桥的日志：按等级把日志交给接入方的输出
 */
public class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    private int logLevel;
    private DebugFlag callback;
    private int callbackLevel;
    private String serviceId;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    /** Messages at callbackLevel or above (0 debug, 1 info, 2 warn, 3 error) go to callback. */
    public void setLogCallback(DebugFlag callback, int callbackLevel) {
        this.callback = callback;
        this.callbackLevel = callbackLevel;
    }

    public void init(Context context, String serviceId) {
        this.serviceId = serviceId;
        log(1, "LogManager", "init " + serviceId);
    }

    public void log(int level, String tag, String message) {
        DebugFlag out = callback;
        if (out == null || level < Math.max(logLevel, callbackLevel)) {
            return;
        }
        switch (level) {
            case 0:
                out.d(tag, message);
                break;
            case 1:
                out.i(tag, message);
                break;
            case 2:
                out.w(tag, message);
                break;
            default:
                out.e(tag, message);
                break;
        }
    }
}
