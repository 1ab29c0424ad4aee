/*
 * An OverScroller whose offset step catches any throwable, logs it and returns false, reporting
 * the scroll as finished so the failure ends the animation instead of propagating.
 */
package me.ele.android.oblevel.render.impl;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import app.log6.ObleVelLogger;

public class CrashSafeOverScroller extends OverScroller {

    public CrashSafeOverScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public boolean computeScrollOffset() {
        try {
            return super.computeScrollOffset();
        } catch (Throwable throwable) {
            ObleVelLogger.logError("CatchCrashOverScroller", "", throwable);
            return false;
        }
    }
}
