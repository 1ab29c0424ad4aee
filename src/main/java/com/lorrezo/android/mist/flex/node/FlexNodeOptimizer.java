/*
 * Packs a DisplayFlexNode's layout properties into a 27-slot int array and a 19-slot float array,
 * then passes both to a native call in one crossing. Slots 0 to 16 of the two arrays describe the
 * same values: the int slot holds the unit and the float slot holds the number. The higher int
 * slots hold flags, enums and counts, and the float slots 17 and 18 hold grow and shrink. Array
 * pairs are pooled and reused across calls, and a single shared instance is obtained through
 * getInstance.
 */
package com.lorrezo.android.mist.flex.node;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FlexNodeOptimizer {

    /**
     * Guards both singleton creation and the removal of arrays from the pool.
     */
    private static final Object lock = new Object();
    private static volatile FlexNodeOptimizer instance;
    /**
     * A synchronized list, so the add after the native call is safe without holding the lock.
     */
    private List<FlexNodeArrays> pool = Collections.synchronizedList(new LinkedList<FlexNodeArrays>());

    /**
     * For example, index 9 reads margin[2] and index 12 reads padding[1]; an index with no case
     * gives 0.
     */
    private float readFloatProperty(int idx, DisplayFlexNode node) {

        double prop = 0;
        switch (idx) {
            case 0:
                prop = FlexValue.getNumber(node.flexBasis);
                break;
            case 1:
            case 2:
                prop = FlexValue.getNumber(node.size[idx - 1]);
                break;
            case 3:
            case 4:
                prop = FlexValue.getNumber(node.minSize[idx - 3]);
                break;
            case 5:
            case 6:
                prop = FlexValue.getNumber(node.maxSize[idx - 5]);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                prop = FlexValue.getNumber(node.margin[idx - 7]);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                prop = FlexValue.getNumber(node.padding[idx - 11]);
                break;
            case 15:
                prop = FlexValue.getNumber(node.spacing);
                break;
            case 16:
                prop = FlexValue.getNumber(node.lineSpacing);
                break;
            case 17:
                return node.flexGrow;
            case 18:
                return node.flexShrink;
        }
        return (float) prop;
    }

    /**
     * Indices 0 to 16 return the unit of the same value whose number readFloatProperty returns; an
     * index with no case gives 0.
     */
    private int readIntProperty(int idx, DisplayFlexNode node) {
        switch (idx) {
            case 0:
                return FlexValue.getType(node.flexBasis);
            case 1:
            case 2:
                return FlexValue.getType(node.size[idx - 1]);
            case 3:
            case 4:
                return FlexValue.getType(node.minSize[idx - 3]);
            case 5:
            case 6:
                return FlexValue.getType(node.maxSize[idx - 5]);
            case 7:
            case 8:
            case 9:
            case 10:
                return FlexValue.getType(node.margin[idx - 7]);
            case 11:
            case 12:
            case 13:
            case 14:
                return FlexValue.getType(node.padding[idx - 11]);
            case 15:
                return FlexValue.getType(node.spacing);
            case 16:
                return FlexValue.getType(node.lineSpacing);
            case 17:
                // Booleans cross to native code as 1 or 0.
                return node.fixed ? 1 : 0;
            case 18:
                return node.wrap;
            case 19:
                return node.direction;
            case 20:
                return node.alignItems;
            case 21:
                return node.alignSelf;
            case 22:
                return node.alignContent;
            case 23:
                return node.justifyContent;
            case 24:
                return node.lines;
            case 25:
                return node.itemsPerLine;
            case 26:
                return node.getChildCount();
        }
        return 0;
    }

    /**
     * Double-checked locking; the volatile field ensures that a second thread sees a fully built
     * instance.
     */
    static FlexNodeOptimizer getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FlexNodeOptimizer();
                }
            }
        }
        return instance;
    }

    /**
     * Every slot is rewritten before the native call, so values left by an earlier node in reused
     * arrays never reach native code.
     */
    public void applyToNative(DisplayFlexNode node) {
        FlexNodeArrays arrays = null;
        synchronized (lock) {
            if (pool.size() > 0) {
                arrays = pool.remove(0);
            }
        }
        if (arrays == null) {
            arrays = new FlexNodeArrays();
        }
        // These bounds must equal the array sizes in FlexNodeArrays and the cases handled by the
        // two readers.
        for (int i = 0; i < 27; i++) {
            arrays.intValues[i] = readIntProperty(i, node);
        }
        for (int i = 0; i < 19; i++) {
            arrays.floatValues[i] = readFloatProperty(i, node);
        }
        DisplayFlexNode.nativeSetupFlexNodeOpt(node.nativeFlexNode, arrays.intValues, arrays.floatValues);
        pool.add(arrays);
    }

    private static class FlexNodeArrays {
        final int[] intValues = new int[27];
        final float[] floatValues = new float[19];
    }
}
