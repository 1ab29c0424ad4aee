/*
 * Holds one integer order setting and exposes it as a flag. The getter either hands the call to
 * surgeon$dispatch or converts the stored int to a boolean.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class AddOrderConfig {
    private static transient ISurgeon $surgeonFlag;
    private int show_goods_insurance;

    public boolean getShow_goods_insurance() {
        ISurgeon surgeon = $surgeonFlag;
        boolean support = InstrumentAPI.support(surgeon, "1");
        boolean result = false;
        if (support) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        // Only exactly 1 gives true; 0, 2 or -1 all give false.
        if (this.show_goods_insurance == 1) {
            result = true;
        }
        return result;
    }
}
