/*
 * Holds one flex layout node's style (alignment codes, flex factors and FlexValue-encoded lengths)
 * in public Java fields, and pairs it with a native node created through JNI, whose pointer is
 * nativeFlexNode. Style fields reach the native node through updateNativeNode, which hands the
 * node to FlexNodeOptimizer. The Java children list reaches it through updateChildrenNativeNode,
 * which passes every child's pointer in list order. layout runs the native layout and drops the
 * cached LayoutFrame, and getLayoutResult fetches and caches a new one. The native node is freed
 * by destroy or recycle, or by finalize unless a layout is marked as running; lock guards the
 * pointer and these flags.
 */
package com.lorrezo.android.mist.flex.node;

import android.text.TextUtils;

import com.lorrezo.android.mist.flex.bytecode.NumericValue;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DisplayFlexNode implements Cloneable {
    /**
     * Synchronized pool holding at most 1024 nodes, built in the static initializer below.
     */
    private static final Pools.SynchronizedPool<DisplayFlexNode> sFlexNodePool;

    /**
     * Indexes into size, minSize and maxSize, which hold two entries each.
     */
    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;

    /**
     * Indexes into the first four entries of margin, padding and border; fillMultiValue and
     * fillSingleDirectionValue write edges in this order.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    // wrap
    public static final int FLEX_NO_WRAP = 0;
    public static final int FLEX_WRAP = 1;
    public static final int FLEX_WRAP_REVERSE = 2;

    // alignSelf, alignItem
    public static final int ALIGN_INHERIT = 0;
    public static final int ALIGN_STRETCH = 1;
    public static final int ALIGN_START = 2;
    public static final int ALIGN_CENTER = 3;
    public static final int ALIGN_END = 4;
    public static final int ALIGN_SPACE_BETWEEN = 5;
    public static final int ALIGN_SPACE_AROUND = 6;
    public static final int ALIGN_BASELINE = 7;

    // direction
    public static final int DIRECTION_HORIZONTAL = 0;
    public static final int DIRECTION_VERTICAL = 1;
    public static final int DIRECTION_HORIZONTAL_REVERSE = 2;
    public static final int DIRECTION_VERTICAL_REVERSE = 3;

    public static final boolean JNI_OK = true;

    /**
     * The library is loaded in the static initializer, so the native methods are bound before any
     * node can be built; if loading fails, class initialization throws UnsatisfiedLinkError.
     */
    private static final String LIB_NAME = "flexlayout";
    static {
        System.loadLibrary(LIB_NAME);
        LogUtil.debug("so loaded by system.");
        sFlexNodePool = new Pools.SynchronizedPool<DisplayFlexNode>(1024);
    }

    /**
     * The int fields below hold the codes declared above. The constructor and reset default
     * alignItems and alignContent to 1 (ALIGN_STRETCH) and justifyContent to 2 (ALIGN_START).
     */
    public boolean fixed;
    public int wrap;
    public int direction;
    public int alignItems;
    public int alignSelf;
    public int alignContent;
    public int justifyContent;

    /**
     * Lengths here and in the arrays below are longs produced by FlexValue (auto, zero, undefined
     * or parsed values), not raw pixels.
     */
    public long flexBasis;
    public float flexGrow;
    public float flexShrink;

    /**
     * size, minSize and maxSize are indexed by WIDTH and HEIGHT. margin, padding and border hold
     * four edges (LEFT to BOTTOM) plus two trailing entries that the init methods set to
     * undefined.
     */
    public long[] size;
    public long[] minSize;
    public long[] maxSize;
    public long[] margin;
    public long[] padding;
    public long[] border;

    public long spacing;
    public long lineSpacing;

    public int lines;
    public int itemsPerLine;

    /**
     * Null until the first addChild; clearChildren sets it back to null, and getChildCount and
     * childAt treat null as empty.
     */
    private List<DisplayFlexNode> children;
    /**
     * Set only by the one-argument addChild, not by addChild(int, DisplayFlexNode).
     */
    DisplayFlexNode parentNode;

    private MeasureImpl mMeasureImpl;

    /**
     * layoutWorking, destroyLater and recycled are written under lock. While layoutWorking is
     * true, finalize sets destroyLater instead of freeing the native node.
     */
    private boolean layoutWorking = false;
    private boolean destroyLater = false;
    private final Object lock = new Object();
    private boolean recycled;

    // real flex layout node pointer.
    long nativeFlexNode;
    /**
     * Passed with the raw native result into each LayoutFrame that getLayoutResult builds.
     */
    public float[] layoutResultOffset;

    boolean shouldMeasure = false;

    /**
     * Cached by getLayoutResult; layout and reset set it to null so the next call fetches again.
     */
    LayoutFrame result = null;

    /**
     * Marks the node recycled before freeing, so a later layout returns at once; a second recycle
     * of the same node does nothing. The measure callback is dropped so it is no longer
     * referenced.
     */
    public static void recycle(DisplayFlexNode node) {
        if (node != null && !node.isRecycled()) {
            node.setRecycled(true);
            node.mMeasureImpl = null;
            node.destroy();
        }
    }

    private boolean isRecycled() {
        synchronized (lock) {
            return recycled;
        }
    }

    private void setRecycled(boolean recycled) {
        synchronized (lock) {
            this.recycled = recycled;
        }
    }

    /**
     * margin and padding start null here and are filled by initMargin and initPadding. border
     * stays null, so border() and borderPx() return 0 until reset or initBorder fills it.
     */
    private DisplayFlexNode(boolean shouldMeasure) {
        this.fixed = false;
        this.wrap = 0;
        this.direction = 0;
        this.alignItems = 1;
        this.alignSelf = 0;
        this.alignContent = 1;
        this.justifyContent = 2;

        this.flexBasis = FlexValue.getAuto();
        this.flexGrow = 0f;
        this.flexShrink = 1f;

        this.size = new long[]{FlexValue.getAuto(), FlexValue.getAuto()};
        this.minSize = new long[]{FlexValue.getZero(), FlexValue.getZero()};
        this.maxSize = new long[]{FlexValue.getUndefined(), FlexValue.getUndefined()};

        this.spacing = FlexValue.getZero();
        this.lineSpacing = FlexValue.getZero();

        this.lines = 0;
        this.itemsPerLine = 0;

        // The native node is created with a reference to this Java object, and the shouldMeasure
        // flag is kept alongside it.
        nativeFlexNode = nativeCreateFlexNode(this, shouldMeasure);
        this.shouldMeasure = shouldMeasure;

        this.layoutResultOffset = new float[]{0f, 0f};

        initPadding();
        initMargin();
    }


    /**
     * Returns a new array with the same values, so the copy and the source never share an array;
     * null gives null.
     */
    private long[] copyDimensionArray(long[] src) {
        long[] ret = null;
        if (src != null) {
            ret = new long[src.length];
            System.arraycopy(src, 0, ret, 0, src.length);
        }
        return ret;
    }

    /**
     * Copies style values only. The native node, children, parentNode, measure callback and
     * layoutResultOffset of this node stay as they were, and every array field is replaced by a
     * separate copy.
     */
    public void copy(DisplayFlexNode fn) {
        this.fixed = fn.fixed;

        this.wrap = fn.wrap;
        this.direction = fn.direction;
        this.alignItems = fn.alignItems;
        this.alignSelf = fn.alignSelf;
        this.alignContent = fn.alignContent;
        this.justifyContent = fn.justifyContent;

        this.flexGrow = fn.flexGrow;
        this.flexShrink = fn.flexShrink;

        this.size = copyDimensionArray(fn.size);
        this.minSize = copyDimensionArray(fn.minSize);
        this.maxSize = copyDimensionArray(fn.maxSize);

        this.margin = copyDimensionArray(fn.margin);
        this.padding = copyDimensionArray(fn.padding);
        this.border = copyDimensionArray(fn.border);

        this.lines = fn.lines;
        this.itemsPerLine = fn.itemsPerLine;
        this.flexBasis = fn.flexBasis;
        this.spacing = fn.spacing;
        this.lineSpacing = fn.lineSpacing;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares size, margin, padding and the
     * other arrays with this node, and it keeps parentNode. It gets its own native node and no
     * children. On failure it returns a default node, and the copied style is lost.
     */
    @Override
    public DisplayFlexNode clone() {
        try {
            DisplayFlexNode ret = (DisplayFlexNode) super.clone();
            ret.nativeFlexNode = nativeCreateFlexNode(ret, shouldMeasure);
            ret.children = null;
            return ret;
        } catch (CloneNotSupportedException exception) {
            LogUtil.error("error occur while clone DisplayFlexNode.", exception);
            return new DisplayFlexNode(shouldMeasure);
        }
    }

    /**
     * Builds a new node on every call.
     */
    public static DisplayFlexNode obtain(boolean shouldMeasure) {
        DisplayFlexNode displayFlexNode = new DisplayFlexNode(shouldMeasure);
        return displayFlexNode;
    }

    /**
     * Assigns a new native node to nativeFlexNode and restores the constructor defaults. size,
     * minSize, maxSize and layoutResultOffset are refilled in place, so they must not be null.
     * Unlike the constructor, it also creates or clears border. result is cleared so the next
     * getLayoutResult fetches again.
     */
    void reset(boolean shouldMeasure) {
        this.destroyLater = false;
        this.layoutWorking = false;

        this.shouldMeasure = shouldMeasure;
        this.nativeFlexNode = nativeCreateFlexNode(this, shouldMeasure);
        this.mMeasureImpl = null;
        this.fixed = false;
        this.wrap = 0;
        this.direction = 0;
        this.alignItems = 1;
        this.alignSelf = 0;
        this.alignContent = 1;
        this.justifyContent = 2;

        this.flexBasis = FlexValue.getAuto();
        this.flexGrow = 0f;
        this.flexShrink = 1f;

        this.spacing = FlexValue.getZero();
        this.lineSpacing = FlexValue.getZero();

        this.lines = 0;
        this.itemsPerLine = 0;

        Arrays.fill(this.size, FlexValue.getAuto());
        Arrays.fill(this.minSize, FlexValue.getZero());
        Arrays.fill(this.maxSize, FlexValue.getUndefined());

        initPadding();
        initMargin();
        initBorder();

        Arrays.fill(this.layoutResultOffset, 0f);

        this.result = null;
    }

    public void updateNativeNode() {
        FlexNodeOptimizer.getInstance().applyToNative(this);
    }

    /**
     * Sends all child pointers in one call, in list order. With no children nothing is sent, so an
     * empty Java list leaves the native children untouched.
     */
    public void updateChildrenNativeNode() {
        if (children != null && children.size() > 0) {
            // collect the native pointers of all children.
            long[] childrenNodes = new long[children.size()];
            for (int i = 0; i < children.size(); i++) {
                childrenNodes[i] = children.get(i).nativeFlexNode;
            }
            nativeSetupFlexNodeChildren(nativeFlexNode, childrenNodes);
        }
    }

    public void markLayoutWorking(boolean layoutWorking) {
        synchronized (lock) {
            this.layoutWorking = layoutWorking;
        }
    }

    /**
     * Reads destroyLater without taking lock; finalize sets it when it runs during a marked
     * layout.
     */
    public boolean checkDestroyLater() {
        return destroyLater;
    }

    /**
     * Hands the current pointer to native code, which receives 0 after destroy.
     */
    public void releaseJavaNodeRef() {
        nativeReleaseJavaNodeRef(nativeFlexNode);
    }

    /**
     * Frees under lock and zeroes the pointer, so a later destroy, finalize or removal never frees
     * the same native node twice.
     */
    public void destroy() {
        mMeasureImpl = null;
        synchronized (lock) {
            if (nativeFlexNode != 0) {
                nativeFreeFlexNode(nativeFlexNode);
                nativeFlexNode = 0;
            }
        }
    }

    /**
     * If a layout is marked as running, it only sets destroyLater and keeps the pointer. Otherwise
     * it takes the pointer and zeroes it under lock, then frees it outside the lock.
     * super.finalize runs in finally even if freeing throws.
     */
    @Override
    protected void finalize() throws Throwable {
        mMeasureImpl = null;
        try {
            long nativeNode = 0;
            synchronized (lock) {
                if (layoutWorking) {
                    destroyLater = true;
                } else if (nativeFlexNode != 0) {
                    nativeNode = nativeFlexNode;
                    nativeFlexNode = 0;
                }
            }
            if (nativeNode != 0) {
                nativeFreeFlexNode(nativeNode);
            }
        } finally {
            super.finalize();
        }
    }
    // ================================================================================================================
    // JNI methods
    // ================================================================================================================
    public static native long nativeCreateFlexNode(DisplayFlexNode javaNode, boolean shouldMeasure);
    public static native void nativeReleaseJavaNodeRef(long flexNode);
    public static native void nativeFreeFlexNode(long flexNode);
    // add child
    public static native void nativeAddChild(long flexNode, long childNode, int index);
    public static native void nativeSetupFlexNodeChildren(long flexNode, long[] children);
    // remove child
    public static native void nativeRemoveChild(long flexNode, long childNode);
    public static native void nativeRemoveChildByIndex(long flexNode, int index);
    // do layout
    public static native void nativeLayoutFlexNode(long flexNode, float width, float height, float density);
    // get layout result array
    public static native float[] nativeGetLayoutResult(long flexNode);
    public static native void nativeSetupFlexNodeOpt(long flexNode, int[] data, float[] dataf);

    // ================================================================================================================

    // ================================================================================================================
    // Java methods
    // ================================================================================================================

    public long nativeChildAt(int index) {
        DisplayFlexNode flexNode = childAt(index);
        return flexNode != null ? flexNode.nativeFlexNode : 0;
    }

    public int getChildCount() {
        return (children == null) ? 0 : children.size();
    }

    /**
     * Sets parentNode, then appends by passing -1, which the two-argument form treats as out of
     * range.
     */
    public void addChild(DisplayFlexNode child) {
        child.parentNode = this;
        addChild(-1, child);
    }

    /**
     * Changes only the Java list. An index outside [0, size) appends: with 3 children, index 3 or
     * 7 adds at the end. Native children are updated later by updateChildrenNativeNode.
     */
    public void addChild(int index, DisplayFlexNode child) {
        if (children == null) {
            children = new ArrayList<DisplayFlexNode>();
        }
        if (index >= 0 && index < children.size()) {
            children.add(index, child);
        } else {
            children.add(child);
        }
    }

    /**
     * Removes the child at the same index from both the Java list and the native node; an index
     * out of range, or a null list, leaves both unchanged.
     */
    public void removeChild(int index) {
        if (children == null || index < 0 || index > children.size() - 1) {
            return;
        }
        children.remove(index);
        nativeRemoveChildByIndex(nativeFlexNode, index);
    }

    /**
     * Drops the Java list only; native children are not changed here.
     */
    public void clearChildren() {
        if (children != null) {
            children.clear();
        }
        children = null;
    }

    /**
     * Returns null when the list is null or the index is at least the child count.
     */
    public DisplayFlexNode childAt(int index) {
        if (children != null && children.size() > index) {
            return children.get(index);
        }
        return null;
    }

    /**
     * An empty or null prefix is replaced by a fixed tag. Each property is printed on its own
     * line, with lengths rendered by FlexValue.
     */
    String infoString(String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            prefix = "[FLEX_NODE_PRINT]";
        }
        return prefix + "flex.fixed:" + fixed + "\n"
                + prefix + "flex.wrap:" + wrap + "\n"
                + prefix + "flex.direction:" + direction + "\n"
                + prefix + "flex.alignItems:" + alignItems + "\n"
                + prefix + "flex.alignSelf:" + alignSelf + "\n"
                + prefix + "flex.alignContent:" + alignContent + "\n"
                + prefix + "flex.justifyContent:" + justifyContent + "\n"
                + prefix + "flex.flexBasis:" + FlexValue.toStringValue(flexBasis) + "\n"
                + prefix + "flex.flexGrow:" + flexGrow + "\n"
                + prefix + "flex.flexShrink:" + flexShrink + "\n"
                + prefix + "flex.size:" + FlexValue.arrayToString(size) + "\n"
                + prefix + "flex.minSize:" + FlexValue.arrayToString(minSize) + "\n"
                + prefix + "flex.maxSize:" + FlexValue.arrayToString(maxSize) + "\n"
                + prefix + "flex.margin:" + FlexValue.arrayToString(margin) + "\n"
                + prefix + "flex.padding:" + FlexValue.arrayToString(padding) + "\n"
                + prefix + "flex.border:" + FlexValue.arrayToString(border) + "\n"
                + prefix + "flex.spacing:" + FlexValue.toStringValue(spacing) + "\n"
                + prefix + "flex.lineSpacing:" + FlexValue.toStringValue(lineSpacing) + "\n"
                + prefix + "flex.lines:" + lines + "\n"
                + prefix + "flex.itemsPerLine:" + itemsPerLine + "\n";
    }

    /**
     * A new array gets six entries: four zero edges, then two undefined. An existing array is
     * refilled in place, which needs at least six entries. initMargin and initBorder follow the
     * same rule.
     */
    public void initPadding() {
        if (padding == null) {
            padding = new long[]{
                    FlexValue.getZero(), FlexValue.getZero(), FlexValue.getZero(), FlexValue.getZero(),
                    FlexValue.getUndefined(), FlexValue.getUndefined()
            };

        } else {
            Arrays.fill(padding, 0, 4, FlexValue.getZero());
            Arrays.fill(padding, 4, 6, FlexValue.getUndefined());
        }
    }

    public void initMargin() {
        if (margin == null) {
            margin = new long[]{
                    FlexValue.getZero(), FlexValue.getZero(), FlexValue.getZero(), FlexValue.getZero(),
                    FlexValue.getUndefined(), FlexValue.getUndefined()
            };

        } else {
            Arrays.fill(margin, 0, 4, FlexValue.getZero());
            Arrays.fill(margin, 4, 6, FlexValue.getUndefined());
        }
    }

    public void initBorder() {
        if (border == null) {
            border = new long[]{
                    FlexValue.getZero(), FlexValue.getZero(), FlexValue.getZero(), FlexValue.getZero(),
                    FlexValue.getUndefined(), FlexValue.getUndefined()
            };

        } else {
            Arrays.fill(border, 0, 4, FlexValue.getZero());
            Arrays.fill(border, 4, 6, FlexValue.getUndefined());
        }
    }

    /**
     * Resolves one encoded edge against percentBase; a null border array gives 0. borderPx and
     * marginPx go through FlexValue.toInt, while paddingPx uses resolveInt with true.
     */
    public float border(final int index, final float percentBase) {
        return border == null ? 0 : (float) FlexValue.resolveDouble(border[index], percentBase);
    }

    public int borderPx(final int index, final float percentBase) {
        return border == null ? 0 : FlexValue.toInt(border[index], percentBase);
    }

    public float padding(final int index, final float percentBase) {
        return padding == null ? 0 : (float) FlexValue.resolveDouble(padding[index], percentBase);
    }

    public int paddingPx(final int index, final float percentBase) {
        return padding == null ? 0 : FlexValue.resolveInt(padding[index], percentBase, true);
    }

    public float margin(final int index, final float percentBase) {
        return margin == null ? 0 : (float) FlexValue.resolveDouble(margin[index], percentBase);
    }

    public int marginPx(final int index, final float percentBase) {
        return margin == null ? 0 : FlexValue.toInt(margin[index], percentBase);
    }

    /**
     * Without a measure callback the baseline is 0.
     */
    public float baseline(final float parentWidth, final float parentHeight) {
        if (mMeasureImpl != null) {
            return mMeasureImpl.baseline(parentWidth, parentHeight);
        }
        return 0f;
    }

    /**
     * Without a measure callback the container size is returned as the measured size, so (100, 50)
     * gives [100, 50].
     */
    public float[] measure(final float containegWidth, final float containedHeight) {
        if (mMeasureImpl != null) {
            return mMeasureImpl.measure(containegWidth, containedHeight);
        }
        return new float[] {containegWidth, containedHeight};
    }

    /**
     * Does nothing once recycled. After the native layout it clears result, so the next
     * getLayoutResult builds a new frame from native data, and it then calls native code to
     * release the Java node reference.
     */
    public void layout(final float parentWidth, final float parentHeight, final float scale) {
        if (isRecycled()) {
            return;
        }

        // notify native do layout job.
        nativeLayoutFlexNode(nativeFlexNode, parentWidth, parentHeight, scale);
        result = null;

        nativeReleaseJavaNodeRef(nativeFlexNode);
    }

    public LayoutFrame getLayoutResult() {
        // Fetched from native once and cached until layout or reset sets result back to null.
        if (result == null) {
            float[] rawResult = nativeGetLayoutResult(nativeFlexNode);
            result = new LayoutFrame(rawResult, layoutResultOffset);
        }
        return result;
    }

    /**
     * Measures the content size and baseline of a node.
     */
    public interface MeasureImpl {
        float[] measure(float width, float height);

        float baseline(float width, float height);
    }

    public void setMeasureImpl(MeasureImpl impl) {
        mMeasureImpl = impl;
    }

    /**
     * overwrite defaults to true and safe to false in these overloads; a null edges array is
     * ignored.
     */
    void fillMultiValue(Object value, final long[] edges) {
        fillMultiValue(value, edges, true);
    }

    static void fillMultiValue(Object value, final long[] edges, final boolean overwrite) {
        fillMultiValue(value, edges, overwrite, false);
    }

    static void fillMultiValue(Object value, final long[] edges, final boolean overwrite, boolean safe) {
        if (edges == null) {
            return;
        }
        fillMultiValue(value, edges, 0, edges.length, overwrite, safe);
    }

    /**
     * A NumericValue fills edges from fromIndex up to toIndex. Number and String values write only
     * the first four edges, whatever the range. When overwrite is false, an edge is replaced only
     * where FlexValue.isInteger holds for its current value. A Number is stored through
     * FlexValue.encode with 1 as the second argument.
     */
    static void fillMultiValue(Object value, final long[] edges, final int fromIndex,
                               final int toIndex, final boolean overwrite, boolean safe) {
        if (value instanceof NumericValue) {
            long val = FlexParseUtil.parseBytecodeValue((NumericValue)value, safe);
            Arrays.fill(edges, fromIndex, toIndex, val);
        } else if (value instanceof Number) {
            for (int i = 0; i < 4; i++) {
                boolean needOverwrite = overwrite || FlexValue.isInteger(edges[i]);
                if (needOverwrite) {
                    edges[i] = FlexValue.encode(((Number) value).doubleValue(), 1);
                }
            }
        } else if (value instanceof String) {
            // Tokens are split on whitespace, so a leading space gives an empty first token: " 4"
            // splits into ["", "4"] and takes the two-token branch. Five or more tokens change
            // nothing.
            String[] parts = ((String) value).split("\\s+");
            if (parts.length == 1) {
                String val = (String) value;
                long result = FlexParseUtil.parseLength(val, FlexValue.getZero(), safe);
                for (int i = 0; i < 4; i++) {
                    boolean needOverwrite = overwrite || FlexValue.isInteger(edges[i]);
                    if (needOverwrite) {
                        edges[i] = result;
                    }
                }
            } else if (parts.length == 2) {
                // Two tokens "a b": b goes to LEFT and RIGHT (slots 0 and 2), and a goes to TOP
                // and BOTTOM (slots 1 and 3). So "4 8" gives top and bottom 4, left and right 8.
                // Parsing uses 0 as the default here.
                long[] results = new long[]{
                        FlexParseUtil.parseLength(parts[1], (long)0, safe),
                        FlexParseUtil.parseLength(parts[0], (long)0, safe)
                };
                for (int i = 0; i < 2; i++) {
                    boolean needOverwrite = overwrite || FlexValue.isInteger(edges[i]);
                    if (needOverwrite) {
                        edges[i] = results[i];
                        edges[i + 2] = results[i];
                    }
                }
            } else if (parts.length == 3) {
                // Three tokens "a b c": LEFT = b, TOP = a, RIGHT = b, BOTTOM = c. The current edge
                // value is passed to parseLength where the one-token case passes getZero(). RIGHT
                // is written only when overwrite is set or the current BOTTOM value passes
                // isInteger, and that check runs before BOTTOM is replaced.
                edges[0] = FlexParseUtil.parseLength(parts[1], edges[0], safe);
                edges[1] = FlexParseUtil.parseLength(parts[0], edges[1], safe);

                boolean needOverwrite = overwrite || FlexValue.isInteger(edges[3]);
                if (needOverwrite) {
                    edges[2] = FlexParseUtil.parseLength(parts[1], edges[2], safe);
                }

                edges[3] = FlexParseUtil.parseLength(parts[2], edges[3], safe);
            } else if (parts.length == 4) {
                // Four tokens in top, right, bottom, left order: "1 2 3 4" gives TOP 1, RIGHT 2,
                // BOTTOM 3, LEFT 4.
                edges[0] = FlexParseUtil.parseLength(parts[3], edges[0], safe);
                edges[1] = FlexParseUtil.parseLength(parts[0], edges[1], safe);
                edges[2] = FlexParseUtil.parseLength(parts[1], edges[2], safe);
                edges[3] = FlexParseUtil.parseLength(parts[2], edges[3], safe);
            }
        }
    }

    // ================================================================================================================

    public void setWrap(int wrap) {
        this.wrap = wrap;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
    }

    public void setAlignSelf(int alignSelf) {
        this.alignSelf = alignSelf;
    }

    public void setAlignContent(int alignContent) {
        this.alignContent = alignContent;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
    }

    public void setFlexBasis(long flexBasis) {
        this.flexBasis = flexBasis;
    }

    public void setFlexGrow(float flexGrow) {
        this.flexGrow = flexGrow;
    }

    public void setFlexShrink(float flexShrink) {
        this.flexShrink = flexShrink;
    }

    /**
     * Copies into the existing two-entry array, so a longer array throws and a shorter one leaves
     * the remaining entries unchanged.
     */
    public void setSize(long[] size) {
        System.arraycopy(size, 0, this.size, 0, size.length);
    }

    /**
     * Stores the caller's array itself, so later changes to it change this node; setMaxSize,
     * setMargin and setPadding do the same.
     */
    public void setMinSize(long[] size) {
        this.minSize = size;
    }

    public void setMaxSize(long[] size) {
        this.maxSize = size;
    }

    public void setMargin(long[] margin) {
        this.margin = margin;
    }

    public void setPadding(long[] padding) {
        this.padding = padding;
    }

    /**
     * Fills all six entries, including the two trailing ones, with the same value; border must
     * already exist.
     */
    public void setBorder(long border) {
        Arrays.fill(this.border, border);
    }

    public void setSpacing(long spacing) {
        this.spacing = spacing;
    }

    public void setLineSpacing(long lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setItemsPerLine(int itemsPerLine) {
        this.itemsPerLine = itemsPerLine;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * Horizontal writes slots 0 and 2 (LEFT, RIGHT), and vertical writes slots 1 and 3 (TOP,
     * BOTTOM). The reverse directions and any other value return without writing. For example,
     * vertical with the value 5 writes FlexValue.fromDouble(5) to slots 1 and 3.
     */
    static void fillSingleDirectionValue(Object value, final long[] edges, int direction) {
        int result = -1;
        switch (direction) {
            case DIRECTION_HORIZONTAL:
                result = 0;
                break;
            case DIRECTION_VERTICAL:
                result = 1;
                break;
            default:
                return;
        }

        if (value instanceof Number) {
            for (int i = 0; i < 2; i++) {
                double val = ((Number) value).floatValue();
                edges[i * 2 + result] = FlexValue.fromDouble((float) val);
            }

        } else if (value instanceof String) {
            // Only the first token is parsed, with undefined as the default and safe parsing off;
            // the same value goes to both slots.
            String[] parts = ((String) value).split("\\s+");
            if (parts.length >= 1) {
                long val = FlexParseUtil.parseLength(parts[0], FlexValue.getUndefined(), false);
                for (int i = 0; i < 2; i++) {
                    edges[i * 2 + result] = val;
                }
            }
        }
    }
}
