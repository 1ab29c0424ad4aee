/*
 * Builds a string from an ordered mix of literal text and embedded expressions. addText and
 * addExpression append parts in call order, and evaluation concatenates them, turning each
 * expression result into text. Each expression result is recycled right after it is appended.
 */
package com.lorrezo.android.mist.core.expression;

import android.util.Log;

import com.lorrezo.android.mist.util.ExpressionUtil;

import java.util.ArrayList;
import java.util.List;

public class HybridStringExpression extends BaseExpressionNode {
    @Override
    protected String getExpressionName() {
        return "Exp#HybirdString#compute";
    }

    /**
     * Holds Strings and Expressions in output order; stays null until the first add call.
     */
    List<Object> parts;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HybridStringExpression) {
            HybridStringExpression or = (HybridStringExpression)obj;
            // With parts unset, equality falls back to the base class.
            if (parts != null) {
                return parts.equals(or.parts);
            }
        }
        return super.equals(obj);
    }

    @Override
    protected Value doEvaluate(ExpressionContext context) {
        // No parts yields the null value, not an empty string.
        if (parts == null || parts.isEmpty()) {
            return Value.NULL_VALUE;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof String) {
                sb.append(part);
            } else if (part instanceof Expression) {
                // For example, parts 'Hi ' and an expression evaluating to 'Bo' produce 'Hi Bo'.
                Value value = ((Expression)part).compute(context);
                //接受null
                if (value == null) {
                    // A null result only logs a warning and adds no text.
                    ExpressionContext.getLogger().log(Log.WARN, "expression result is null! exp:" + part, null);
                } else {
                    sb.append(ExpressionUtil.toStringValue(value));
                }
                // Recycling happens only after the text has been taken from the value.
                Value.recycle(value, context);
            } else {
                sb.append(part);
            }
        }
        return Value.ofValue(sb.toString(), context);
    }
    public void addExpression(Expression expression) {
        if (parts == null) {
            parts = new ArrayList<>();
        }
        parts.add(expression);
    }

    public void addText(String text) {
        if (parts == null) {
            parts = new ArrayList<>();
        }
        parts.add(text);
    }

    @Override
    public String toString() {
        // Lists the raw parts separated by ', ' without evaluating them, so text 'Hi ' and
        // identifier name print as 'Hi , name'.
        if (parts == null || parts.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object object : parts) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(String.valueOf(object));
        }
        return sb.toString();
    }
}
