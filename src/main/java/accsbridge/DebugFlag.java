package accsbridge;

/**
 * 长连接桥的日志输出
 */
public interface DebugFlag {
    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);
}
