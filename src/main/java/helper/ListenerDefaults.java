package helper;

import com.socks.library.KLog;

/**
 * What a listener does with a failure it has no use for: the failure is logged.
 */
public class ListenerDefaults {

    public static void handleFailure(Object listener, int errorCode, String msg) {
        KLog.e(listener.getClass().getSimpleName(), "failure " + errorCode + ": " + msg);
    }
}
