/*
 * Carries a value computed off the main thread over to a handler that runs on the main thread.
 * evaluateAsync starts a task that calls the given lambda on a background thread and passes the
 * lambda's return value to onResultReady. Scripts register the handler with thenUI, which
 * ThenUiFunction routes to setThenUi. Both onResultReady and setThenUi lock the instance, so
 * whichever of them runs second starts the handler, in either order. The stored result, the ready
 * flag and the pending handler are the shared state that this lock guards.
 */
package api.timer;

import android.os.AsyncTask;

import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.VisitorProvider;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistContext;

import java.util.Collections;

/**
 * Result of an expression evaluated in the background; a "thenUI" handler
 * is run on the main thread once the result is available.
 */
public class DeferredResult implements VisitorProvider {

    /**
     * Only the latest handler registered before the result arrives is kept; an earlier one is
     * replaced.
     */
    private LambdaExpression pendingThenUi;
    private Value result;
    private boolean ready = false;

    private static final FunctionExecutor thenUiVisitor = new ThenUiFunction();

    /**
     * Runs on the task's worker thread. runThenUi is what moves the handler onto the main thread.
     */
    synchronized void onResultReady(ExpressionContext parentCtx, Value result) {
        this.result = result;
        ready = true;
        if (pendingThenUi != null) {
            runThenUi(parentCtx, pendingThenUi, result);
        }
    }

    /**
     * Requires the context's data to be an ActionInvoker. The handler gets a one-element list
     * holding the unwrapped result, or null when result is null.
     */
    void runThenUi(ExpressionContext parentCtx, LambdaExpression handler, Value result) {
        ActionInvoker invoker = (ActionInvoker) parentCtx.getData();
        invoker.getMistItem().getEnvironment();
        MistContext.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Object resultValue = result == null ? null : result.getValue();
                handler.call(parentCtx, Collections.singletonList(resultValue));
            }
        });
    }

    /**
     * Once the result is ready, every call runs its handler at once with the stored result.
     */
    public synchronized void setThenUi(ExpressionContext ctx, LambdaExpression handler) {
        if (ready) {
            runThenUi(ctx, handler, this.result);
        } else {
            pendingThenUi = handler;
        }
    }

    /**
     * The lambda given here is the computation itself. It is called with no arguments, and its
     * return value becomes the result.
     */
    public void evaluateAsync(ExpressionContext ctx, LambdaExpression pendingThenUi) {
        AsyncEvalTask task = new AsyncEvalTask(ctx, pendingThenUi, this);
        task.execute();
    }

    static class AsyncEvalTask extends AsyncTask<Void, Void, Value> {
        final ExpressionContext ctx;
        LambdaExpression pendingThenUi;
        final DeferredResult result;

        AsyncEvalTask(ExpressionContext ctx, LambdaExpression pendingThenUi, DeferredResult result) {
            this.ctx = ctx;
            this.pendingThenUi = pendingThenUi;
            this.result = result;
        }

        @Override
        protected Value doInBackground(Void... voids) {
            Value retVal = Value.NULL_VALUE;
            if (pendingThenUi != null) {
                // With no expression, the published result is Value.NULL_VALUE.
                retVal = pendingThenUi.call(ctx, Collections.<Object>emptyList());
            }
            // Publishes from the worker thread before returning, so a waiting handler is queued to
            // the main thread right away.
            this.result.onResultReady(this.ctx, retVal);
            return retVal;
        }
    }

    @Override
    public FunctionExecutor getVisitor() {
        return thenUiVisitor;
    }

    private static class ThenUiFunction extends FunctionExecutor {
        @Override
        public Value invoke(ExpressionContext ctx, Object target, String fieldName, boolean isVariable, ListExpression argsExpr, boolean useLambda) {
            // The target must be a DeferredResult, or the cast fails.
            DeferredResult dr = (DeferredResult) target;
            if (isVariable) {
                // ignore for access variable.
                return Value.NULL_VALUE;
            }
            // Only registers for thenUI whose first argument is a LambdaExpression. Any other call registers
            // nothing but still returns Value.VOID_VALUE.
            if ("thenUI".equals(fieldName) && argsExpr != null && argsExpr.getElements() != null && argsExpr.getElements().size() > 0) {
                Expression expression = (Expression) argsExpr.getElements().get(0);
                if (expression instanceof LambdaExpression) {
                    dr.setThenUi(ctx, (LambdaExpression) expression);
                }
            }
            return Value.VOID_VALUE;
        }
    }
}
