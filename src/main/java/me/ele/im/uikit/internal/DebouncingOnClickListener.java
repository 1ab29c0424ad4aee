package me.ele.im.uikit.internal;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * A {@link View.OnClickListener} that helps prevent against multiple clicks.
 * In practice you should make your {@link View.OnClickListener} extend this class instead.
 * all view should extend this class,otherwise the view will response all event.
 *
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Shared by every instance, so one accepted click blocks all debounced listeners until
     * ENABLE_AGAIN runs.
     */
    static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }
        if (enabled) {
            enabled = false;
            // Posted before doClick so re-enabling is queued even if doClick throws; clicks
            // arriving before this message runs are dropped.
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);

}
