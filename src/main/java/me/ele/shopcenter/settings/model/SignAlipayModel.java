/*
 * Carries one redirectUrl String, exposed only through a getter that an installed dispatcher can
 * replace.
 */
package me.ele.shopcenter.settings.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SignAlipayModel {

    private static transient ISurgeon $surgeonFlag;
    private String redirectUrl;

    public String getRedirectUrl() {
        // A handled key "1" returns whatever the dispatcher gives, cast to String.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return redirectUrl;
    }
}
