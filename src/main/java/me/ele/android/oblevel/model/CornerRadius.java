/*
 * Stores one radius per corner as an int, with setters that return this so calls can be chained.
 * Each getter and setter first asks the static surgeon hook whether it supports the method's id.
 * If it does, the method returns the hook's result instead of using the field.
 */
package me.ele.android.oblevel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class CornerRadius implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * All four corners start at 0, and no constructor takes starting values.
     */
    private int bottomLeft;
    private int bottomRight;
    private int topLeft;
    private int topRight;

    /**
     * Ids pair each corner's getter with the next id for its setter: topLeft 1 and 2, topRight 3
     * and 4, bottomLeft 5 and 6, bottomRight 7 and 8. A new accessor needs an id outside that set.
     */
    public int getBottomLeft() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // The hook's result is cast to Integer and unboxed, so the hook must not return null
            // here.
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.bottomLeft;
    }

    public int getBottomRight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.bottomRight;
    }

    public int getTopLeft() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.topLeft;
    }

    public int getTopRight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.topRight;
    }

    /**
     * Negative values are stored as given; nothing here clamps or checks the range.
     */
    public CornerRadius setBottomLeft(int bottomLeft) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (CornerRadius) surgeon.surgeon$dispatch("6", new Object[]{this, bottomLeft});
        }
        this.bottomLeft = bottomLeft;
        return this;
    }

    public CornerRadius setBottomRight(int bottomRight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (CornerRadius) surgeon.surgeon$dispatch("8", new Object[]{this, bottomRight});
        }
        this.bottomRight = bottomRight;
        return this;
    }

    public CornerRadius setTopLeft(int topLeft) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (CornerRadius) surgeon.surgeon$dispatch("2", new Object[]{this, topLeft});
        }
        this.topLeft = topLeft;
        return this;
    }

    public CornerRadius setTopRight(int topRight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (CornerRadius) surgeon.surgeon$dispatch("4", new Object[]{this, topRight});
        }
        this.topRight = topRight;
        return this;
    }
}
