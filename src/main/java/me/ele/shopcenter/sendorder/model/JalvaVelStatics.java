/*
 * Wraps one list of JalvaVelResultModel messages. Its getter and setter pass through the
 * $surgeonFlag dispatcher under ids "1" and "2" when InstrumentAPI.support accepts.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import me.ele.shopcenter.sendorder.model.meituan.JalvaVelResultModel;

public class JalvaVelStatics {

    private static transient ISurgeon $surgeonFlag;
    private List<JalvaVelResultModel> show_message_list;

    public List<JalvaVelResultModel> getShow_message_list() {
        String str = "1";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            // The raw List cast is unchecked.
            return (List) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        // The stored reference is returned directly, so a caller that modifies the list modifies
        // this model's list.
        return show_message_list;
    }

    public void setShow_message_list(List<JalvaVelResultModel> list) {
        String str = "2";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, list});
            return;
        }
        this.show_message_list = list;
    }
}
