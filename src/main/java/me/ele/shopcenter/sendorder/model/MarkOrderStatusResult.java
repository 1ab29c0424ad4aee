/*
 * Holds the user_mark_issend string, with a getter and setter routed to $surgeonFlag under ids "1"
 * and "2" when InstrumentAPI.support accepts.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MarkOrderStatusResult {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Because the field is public, it can also be read or written directly, which bypasses the
     * dispatch checks.
     */
    public String user_mark_issend;

    public String getUser_mark_issend() {
        String str = "1";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return user_mark_issend;
    }

    public void setUser_mark_issend(String user_mark_issend) {
        String str = "2";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, user_mark_issend});
            return;
        }
        this.user_mark_issend = user_mark_issend;
    }
}
