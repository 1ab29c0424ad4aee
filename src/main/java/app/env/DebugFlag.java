package app.env;

import me.ele.pay.PayEnv;
import me.ele.shopcenter.share.PTShareEnv;

/**
 * The hosts and switches of one server environment (ProductionConfig, PpeConfig). AppConfig holds
 * the one in use.
 */
public abstract class DebugFlag {

    abstract String getH5IndexUrl();

    abstract String getFengniaoUrl();

    abstract String getEnvName();

    abstract PayEnv getPayEnv();

    abstract String getDeliveryUrl();

    abstract String getDomain();

    abstract PTShareEnv getShareEnv();

    abstract String getPrivacyUrl();

    abstract boolean isWebViewEnabled();

    abstract boolean isPayTestEnabled();

    public boolean isReleaseBuild() {
        return false;
    }
}
