/*
 * Holds a lambda's parameter names and body and runs the body as a call rather than as a plain
 * expression. call goes through invokeWithScope, which can bind into a context from snapshotSized
 * instead of the caller's. invoke then opens an EventObjectExpression in that context, binds the
 * arguments as variables, and runs evaluateBody between binding-listener and tap-handler hooks. It
 * closes the event object in a finally block. Evaluated directly, the node yields NULL_VALUE, or
 * throws when debug is enabled.
 */
package com.lorrezo.android.mist.core.expression;

import app.template2.SourceLocation;

import java.util.List;

/**
 * 
 * lambda function
 */
public class LambdaExpression extends BaseExpressionNode implements Cloneable {

    public List<String> params;

    public Expression   body;

    public LambdaExpression(List<String> params, Expression body) {
        super();
        this.params = params;
        this.body = body;
    }

    @Override
    public boolean equals(Object obj) {
        // Parameters and body must both be non-null for the structural comparison; otherwise the
        // superclass decides.
        if (obj instanceof LambdaExpression && this.params != null && this.body != null) {
            LambdaExpression e = (LambdaExpression) obj;
            return this.params.equals(e.params) && this.body.equals(e.body);
        }
        return super.equals(obj);
    }

    @Override
    protected Value doEvaluate(ExpressionContext context) {
        if (context.isDebugEnabled()) {
            throw new UnsupportedOperationException("LambdaExpression should call 'callAsFunction/callAsLambda' method.");
        }
        return Value.NULL_VALUE;
    }

    /**
     * Registers every parameter name with the event object, even when no variable ends up pushed,
     * and pushes arguments by position into targtContext. Missing arguments push null. Expression
     * arguments other than lambdas are computed in sourceContext first, while lambdas and plain
     * objects are pushed as they are. For example, params (a, b) with the single argument 5 push
     * a=5 and b=null.
     */
    protected void bindArguments(EventObjectExpression eventObject, ExpressionContext targtContext, ExpressionContext sourceContext, List<?> arguments) {
        if (this.params != null && !this.params.isEmpty()) {
            int parameterSize = this.params.size();
            int argumentSize = arguments != null ? arguments.size() : 0;
            for (int i = 0; i < parameterSize; i++) {
                String name = this.params.get(i);
                eventObject.addName(name);
                // push variable
                if (i >= argumentSize) { // not enough argument
                    targtContext.pushVariable(name, null);
                } else { // enough
                    Object arg = arguments.get(i);
                    if (arg instanceof Expression && !(arg instanceof LambdaExpression)) {
                        // compute the argument
                        Value value = ((Expression) arg).compute(sourceContext);
                        // A computed null pushes nothing for this name, unlike a missing argument,
                        // which pushes null.
                        if (value != null && value.value != null) {
                            targtContext.pushVariable(name, value.value);
                        }
                        Value.recycle(value, sourceContext);
                    } else {
                        targtContext.pushVariable(name, arg);
                    }
                }
            }
        }
    }

    /**
     * Joins the names with ", ", so ["a", "b"] gives "a, b" and toString shows "(a, b) -> body".
     */
    protected String paramsText() {
        StringBuilder builder = new StringBuilder();
        for (String item : params) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * Any Throwable from binding or the body is logged and turned into NULL_VALUE. The finally
     * block still exits the event object, so the names it recorded are handled even on failure.
     */
    public Value invoke(ExpressionContext context, String label, List<?> arguments) {
        EventObjectExpression eventObject = new EventObjectExpression();
        eventObject.label = label;
        eventObject.enter(context);
        try {
            // bind argument
            bindArguments(eventObject, context, context, arguments);
            // execute body
            Value value = evaluateBody(context, label, getDebugInfo());
            if (value != null) {
                value.reset();
            }
            return value;
        } catch (Throwable throwable) {
            ExpressionContext.getLogger().log(6, "error occur while invoke lambda:" + this, throwable);
            return Value.NULL_VALUE;
        } finally {
            eventObject.exit(context);
        }
    }

    public Value invokeWithScope(ExpressionContext context, List<?> arguments, boolean snapshotScope) {
        int paramSize = this.params != null ? this.params.size() : 0;
        // With snapshotScope true, parameters are bound into the snapshot sized for the parameter
        // count; with false, they are bound straight into the caller's context.
        ExpressionContext targetContext = snapshotScope ? context.snapshotSized(paramSize) : context;
        return invoke(targetContext, "$lambda", arguments);
    }

    @Override
    public LambdaExpression clone() {
        try {
            LambdaExpression newExpression = (LambdaExpression) super.clone();
            // The clone shares the same params list and body instance as this lambda.
            newExpression.params = this.params;
            newExpression.body = this.body;
            return newExpression;
        } catch (CloneNotSupportedException e) {
            ExpressionContext.getLogger().log(6, "error occur while clone Lambda!", e);
            // The fallback builds an equivalent lambda over the same params and body.
            return new LambdaExpression(params, body);
        }
    }

    /**
     * The tap is set and visitStart is reported before the body runs. The finally block removes
     * the tap and reports visitEnd even if the body throws. In debug mode the result is exposed as
     * __ret_value__ while inside, and is popped again in that same finally block.
     */
    protected Value evaluateBody(ExpressionContext context, String label, SourceLocation location) {
        String tapLabel = "Lambda[" + label + "]";
        Value value;
        Marker2 parentMarker = context.getComponent(Marker2.class);
        try {
            context.getBindingListener().visitStart(context, this, label, getDebugInfo(), context.getComponent(Marker2.class));
            context.getTapHandler().onSet(tapLabel, null, parentMarker);
            value = this.body.compute(context);
            if (context.isDebugEnabled()) {
                Object temp = value != null ? value.getValue() : null;
                context.pushVariable("__ret_value__", temp);
            }
        } finally {
            context.getTapHandler().onRemove(tapLabel, null, parentMarker);
            context.getBindingListener().visitEnd(context, this, tapLabel, location, context.getComponent(Marker2.class));
            if (context.isDebugEnabled()) {
                context.popVariable("__ret_value__");
            }
        }
        return value;
    }

    @Override
    protected String getExpressionName() {
        return "Exp#Lambda#compute";
    }

    @Override
    protected boolean isTraceable() {
        return false;
    }

    /**
     * Ordinary calls always take the snapshot path under the label "$lambda".
     */
    public Value call(ExpressionContext context, List<?> arguments) {
        return invokeWithScope(context, arguments, true);
    }

    @Override
    public String toString() {
        return String.format("(%s) -> %s", paramsText(), this.body);
    }
}
