/*
 * Wraps an evaluated object with its type and an int state, and manages reuse of instances. obtain
 * and recycle go to a ValueFactory when the context's data implements one, and otherwise to a
 * synchronized pool holding up to 100 released instances. NULL_VALUE and VOID_VALUE are shared
 * constants that recycle ignores. markActive sets state 1, which CommaExpression stops on and
 * which ContextCapturedLambda clears with reset.
 */
package com.lorrezo.android.mist.core.expression;

import android.util.Log;

import androidx.core.util.Pools;

public class Value {

    /**
     * These shared instances are skipped by recycle; calling assign on them would change them for
     * every user.
     */
    public static final Value NULL_VALUE = new Value(null);
    public static final Value VOID_VALUE = new Value("void", void.class, 0);

    private static final Pools.SynchronizedPool<Value> POOL = new Pools.SynchronizedPool<>(100);

    /**
     * State flag: set to 1 by markActive() and cleared by reset()
     */
    private int state;

    /**
     * The wrapped value
     */
    @Deprecated
    public Object value;

    /**
     * The type of the wrapped value, like String.class
     */
    @Deprecated
    public Class<?> type;

    /**
     * Supplied through ExpressionContext.getData to take over both creation and release of values.
     */
    public interface ValueFactory {
        Value createValue(Object value, Class<?> type, int state);

        void recycleValue(Value val);
    }

    Value() {
        this.state = 0;
        this.value = null;
        this.type = null;
    }

    @Deprecated
    public Value(Object value) {
        // The type comes from the runtime class, and a null value gives a null type.
        this(value, value != null ? value.getClass() : null, 0);
    }

    @Deprecated
    public Value(Object value, Class<?> type) {
        this.state = 0;
        this.value = value;
        this.type = type;
    }

    Value(Object value, Class<?> type, int state) {
        this.value = value;
        this.type = type;
        this.state = state;
    }

    /**
     * The type is taken from the runtime class, so a primitive type never appears here; use
     * ofTyped for int.class.
     */
    public static Value ofValue(Object value, ExpressionContext ctx) {
        return obtain(value, value != null ? value.getClass() : null, 0, ctx);
    }

    public static Value ofTyped(Object value, Class<?> type, ExpressionContext ctx) {
        return obtain(value, type, 0, ctx);
    }

    public static Object unwrap(Value val) {
        return val != null ? val.value : null;
    }

    /** Creates a new instance without using the pool or a factory */
    public static Value create(Object value, Class<?> type, int state) {
        return new Value(value, type, state);
    }

    /**
     * A factory takes precedence over the pool. A pooled instance has all three fields
     * overwritten, so no earlier contents leak into the new use.
     */
    public static Value obtain(Object value, Class<?> type, int state, ExpressionContext ctx) {
        ValueFactory factory = resolveFactory(ctx);
        if (factory != null) {
            return factory.createValue(value, type, state);
        }

        Value val = POOL.acquire();
        if (val == null) {
            val = new Value(value, type, state);
        } else {
            val.value = value;
            val.type = type;
            val.state = state;
        }

        return val;
    }

    static ValueFactory resolveFactory(ExpressionContext ctx) {
        // With a null context or data that is not a factory, the pool is used.
        if (ctx != null && ctx.getData() instanceof ValueFactory) {
            return (ValueFactory) ctx.getData();
        }
        return null;
    }

    /**
     * Overwrites all three fields; does nothing for null.
     */
    public static void assign(Value val, Object value, Class<?> type, int state) {
        if (val != null) {
            val.value = value;
            val.type = type;
            val.state = state;
        }
    }

    public static void recycle(Value val, ExpressionContext ctx) {
        // NULL_VALUE && VOID_VALUE should not be released
        if (val == null || val == NULL_VALUE || val == VOID_VALUE) {
            return;
        }
        // The factory is resolved from the context again, so a value should be recycled with a
        // context whose data matches the one it was obtained with.
        ValueFactory factory = resolveFactory(ctx);
        if (factory != null) {
            factory.recycleValue(val);
            return;
        }

        // Releasing the same instance twice makes the androidx pool throw; the error is caught and
        // logged only in debug mode. Releases past the 100-instance capacity are simply not kept.
        try {
            POOL.release(val);
        } catch (Throwable e) {
            if (ctx.isDebugEnabled()) {
                ExpressionContext.getLogger().log(Log.WARN, "fail to recycle Value object. value=" + val, e);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Value)) {
            return false;
        } else {
            Value _this = (Value) obj;
            // Two null values are equal. Type and state are never compared.
            if (this.value != null || _this.value != null) {
                if (this.value != null && _this.value != null && this.value.equals(_this.value)) {
                    return true;
                } else {
                    // Hack: Compatible with double number
                    if (this.value instanceof Number && _this.value instanceof Number) {
                        double d1 = ((Number) this.value).doubleValue();
                        double d2 = ((Number) _this.value).doubleValue();
                        // Numbers of different classes are compared as doubles, so Integer 1
                        // equals Double 1.0; Double.compare also treats NaN as equal to NaN and
                        // 0.0 as unequal to -0.0.
                        if (Double.compare(d1, d2) == 0) {
                            return true;
                        }
                    }
                }
            } else {
                return true;
            }
        }

        return false;
    }

    public int getState() {
        return state;
    }

    public Class<?> getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Uses the wrapped object's hash, or a fixed constant when the value is null.
        return value != null ? value.hashCode() : -929264040;
    }

    /**
     * Only the state is cleared; value and type are kept.
     */
    public void reset() {
        this.state = 0;
    }

    @Override
    public String toString() {
        String className = "null";
        // The declared type is preferred over the runtime class; for example, 5 wrapped with
        // Integer.class prints as ['value':5,'type':'java.lang.Integer].
        if (this.type == null) {
            if (this.value == null) {
                className = "null";
            } else {
                className = this.value.getClass().getName();
            }
        } else {
            className = this.type.getName();
        }

        return new StringBuilder().
                append("['value':").append(this.value).
                append(",").
                append("'type':'").append(className).append("]").toString();
    }

    public void markActive() {
        this.state = 1;
    }
}
