package settings;

/**
 * Where the hybrid web core writes its log lines: a main listener and a second one.
 */
public class OrderLogger {

    public interface LogListener {
        void onLog(String tag, String message);
    }

    private static final OrderLogger INSTANCE = new OrderLogger();

    private volatile LogListener listener;
    private volatile LogListener secondaryListener;

    public static OrderLogger getInstance() {
        return INSTANCE;
    }

    public void setListener(LogListener listener) {
        this.listener = listener;
    }

    public void setSecondaryListener(LogListener listener) {
        this.secondaryListener = listener;
    }

    public void log(String tag, String message) {
        LogListener main = listener;
        LogListener second = secondaryListener;
        if (main != null) {
            main.onLog(tag, message);
        }
        if (second != null) {
            second.onLog(tag, message);
        }
    }
}
