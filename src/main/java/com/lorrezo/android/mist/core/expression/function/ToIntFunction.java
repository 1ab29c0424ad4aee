/*
 * Converts the target to an int-typed Value and ignores its arguments. Numbers use intValue, true
 * and false give 1 and 0, and strings are parsed by ValueUtils.parseNumber with 0.0 as the default
 * before narrowing. Null or any other type gives 0.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.util.ValueUtils;

public class ToIntFunction implements ExpressionFunction {
    @Override
    public Value apply(ExpressionContext context,Object target, ListExpression arguments) {
        if(target instanceof Number){
            // intValue truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
            int v = ((Number) target).intValue();
            return Value.ofTyped(v,int.class,context);
        }else if(target instanceof Boolean){
            int v = ((Boolean)target) ? 1:0;
            return Value.ofTyped(v,int.class,context);
        }else if(target instanceof String){
            // The parsed number is truncated the same way, so a string that parses to 3.9 gives 3.
            int intValue = ValueUtils.parseNumber((String)target,0.0).intValue();
            return Value.ofTyped(intValue,int.class,context);
        }
        //simply return 0
        return Value.ofTyped(0,int.class,context);
    }
}
