/*
 * Carries a tip notice read from JSON: an amount, a needNotice flag and a message. Each getter
 * first offers the call, by id, to this class's own $surgeonFlag dispatcher before reading its
 * field.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XTipNoticeInfoDTO implements Serializable {

    private static transient ISurgeon $surgeonFlag;


    @SerializedName("addTipPrice")
    private int addTipPrice;
    @SerializedName("needNotice")
    private boolean needNotice;
    @SerializedName("showMessage")
    private String showMessage;

    /**
     * The int cast unboxes the dispatch result, so it must be an Integer; without dispatch, a
     * missing key leaves 0.
     */
    public int getAddTipPrice() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (int) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }

        return addTipPrice;
    }

    public boolean isNeedNotice() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }

        return needNotice;
    }

    public String getShowMessage() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }

        return showMessage;
    }
}
