package com.baidu.waimai.rider.gson;

import com.google.gson.FieldAttributes;

/**
 * Defines an exclusion strategy that is used to decide whether a field or class should be serialized or
 * deserialized as a part of the JSON output/input.
 *
 */
public interface ExclusionStrategy {
    /**
     * Determines whether the class should be included in serialization/deserialization.
     *
     * @param clazz the class to be skipped or not
     * @return true if the class should be ignored; otherwise false
     */
    public boolean shouldSkipClass(Class<?> clazz);

    /**
     * Determines whether the field should be included in serialization/deserialization.
     *
     * @param f the field object that is under test
     * @return true if the field should be ignored; otherwise false
     */
    public boolean shouldSkipField(FieldAttributes f);
}
