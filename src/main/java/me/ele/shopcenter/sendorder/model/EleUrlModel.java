/*
 * Holds an authUrl string behind a getter, which returns the $surgeonFlag dispatch result under id
 * "1" when InstrumentAPI.support accepts it, and the field otherwise.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class EleUrlModel {

    private static transient ISurgeon $surgeonFlag;
    private String authUrl;

    public String getAuthUrl() {
        String str = "1";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return authUrl;
    }
}
