/*
 * Parallel arrays indexed by constant number, both filled by readConstantPool. An index outside
 * the size throws ArrayIndexOutOfBoundsException.
 */
package com.lorrezo.android.mist.flex.bytecode;

/**
 * 常量池，内部由常量类型数组，常量值数组实现
 */
public class ConstantPool {
    int[] types; //常量类型数组
    Object[] values; //常量值数组

    ConstantPool(int size) {
        this.types = new int[size];
        this.values = new Object[size];
    }

    public Object getValue(int key) {
        return this.values[key];
    }

    public int getType(int key) {
        return this.types[key];
    }


}
