/*
 * Static helpers that turn values into booleans, compare wrapped Values, and read array or list
 * elements, giving null instead of failing on bad indexes.
 */
package com.lorrezo.android.mist.core.expression;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.List;

public class ExpressionUtils {
    /**
     * Truthiness rules: null is false, and a number counts only when greater than zero, so -1 and
     * 0 are false while 0.5 is true. A string counts when non-empty, and any other object is true.
     */
    public static boolean toBoolean(Object value) {
        if (value == null) {
            return false;
        } else if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue() > 0;
        } else if (value instanceof String) {
            return !TextUtils.isEmpty((String)value) ;
        }
        return true;
    }

    /**
     * Same rules applied to the object inside a Value; a null Value or a Value holding null is
     * false.
     */
    public static boolean toBoolean(Value obj) {
        if (obj != null && obj.value != null) {
            Object realValue = obj.value;


            if (realValue instanceof Boolean) {
                return (Boolean) realValue;
            } else if (realValue instanceof Number) {
                return ((Number) realValue).doubleValue() > 0;
            } else if (realValue instanceof String) {
                return !TextUtils.isEmpty((String)realValue) ;
            }
            return true;
        }
        return false;
    }

    /**
     * With precision above 1 and both sides numeric or null, values compare as doubles with null
     * counted as 0. So Integer 1 equals Double 1.0 and null equals 0. Only the comparison of
     * precision with 1 affects the result.
     */
    public static boolean equalsWithPrecision(Value v1, Value v2, int precision) {
        if (precision <= 1) {
            return nullSafeEquals(v1, v2);
        }
        boolean withType =
                (v1 == null || v1.value == null || v1.value instanceof Number) &&
                        (v2 == null || v2.value == null || v2.value instanceof Number);

        if (!withType) {
            return nullSafeEquals(v1, v2);
        } else {
            Double d1 = v1 != null && v1.value != null ?((Number)v1.value).doubleValue() : 0;
            Double d2 = v2 != null && v2.value != null ?((Number)v2.value).doubleValue() : 0;
            // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
            return d1.equals(d2);
        }
    }

    public static boolean nullSafeEquals(Value obj, Value anotherObj) {
        // Two nulls are equal; otherwise both must be non-null and Value.equals decides.
        return (obj == null && anotherObj == null) || (obj != null && anotherObj != null && obj.equals(anotherObj));
    }


    /**
     * Any exception from reflection, such as a non-array argument or an out-of-range index, gives
     * null.
     */
    public static Object getArrayElement(Object array, int index) {
        /**
         * use java reflection.
         */
        try {
            return Array.get(array, index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A negative index or one at least the list size gives null; the list itself must not be null.
     */
    public static Object getListElement(List list, int index) {
        if( index < 0 || index >= list.size() ){
            return null;
        }
        return list.get(index);
    }


}
