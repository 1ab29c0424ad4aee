package platform;

/** Writes log lines under a tag. */
public interface Logger2 {

    void error(String tag, String msg, Throwable... throwable);

    void debug(String tag, String msg);
}
