/*
 * Logging sink with debug, error and warn methods that each take a tag and a message; SpeedboatLog
 * forwards to it.
 */
package me.ele.libspeedboat;

public interface Logger2 {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg);
}
