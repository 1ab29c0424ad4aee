/*
 * Serializable pair of a show flag and an integer offset, bound by fastjson's @JSONField to the
 * JSON keys "show" and "offset". The setters return this so calls can be chained, and every method
 * defers to the static hook when the hook supports that method's key.
 */
package me.ele.android.oblevel.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class PullToRefresh implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    @JSONField(name = "show")
    private boolean show;
    @JSONField(name = "offset")
    private int offset;

    public int getOffset() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "3")) {
            return (Integer) $surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return offset;
    }

    public boolean isShow() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            return (Boolean) $surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return show;
    }

    /**
     * No range check is made, so negative values are stored as given.
     */
    public PullToRefresh setOffset(int offset) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "4")) {
            return (PullToRefresh) $surgeon.surgeon$dispatch("4", new Object[]{this, offset});
        }
        this.offset = offset;
        return this;
    }

    public PullToRefresh setShow(boolean show) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "2")) {
            return (PullToRefresh) $surgeon.surgeon$dispatch("2", new Object[]{this, show});
        }
        this.show = show;
        return this;
    }
}
