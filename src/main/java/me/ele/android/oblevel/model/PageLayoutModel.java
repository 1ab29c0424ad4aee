/*
 * Holds page layout values: row and column margins, a column count, padding, a layout type string,
 * and height limits and a flag for scroll-type children. The defaults are one column, a fresh
 * Padding and the Grid type; isWaterFallsFlow is derived from the type string. Each accessor,
 * equals and hashCode first offers its call to $surgeonFlag under its own key. equals and hashCode
 * look at only part of the state, so two models that differ only in their scroll settings still
 * count as equal.
 */
package me.ele.android.oblevel.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.Objects;

/**
 * 该模型对应页面布局时使用的一些变量
 */
public class PageLayoutModel implements Serializable {
    /**
     * Static, so one dispatcher is shared by all instances and is not serialized with them.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Used only as the default layoutType.
     */
    private static final String GRID = "Grid";
    /**
     * isWaterFallsFlow compares layoutType against this text exactly, case included, so
     * "waterfallsflow" does not count as a match.
     */
    private static final String WATERFALLSFLOW = "WaterFallsFlow";

    /**
     * Both margins default to 0, and their setters store any int unchanged.
     */
    private int rowMargin;
    private int columnMargin;

    private int childScrollMinHeight;//The min child height of the child of scroll view type.
    private int childScrollMaxHeight;//The child height can't exceed the value for the child of scroll view type.

    /**
     * Like the two scroll heights above, this flag is neither compared by equals nor hashed.
     */
    private boolean scrollSeparated;

    /**
     * Starts at 1; on the local path setColumnCount never sets it below 1.
     */
    private int columnCount = 1;
    private Padding padding;
    private String layoutType = GRID;//Grid WaterFallsFlow etc.

    /**
     * Compared in equals but not used by hashCode. That is allowed, since equal objects still hash
     * alike.
     */
    private boolean layoutLRUsePadding;

    /**
     * Creates padding up front, so getPadding is non-null until setPadding(null) is called.
     */
    public PageLayoutModel() {
        padding = new Padding();
    }

    @Override
    public boolean equals(Object o) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("20", new Object[]{this, o})).booleanValue();
        }
        if (this == o) {
            return true;
        }
        // Exact class check: an instance of a subclass never equals a plain PageLayoutModel, even
        // when every value matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PageLayoutModel that = (PageLayoutModel) o;
        // Compares six fields and ignores childScrollMinHeight, childScrollMaxHeight and
        // scrollSeparated; padding and layoutType go through Objects.equals, so either may be
        // null. A field added to hashCode must also be compared here, or equal models could hash
        // differently.
        return columnCount == that.columnCount
                && rowMargin == that.rowMargin
                && columnMargin == that.columnMargin
                && Objects.equals(padding, that.padding)
                && Objects.equals(layoutType, that.layoutType)
                && layoutLRUsePadding == that.layoutLRUsePadding;
    }

    public int getChildScrollMaxHeight() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("18", new Object[]{this})).intValue();
        }
        return childScrollMaxHeight;
    }

    public int getChildScrollMinHeight() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("16", new Object[]{this})).intValue();
        }
        return childScrollMinHeight;
    }

    public int getColumnCount() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return columnCount;
    }

    public int getColumnMargin() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("7", new Object[]{this})).intValue();
        }
        return columnMargin;
    }

    public String getLayoutType() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (String)$surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        return layoutType;
    }

    public Padding getPadding() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Padding)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return padding;
    }

    public int getRowMargin() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return rowMargin;
    }

    @Override
    public int hashCode() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("21", new Object[]{this})).intValue();
        }
        // Hashes four of the six fields that equals compares, which keeps equal models at equal
        // hashes; Objects.hash accepts a null padding. For example, two models that differ only in
        // layoutType hash the same but are not equal.
        return Objects.hash(columnCount, padding, rowMargin, columnMargin);
    }

    public boolean isLayoutLRUsePadding() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("13", new Object[]{this})).booleanValue();
        }
        return layoutLRUsePadding;
    }

    public boolean isScrollSeparated() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("14", new Object[]{this})).booleanValue();
        }
        return scrollSeparated;
    }

    public boolean isWaterFallsFlow() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("11", new Object[]{this})).booleanValue();
        }
        // TextUtils.equals tolerates null, so a null layoutType gives false; only the exact text
        // WaterFallsFlow gives true, and the Grid default gives false.
        return TextUtils.equals(WATERFALLSFLOW, layoutType);
    }

    /**
     * Nothing keeps the max at or above childScrollMinHeight; the two setters store their values
     * independently.
     */
    public void setChildScrollMaxHeight(int childScrollMaxHeight) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, Integer.valueOf(childScrollMaxHeight)});
            return;
        }
        this.childScrollMaxHeight = childScrollMaxHeight;
    }

    public void setChildScrollMinHeight(int childScrollMinHeight) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, Integer.valueOf(childScrollMinHeight)});
            return;
        }
        this.childScrollMinHeight = childScrollMinHeight;
    }

    public void setColumnCount(int column) {
        // Uses an if/else-if instead of an early return; on the dispatched path the positive check
        // and the assignment are both skipped.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(column)});
        } else if (column > 0) {
            this.columnCount = column;
        }
    }

    public void setColumnMargin(int columnMargin) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(columnMargin)});
            return;
        }
        this.columnMargin = columnMargin;
    }

    public void setLayoutLRUsePadding(boolean layoutLRUsePadding) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Boolean.valueOf(layoutLRUsePadding)});
            return;
        }
        this.layoutLRUsePadding = layoutLRUsePadding;
    }

    /**
     * The only chainable setter in this class; it accepts any string, null included, without
     * checking it against Grid or WaterFallsFlow.
     */
    public PageLayoutModel setLayoutType(String layoutType) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (PageLayoutModel)$surgeonFlag.surgeon$dispatch("9", new Object[]{this, layoutType});
        }
        this.layoutType = layoutType;
        return this;
    }

    /**
     * Replaces the Padding object by reference; null is accepted, and equals and hashCode handle
     * it.
     */
    public void setPadding(Padding padding) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, padding});
            return;
        }
        this.padding = padding;
    }

    public void setRowMargin(int rowMargin) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(rowMargin)});
            return;
        }
        this.rowMargin = rowMargin;
    }

    public void setScrollSeparated(boolean scrollSeparated) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, Boolean.valueOf(scrollSeparated)});
            return;
        }
        this.scrollSeparated = scrollSeparated;
    }
}
