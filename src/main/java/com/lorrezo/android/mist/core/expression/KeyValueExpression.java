/*
 * Evaluates a map of key and value expressions into a TemplateObject. Each key and each value is
 * computed in the same context, and the key is turned into a string with String.valueOf. Both
 * intermediate Values are recycled once their contents are copied, and the filled object is
 * wrapped through Value.ofValue.
 */
package com.lorrezo.android.mist.core.expression;

import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * key-value array(object)
 */
public class KeyValueExpression extends BaseExpressionNode {
    /**
     * entries: key-value pairs
     */
    public Map<Expression, Expression> entries = new HashMap<>();

    @Override
    public boolean equals(Object obj) {
        // Equality compares only the entries maps; with a null map it falls back to the
        // superclass.
        if (obj instanceof KeyValueExpression && this.entries != null) {
            return this.entries.equals(((KeyValueExpression) obj).entries);
        }
        return super.equals(obj);
    }

    @Override
    public Value doEvaluate(ExpressionContext context) {
        TemplateObject obj = new TemplateObject();
        for (Map.Entry<Expression, Expression> entry : entries.entrySet()) {
            Value key = entry.getKey().compute(context);
            Value value = entry.getValue().compute(context);
            // A null key value is stored under the string "null", and two keys that render to the
            // same string overwrite each other in HashMap iteration order, which is not insertion
            // order.
            obj.put(String.valueOf(key.value), value.value);
            Value.recycle(key, context);
            Value.recycle(value, context);
        }
        return Value.ofValue(obj, context);
    }

    KeyValueExpression() {
        super();
    }

    KeyValueExpression(Map<Expression, Expression> map) {
        this();
        // The caller's pairs are copied into this node's own HashMap; the passed map itself is not
        // kept.
        this.entries.putAll(map);
    }

    @Override
    protected String getExpressionName() {
        return "Exp#KeyValue#compute";
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
