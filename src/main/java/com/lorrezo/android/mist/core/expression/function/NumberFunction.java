package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;

import java.util.Locale;

/**
 * Only the toFixed and toPrecision calls are handled; property access and other names go to the
 * superclass.
 */
public class NumberFunction extends FunctionExecutor {
    @Override
    public Value call(ExpressionContext expressionContext, Object obj, String str, boolean noArgs, ListExpression args) {
        int i;
        if (noArgs) {
            return super.call(expressionContext, obj, str, noArgs, args);
        }
        // Non-numeric receivers are treated as 0.
        double doubleValue = (obj instanceof Number ? (Number) obj : Double.valueOf(0.0d)).doubleValue();
        if ("toFixed".equals(str)) {
            if (args.getElements() == null || args.getElements().size() <= 0) {
                i = 0;
            } else {
                Value compute = ((Expression) args.getElements().get(0)).compute(expressionContext);
                // A missing or non-numeric digit count means 0.
                i = (compute == null || !(compute.getValue() instanceof Number)) ? 0 : ((Number) compute.getValue()).intValue();
                Value.recycle(compute, expressionContext);
            }
            return Value.ofValue(toFixed(doubleValue, i), expressionContext);
        } else if (!"toPrecision".equals(str)) {
            return super.call(expressionContext, obj, str, noArgs, args);
        } else {
            if (args.getElements() == null || args.getElements().size() <= 0) {
                i = 0;
            } else {
                Value compute2 = ((Expression) args.getElements().get(0)).compute(expressionContext);
                i = (compute2 == null || !(compute2.getValue() instanceof Number)) ? 0 : ((Number) compute2.getValue()).intValue();
                Value.recycle(compute2, expressionContext);
            }
            return Value.ofValue(toPrecision(doubleValue, i), expressionContext);
        }
    }

    // Converts significant digits into digits after the decimal point.
    private String toPrecision(double d, int i) {
        // Example: 123.456 with precision 4 has floor(2.09+1)=3 integer digits, so 1 decimal gives
        // "123.5". For 0.00123 with precision 2, floor(-2.91+1)=-2 gives 4 decimals, "0.0012".
        return toFixed(d, i - ((int) Math.floor(Math.log10(Math.abs(d)) + 1.0d)));
    }

    private String toFixed(double d, int i) {
        // Negative counts clamp to 0, so toPrecision(12345,2) gives "12345" without rounding to
        // hundreds. Locale.US keeps '.' as the decimal point on any device locale.
        String str = "%." + Math.max(0, i) + "f";
        return String.format(Locale.US, str, Double.valueOf(d));
    }
}
