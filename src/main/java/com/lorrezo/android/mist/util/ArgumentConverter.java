/*
 * Converts a loosely typed value into an argument of a requested Java type. Values already of that
 * type, or any value when Object is requested, pass through unchanged. Boxed and primitive
 * numbers, char and boolean are parsed from the value's string form, with null becoming zero or
 * false. String, array and List targets get container conversions, and any other target type
 * yields null.
 */
package com.lorrezo.android.mist.util;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import com.lorrezo.android.mist.api.Config.Logger2;

/**
 * Argument cast from Value to expect
 */
public class ArgumentConverter {


    public static Object convert(Class<?> expectType, Object realValue, Logger2 logger) {


        // isInstance is false for null and for primitive class objects, so null values and
        // primitive targets continue to the typed branches below.
        if (expectType.isInstance(realValue)) {


            return realValue;
        }


        if (Object.class.equals(expectType)) {


            return realValue;
        }


        if (Integer.class.equals(expectType) || int.class.equals(expectType)) {


            if (realValue == null) return 0;


            // Parsing as float first lets "2.6" or 2.6D round to 3, while text such as "abc"
            // throws NumberFormatException.
            return Math.round(Float.parseFloat(String.valueOf(realValue)));
        }


        if (Short.class.equals(expectType) || short.class.equals(expectType)) {


            if (realValue == null) return (short) 0;


            // Unlike the int branch, fractional text such as "1.5" is not accepted here and throws
            // NumberFormatException.
            return Short.parseShort(String.valueOf(realValue));
        }


        if (Byte.class.equals(expectType) || byte.class.equals(expectType)) {


            if (realValue == null) return (byte) 0;


            return Byte.valueOf(String.valueOf(realValue));
        }


        if (Long.class.equals(expectType) || long.class.equals(expectType)) {


            if (realValue == null) return 0L;


            return Long.valueOf(String.valueOf(realValue));
        }


        if (Float.class.equals(expectType) || float.class.equals(expectType)) {


            if (realValue == null) return 0.0F;


            return Float.valueOf(String.valueOf(realValue));
        }


        if (Double.class.equals(expectType) || double.class.equals(expectType)) {


            if (realValue == null) return 0D;


            return Double.valueOf(String.valueOf(realValue));
        }


        if (Character.class.equals(expectType) || char.class.equals(expectType)) {


            if (realValue == null) return (char) 0;


            String charStr = realValue.toString();


            // Only the first character is kept, so "yes" gives 'y' and an empty string gives the
            // zero char.
            return charStr.length() > 0 ? charStr.charAt(0) : (char) 0;
        }


        if (Boolean.class.equals(expectType) || boolean.class.equals(expectType)) {


            if (realValue == null) return false;


            if (realValue instanceof Boolean) {


                return (Boolean) realValue;
            }


            // parseBoolean returns true only for "true", ignoring case, so any other text such as
            // "1" gives false.
            return Boolean.parseBoolean(realValue.toString());
        }


        if (String.class.equals(expectType)) {


            if (realValue == null)


                return null;
            else


                return realValue.toString();
        }


        if (expectType.isArray()) {


            if (realValue instanceof List) {


                // toArray yields an Object[] whatever component type is expected, and any non-List
                // value, including an array, gives null.
                return ((List) realValue).toArray();
            } else {


                return null;
            }
        }


        if (List.class.equals(expectType) ||
                List.class.equals(expectType.getSuperclass())) {


            if (realValue != null && realValue.getClass().isArray()) {


                try {


                    // A primitive array such as int[] is not an Object[], so it becomes a
                    // one-element list holding the array itself.
                    return realValue instanceof Object[]
                            ? Arrays.asList((Object[]) realValue) : Arrays.asList(realValue);

                } catch (Throwable e) {


                    logger.log(Log.ERROR, "Error occur while cast parameter type:", e);
                }
                return null;


            } else {


                return null;
            }
        }


        return null;
    }
}
