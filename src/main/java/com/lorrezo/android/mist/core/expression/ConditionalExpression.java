/*
 * Evaluates a ternary: the condition is computed once and converted with
 * ExpressionUtils.toBoolean, then one branch runs. When whenTrue is null, a truthy condition value
 * is returned itself, giving the short "a ?: b" behaviour. Unused values are recycled, but a
 * returned value belongs to the caller.
 */
package com.lorrezo.android.mist.core.expression;

import java.util.Locale;

public class ConditionalExpression extends BaseExpressionNode {

    Expression condition;
    Expression whenTrue;
    Expression whenFalse;

    ConditionalExpression(Expression condition, Expression whenTrue, Expression whenFalse) {
        this.condition = condition;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ConditionalExpression) {
            ConditionalExpression _this = (ConditionalExpression) obj;
            // Structural comparison applies only when condition and whenFalse are set; otherwise
            // it falls back to the superclass equality.
            if (this.condition != null && this.whenFalse != null) {
                if (this.whenTrue != null) {
                    return this.condition.equals(_this.condition) && this.whenTrue.equals(_this.whenTrue) && this.whenFalse.equals(_this.whenFalse);
                } else {
                    return _this.whenTrue == null && this.condition.equals(_this.condition) && this.whenFalse.equals(_this.whenFalse);
                }
            }
        }
        return super.equals(obj);
    }

    @Override
    protected Value doEvaluate(ExpressionContext context) {
        // condition and whenFalse are used without null checks, so both must be set for
        // evaluation.
        Value conditionValue = condition.compute(context);

        if (ExpressionUtils.toBoolean(conditionValue)) {
            if (whenTrue != null) {
                // The condition value is no longer needed once the branch is chosen, so it is
                // released before the branch is computed.
                Value.recycle(conditionValue, context);
                return whenTrue.compute(context);
            }
            // Not recycled here because it becomes the result.
            return conditionValue;
        } else {
            Value result = whenFalse.compute(context);
            // release the temp condition value
            Value.recycle(conditionValue, context);
            return result;
        }
    }

    @Override
    protected String getExpressionName() {
        return "Exp#Conditional#compute";
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "(%s ? %s : %s)", condition, whenTrue, whenFalse);
    }
}
