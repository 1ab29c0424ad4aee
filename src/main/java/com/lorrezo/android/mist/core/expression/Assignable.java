/*
 * Contract for nodes that can write a value into the member they name.
 */
package com.lorrezo.android.mist.core.expression;

public interface Assignable {
    void assign(ExpressionContext compute, Object data, Object toSet);

    String getName2();
}
