/*
 * Holds fold settings as a mutable, serializable bag of values. The two string settings start as
 * null and the six int settings start at -1. Each getter and setter first asks
 * InstrumentAPI.support whether its own key string is handled through $surgeonFlag. If it is, the
 * call goes to surgeon$dispatch with the object (and the argument, for setters) and that result is
 * returned; otherwise the field is read or written directly. Setters return this, so values can be
 * set in one chain in any order.
 */
package me.ele.android.oblevel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class FoldOptions implements Serializable {

    /**
     * Static, so one dispatcher is shared by every FoldOptions instance; as a static field it is
     * not written out when an instance is serialized.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Both string options stay null until set, so getInitFoldStatus and getFoldLevel can return
     * null and callers must handle that.
     */
    private String initFoldStatus = null;

    private String foldLevel = null;

    /**
     * Every int option starts at -1 rather than Java's default 0, so a getter returns -1 for an
     * option no setter has written; setters store whatever int they receive, -1 and other
     * negatives included.
     */
    private int foldOneHeight = -1;

    private int foldTwoHeight = -1;

    private int foldThresholdOffset = -1;

    private int foldHeight = -1;

    private int foldAnimationDuration = -1;

    private int firstChildViewHeight = -1;

    public int getFirstChildViewHeight() {
        // When the key is handled, the dispatched result must be an Integer; it is cast and
        // unboxed, and the field below is not read at all.
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("15", new Object[]{this})).intValue();
        }
        return firstChildViewHeight;
    }

    public int getFoldAnimationDuration() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("13", new Object[]{this})).intValue();
        }
        return foldAnimationDuration;
    }

    public int getFoldHeight() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("11", new Object[]{this})).intValue();
        }
        return foldHeight;
    }

    public String getFoldLevel() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return foldLevel;
    }

    public int getFoldOneHeight() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return foldOneHeight;
    }

    public int getFoldThresholdOffset() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("9", new Object[]{this})).intValue();
        }
        return foldThresholdOffset;
    }

    public int getFoldTwoHeight() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("7", new Object[]{this})).intValue();
        }
        return foldTwoHeight;
    }

    public String getInitFoldStatus() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return initFoldStatus;
    }

    /**
     * Stores the value as given, with no range check, and returns the same instance. For example,
     * new FoldOptions().setFirstChildViewHeight(40).setFoldHeight(120) leaves firstChildViewHeight
     * at 40, foldHeight at 120 and the other ints at -1.
     */
    public FoldOptions setFirstChildViewHeight(int height) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            // On the dispatched path the field is not written here; the caller gets whatever the
            // dispatch returns, cast to FoldOptions.
            return (FoldOptions)$surgeonFlag.surgeon$dispatch("16", new Object[]{this, Integer.valueOf(height)});
        }
        this.firstChildViewHeight = height;
        return this;
    }

    public FoldOptions setFoldAnimationDuration(int duration) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (FoldOptions)$surgeonFlag.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(duration)});
        }
        this.foldAnimationDuration = duration;
        return this;
    }

    public FoldOptions setFoldHeight(int height) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (FoldOptions)$surgeonFlag.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(height)});
        }
        this.foldHeight = height;
        return this;
    }

    /**
     * Accepts null, which puts the level back to its initial unset state.
     */
    public FoldOptions setFoldLevel(String foldLevel) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (FoldOptions)$surgeonFlag.surgeon$dispatch("4", new Object[]{this, foldLevel});
        }
        this.foldLevel = foldLevel;
        return this;
    }

    public FoldOptions setFoldOneHeight(int height) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (FoldOptions)$surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(height)});
        }
        this.foldOneHeight = height;
        return this;
    }

    public FoldOptions setFoldThresholdOffset(int offset) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (FoldOptions)$surgeonFlag.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(offset)});
        }
        this.foldThresholdOffset = offset;
        return this;
    }

    public FoldOptions setFoldTwoHeight(int height) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (FoldOptions)$surgeonFlag.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(height)});
        }
        this.foldTwoHeight = height;
        return this;
    }

    public FoldOptions setInitFoldStatus(String initStatus) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (FoldOptions)$surgeonFlag.surgeon$dispatch("2", new Object[]{this, initStatus});
        }
        this.initFoldStatus = initStatus;
        return this;
    }
}
