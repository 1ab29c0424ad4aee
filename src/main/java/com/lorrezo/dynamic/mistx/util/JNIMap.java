/*
 * String map whose byte-array put stores the UTF-8 text of the bytes under the key and returns the
 * replaced value.
 */
package com.lorrezo.dynamic.mistx.util;

import java.nio.charset.StandardCharsets;

public class JNIMap extends AbsJNIMap<String> {

        protected String createValue(byte[] bytes) {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public String put(String key, byte[] bytes) {
            return super.put(key, bytes);
        }
    }
