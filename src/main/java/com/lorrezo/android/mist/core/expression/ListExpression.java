/*
 * Array-literal node: evaluates each element in order against the context and collects the results
 * into a TemplateObjectArray, which it returns wrapped as a Value. Lambda elements go into the
 * array as the nodes themselves, so they can be called later. The constructor and getElements
 * share the same list object, with no copy.
 */
package com.lorrezo.android.mist.core.expression;

import android.os.Trace;

import com.lorrezo.android.mist.flex.template.TemplateObjectArray;

import java.util.ArrayList;
import java.util.List;

public class ListExpression extends BaseExpressionNode {
    protected List<Expression> elements;

    ListExpression() {
        this.elements = new ArrayList<Expression>();
    }

    ListExpression(List<Expression> elements) {
        this.elements = elements;
    }

    public void addElement(Expression element) {
        this.elements.add(element);
    }

    @Override
    protected String getExpressionName() {
        return "Exp#List#compute";
    }

    @Override
    protected Value doEvaluate(ExpressionContext ctx) {
        Trace.beginSection("Exp#List#compute");
        // A new array on each evaluation, so results are not shared between calls.
        TemplateObjectArray result = new TemplateObjectArray();
        for (Expression ele : elements) {
            // Lambdas are kept unevaluated
            if (ele instanceof LambdaExpression) {
                result.add(ele);
            } else {
                Value eleVal = ele.compute(ctx);
                // A null Value becomes a null slot, so the result has one slot per element.
                result.add(eleVal == null ? null : eleVal.value);
            }
        }
        // Closes the trace section opened above; the two calls must stay paired.
        Trace.endSection();
        return Value.ofValue(result, ctx);
    }

    @Override
    public String toString() {
        return joinElements(elements);
    }

    /**
     * Joins with ", " and prints null elements as "null"; for example, identifiers a and b give
     * "a, b".
     */
    public static String joinElements(List<Expression> elements) {
        StringBuilder sb = new StringBuilder();
        for (Expression exp : elements) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(String.valueOf(exp));
        }
        return sb.toString();
    }

    public List<Expression> getElements() {
        return elements;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ListExpression) {
            List<Expression> otherElements = ((ListExpression) obj).elements;
            if (elements != null && otherElements != null) {
                return elements.equals(otherElements);
            }
        }
        return super.equals(obj);
    }
}
