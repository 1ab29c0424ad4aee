/*
 * Exposes one ProgressView to scripts as an object with a readable "percent" field and a
 * "setPercent" method. Only a weak reference to the view is kept, so once the view is gone reads
 * yield 0 and writes do nothing. One shared static visitor dispatches by name to the instance
 * passed as thiz, and any other name falls back to FunctionExecutor's default handling.
 */
package api.timer;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.VisitorProvider;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.flex.node.progress.ProgressView;

import java.lang.ref.WeakReference;

public class ProgressContext implements VisitorProvider {

    /**
     * This is null when the object was built with a null view; both accessors check for that.
     */
    private WeakReference<ProgressView> progressRef;

    public ProgressContext(ProgressView progressView) {
        if (progressView != null)
            this.progressRef = new WeakReference<>(progressView);
    }

    public float getPercent2() {
        if (progressRef != null && progressRef.get() != null) {
            return progressRef.get().getPercent();
        }

        return 0;
    }

    /**
     * Only the first argument is used, evaluated in the given context, and a non-numeric value is
     * ignored. For example, setPercent(0.5) sets 0.5f, while setPercent("0.5") changes nothing.
     */
    public void setPercent2(ExpressionContext context, ListExpression expression) {

        if (progressRef != null && progressRef.get() != null &&
                expression != null && expression.getElements() != null && !expression.getElements().isEmpty()) {

            Expression percent1 = expression.getElements().get(0);
            Value percent = percent1.compute(context);
            if (percent != null && percent.getValue() instanceof Number) {
                progressRef.get().setPercent(((Number) percent.getValue()).floatValue());
            }

        }
    }

    /**
     * Stateless and shared by all instances; the target object comes from thiz on each call.
     */
    private static final FunctionExecutor visitor = new ProgressContextVisitor();

    @Override
    public FunctionExecutor getVisitor() {
        return visitor;
    }

    private static class ProgressContextVisitor extends FunctionExecutor {

        public ProgressContextVisitor() {
        }

        @Override
        public Value invoke(ExpressionContext ctx, Object thiz, String method, boolean isField, ListExpression expression, boolean invokeFromIdEvaluation) {

            // The cast assumes this visitor is reached only through a ProgressContext's
            // getVisitor.
            ProgressContext host = (ProgressContext) thiz;
            if (isField) {
                switch (method) {
                    case "percent": {
                        return Value.ofValue(host.getPercent2(), ctx);
                    }
                }
            } else {
                switch (method) {
                    case "setPercent": {
                        host.setPercent2(ctx, expression);
                        return Value.VOID_VALUE;
                    }
                }
            }

            // This passes true for invokeFromIdEvaluation whatever value was received.
            return super.invoke(ctx, thiz, method, isField, expression, true);

        }
    }
}
