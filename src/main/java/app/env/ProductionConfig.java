/*
 * Supplies the production environment's settings by overriding DebugFlag's getters: live URLs, the
 * shared domain, PayEnv.PRODUCTION and PTShareEnv.ONLINE, with WebView and pay testing both off.
 * It also overrides isReleaseBuild to report true. Each method first asks InstrumentAPI.support
 * whether the static $surgeonFlag handler accepts its string key. If so, it returns the cast
 * result of surgeon$dispatch. Otherwise it returns its literal. The keys belong to this class, so
 * the same getter can use a different key here than in PpeConfig.
 */
package app.env;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.pay.PayEnv;
import me.ele.shopcenter.share.PTShareEnv;

public class ProductionConfig extends DebugFlag {
    /**
     * Shared by every ProductionConfig instance; it is separate from PpeConfig's field of the same
     * name.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    String getH5IndexUrl() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        return "https://pt.shop.example/paotui/h5/h5index?from=fnpt#from=fnpt";
    }

    @Override
    String getFengniaoUrl() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        // This host lacks the "ppe-" prefix of PpeConfig's courier URL; the delivery URL below
        // follows the same rule.
        return "https://woos.shop.example/mobile/courier-paotui";
    }

    @Override
    String getEnvName() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        // This name is "product", not "production"; code that compares environment names must use
        // exactly this string.
        return "product";
    }

    @Override
    PayEnv getPayEnv() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (PayEnv) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        // Pairs with PTShareEnv.ONLINE below, so the pay and share modules both point at live
        // services.
        return PayEnv.PRODUCTION;
    }

    @Override
    String getDeliveryUrl() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return "https://fndelivery.shop.example/";
    }

    @Override
    String getDomain() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return "shop.example";
    }

    @Override
    PTShareEnv getShareEnv() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (PTShareEnv) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        }
        return PTShareEnv.ONLINE;
    }

    @Override
    String getPrivacyUrl() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        }
        return "https://market.m.mall.example/app/msd/m-privacy-center/index.html#/sysAuth";
    }

    @Override
    public boolean isReleaseBuild() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // A null result from the handler would throw NullPointerException when unboxed.
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override
    boolean isWebViewEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this})).booleanValue();
        }
        // Both WebView and pay testing return false here, the reverse of PpeConfig.
        return false;
    }

    @Override
    boolean isPayTestEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("11", new Object[]{this})).booleanValue();
        }
        return false;
    }
}
