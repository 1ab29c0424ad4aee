package mistcallback;

/**
 * Where the Mist runtime logs.
 */
public interface MistLogger {

    void i(String tag, String msg);
}
