/*
 * Base class for expression nodes. Its compute wraps each subclass's doEvaluate with optional
 * debug tracing, and subclasses supply the evaluation, a display name and whether tracing applies.
 */
package com.lorrezo.android.mist.core.expression;

import app.template2.SourceLocation;

public abstract class BaseExpressionNode implements Expression {
    protected SourceLocation debugInfo;

    @Override
    public final Value compute(ExpressionContext context) {
        // Lambda nodes bypass name lookup and tracing entirely.
        if (this instanceof LambdaExpression) { // 忽略Lambda表达式
            return doEvaluate(context);
        }
        String expressionName = getExpressionName();
        // Tracing needs both the context's debug flag and the node's own opt-in, and the same flag
        // gates the matching calls in finally.
        final boolean traceable = context.isDebugEnabled() && isTraceable();
        Marker2 marker = traceable ? context.getComponent(Marker2.class) : null;
        if (traceable) {
            context.getBindingListener().visitStart(context, this, expressionName, this.getDebugInfo(), context.getComponent(Marker2.class));
            context.getTapHandler().onSet(expressionName, null, marker);
        }
        try {
            return doEvaluate(context);
        } finally {
            // Running in finally pairs onRemove and visitEnd with the start calls even when
            // doEvaluate throws. They run in reverse order of the start calls.
            if (traceable) {
                context.getTapHandler().onRemove(expressionName, null, marker);
                context.getBindingListener().visitEnd(context, this, expressionName, getDebugInfo(), context.getComponent(Marker2.class));
            }
        }
    }

    protected abstract Value doEvaluate(ExpressionContext context);

    protected abstract String getExpressionName();

    public SourceLocation getDebugInfo() {
        return debugInfo;
    }

    /**
     * Defaults to traced; subclasses override this to narrow tracing.
     */
    protected boolean isTraceable() {
        return true;
    }

    public void setDebugInfo(SourceLocation debugInfo) {
        this.debugInfo = debugInfo;
    }
}
