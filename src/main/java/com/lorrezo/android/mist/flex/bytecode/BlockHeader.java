/*
 * Holds the header indices filled by readBlockHeader; FlexTemplate treats index 0 as absent.
 */
package com.lorrezo.android.mist.flex.bytecode;

public class BlockHeader {
    int expressionIndex;
    int valueIndex;
    IndexPair[] attributePairs;
    IndexPair[] eventPairs;
    int templatesIndex;
    int textIndex = 0;
}
