/*
 * Evaluates a bare name by looking it up in the expression context. As a ValueResolver it also
 * fetches or creates the named entry in a Map target. A missing or null variable evaluates to the
 * null value, with an extra tracker report for the name 'mist'.
 */
package com.lorrezo.android.mist.core.expression;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tracker.ExpressionTracker;

public class IdentifierExpression extends BaseExpressionNode implements ValueResolver {
    private static final Map<String, Class> resolvedClassCache = new ConcurrentHashMap<>();

    String name;

    IdentifierExpression(String name) {
        this.name = name;
    }

    @Override
    public Object resolve(ExpressionContext context, Object target, DefaultValueFactory defaultValueFactory) {
        // Only Map targets are handled. A missing or null entry is replaced by a default from the
        // factory and stored back, so later lookups find the same object; other targets give null.
        if (target instanceof Map) {
            Map map = (Map) target;
            Object object = map.get(name);
            if (object == null) {
                object = defaultValueFactory.createDefault(context);
                map.put(name, object);
            }
            return object;
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IdentifierExpression) {
            IdentifierExpression or = (IdentifierExpression)obj;
            // Identifiers with the same name are equal; a null name falls back to the base class.
            if (name != null) {
                return name.equals(or.name);
            }
        }
        return super.equals(obj);
    }

    @Override
    protected Value doEvaluate(ExpressionContext context) {
        Value value = null;
        // containsVariable is checked first, so an unbound name never reaches getValue.
        if (context.containsVariable(name)) {
            value = context.getValue(name);
        }
        if (value == null || value.value == null) {
            // For 'mist', a failed lookup is reported through the ExpressionTracker held in
            // '_mistitem_' when that variable holds one. The result is still the null value.
            if (TextUtils.equals("mist", name)) {
                Value ref = context.getValue("_mistitem_");
                if (ref.value instanceof ExpressionTracker) {
                    Map<String, String> tags = new HashMap<>();
                    tags.put("err_name", "acc_internal_id_fail");
                    ((ExpressionTracker) ref.value).report("mist_runtime_error", "mist_exp_err", tags, name);
                }
            }
            return Value.NULL_VALUE;
        }
        return value;
    }

    @Override
    protected String getExpressionName() {
        return "Exp#Identifier#compute";
    }

    @Override
    public String toString() {
        return name;
    }
}
