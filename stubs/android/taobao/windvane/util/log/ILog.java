// Stand-in for WindVane's log sink interface (Taobao WindVane SDK, not served).
package android.taobao.windvane.util.log;

public interface ILog {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
