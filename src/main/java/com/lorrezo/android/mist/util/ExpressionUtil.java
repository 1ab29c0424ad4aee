/*
 * Evaluates template values that may contain expressions and normalizes numbers for display.
 * resolveObject computes Expression values in a context and keeps lambdas uncomputed. It rebuilds
 * lists and maps that contain expressions by resolving each element recursively, using resolveMap
 * for maps. toStringValue renders a computed Value and relies on normalizeNumber so whole numbers
 * print without a fraction.
 */
package com.lorrezo.android.mist.util;

import android.util.Log;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.template.TemplateContainer;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;

import java.util.List;
import java.util.Map;

public final class ExpressionUtil {

    /**
     * Global switch: when set, each computed expression is logged at debug level together with its
     * result.
     */
    public static boolean debugEnabled = false;


    public static Object normalizeNumber(Number number) {


        if (isIntegralNumber(number)) {


            final long longValue = number.longValue();


            // For example, 3.0 becomes Integer 3, 3000000000D becomes Long 3000000000, and 2.5
            // falls through to Double.
            return longValue <= Integer.MAX_VALUE ? (Object) (int) longValue : (Object) longValue;

        }

        return number.doubleValue();
    }


    public static Object resolveObject(Object value, ExpressionContext parseContext) {


        if (value instanceof Expression) {


            Object result;


            if (value instanceof LambdaExpression) {


                // Lambda expressions are returned as the expression object itself and are not
                // computed.
                return value;
            }


            Value tempValue = ((Expression) value).compute(parseContext);


            if (debugEnabled) {


                String tmp = tempValue != null ? ((tempValue.getType() == String.class || tempValue.getValue() instanceof String)
                        ? ("'" + tempValue.getValue() + "'")
                        : String.valueOf(tempValue.getValue())) : "";
                ExpressionContext.getLogger().log(Log.DEBUG, "exp$> compute: " + value + " = " + tmp, null);
            }


            try {


                // The result is read out before the finally block hands the Value back through
                // Value.recycle.
                result = tempValue != null ? tempValue.getValue() : null;
            } finally {


                Value.recycle(tempValue, parseContext);
            }

            value = result;
        } else if (value instanceof TemplateContainer) {


            // A container without expressions is returned as the same instance and is not copied.
            if (((TemplateContainer) value).containsExpressions()) {


                if (value instanceof List) {


                    TemplateObjectArray objectArray = new TemplateObjectArray();


                    for (Object listItem : (List<?>) value) {


                        objectArray.add(resolveObject(listItem, parseContext));
                    }

                    value = objectArray;
                } else if (value instanceof java.util.Map) {


                    value = resolveMap((Map<?, ?>) value, parseContext);

                }
            }
        }

        return value;
    }


    public static Object resolveMap(Map<?, ?> value, ExpressionContext context) {


        if (value.isEmpty()) {


            return value;
        }


        TemplateObject resultMap = new TemplateObject();


        for (Map.Entry<?, ?> kvEntry : value.entrySet()) {


            // Keys are cast to String, so a non-String key throws ClassCastException.
            resultMap.put((String) kvEntry.getKey(), resolveObject(kvEntry.getValue(), context));
        }

        return resultMap;
    }


    public static String toStringValue(Value value) {


        if (value == null || value.getValue() == null) {

            return "";

        } else if (value.getValue() instanceof Number) {

            // This makes 2.0 render as "2" and not "2.0".
            return normalizeNumber(((Number) value.getValue())).toString();

        } else {


            return String.valueOf(value.getValue());
        }
    }

    public static boolean isIntegralValue(double number) {
        // Returns true when nothing remains after truncating toward zero; NaN, infinities and
        // magnitudes beyond the long range, such as 1e20, give false.
        return Double.compare(number - (double) (long) number, 0) == 0;
    }

    public static boolean isIntegralNumber(final Number number) {
        return isIntegralValue(number.doubleValue());
    }
}
