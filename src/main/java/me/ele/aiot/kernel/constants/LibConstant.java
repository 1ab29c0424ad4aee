/*
 * Holds library-wide static values: the supported product keys, a fixed two-byte array, and a
 * mutable mode read through getMode().
 */
package me.ele.aiot.kernel.constants;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

public class LibConstant {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 支持的productKey列表
     */
    public static final List<String> productKeys = new ArrayList<String>(){{
        // Filled by an anonymous ArrayList subclass in the order TKX, TKD, SHE; the list itself
        // stays modifiable.
        add(ProductKeyEnum.TKX.getProductTypeKey());
        add(ProductKeyEnum.TKD.getProductTypeKey());
        add(ProductKeyEnum.SHE.getProductTypeKey());
    }};

    public static final byte[] seedBytes = {-23, 17};

    /**
     * Public, so any code may assign it; getMode() returns it unless the dispatcher supports key
     * 1.
     */
    public static int mode;

    /**
     * 返回当前模式
     */
    public static int getMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return mode;
    }
}
