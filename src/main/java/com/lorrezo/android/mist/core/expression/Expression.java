/*
 * Contract for an evaluable node: compute derives a Value from a context.
 */
package com.lorrezo.android.mist.core.expression;

public interface Expression {
    Value compute(ExpressionContext ctx);
}
