/*
 * Supplies the value stored in place of a missing entry while a resolver walks a member path.
 */
package com.lorrezo.android.mist.core.expression;

public interface DefaultValueFactory {
    Object createDefault(ExpressionContext context);
}
