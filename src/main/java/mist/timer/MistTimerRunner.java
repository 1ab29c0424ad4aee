package mist.timer;

import android.os.Trace;

import com.lorrezo.android.mist.core.expression.g0_2;
import com.lorrezo.android.mist.core.expression.h_2;
import com.lorrezo.android.mist.core.expression.v_2;
import com.lorrezo.android.mist.util.d_2;

import java.util.Collections;

public class MistTimerRunner implements MistTimer.TimerTask2 {


    MistTimer timer;
    v_2 item;
    h_2 expression;

    public MistTimerRunner(h_2 ctx, v_2 item) {
        this.expression = ctx;
        this.item = item;
    }

    @Override
    public boolean execute() {

        if (item != null && expression !=null) {
            double time = com.lorrezo.android.mist.api.h_2.a();
            h_2 ec = expression;
            if (ec.d() instanceof com.lorrezo.android.mist.flex.a_2) {
                ec.b(((com.lorrezo.android.mist.flex.a_2) ec.d()).getMistItem().Z());
            }
            Trace.beginSection("Exp#TimerRunner#" + (timer != null ? timer.name : "unknown"));
            g0_2 value = item.p(ec, timer != null ? Collections.singletonList(timer) : Collections.emptyList(), true);
            g0_2.n(value, ec);
            Trace.endSection();
            double costMs = com.lorrezo.android.mist.api.h_2.d(time);
            if ((expression.n() && expression.o())) {
                d_2.a("flex time >> MistTimer.run cost = " + com.lorrezo.android.mist.api.h_2.b(costMs));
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
