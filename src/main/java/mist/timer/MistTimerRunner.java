/*
 * Timer task that evaluates a lambda expression in a stored expression context, passing the timer
 * as its only argument, and keeps the timer running while both the lambda and the context are
 * present.
 */
package mist.timer;

import android.os.Trace;

import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.Collections;

public class MistTimerRunner implements MistTimer.TimerTask2 {


    MistTimer timer;
    LambdaExpression item;
    ExpressionContext expression;

    public MistTimerRunner(ExpressionContext ctx, LambdaExpression item) {
        this.expression = ctx;
        this.item = item;
    }

    @Override
    public boolean execute() {

        // With no lambda or no context, the task returns true, so MistTimer removes the timer.
        if (item != null && expression !=null) {
            double time = com.lorrezo.android.mist.api.PerformanceStats.currentMillis();
            ExpressionContext ec = expression;
            // When the context data is an ActionInvoker, the data context state of its item is
            // copied in first, so the lambda sees current data.
            if (ec.getData() instanceof com.lorrezo.android.mist.flex.ActionInvoker) {
                ec.copyState(((com.lorrezo.android.mist.flex.ActionInvoker) ec.getData()).getMistItem().getDataContext());
            }
            // The trace section is named after the timer, or "unknown" if no timer is attached
            // yet.
            Trace.beginSection("Exp#TimerRunner#" + (timer != null ? timer.name : "unknown"));
            Value value = item.invokeWithScope(ec, timer != null ? Collections.singletonList(timer) : Collections.emptyList(), true);
            Value.recycle(value, ec);
            Trace.endSection();
            // The cost is logged only when both tracking and timing are enabled on the context.
            double costMs = com.lorrezo.android.mist.api.PerformanceStats.elapsedMillis(time);
            if ((expression.isTrackingEnabled() && expression.isTimingEnabled())) {
                LogUtil.debug("flex time >> MistTimer.run cost = " + com.lorrezo.android.mist.api.PerformanceStats.formatMillis(costMs));
            }
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void attach(MistTimer timer) {
        this.timer = timer;

    }
}
