package config;

/**
 * What the launch knows about the link that woke the app, for the launch records; empty for a
 * start from the launcher.
 */
public final class AltriaXConfig {

    public static String externalLinkUrl;
    public static String realUrlHost;
    public static String otherUrlHost;
    private static boolean initialized;

    private AltriaXConfig() {
    }

    /** A new launch starts with no link. */
    public static void prepare() {
        if (!initialized) {
            externalLinkUrl = null;
            realUrlHost = null;
            otherUrlHost = null;
        }
    }

    public static void init() {
        initialized = true;
    }
}
