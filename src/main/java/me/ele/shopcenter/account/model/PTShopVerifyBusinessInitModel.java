/*
 * Carries one flag, need_food_license, which defaults to false. It is read and written through an
 * accessor pair that defers to surgeon$dispatch when InstrumentAPI.support accepts key "1" for the
 * getter or "2" for the setter.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTShopVerifyBusinessInitModel {
    private static transient ISurgeon $surgeonFlag;
    private boolean need_food_license;

    public boolean isNeed_food_license() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return need_food_license;
    }

    public void setNeed_food_license(boolean need_food_license) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, need_food_license});
            return;
        }
        this.need_food_license = need_food_license;
    }
}
