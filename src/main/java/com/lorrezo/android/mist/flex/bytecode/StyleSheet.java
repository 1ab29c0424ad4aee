/*
 * A HashMap from class name to index pairs, filled by readStyleSheet from string constants.
 */
package com.lorrezo.android.mist.flex.bytecode;

import java.util.HashMap;

/**
 * 样式表
 */
public class StyleSheet extends HashMap<String, IndexPair[]> {

    StyleSheet(int size) {
        super(size);
    }

    /**
     *
     * @param className 样式ID
     */
    public IndexPair[] getClassItem(String className) {
        // Returns null for an unknown name.
        return this.get(className);
    }
}
