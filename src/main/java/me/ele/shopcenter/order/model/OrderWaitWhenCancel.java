/*
 * Exposes one read-only flag, order_push_again, which isOrder_push_again returns unless the
 * class-wide ISurgeon handler supports key "1" and supplies the value through surgeon$dispatch.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrderWaitWhenCancel {
    private static transient ISurgeon $surgeonFlag;
    private boolean order_push_again;

    public boolean isOrder_push_again() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.order_push_again;
    }
}
