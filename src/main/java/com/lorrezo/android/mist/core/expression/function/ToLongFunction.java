/*
 * Converts the target to a long-typed Value and ignores its arguments. Numbers use longValue, true
 * and false give 1 and 0, and strings are parsed by ValueUtils.parseNumber with 0.0 as the default
 * and then narrowed. Null or any other type gives 0.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.util.ValueUtils;

public class ToLongFunction implements ExpressionFunction {
    @Override
    public Value apply(ExpressionContext context,Object target, ListExpression arguments) {
        if(target instanceof Number){
            // longValue drops any fraction toward zero, so 2.7 gives 2 and -2.7 gives -2.
            long v = ((Number) target).longValue();
            return Value.ofTyped(v,long.class,context);
        }else if(target instanceof Boolean){
            int v = ((Boolean)target) ? 1:0;
            return Value.ofTyped(v,long.class,context);
        }else if(target instanceof String){
            // A string that parses to 2.7 is narrowed the same way and gives 2.
            long longValue = ValueUtils.parseNumber((String)target,0.0).longValue();
            return Value.ofTyped(longValue,long.class,context);
        }
        //simply return 0
        return Value.ofTyped(0L,long.class,context);
    }
}
