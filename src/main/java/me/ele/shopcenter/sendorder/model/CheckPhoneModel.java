/*
 * Holds the content text and boolean result of a phone check, exposed only through getters. Each
 * getter first asks InstrumentAPI.support whether $surgeonFlag handles its id string; if so, the
 * dispatch result is returned in place of the field.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CheckPhoneModel {

    private static transient ISurgeon $surgeonFlag;
    private String checkContent;
    private boolean checkResult;

    public String getCheckContent() {
        String str = "2";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return checkContent;
    }

    public boolean isCheckResult() {
        String str = "1";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[]{this})).booleanValue();
        }
        return checkResult;
    }
}
