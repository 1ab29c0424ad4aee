/*
 * Implements expression calls on Map instances. A property read returns the map's entry for that
 * name, or NULL_VALUE when the key is absent, without reaching the base executor. The methods
 * concat, keys and set_value each build a new map or list and leave the receiver unchanged; other
 * method names go to the base executor.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapFunction extends FunctionExecutor {
    /**
     * Merges into a new map with keys turned into strings, argument entries winning on a clash:
     * {1:"a"} concat {"1":"b"} gives {"1":"b"}. A missing or non-map argument returns only the
     * stringified copy.
     */
    static Value concat(ExpressionContext expressionContext, Map map, ListExpression listExpression) {
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            hashMap.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        if (listExpression == null || listExpression.getElements() == null || (listExpression.getElements().isEmpty())) {
            return Value.ofValue(hashMap, expressionContext);
        }
        Value compute = ((Expression) listExpression.getElements().get(0)).compute(expressionContext);
        if (compute != null && (compute.getValue() instanceof Map)) {
            for (Map.Entry entry2 : (Set<Map.Entry>) ((Map) compute.getValue()).entrySet()) {
                hashMap.put(String.valueOf(entry2.getKey()), entry2.getValue());
            }
            Value.recycle(compute, expressionContext);
        }
        return Value.ofValue(hashMap, expressionContext);
    }

    /**
     * Keeps only entries whose value is non-null; a null map yields an empty map.
     */
    private static Map copyNonNullEntries(Map map) {
        if (map == null) {
            return new HashMap();
        }
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry.getValue() != null) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return hashMap;
    }

    /**
     * Each key goes through String.valueOf, so a null key becomes "null".
     */
    static Value keys(ExpressionContext expressionContext, Map map) {
        ArrayList arrayList = new ArrayList();
        for (Object key : map.keySet()) {
            arrayList.add(String.valueOf(key));
        }
        return Value.ofValue(arrayList, expressionContext);
    }

    /**
     * Computing the whole ListExpression yields the argument list; fewer than two arguments return
     * the receiver itself.
     */
    static Value setValue(ExpressionContext expressionContext, Object instance, ListExpression listExpression) {
        if (instance instanceof Map) {
            Value compute = listExpression.compute(expressionContext);
            List list = compute != null ? (List) compute.getValue() : null;
            Value.recycle(compute, expressionContext);
            if (list == null || list.size() < 2) {
                return Value.ofValue(instance, expressionContext);
            }
            // The result is a copy without null-valued entries, so even when the key is not a
            // String and nothing is added, the returned map can differ from the receiver. The new
            // value itself may be null.
            Map copy = copyNonNullEntries((Map) instance);
            Object key = list.get(0);
            if (key instanceof String) {
                copy.put(key, list.get(1));
            }
            return Value.ofValue(copy, expressionContext);
        }
        return Value.ofValue(instance, expressionContext);
    }

    @Override
    public Value call(ExpressionContext expressionContext, Object instance, String name, boolean isProperty, ListExpression listExpression) {
        Map map = (Map) instance;
        // Checking containsKey lets a key mapped to null return that null as the property value.
        if (isProperty && map.containsKey(name)) {
            return Value.ofValue(map.get(name), expressionContext);
        }
        if (isProperty) {
            return Value.NULL_VALUE;
        }
        switch (name) {
            case "concat":
                return concat(expressionContext, map, listExpression);
            case "keys":
                return keys(expressionContext, map);
            case "set_value":
                return setValue(expressionContext, instance, listExpression);
            default:
                return super.call(expressionContext, instance, name, isProperty, listExpression);
        }
    }
}
