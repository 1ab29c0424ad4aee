/*
 * Evaluates a prefix "!", "+" or "-" on the computed operand and prints the expression back as
 * text. For "!" and the arithmetic signs, the operand wrapper is recycled after the result Value
 * has been obtained. Any other operator returns NULL_VALUE without computing the operand.
 */
package com.lorrezo.android.mist.core.expression;

import android.text.TextUtils;
import android.util.Log;

import com.lorrezo.android.mist.util.ValueUtils;

import java.util.Locale;

public class UnaryExpression extends BaseExpressionNode {

    String operator;
    Expression operand;

    UnaryExpression(String operator, Expression operand) {
        this.operator = operator;
        this.operand = operand;
    }

    @Override
    public boolean equals(Object obj) {
        // Operators are compared with TextUtils.equals, so two null operators match; a null
        // operand falls back to the superclass equality.
        if (obj instanceof UnaryExpression) {
            UnaryExpression _this = (UnaryExpression) obj;
            if (this.operand != null) {
                return TextUtils.equals(this.operator, _this.operator) && this.operand.equals(_this.operand);
            }
        }
        return super.equals(obj);
    }

    @Override
    protected Value doEvaluate(ExpressionContext context) {
        if ("!".equals(this.operator)) {
            Value val = this.operand.compute(context);
            // The result is built before the operand is released, because it depends on the
            // operand's value.
            Value result = Value.ofValue(!ExpressionUtils.toBoolean(val), context);
            Value.recycle(val, context);
            return result;
        }
        else if ("+".equals(this.operator)) {
            Value val = this.operand.compute(context);
            try {
                if (val != null && (val.value instanceof Number || val.value instanceof String)) {
                    // string operands are only parsed when tracking is enabled
                    if (val.type == int.class || val.type == Integer.class) {
                        // Unary plus passes the number through unchanged; the new Value shares the
                        // wrapped object, not the wrapper that is recycled below.
                        return Value.ofValue(val.value, context);
                    } else if (val.value instanceof Number) {
                        // Other numbers keep their own type, for example a Double 2.5 stays
                        // Double.
                        return Value.ofValue(val.value, context);
                    } else if (context.isTrackingEnabled()){
                        // String operands are converted with ValueUtils.parseFloat, with Float.NaN
                        // passed as the fallback argument.
                        return Value.ofValue(ValueUtils.parseFloat((String)val.value, Float.NaN), context);
                    } else {
                        if (context.isTimingEnabled() && context.isDebugEnabled()) {
                            ExpressionContext.getLogger().log(Log.DEBUG, "unary operator '+' only supprots on number type", null);
                        }
                        // Strings are rejected when tracking is off; the debug message is logged
                        // only when timing and debug are both enabled.
                        return Value.NULL_VALUE;
                    }
                } else {
                    if (context.isTimingEnabled() && context.isDebugEnabled()) {
                        ExpressionContext.getLogger().log(Log.DEBUG, "unary operator '+' only supprots on number or string type", null);
                    }
                    return Value.NULL_VALUE;
                }
            } finally {
                // The finally block runs after the return expression has been evaluated, so the
                // operand is released only after the result exists.
                Value.recycle(val, context);
            }
        } else if ("-".equals(this.operator)) {
            Value val = this.operand.compute(context);
            try {
                if (val != null && (val.value instanceof Number || val.value instanceof String)) {
                    // string operands are only parsed when tracking is enabled
                    if (val.type == int.class || val.type == Integer.class) {
                        // Integer operands stay integer; Integer.MIN_VALUE negates to itself
                        // through int overflow.
                        return Value.ofValue(-(Integer) val.value, context);
                    } else if (val.value instanceof Number) {
                        // Other numbers become a negated double, for example a Long 3 gives -3.0
                        // and a Float 2.5 gives -2.5.
                        return Value.ofValue(-((Number) val.value).doubleValue(), context);
                    } else if (context.isTrackingEnabled()){
                        return Value.ofValue(-ValueUtils.parseFloat((String)val.value, Float.NaN), context);
                    } else {
                        if (context.isTimingEnabled() && context.isDebugEnabled()) {
                            ExpressionContext.getLogger().log(Log.DEBUG, "unary operator '-' only supprots on number type", null);
                        }
                        return Value.NULL_VALUE;
                    }
                } else {
                    if (context.isTimingEnabled() && context.isDebugEnabled()) {
                        ExpressionContext.getLogger().log(Log.DEBUG, "unary operator '-' only supprots on number or string type", null);
                    }
                    return Value.NULL_VALUE;
                }
            } finally {
                Value.recycle(val, context);
            }
        } else {
            return Value.NULL_VALUE;
        }
    }

    @Override
    public String toString() {
        String fmt;
        // Nested unary, conditional and binary operands are wrapped in parentheses, so a minus
        // over another unary prints as "-(-…)". A binary node with token "[" is printed without
        // them.
        if (operand instanceof UnaryExpression
                || operand instanceof ConditionalExpression
                || (operand instanceof BinaryExpressionNode && !"[".equals(((BinaryExpressionNode) operand).token))
                ) {
            fmt = "%s(%s)";
        } else {
            fmt = "%s%s";
        }
        return String.format(Locale.US, fmt, operator, operand);
    }

    @Override
    protected String getExpressionName() {
        return "Exp#Unary#compute";
    }

    public Expression getOperand() {
        return operand;
    }

    public String getOperator() {
        return operator;
    }
}
