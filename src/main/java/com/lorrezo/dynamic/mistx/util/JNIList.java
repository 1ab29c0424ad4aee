/*
 * String list filled from byte arrays decoded as UTF-8; its add repeats the base class steps and
 * gives the same result.
 */
package com.lorrezo.dynamic.mistx.util;

import java.nio.charset.StandardCharsets;

public class JNIList extends AbsJNIList<String>{

        public String add(byte[] bytes){
            String value = this.createValue(bytes);
            super.add(value);
            return value;
        }

        protected String createValue(byte[] bytes) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
