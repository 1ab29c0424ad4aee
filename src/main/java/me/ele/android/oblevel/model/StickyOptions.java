/*
 * Holds four sticky-header settings as a serializable value object: whether to stick, whether to
 * stay fixed, an int offset, and whether pullback applies. Setters return this, so calls can be
 * chained, e.g. new StickyOptions().setNeedSticky(true).setOffset(10). Every getter, setter,
 * equals and toString first asks InstrumentAPI.support whether the static $surgeonFlag dispatcher
 * takes that method's string id. If it does, the dispatcher's result is returned and the method's
 * own body does not run.
 */
package me.ele.android.oblevel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class StickyOptions implements Serializable {

    /**
     * 是否需要吸顶
     */
    private boolean needSticky;

    /**
     * 是否一直吸顶
     */
    private boolean alwaysFixed;

    /**
     * 吸顶偏移
     */
    private int offset;

    /**
     * 是否有上拉效果
     */
    private boolean pullback;

    /**
     * When the dispatcher takes id "5", its Object result is cast to Integer and unboxed into the
     * int return value; otherwise the stored offset is returned, which is 0 unless setOffset was
     * called.
     */
    public int getOffset() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return offset;
    }

    public boolean isAlwaysFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return alwaysFixed;
    }

    public boolean isNeedSticky() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return needSticky;
    }

    public boolean isPullback() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return pullback;
    }

    /**
     * On the dispatched path the field is not written here and the dispatcher's returned object is
     * handed back. On the normal path this is returned, so chained setters keep working on the
     * same instance.
     */
    public StickyOptions setAlwaysFixed(boolean alwaysFixed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (StickyOptions) surgeon.surgeon$dispatch("4", new Object[]{this, alwaysFixed});
        }
        this.alwaysFixed = alwaysFixed;
        return this;
    }

    public StickyOptions setNeedSticky(boolean needSticky) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (StickyOptions) surgeon.surgeon$dispatch("2", new Object[]{this, needSticky});
        }
        this.needSticky = needSticky;
        return this;
    }

    /**
     * The offset is stored as given, with no range check, so negative values are kept as they are.
     */
    public StickyOptions setOffset(int offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (StickyOptions) surgeon.surgeon$dispatch("6", new Object[]{this, offset});
        }
        this.offset = offset;
        return this;
    }

    public StickyOptions setPullback(boolean pullback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (StickyOptions) surgeon.surgeon$dispatch("7", new Object[]{this, pullback});
        }
        this.pullback = pullback;
        return this;
    }

    /**
     * Compares all four fields in turn and stops at the first difference. Because getClass is
     * compared, a subclass instance never equals a plain StickyOptions even when every field
     * matches.
     */
    @Override
    public boolean equals(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, o});
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StickyOptions that = (StickyOptions) o;

        if (needSticky != that.needSticky) {
            return false;
        }
        if (alwaysFixed != that.alwaysFixed) {
            return false;
        }
        if (offset != that.offset) {
            return false;
        }
        return pullback == that.pullback;

    }

    /**
     * Prints every field in declaration order, e.g. StickyOptions{needSticky=true,
     * alwaysFixed=false, offset=12, pullback=false} for a default object after
     * setNeedSticky(true).setOffset(12).
     */
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return "StickyOptions{" +
                "needSticky=" + needSticky +
                ", alwaysFixed=" + alwaysFixed +
                ", offset=" + offset +
                ", pullback=" + pullback +
                '}';
    }

    /*
    热修复分发入口
     */
    private static transient ISurgeon $surgeonFlag;
}
