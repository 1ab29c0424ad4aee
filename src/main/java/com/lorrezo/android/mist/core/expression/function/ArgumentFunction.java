/*
 * Adapts the apply contract to a simpler one. apply unwraps the argument expressions (null when no
 * list is given), passes them unevaluated to compute, and wraps whatever compute returns as a
 * Value. The base compute returns null, so subclasses override compute or apply itself.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;

import java.util.List;

public class ArgumentFunction implements ExpressionFunction<Object>{
    @Override
    public Value apply(ExpressionContext context, Object target, ListExpression argumentList){
        List<Expression> arguments = argumentList != null ? argumentList.getElements() : null;
        Object computeResult = compute(context, target, arguments);
        return Value.ofValue(computeResult, context);
    }
    public Object compute(ExpressionContext context, Object target,
                          List<Expression> arguments){
        return null;
    }

}
