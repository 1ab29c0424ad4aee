/*
 * Holds a single content string from a response, bound by Gson's SerializedName to the JSON key
 * content. Each accessor first hands its call to surgeon$dispatch when InstrumentAPI supports its
 * slot; otherwise the getter returns the field, which stays null until it is set or deserialised.
 */
package me.ele.shopcenter.biz.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarrierBalanceNoticeResult implements Serializable {
    @SerializedName("content")
    private String content;
    private static transient ISurgeon $surgeonFlag;

    public String getContent() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.content;
    }

    public void setContent(String content) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }
}
