package me.ele.android.oblevel.render.impl.card.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner of a list's load-more footer: spins while the next page loads.
 */
public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void spin() {
        setIndeterminate(true);
    }

    public void stopSpinning() {
        setIndeterminate(false);
    }
}
