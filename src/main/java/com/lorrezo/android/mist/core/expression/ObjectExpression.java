/*
 * Builds a TemplateObject from a wrapped KeyValueExpression, with special handling for lambda
 * values. A LambdaExpression value is stored as an object, not run. Unless it is already a
 * ContextCapturedLambda, it is wrapped in one that holds context.snapshot() taken at this
 * evaluation. Every other value is computed, stored only when the key value is non-null, and
 * recycled, and each key Value is recycled after use.
 */
package com.lorrezo.android.mist.core.expression;

import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.Map;
import java.util.Set;

/**
 * 
 * object key-value binding
 */
public class ObjectExpression extends BaseExpressionNode {

    KeyValueExpression expression;

    public ObjectExpression(KeyValueExpression expression) {
        super();
        this.expression = expression;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectExpression && this.expression != null) {
            ObjectExpression e = (ObjectExpression) obj;
            return this.expression.equals(e.expression);
        }
        return super.equals(obj);
    }

    @Override
    public Value doEvaluate(ExpressionContext context) {
        TemplateObject obj = new TemplateObject();
        for (Map.Entry<Expression, Expression> entry : this.expression.entries.entrySet()) {
            Expression k = entry.getKey();
            Expression v = entry.getValue();
            Value key = k.compute(context);

            // ContextCapturedLambda is itself a LambdaExpression here, so already-captured lambdas
            // are stored unchanged rather than wrapped twice.
            if (v instanceof LambdaExpression) {
                // wrapper CaptureLambda
                if (v instanceof ContextCapturedLambda) {
                    // In this branch a null key value is stored under the string "null", while the
                    // other branch skips null keys.
                    obj.put(String.valueOf(key.value), v);
                } else {
                    obj.put(String.valueOf(key.value), new ContextCapturedLambda(context.snapshot(),
                            (LambdaExpression) v));
                }
            } else {
                // other expression
                Value value = v.compute(context);
                // A null computed value is still stored under its key as null; only a null key
                // drops the entry.
                if (key != null && key.value != null) {
                    Object lastVal = value != null ? value.value : null;
                    obj.put(String.valueOf(key.value), lastVal);
                }
                Value.recycle(value, context);
            }
            Value.recycle(key, context);
        }
        return Value.ofValue(obj, context);
    }

    @Override
    protected String getExpressionName() {
        return "Exp#Object#compute";
    }

    /**
     * Returns the live entry set of the wrapped map, so changes through it affect later
     * evaluations; returns null when no map is present.
     */
    public Set<Map.Entry<Expression, Expression>> entrySet() {
        if (expression != null && expression.entries != null) {
            return expression.entries.entrySet();
        }
        return null;
    }

    @Override
    public String toString() {
        return expression != null ? expression.toString() : "{null}";
    }
}
