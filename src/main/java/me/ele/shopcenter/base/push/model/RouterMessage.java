/*
 * Serializable holder of one url string; its getter returns the field unless the static surgeon
 * hook supports key "1", in which case the hook's result is returned.
 */
package me.ele.shopcenter.base.push.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class RouterMessage implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    private String url;

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return url;
    }
}
