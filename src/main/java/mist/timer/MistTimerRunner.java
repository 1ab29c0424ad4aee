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

        if (item != null && expression !=null) {
            double time = com.lorrezo.android.mist.api.h_2.a();
            ExpressionContext ec = expression;
            if (ec.d() instanceof com.lorrezo.android.mist.flex.ActionInvoker) {
                ec.b(((com.lorrezo.android.mist.flex.ActionInvoker) ec.d()).getMistItem().Z());
            }
            Trace.beginSection("Exp#TimerRunner#" + (timer != null ? timer.name : "unknown"));
            Value value = item.p(ec, timer != null ? Collections.singletonList(timer) : Collections.emptyList(), true);
            Value.ofTyped(value, ec);
            Trace.endSection();
            double costMs = com.lorrezo.android.mist.api.h_2.d(time);
            if ((expression.isTrackingEnabled() && expression.o())) {
                LogUtil.debug("flex time >> MistTimer.run cost = " + com.lorrezo.android.mist.api.h_2.b(costMs));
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
