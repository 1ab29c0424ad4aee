/*
 * Converts the target to a boolean-typed Value and ignores the arguments. Numbers are truncated to
 * int and are true only above 0, booleans pass through, and strings go to ValueUtils.parseBoolean
 * with false as the default.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.util.ValueUtils;

public class ToBooleanFunction implements ExpressionFunction {
    @Override
    public Value apply(ExpressionContext context,Object target, ListExpression arguments) {
        if(target instanceof Number){
            // Truncation comes first, so 0.5 becomes 0 and is false, and -3 is false too.
            int v = ((Number) target).intValue();
            return Value.ofTyped(v > 0,boolean.class,context);
        }else if(target instanceof Boolean){
            return Value.ofTyped(target,boolean.class,context);
        }else if(target instanceof String){
            boolean booleanValue = ValueUtils.parseBoolean((String)target,false);
            return Value.ofTyped(booleanValue,boolean.class,context);
        }
        return null;
    }
}
