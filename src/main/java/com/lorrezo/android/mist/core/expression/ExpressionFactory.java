/*
 * Builds and caches expression nodes. Identifier nodes are cached by name, and Long, Integer,
 * Double and String literals by value, in static concurrent maps that are never cleared here, so
 * an equal input returns the same node object. The NULL, TRUE and FALSE constants are shared
 * instances, while literals of other types and values wrapped by createListNode are new nodes on
 * every call.
 */
package com.lorrezo.android.mist.core.expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExpressionFactory {

    public static final LiteralExpression NULL_VALUE = new LiteralExpression(null);
    public static final LiteralExpression TRUE_VALUE = new LiteralExpression(Boolean.TRUE);
    public static final LiteralExpression FALSE_VALUE = new LiteralExpression(Boolean.FALSE);
    /**
     * ConcurrentHashMap rejects null keys, so stringNode(null) throws NullPointerException.
     */
    private static final Map<String, IdentifierExpression> stringNodes = new ConcurrentHashMap<>();
    private static final Map<String, LiteralExpression> stringValues = new ConcurrentHashMap<>();
    private static final Map<Integer, LiteralExpression> integerValues = new ConcurrentHashMap<>();
    private static final Map<Long, LiteralExpression> longValues = new ConcurrentHashMap<>();
    private static final Map<Double, LiteralExpression> doubleValues = new ConcurrentHashMap<>();

    private static LiteralExpression newValue(Object value, Class<?> returnType) {
        return new LiteralExpression(value, returnType);
    }

    public static IdentifierExpression stringNode(String identifier) {
        Map<String, IdentifierExpression> nodes = stringNodes;
        IdentifierExpression node = nodes.get(identifier);
        // Created on the first lookup of a name and reused afterwards.
        if (node == null) {
            node = new IdentifierExpression(identifier);
            nodes.put(identifier, node);
        }
        return node;
    }

    // Literals of numeric and string types are cached per value; other types get a fresh node.
    public static LiteralExpression cachedValue(Object value, Class<?> returnType) {
        LiteralExpression node;
        if (returnType == Long.class || returnType == Long.TYPE) {
            node = longValues.get((Long) value);
            if (node == null) {
                node = newValue(value, returnType);
                longValues.put((Long) value, node);
            }
        } else if (returnType == Integer.class || returnType == Integer.TYPE) {
            node = integerValues.get((Integer) value);
            if (node == null) {
                node = newValue(value, returnType);
                integerValues.put((Integer) value, node);
            }
        } else if (returnType == Double.class || returnType == Double.TYPE) {
            // Keys compare with Double.equals, so 0.0 and -0.0 get separate nodes while all NaNs
            // share one.
            node = doubleValues.get((Double) value);
            if (node == null) {
                node = newValue(value, returnType);
                doubleValues.put((Double) value, node);
            }
        } else if (returnType == String.class) {
            node = stringValues.get((String) value);
            if (node == null) {
                node = newValue(value, returnType);
                stringValues.put((String) value, node);
            }
        } else {
            // Other types, such as Boolean, get a new node on every call.
            node = null;
        }
        return node == null ? new LiteralExpression(value, returnType) : node;
    }

    public static LiteralExpression valueOf(Object value) {
        // The cache is chosen by the runtime class, so value must be non-null; valueOf(3.0) uses
        // the Double cache.
        return cachedValue(value, value.getClass());
    }

    public static ListExpression createListNode(Object... values) {
        if (values != null && values.length > 0) {
            List<Expression> expressions = new ArrayList<>();
            for (Object value : values) {
                if (value instanceof Expression) {
                    expressions.add((Expression) value);
                } else {
                    // Plain values become new, uncached literals; null maps to NULL_VALUE.
                    expressions.add(value == null ? NULL_VALUE : newValue(value, value.getClass()));
                }
            }
            return listNodeOf(expressions);
        }
        // Collections.emptyList() is immutable, so addElement on this node throws
        // UnsupportedOperationException.
        return new ListExpression(Collections.emptyList());
    }

    public static ListExpression listNodeOf(List<Expression> expressions) {
        // The list is used directly, not copied, so later changes to it show in the node.
        return new ListExpression(expressions);
    }

    public static KeyValueExpression createMapNode(Map<? extends Expression, ? extends Expression> map) {
        // Unchecked cast to the map type KeyValueExpression expects.
        return new KeyValueExpression((Map<Expression, Expression>) map);
    }
}
