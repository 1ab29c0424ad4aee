package me.ele.android.oblevel.worker;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import me.ele.android.oblevel.container.ObleVelView;

public class ObleVelFrameLayout extends FrameLayout {
    ObleVelView obleVelView;

    public void setlMagexView(ObleVelView obleVelView) {
        this.obleVelView = obleVelView;
    }

    public ObleVelFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // All touches go to obleVelView, bypassing this layout's own dispatch. With no view set,
        // the event is reported as unhandled.
        return obleVelView == null ? false : obleVelView.dispatchTouchEvent(ev);
    }
}
