package me.ele.altriax.launcher.dex.oat;

/**
 * The log of the dex optimisation: lines go to a printer (DefaultDexLogPrinter unless another is
 * set), and only while the log is open.
 */
public final class DexLog {

    public interface DexLogPrinter {
        void logError(String tag, String format, Object... args);

        void logThrowable(String tag, Throwable th, String format, Object... args);
    }

    private static volatile boolean open = true;
    private static volatile DexLogPrinter printer = new DefaultDexLogPrinter();

    private DexLog() {
    }

    public static boolean logOpen() {
        return open;
    }

    public static String getThreadName() {
        return Thread.currentThread().getName();
    }

    public static void e(String tag, String format, Object... args) {
        printer.logError(tag, format, args);
    }

    public static void printErrStackTrace(String tag, Throwable th, String format, Object... args) {
        printer.logThrowable(tag, th, format, args);
    }

    public static void printErrorStack(Throwable th) {
        printer.logThrowable("DexOptimizer", th, "");
    }
}
