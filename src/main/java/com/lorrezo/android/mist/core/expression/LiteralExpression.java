/*
 * A constant expression that is itself a Value. compute returns Value.ofValue of the stored
 * constant instead of this instance. In debug mode it brackets that with binding-listener and
 * tap-handler start and end calls. Equality and hashCode follow the wrapped constant.
 */
package com.lorrezo.android.mist.core.expression;

/**
 * 
 * Literal{'',[],{},true/false, 1}
 */
public class LiteralExpression extends Value implements Expression {

    public LiteralExpression(Object value) {
        super(value);
    }

    public LiteralExpression(Object value, Class<?> valueSelfType) {
        super(value, valueSelfType);
    }

    @Override
    public Value compute(ExpressionContext context) {
        if (context.isDebugEnabled()) {
            Marker2 parentMarker = context.getComponent(Marker2.class);
            context.getBindingListener().visitStart(context, this, "literal", null, parentMarker);
            context.getTapHandler().onSet("Exp#LiteralNode#compute", null, parentMarker);
            try {
                Value copyValue = Value.ofValue(value, context);
                return copyValue;
            } finally {
                // The finally block runs after copyValue is built but before it is returned, so
                // the end hooks always pair with the start hooks.
                context.getTapHandler().onRemove("Exp#LiteralNode#compute", null, context.getComponent(Marker2.class));
                context.getBindingListener().visitEnd(context, this, "literal", null, parentMarker);
            }
        } else {
            Value copyValue = Value.ofValue(value, context);
            return copyValue;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // A null constant defers to the superclass instead of comparing values.
        if (obj instanceof LiteralExpression && this.value != null) {
            LiteralExpression e = (LiteralExpression) obj;
            return this.value.equals(e.value);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Every null literal hashes to the same fixed constant, which stays consistent with equals
        // for any non-null value.
        return value != null ? value.hashCode() : 3392903;
    }

    @Override
    public String toString() {
        if (value == null) {
            return "null";
        } else if (value instanceof String) {
            // Strings print in single quotes without escaping, so abc prints as 'abc'.
            return "'" + this.value + "'";
        } else {
            return String.valueOf(value);
        }
    }
}
