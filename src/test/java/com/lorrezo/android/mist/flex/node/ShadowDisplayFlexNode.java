package com.lorrezo.android.mist.flex.node;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the native flex layout library (libflexlayout) that DisplayFlexNode's layout calls
 * and the JVM does not have: a plain layout that stacks each node's children from top to bottom,
 * each as wide as its parent (or its own fixed width), as high as its fixed height, its measured
 * content or its children together.
 */
@Implements(DisplayFlexNode.class)
public class ShadowDisplayFlexNode {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, DisplayFlexNode> NODES = new ConcurrentHashMap<>();
    private static final Map<Long, List<Long>> CHILDREN = new ConcurrentHashMap<>();
    private static final Map<Long, float[]> RESULTS = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativeCreateFlexNode(DisplayFlexNode javaNode, boolean shouldMeasure) {
        long id = NEXT.getAndIncrement();
        NODES.put(id, javaNode);
        CHILDREN.put(id, new ArrayList<>());
        return id;
    }

    @Implementation
    protected static void nativeReleaseJavaNodeRef(long flexNode) {
    }

    @Implementation
    protected static void nativeFreeFlexNode(long flexNode) {
        NODES.remove(flexNode);
        CHILDREN.remove(flexNode);
        RESULTS.remove(flexNode);
    }

    @Implementation
    protected static void nativeAddChild(long flexNode, long childNode, int index) {
        List<Long> children = CHILDREN.get(flexNode);
        children.add(index < 0 || index > children.size() ? children.size() : index, childNode);
    }

    @Implementation
    protected static void nativeSetupFlexNodeChildren(long flexNode, long[] children) {
        List<Long> list = new ArrayList<>();
        for (long child : children) {
            list.add(child);
        }
        CHILDREN.put(flexNode, list);
    }

    @Implementation
    protected static void nativeRemoveChild(long flexNode, long childNode) {
        CHILDREN.get(flexNode).remove(childNode);
    }

    @Implementation
    protected static void nativeRemoveChildByIndex(long flexNode, int index) {
        CHILDREN.get(flexNode).remove(index);
    }

    @Implementation
    protected static void nativeSetupFlexNodeOpt(long flexNode, int[] data, float[] dataf) {
    }

    @Implementation
    protected static void nativeLayoutFlexNode(long flexNode, float width, float height, float density) {
        layout(flexNode, 0, 0, width);
    }

    @Implementation
    protected static float[] nativeGetLayoutResult(long flexNode) {
        return RESULTS.get(flexNode);
    }

    private static float fixed(long value, float otherwise) {
        return FlexValue.getType(value) == FlexValue.Unit.Point ? (float) FlexValue.getNumber(value) : otherwise;
    }

    /** Lays out the node at (x, y) within the given width and returns its height. */
    private static float layout(long id, float x, float y, float parentWidth) {
        DisplayFlexNode node = NODES.get(id);
        float width = fixed(node.size[0], parentWidth);
        float height = 0;
        List<Long> children = CHILDREN.get(id);
        for (long child : children) {
            height += layout(child, 0, height, width);
        }
        if (children.isEmpty() && node.shouldMeasure) {
            height = node.measure(width, Float.NaN)[1];
        }
        height = fixed(node.size[1], height);
        RESULTS.put(id, new float[]{x, y, width, height, 0, 0, 0, 0, 1, 0, 0});
        return height;
    }
}
