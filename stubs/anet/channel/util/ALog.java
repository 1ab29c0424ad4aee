// Stand-in for the ANet network SDK: its log, written through the adapter set.
package anet.channel.util;

public final class ALog {
    private static volatile ILog log;

    private ALog() {
    }

    public static void setLog(ILog value) {
        log = value;
    }

    public static ILog getLog() {
        return log;
    }

    public interface ILog {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void w(String tag, String msg, Throwable tr);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable tr);
    }
}
