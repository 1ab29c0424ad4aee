/*
 * Returns the size of its target as an int-typed Value and ignores its arguments. Any Collection
 * counts here, so a Set also gives its element count.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;

import java.util.Collection;
import java.util.Map;

public class LengthFunction implements ExpressionFunction{
    @Override
    public Value apply(ExpressionContext context,Object target, ListExpression arguments) {
        // Strings give their character count, lists and maps their element count; any other
        // non-null value counts as 1, and null as 0.
        if(target instanceof String){
            // String length counts UTF-16 char units, so a character outside the Basic
            // Multilingual Plane counts as 2.
            return Value.ofTyped(target.toString().length(),int.class,context);
        }else if(target instanceof Collection){
            return Value.ofTyped(((Collection<?>) target).size(),int.class,context);
        }else if(target instanceof Map){
            return Value.ofTyped(((Map<?, ?>) target).size(),int.class,context);
        }else if(target != null){
            return Value.ofTyped(1,int.class,context);
        }
        return Value.ofTyped(0,int.class,context);
    }
}
