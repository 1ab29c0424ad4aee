/*
 * Resolves the value a node names against given data, with a factory for missing entries.
 */
package com.lorrezo.android.mist.core.expression;

public interface ValueResolver {
    Object resolve(ExpressionContext compute, Object data, DefaultValueFactory factory);
}
