package netconfig;

/**
 * Switches of the channel network's long-lived sessions: multi-path (Wi-Fi with mobile data) and
 * session set-up timing. The channel network in this build sends each request on its own, so
 * nothing reads them.
 */
public final class ConfigSwitch {

    private ConfigSwitch() {
    }

    public static void setMultiPathMode(int mode) {
    }

    public static void setMultiPathTipText(String text) {
    }

    public static void setMultiPathEnabled(boolean enabled) {
    }

    public static void setMultiPathTriggerTime(int millis) {
    }

    public static void setMultiPathUrlWhiteList(String urls) {
    }

    public static void setGetSessionAsyncEnable(boolean enable) {
    }

    public static void setSessionFastTimeoutEnable(boolean enable) {
    }

    public static void setSessionConnectWaitTime(int millis) {
    }
}
