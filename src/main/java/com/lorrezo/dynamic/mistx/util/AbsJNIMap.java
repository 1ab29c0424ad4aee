/*
 * HashMap keyed by string whose byte-array put converts the bytes through createValue and returns
 * the value it replaced.
 */
package com.lorrezo.dynamic.mistx.util;

import java.util.HashMap;

public abstract class AbsJNIMap<T> extends HashMap <String, T> {

        protected abstract T createValue(byte[] bytes);

        public T put(String key, byte[] bytes) {

            return super.put(key, this.createValue(bytes));
        }

    }
