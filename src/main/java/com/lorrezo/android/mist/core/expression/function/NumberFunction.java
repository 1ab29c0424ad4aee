/*
 * Adds toFixed and toPrecision methods to numbers, both returning strings formatted with the US
 * locale so the decimal separator is always a point. A non-number receiver is treated as 0.0, and
 * properties and other method names go to the base executor.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;

import java.util.Locale;

public class NumberFunction extends FunctionExecutor {
    @Override
    public Value call(ExpressionContext expressionContext, Object instance, String name, boolean isProperty, ListExpression args) {
        int digits;
        if (isProperty) {
            return super.call(expressionContext, instance, name, isProperty, args);
        }
        double doubleValue = (instance instanceof Number ? (Number) instance : Double.valueOf(0.0d)).doubleValue();
        if ("toFixed".equals(name)) {
            // A missing or non-numeric argument means zero digits; a fractional count is truncated
            // by intValue.
            if (args.getElements() == null || args.getElements().size() <= 0) {
                digits = 0;
            } else {
                Value compute = ((Expression) args.getElements().get(0)).compute(expressionContext);
                digits = (compute == null || !(compute.getValue() instanceof Number)) ? 0 : ((Number) compute.getValue()).intValue();
                Value.recycle(compute, expressionContext);
            }
            return Value.ofValue(toFixed(doubleValue, digits), expressionContext);
        } else if (!"toPrecision".equals(name)) {
            return super.call(expressionContext, instance, name, isProperty, args);
        } else {
            if (args.getElements() == null || args.getElements().size() <= 0) {
                digits = 0;
            } else {
                Value compute2 = ((Expression) args.getElements().get(0)).compute(expressionContext);
                digits = (compute2 == null || !(compute2.getValue() instanceof Number)) ? 0 : ((Number) compute2.getValue()).intValue();
                Value.recycle(compute2, expressionContext);
            }
            return Value.ofValue(toPrecision(doubleValue, digits), expressionContext);
        }
    }

    // Converts significant digits into digits after the decimal point.
    private String toPrecision(double d, int i) {
        // Digits before the point are floor(log10|d|)+1; for 123.456 with precision 4 that is 3,
        // leaving one decimal, so "123.5". When precision is below the integer digits the count is
        // clamped to zero, so 12345 with precision 2 gives "12345".
        return toFixed(d, i - ((int) Math.floor(Math.log10(Math.abs(d)) + 1.0d)));
    }

    private String toFixed(double d, int i) {
        // Negative digit counts are clamped to zero, giving a whole number.
        String format = "%." + Math.max(0, i) + "f";
        return String.format(Locale.US, format, Double.valueOf(d));
    }
}
