/*
 * A serializable pair of number text and colour text, used as one label in the serialNumbers array
 * of CapturePageOrderItemModel. Its getters and setters route through the $surgeonFlag hook when
 * the hook supports their id, and otherwise they touch the fields directly.
 */
package me.ele.screencapture.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class CapturePageOrderNumberModel  implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private String number;
    private String color;

    /**
     * Leaves both number and color null.
     */
    public CapturePageOrderNumberModel() {
    }

    public CapturePageOrderNumberModel(String number, String color) {
        this.number = number;
        this.color = color;
    }

    /**
     * The colour is kept as plain text; this class neither parses nor checks it.
     */
    public String getColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return color;
    }

    public String getNumber() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return number;
    }

    public void setColor(String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, color});
            return;
        }
        this.color = color;
    }

    public void setNumber(String number) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, number});
            return;
        }
        this.number = number;
    }


}
