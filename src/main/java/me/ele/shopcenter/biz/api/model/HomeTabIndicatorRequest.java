/*
 * Carries a list of integer positions in a Serializable request object. The field has no
 * SerializedName, so Gson, if used, keys it by the field name. The getter and setter pass the list
 * reference through without copying, and each may instead be routed to surgeon$dispatch.
 */
package me.ele.shopcenter.biz.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class HomeTabIndicatorRequest implements Serializable {
    private List<Integer> positionList;
    private static transient ISurgeon $surgeonFlag;

    public List<Integer> getPositionList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (List) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.positionList;
    }

    public void setPositionList(List<Integer> positionList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, positionList});
        } else {
            this.positionList = positionList;
        }
    }
}
