/*
 * Contract for expression functions: take the receiver value and the unevaluated argument list,
 * and return a Value.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;

public interface ExpressionFunction<T> {
    Value apply(ExpressionContext context,T target,ListExpression arguments);
}
