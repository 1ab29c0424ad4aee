/*
 * Supplies the pre-release ("ppe") environment's settings by overriding DebugFlag's getters with
 * fixed URLs, the domain, PayEnv.PPE, PTShareEnv.PREPARE, and WebView and pay testing both
 * switched on. Every method follows one pattern. It first asks InstrumentAPI.support whether the
 * static $surgeonFlag handler accepts that method's string key. If so, it passes this instance to
 * surgeon$dispatch and casts the Object result to the return type. Otherwise it returns its
 * literal value.
 */
package app.env;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.pay.PayEnv;
import me.ele.shopcenter.share.PTShareEnv;

public class PpeConfig extends DebugFlag {
    /**
     * Static, so one handler decides the answers of every PpeConfig instance at once.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    String getH5IndexUrl() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            // The unchecked cast throws ClassCastException if the handler returns anything other
            // than a String.
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return "https://pt.shop.example/paotui/h5/h5index?from=fnpt#from=fnpt";
    }

    @Override
    String getFengniaoUrl() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return "https://ppe-woos.shop.example/mobile/courier-paotui";
    }

    @Override
    String getEnvName() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        // ProductionConfig returns "product" from the same getter, so callers can tell the two
        // configs apart by this name.
        return "ppe";
    }

    @Override
    PayEnv getPayEnv() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (PayEnv) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return PayEnv.PPE;
    }

    @Override
    String getDeliveryUrl() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return "https://ppe-fndelivery.shop.example/";
    }

    @Override
    String getDomain() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        // This is the same domain ProductionConfig returns, so the two environments differ only in
        // the hosts of their other URLs.
        return "shop.example";
    }

    @Override
    PTShareEnv getShareEnv() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (PTShareEnv) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
        return PTShareEnv.PREPARE;
    }

    @Override
    String getPrivacyUrl() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (String) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
        }
        return "https://market.wapa.mall.example/app/msd/m-privacy-center/index.html#/sysAuth";
    }

    @Override
    boolean isWebViewEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            // booleanValue() unboxes the dispatched result, so a null from the handler throws
            // NullPointerException here.
            return ((Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this})).booleanValue();
        }
        // WebView is enabled here, whereas ProductionConfig returns false from this getter.
        return true;
    }

    @Override
    boolean isPayTestEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this})).booleanValue();
        }
        // Pay testing is on in this environment and off in ProductionConfig.
        return true;
    }
}
