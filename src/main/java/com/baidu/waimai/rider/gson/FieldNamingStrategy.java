package com.baidu.waimai.rider.gson;

import java.lang.reflect.Field;

/**
 * An interface that defines a naming strategy when converting a field name into its
 * JSON field name.
 *
 */
public interface FieldNamingStrategy {
    /**
     * Translates a field name into its JSON field name representation.
     *
     * @param f the field object that we are translating
     * @return the translated field name.
     */
    public String translateName(Field f);
}
