/*
 * Tells whether a switch is on from its string status; isChecked can be taken over by an ISurgeon
 * handler under key "1".
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class QuickSendSwitchStatusModel {
    private static transient ISurgeon $surgeonFlag;

    private String status;

    public boolean isChecked() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // This is true only when status is exactly "1"; null, "0" or " 1" all give false.
        return !(null == status || !status.equals("1"));
    }


}
