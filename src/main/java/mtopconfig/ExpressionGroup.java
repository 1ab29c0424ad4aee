package mtopconfig;

import java.util.Set;

/**
 * The switches of the mtop web bridge, at the SDK's defaults: no API has its timeout halved, no
 * client instance is resolved remotely, and the page's referer is passed on.
 */
public final class ExpressionGroup {
    private static final ExpressionGroup INSTANCE = new ExpressionGroup();

    /** The "api:version" keys whose timeout is halved; null for none. */
    public volatile Set<String> halfTimeoutApiKeys;

    private ExpressionGroup() {
    }

    public static ExpressionGroup getInstance() {
        return INSTANCE;
    }

    public boolean isHalfTimeoutEnabled() {
        return false;
    }

    public boolean isRemoteInstanceEnabled() {
        return false;
    }

    public boolean isRefererEnabled() {
        return true;
    }
}
