/*
 * Pairs a PayMethod with the title and subtitle to show for it, all set at construction. The
 * fields are package-private, so code in this package can change them directly. Each getter
 * returns surgeon$dispatch's result instead when InstrumentAPI.support accepts its key for
 * $surgeonFlag.
 */
package me.ele.pay.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PayMethodItem {
    private static transient ISurgeon $surgeonFlag;
    PayMethod payMethod;
    String title;
    String subtitle;

    public PayMethodItem(PayMethod payMethod, String title, String subtitle) {
        this.payMethod = payMethod;
        this.title = title;
        this.subtitle = subtitle;
    }

    public PayMethod getPayMethod() {
        return !InstrumentAPI.support($surgeonFlag, "1") ? payMethod : (PayMethod) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
    }

    public String getSubtitle() {
        return !InstrumentAPI.support($surgeonFlag, "3") ? subtitle : (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
    }

    public String getTitle() {
        return !InstrumentAPI.support($surgeonFlag, "2") ? title : (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
    }
}
