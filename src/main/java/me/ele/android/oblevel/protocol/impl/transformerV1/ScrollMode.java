/*
 * Holds scroll and sticky settings parsed by fastjson as part of a Meta. Keys missing from the
 * JSON leave the field defaults in place: false, 0 and "none".
 */
package me.ele.android.oblevel.protocol.impl.transformerV1;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ScrollMode implements Serializable {

    @JSONField(name = "pullback")
    public boolean pullback;

    @JSONField(name = "alwaysFixed")
    public boolean alwaysFixed;

    /**
     * Kept as a free-form string, so values other than "none" are passed through unchecked.
     */
    @JSONField(name = "stickyOption")
    public String stickyOption = "none";

    @JSONField(name = "androidInnerOffset")
    public int androidInnerOffset;

    public String getStickyOption() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return stickyOption;
    }

    /*
    热修复分发入口
     */
    private static transient ISurgeon $surgeonFlag;
}
