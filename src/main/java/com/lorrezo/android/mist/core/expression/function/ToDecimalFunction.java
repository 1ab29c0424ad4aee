/*
 * Converts the target to a double-typed Value and ignores its arguments. Numbers widen through
 * doubleValue, true and false become 1.0 and 0.0, and strings are parsed by ValueUtils.parseNumber
 * with 0.0 as the default. Null or any other type gives 0.0.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.util.ValueUtils;

public class ToDecimalFunction implements ExpressionFunction {
    @Override
    public Value apply(ExpressionContext context,Object target, ListExpression arguments) {
        if(target instanceof Number){
            // A long above 2^53 can lose precision here: 9007199254740993 becomes
            // 9007199254740992.0.
            double v = ((Number) target).doubleValue();
            return Value.ofTyped(v,double.class,context);
        }else if(target instanceof Boolean){
            double v = ((Boolean)target) ? 1d:0d;
            return Value.ofTyped(v,double.class,context);
        }else if(target instanceof String){
            double doubleValue = ValueUtils.parseNumber((String)target,0.0).doubleValue();
            return Value.ofTyped(doubleValue,double.class,context);
        }
        //simply return 0
        return Value.ofTyped(0.0,double.class,context);
    }
}
