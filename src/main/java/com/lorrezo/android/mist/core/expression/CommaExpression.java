/*
 * Evaluates a list of expressions in order inside one new variable scope and returns the last
 * value computed, or an earlier value whose state is 1. Each earlier result is recycled before the
 * next item runs, and an empty or null list gives NULL_VALUE without opening a scope.
 */
package com.lorrezo.android.mist.core.expression;

import java.util.List;

public class CommaExpression extends BaseExpressionNode {

    private final List<Expression> items;

    public CommaExpression(List<Expression> items) {
        this.items = items;
    }

    @Override
    protected String getExpressionName() {
        return "Exp#Comma#compute";
    }


    @Override
    protected Value doEvaluate(ExpressionContext context) {
        Value result = null;
        if (items == null || items.isEmpty()) {
            return Value.NULL_VALUE;
        } else {
            int size = items.size();

            // enter a new variable scope
            VariableScope scope = new VariableScope();
            scope.enter(context);

            for (int i = 0; i < size; i++) {
                // recycle the previous result before computing the next item
                Value.recycle(result, context);
                // When no item is marked, result ends as the last item's value, which may be null
                // if that item returned null.
                result = items.get(i).compute(context);

                // stop once a value is marked with state 1
                if (result != null && result.getState() == 1) {
                    // Breaking keeps the marked value unrecycled as the result, so later items are
                    // never computed.
                    break;
                }
            }
            // exit current variable scope
            scope.exit(context);
        }
        return result;
    }

    @Override
    public String toString() {
        String result;
        if (items == null || items.isEmpty()) {
            result = "{}";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("{\n");
            for (Expression item : items) {
                builder.append("  ").append(item).append("\n");
            }
            builder.append("}\n");

            result = builder.toString();
        }
        return result;
    }
}
