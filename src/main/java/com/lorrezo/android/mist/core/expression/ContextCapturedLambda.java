/*
 * A lambda that carries a captured ExpressionContext, plus static helpers that walk template
 * arrays and maps and replace lambdas with context-carrying copies. bindArray and bindMap run the
 * recursive *Collecting walks, which wrap plain LambdaExpressions with no context and collect
 * them. Once the walk finishes, every collected lambda is given one shared snapshot of the binding
 * context. Lambdas that already carry a context get a fresh copy holding the binding context's
 * _event_object_ when they lack one. invoke runs the body in a per-call snapshot of the captured
 * context, or in the caller's context when none was captured, with an event object bound around
 * the call.
 */
package com.lorrezo.android.mist.core.expression;

import android.text.TextUtils;
import android.util.Log;

import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContextCapturedLambda extends LambdaExpression {

    /** snapshot of the parsing context or runtime context */
    ExpressionContext context;

    /**
     * Reuses the given lambda's params and body; only the context differs.
     */
    public ContextCapturedLambda(ExpressionContext exprctx, LambdaExpression lambda) {
        super(lambda.params, lambda.body);
        this.context = exprctx;
    }

    /**
     * Leaves context null until setContext is called; invoke then evaluates directly in the
     * caller's context.
     */
    public ContextCapturedLambda(LambdaExpression lambda) {
        super(lambda.params, lambda.body);
    }

    @Override
    protected String getExpressionName() {
        return "Exp#ContextCapturedLambda#compute";
    }

    /** Just set the snapshot context without copying */
    public void setContext(ExpressionContext context) {
        this.context = context;
    }

    /**
     * Returns null for null input and returns the input itself when it is a TemplateObjectArray
     * without expressions. Otherwise it builds a new TemplateObjectArray and writes every index.
     * Newly wrapped lambdas are added to outLambdas with no context, so a direct caller must set
     * their context afterwards, as bindArray does.
     */
    public static TemplateObjectArray bindArrayCollecting(ExpressionContext context, List arrayObj, List<ContextCapturedLambda> outLambdas) {
        TemplateObjectArray output = null;
        if (arrayObj != null) {
            // nothing to bind
            if (arrayObj instanceof TemplateObjectArray
                    && !(output = ((TemplateObjectArray) arrayObj)).containsExpressions())
                return output;

            TemplateObjectArray array = new TemplateObjectArray(arrayObj);
            for (int i = 0; i < array.size(); ++i) {
                // Items are read from the source list, so each slot's replacement is decided from
                // the original element.
                Object item = arrayObj.get(i);
                if (item instanceof ContextCapturedLambda) {
                    ContextCapturedLambda lambda = (ContextCapturedLambda) item;
                    // A lambda whose captured context already holds an event object is kept as is.
                    if (lambda.context.containsVariable("_event_object_")) {
                        // the captured context already holds an event object
                        array.set(i, item);
                        continue;
                    } else if (context.containsVariable("_event_object_")) {

                        // A lambda captured without an event object is bound inside an event: a
                        // snapshot of its own context receives the binding context's
                        // _event_object_, and a new lambda carries it. The original lambda, which
                        // may be shared elsewhere, is left unchanged.
                        ExpressionContext snapshot = lambda.context.snapshot();
                        snapshot.copyVariable(context, "_event_object_");
                        ContextCapturedLambda copy = new ContextCapturedLambda(lambda);
                        copy.setContext(snapshot);
                        array.set(i, copy);
                        continue;
                    } else {
                        array.set(i, item);
                        continue;
                    }
                } else if (item instanceof LambdaExpression) {
                    // Plain lambdas are wrapped without a context and collected so the caller can
                    // give them all one snapshot.
                    ContextCapturedLambda lambda = new ContextCapturedLambda((LambdaExpression) item);
                    array.set(i, lambda);
                    outLambdas.add(lambda);
                    continue;
                } else if (item instanceof TemplateObjectArray && ((TemplateObjectArray) item).containsExpressions()) {
                    // Nested containers holding expressions are bound recursively and share the
                    // same outLambdas list.
                    array.set(i, bindArrayCollecting(context, (List) item, outLambdas));
                    continue;
                } else if (item instanceof TemplateObject && ((TemplateObject) item).containsExpressions()) {
                    array.set(i, bindMapCollecting(context, (Map) item, outLambdas));
                    continue;
                }
                array.set(i, item);
            }
            output = array;
        }
        return output;
    }

    /**
     * The snapshot is taken only if at least one new lambda was collected, and one instance is
     * shared by all of them, so they see the same captured variables.
     */
    public static TemplateObjectArray bindArray(ExpressionContext context, List arrayObj) {
        TemplateObjectArray output = null;
        if (arrayObj != null) {
            List<ContextCapturedLambda> lambdas = new ArrayList<>();
            output = bindArrayCollecting(context, arrayObj, lambdas);
            if (!lambdas.isEmpty()) {
                ExpressionContext variableOnly = context.snapshot();
                for (int i = 0; i < lambdas.size(); ++i) {
                    lambdas.get(i).setContext(variableOnly);
                }
            }
        }

        return output;
    }

    /**
     * Same two-phase binding as bindArray, for maps.
     */
    public static TemplateObject bindMap(ExpressionContext context, Map objects) {
        TemplateObject output = null;
        if (objects != null) {
            List<ContextCapturedLambda> lambdas = new ArrayList<>();
            output = bindMapCollecting(context, objects, lambdas);
            if (!lambdas.isEmpty()) {
                ExpressionContext variableOnly = context.snapshot();
                for (int i = 0; i < lambdas.size(); ++i) {
                    lambdas.get(i).setContext(variableOnly);
                }
            }
        }

        return output;
    }

    /**
     * Applies the same per-item rules as bindArrayCollecting, keyed by the entry's key converted
     * with String.valueOf, so a key 1 is stored under "1".
     */
    public static TemplateObject bindMapCollecting(ExpressionContext context, Map objects, List<ContextCapturedLambda> outLambdas) {
        TemplateObject output = null;
        if (objects != null) {
            // nothing to bind
            if (objects instanceof TemplateObject
                    && !(output = ((TemplateObject) objects)).containsExpressions())
                return output;

            TemplateObject mapObject = new TemplateObject(objects);
            for (Map.Entry entry : (Set<? extends Map.Entry>) objects.entrySet()) {
                String name = String.valueOf(entry.getKey());
                Object item = entry.getValue();
                if (item instanceof ContextCapturedLambda) {
                    ContextCapturedLambda lambda = (ContextCapturedLambda) item;
                    if (lambda.context.containsVariable("_event_object_")) {
                        // the captured context already holds an event object
                        mapObject.replace(name, item);
                        continue;
                    } else if (context.containsVariable("_event_object_")) {

                        ExpressionContext snapshot = lambda.context.snapshot();
                        snapshot.copyVariable(context, "_event_object_");
                        ContextCapturedLambda copy = new ContextCapturedLambda(lambda);
                        copy.setContext(snapshot);
                        mapObject.replace(name, copy);
                        continue;
                    } else {
                        mapObject.replace(name, item);
                        continue;
                    }
                } else if (item instanceof LambdaExpression) {
                    ContextCapturedLambda lambda = new ContextCapturedLambda((LambdaExpression) item);
                    mapObject.replace(name, lambda);
                    outLambdas.add(lambda);
                    continue;
                } else if (item instanceof TemplateObjectArray && ((TemplateObjectArray) item).containsExpressions()) {
                    mapObject.replace(name, bindArrayCollecting(context, (List) item, outLambdas));
                    continue;
                } else if (item instanceof TemplateObject && ((TemplateObject) item).containsExpressions()) {
                    mapObject.replace(name, bindMapCollecting(context, (Map) item, outLambdas));
                    continue;
                }
                mapObject.replace(String.valueOf(entry.getKey()), item);
            }
            output = mapObject;
        }
        return output;
    }

    /**
     * Copies the running state into the captured context when both refer to the same MistItem.
     * @param context context
     * @param runningContext running
     * @return true | false
     */
    private boolean sameMistItem(ExpressionContext context, ExpressionContext runningContext) {
        // Values are compared by identity (==), so two equal but distinct items do not match. A
        // missing _mistitem_ on either side returns false without copying state.
        Value capturedVal = context.getValue("_mistitem_");
        Value runningVal = runningContext.getValue("_mistitem_");
        if (capturedVal != null && runningVal != null && capturedVal.getValue() == runningVal.getValue()) {
            context.copyState(runningContext);
            return true;
        }
        return false;
    }

    @Override
    public Value invoke(ExpressionContext context, String name, List<?> objects) {
        // A new event object is made per call. In debug mode its label shows the parameter text,
        // either as name(params) or, for an unnamed lambda, in the "(params) -> { ... }" form.
        // Otherwise the label is just name, which may be null.
        EventObjectExpression methodEventObject = new EventObjectExpression();
        if (context.isDebugEnabled()) {
            methodEventObject.label = (!TextUtils.isEmpty(name)) ? (name + "(" + paramsText() + ")") : "(" + paramsText() + ") -> { ... }";
        } else {
            methodEventObject.label = name;
        }
        ExpressionContext evalctx = null;
        Value result = null;
        try {
            if (this.context != null) {

                // Each call gets its own snapshot of the captured context, sized by the argument
                // count (0 when objects is null), before arguments are bound.
                evalctx = this.context.snapshotSized((objects != null) ? objects.size() : 0);
                // State is copied only when both contexts hold the same item; the mismatch warning
                // is logged only with timing and debug both enabled.
                if (!sameMistItem(evalctx, context) && context.isTimingEnabled() && context.isDebugEnabled()) {
                    ExpressionContext.getLogger().log(Log.WARN, "the MistItem does not match.", null);
                }

            } else {
                // Without a captured context, arguments are bound into the caller's own context.
                evalctx = context;
            }

            // Paired with exit in the finally block, which runs even when binding or evaluation
            // throws.
            methodEventObject.bindEvent(context, evalctx);

            // Backup current handler and listener
            mist.bridge.ExpressionListener tapHandler = evalctx.getTapHandler();
            mist.bridge.ExpressionVisitor bindingListener = evalctx.getBindingListener();
            // copy the caller's handler and listener to lambda context
            if (context.isDebugEnabled()) {
                evalctx.setTapHandler(context.getTapHandler());
                evalctx.setBindingListener(context.getBindingListener());
            }
            bindArguments(methodEventObject, evalctx, context, objects);
            result = evaluateBody(evalctx, name, getDebugInfo());
            // Restore backup
            if (context.isDebugEnabled()) {
                evalctx.setTapHandler(tapHandler);
                evalctx.setBindingListener(bindingListener);
            }
            if (result != null) {
                // Clearing state 1 stops a value marked inside the body from carrying outward, for
                // example ending an enclosing CommaExpression early.
                result.reset();
            }
        } catch (Throwable e) {
            // Any failure is logged and the call yields NULL_VALUE instead of propagating.
            result = Value.NULL_VALUE;
            ExpressionContext.getLogger().log(Log.ERROR, "error occur while invoke lambda:" + this, e);
        } finally {
            methodEventObject.exit(evalctx);
        }

        return result;
    }
}
