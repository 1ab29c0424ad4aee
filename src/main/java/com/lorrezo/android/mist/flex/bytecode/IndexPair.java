/*
 * Two unsigned-short indices read by readIndexPairs, key first, then value.
 */
package com.lorrezo.android.mist.flex.bytecode;

public class IndexPair {
    int keyIndex;
    int valueIndex;

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getValueIndex() {
        return valueIndex;
    }
}
