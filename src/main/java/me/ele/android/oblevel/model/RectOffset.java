/*
 * Four integer edge offsets with value equality and hashing. The generic setters return the same
 * object, typed as whatever subtype the caller expects, so chains on subclasses keep their type.
 */
package me.ele.android.oblevel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.Objects;

public class RectOffset implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Nothing in this class reads this constant, so an edge set to it is compared and hashed like
     * any other int.
     */
    public static final int AUTO = -100000;

    private int left;
    private int right;
    private int top;
    private int bottom;

    /**
     * Because of the getClass comparison, a subclass instance never equals a base instance, even
     * when all four edges match.
     */
    @Override
    public boolean equals(Object o) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "9")) {
            return (Boolean) $surgeon.surgeon$dispatch("9", new Object[]{this, o});
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RectOffset that = (RectOffset) o;
        return left == that.left &&
                right == that.right &&
                top == that.top &&
                bottom == that.bottom;
    }

    public int getBottom() {
        if (InstrumentAPI.support(this.$surgeonFlag, "7")) {
            return ((Integer) this.$surgeonFlag.surgeon$dispatch("7", new Object[]{this})).intValue();
        }
        return this.bottom;
    }

    public int getLeft() {
        if (InstrumentAPI.support(this.$surgeonFlag, "1")) {
            return ((Integer) this.$surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return this.left;
    }

    public int getRight() {
        if (InstrumentAPI.support(this.$surgeonFlag, "3")) {
            return ((Integer) this.$surgeonFlag.surgeon$dispatch("3", new Object[]{this})).intValue();
        }
        return this.right;
    }

    public int getTop() {
        if (InstrumentAPI.support(this.$surgeonFlag, "5")) {
            return ((Integer) this.$surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return this.top;
    }

    /**
     * Hashes the same four fields that equals compares, so equal objects always give equal hashes.
     */
    @Override
    public int hashCode() {
        if (InstrumentAPI.support(this.$surgeonFlag, "10")) {
            return ((Integer) this.$surgeonFlag.surgeon$dispatch("10", new Object[]{this})).intValue();
        }
        return Objects.hash(new Object[]{Integer.valueOf(left), Integer.valueOf(right), Integer.valueOf(top), Integer.valueOf(bottom)});
    }

    /**
     * T is inferred from the call site and the cast is unchecked. If the receiver is not actually
     * a T, the ClassCastException appears where the caller uses the result, not here.
     */
    public <T extends RectOffset> T setBottom(int bottom) {
        if (InstrumentAPI.support(this.$surgeonFlag, "8")) {
            return (T) ((RectOffset) this.$surgeonFlag.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(bottom)}));
        }
        this.bottom = bottom;
        return (T) this;
    }

    public <T extends RectOffset> T setLeft(int left) {
        if (InstrumentAPI.support(this.$surgeonFlag, "2")) {
            return (T) ((RectOffset) this.$surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(left)}));
        }
        this.left = left;
        return (T) this;
    }

    public <T extends RectOffset> T setRight(int right) {
        if (InstrumentAPI.support(this.$surgeonFlag, "4")) {
            return (T) ((RectOffset) this.$surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(right)}));
        }
        this.right = right;
        return (T) this;
    }

    public <T extends RectOffset> T setTop(int top) {
        if (InstrumentAPI.support(this.$surgeonFlag, "6")) {
            return (T) ((RectOffset) this.$surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(top)}));
        }
        this.top = top;
        return (T) this;
    }
}
