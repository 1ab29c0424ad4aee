/*
 * Builds the storage key for an order tab from its numeric id, unless the surgeon hook handles the
 * call.
 */
package order.tab;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrderTabKeys {
    private static transient ISurgeon $surgeonFlag;

    public static final String tabCheckKey(int tabId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{tabId});
        }
        // Example: tabId 3 gives "order_tab+3_ck"; tabId -1 gives "order_tab+-1_ck".
        return "order_tab+" + tabId + "_ck";
    }
}
