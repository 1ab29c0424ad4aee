/*
 * Chains this scope under the previous context's call info, makes it the new context's call info,
 * and copies "_event_object_" when the new context lacks it.
 */
package com.lorrezo.android.mist.core.expression;

public class EventObjectExpression extends VariableScope {
    public void bindEvent(ExpressionContext preContext, ExpressionContext context) {
        if(preContext != null) {
            parent = preContext.callInfo;
            context.callInfo = this;
            if(!context.containsVariable("_event_object_")) {
                context.copyVariable(preContext, "_event_object_");
            }
        }
    }
}
