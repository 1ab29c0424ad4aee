/*
 * Turns template data back into an expression tree and serializes it. encode converts a
 * TemplateObject with toMapExpression and hands the resulting ObjectExpression to
 * ExpressionEncoder. toExpression and the two builders call each other, so nested maps and lists
 * become nested object and array nodes. Values that are already Expression objects pass through
 * unchanged, so containers that still hold unevaluated expressions can be encoded.
 */
package com.lorrezo.android.mist.flex.template;

import com.lorrezo.android.mist.core.expression.ArrayExpressionNode;
import com.lorrezo.android.mist.core.expression.ExpressionEncoder;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionFactory;
import com.lorrezo.android.mist.core.expression.ObjectExpression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateEncoder {

    public static byte[] encode(TemplateObject templateObject) {
        return ExpressionEncoder.encode(toMapExpression(templateObject));
    }

    /**
     * Every Number is widened to double, so Integer 2 becomes the literal 2.0. A value of any
     * unmatched type, such as a Character, is encoded as its toString text, and null reaches
     * valueOf as null.
     */
    public static Expression toExpression(Object object) {
        if (object instanceof Expression) {
            return (Expression) object;
        } else if (object instanceof String) {
            return ExpressionFactory.valueOf(object);
        } else if (object instanceof Number) {
            return ExpressionFactory.valueOf(((Number) object).doubleValue());
        } else if (object instanceof Boolean || object != null && object.getClass() == boolean.class) {
            return ExpressionFactory.valueOf(Boolean.TRUE.equals(object));
        } else if (object instanceof List<?>) {
            return toArrayExpression((List<?>) object);
        } else if (object instanceof Map<?,?>) {
            // The cast is unchecked, so the map's keys may be of any type; toMapExpression handles
            // that case.
            return toMapExpression((Map<String, ?>) object);
        }
        return ExpressionFactory.valueOf(object != null ? object.toString() : null);
    }

    public static ObjectExpression toMapExpression(final Map<String,?> map) {
        Map<Expression,Expression> kvs = new HashMap<>();
        for (Map.Entry<String,?> entry :  map.entrySet()) {
            Object k = entry.getKey();
            // Expression keys are kept as they are. Any other key becomes a string literal of its
            // toString, so a null key throws NullPointerException.
            if (k instanceof Expression)
                kvs.put((Expression)k, toExpression(entry.getValue()));
            else
                kvs.put(ExpressionFactory.valueOf(entry.getKey().toString()), toExpression(entry.getValue()));
        }
        return new ObjectExpression(ExpressionFactory.createMapNode(kvs));
    }

    public static ListExpression toArrayExpression(final List<?> arrayList) {
        List<Expression> expressions = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            expressions.add(toExpression(arrayList.get(i)));
        }
        return new ArrayExpressionNode(ExpressionFactory.listNodeOf(expressions));
    }

}
