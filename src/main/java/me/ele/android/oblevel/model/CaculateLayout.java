/*
 * Extends Margin with a content width and height, each -1 until set. The four side setters
 * override Margin's so that the value -100000 becomes 0 before it is passed up, while the content
 * setters store values unchanged. Every method first checks the class's static surgeon hook for
 * its id and returns the hook's result if that id is supported.
 */
package me.ele.android.oblevel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CaculateLayout extends Margin {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Both sizes hold -1 until a setter stores a value; the getters return that -1 as is.
     */
    private int contentHeight = -1;
    private int contentWidth = -1;

    public int getContentHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.contentHeight;
    }

    public int getContentWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Integer) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return this.contentWidth;
    }

    // -100000 marks an unset side and is treated as 0
    @Override
    public <T extends RectOffset> T setBottom(int bottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (T) surgeon.surgeon$dispatch("2", new Object[]{this, bottom});
        }
        // Only the exact value -100000 is mapped: setBottom(-100000) hands 0 to Margin, while
        // setBottom(-5) passes -5 through unchanged.
        if (bottom == -100000) {
            bottom = 0;
        }
        return super.setBottom(bottom);
    }

    public <T extends RectOffset> T setContentHeight(int contentHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (T) surgeon.surgeon$dispatch("6", new Object[]{this, contentHeight});
        }
        // No sentinel mapping here, so setContentHeight(-100000) stores -100000.
        this.contentHeight = contentHeight;
        return (T) this;
    }

    public <T extends RectOffset> T setContentWidth(int contentWidth) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (T) surgeon.surgeon$dispatch("5", new Object[]{this, contentWidth});
        }
        this.contentWidth = contentWidth;
        return (T) this;
    }

    @Override
    public <T extends RectOffset> T setLeft(int left) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (T) surgeon.surgeon$dispatch("3", new Object[]{this, left});
        }
        // Same mapping as setBottom, done before Margin sees the value, so these side setters
        // never pass the sentinel up.
        if (left == -100000) {
            left = 0;
        }
        return super.setLeft(left);
    }

    @Override
    public <T extends RectOffset> T setRight(int right) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (T) surgeon.surgeon$dispatch("4", new Object[]{this, right});
        }
        if (right == -100000) {
            right = 0;
        }
        return super.setRight(right);
    }

    @Override
    public <T extends RectOffset> T setTop(int top) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (T) surgeon.surgeon$dispatch("1", new Object[]{this, top});
        }
        if (top == -100000) {
            top = 0;
        }
        return super.setTop(top);
    }
}
