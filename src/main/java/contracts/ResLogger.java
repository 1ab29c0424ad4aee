/*
 * Logging interface taking a tag and message at four levels, with an optional Throwable for
 * errors.
 */
package contracts;

/**
 * 简单日志记录器
 */
public interface ResLogger {
    void debug(String tag, String message);
    void info(String tag, String message);
    void warn(String tag, String message);
    void error(String tag, String message);
    void error(String tag, String message, Throwable t);
}
