// Stand-in for the ZCache SDK's log interface (com.taobao.zcache.log.IZLog).
package com.taobao.zcache.log;

public interface IZLog {
    void d(String tag, String content);

    void e(String tag, String content);

    void i(String tag, String content);

    boolean isLogLevelEnabled(int logLevel);

    boolean isValid();

    void v(String tag, String content);

    void w(String tag, String content);
}
