/*
 * A Dialog that lets touches outside its window pass through to the content behind it while still
 * reporting them. onCreate sets FLAG_NOT_TOUCH_MODAL and FLAG_WATCH_OUTSIDE_TOUCH, so the window
 * receives ACTION_OUTSIDE events. onTouchEvent turns each such event into a call to the registered
 * onOutSideClickListener.
 */
package me.ele.im.limoo.activity.member;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MyDialog extends Dialog {
    // hotpatch hook
    private static transient ISurgeon $surgeonFlag;

    public MyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Without NOT_TOUCH_MODAL the dialog's window would take outside touches.
        // WATCH_OUTSIDE_TOUCH adds the ACTION_OUTSIDE notice for them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    private onOutSideClickListener onOutSideClickListener;

    @Override
    public boolean onTouchEvent(@androidx.annotation.NonNull MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, event});
        }
        // ACTION_OUTSIDE is consumed here even when no listener is set, so the base Dialog
        // handling never sees it; other events go to the base class.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            if (onOutSideClickListener != null) {
                onOutSideClickListener.onClick();
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setOnOutSideClickListener(onOutSideClickListener onOutSideClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, onOutSideClickListener});
            return;
        }
        this.onOutSideClickListener = onOutSideClickListener;
    }

    public interface onOutSideClickListener {
        public void onClick();
    }
}
