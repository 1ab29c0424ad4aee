/*
 * ArrayList whose byte-array add turns raw bytes into an element through the subclass's
 * createValue, stores it, and returns it.
 */
package com.lorrezo.dynamic.mistx.util;

import java.util.ArrayList;

public abstract class AbsJNIList<T> extends ArrayList<T> {
        public T add(byte[] bytes) {
            T value = this.createValue(bytes);
            super.add(value);
            return value;
        }

        protected abstract T createValue(byte[] bytes);
    }
