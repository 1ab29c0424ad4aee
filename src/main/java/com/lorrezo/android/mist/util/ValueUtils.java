/*
 * Parses strings to booleans, floats, ints and numbers with a caller-supplied fallback, converts a
 * Number to double with error logging, and names an object's runtime type. An empty or null string
 * always takes the default path.
 */
package com.lorrezo.android.mist.util;

import android.text.TextUtils;
import android.util.Log;

import com.lorrezo.android.mist.core.expression.ExpressionContext;

import java.math.BigDecimal;

public class ValueUtils {

    public static double toDouble(Number number){
        try {
            // Any failure is logged through ExpressionContext's logger and rethrown; only a
            // NullPointerException from a BigDecimal is wrapped in CastDoubleException, and a null
            // number rethrows its own NullPointerException unchanged.
            return number.doubleValue();
        } catch (Throwable e) {
            ExpressionContext.getLogger().log(Log.ERROR,"error occur while convert double.",e);
            if(e instanceof NullPointerException){
                if(number instanceof BigDecimal){
                    throw new CastDoubleException( e );
                }
            }
            throw e;
        }
    }

    public static boolean parseBoolean(String string, boolean defaultValue) {
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        } else {
            // Only the exact lowercase true gives true; TRUE, 1 or yes give false, not the
            // default.
            return "true".equals(string);
        }
    }

    public static float parseFloat(String string, float defaultValue) {
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        } else {
            try {
                // BigDecimal accepts forms like 1e3 but rejects surrounding spaces, NaN and
                // Infinity, which return defaultValue; a value beyond float range becomes
                // infinity.
                BigDecimal bigDecimal = new BigDecimal(string);
                float result = bigDecimal.floatValue();
                return result;
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }


    public static int parseInt(String string, int defaultValue) {
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        } else {
            try {
                // Any failure, including an overflow such as 3000000000 or a fraction such as 1.5,
                // returns defaultValue.
                return Integer.parseInt(string);
            } catch (Throwable e) {
                return defaultValue;
            }
        }
    }

    public static Number parseNumber(String string, double defaultValue){
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        } else {
            try {
                // Returns a BigDecimal on success and the boxed Double default otherwise, so
                // callers can see either runtime type.
                return new BigDecimal(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    public static class CastDoubleException extends IllegalArgumentException {

        /**
         * Holds the same throwable that is passed as the cause.
         */
        public Throwable wrapped;

        CastDoubleException(Throwable throwable) {
            super( "Error occur while cast number to double.", throwable );
            wrapped = throwable;
        }

    }


    public static String getSimpleTypeName(Object data){
       return data == null?"null":data.getClass().getSimpleName();
    }


}
