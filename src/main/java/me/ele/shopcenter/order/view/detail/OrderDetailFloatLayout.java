/*
 * Floats above a two-stage bottom sheet and follows it as a registered callback. On each slide
 * update it fades out as the slide offset approaches 1 and shifts vertically so it tracks the
 * sheet's top edge, offset by the peek height. peekHeight stays 0 until setPeekHeight is called.
 * The refresh button child is looked up once inflation finishes.
 */
package me.ele.shopcenter.order.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.order.activity.detail.behavior.TwoStagesBottomSheetBehavior;

public class OrderDetailFloatLayout extends RelativeLayout implements TwoStagesBottomSheetBehavior.BottomSheetCallback {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Added to every translation computed in onSlide; setting it does not move the view until the
     * next slide update.
     */
    private int peekHeight;
    private OrderDetailRefreshButton refreshButton;

    @Override
    public void onStateChanged(int newState) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(newState)});
        }
    }

    public OrderDetailFloatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPeekHeight(int peekHeight) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(peekHeight)});
        } else {
            this.peekHeight = peekHeight;
        }
    }

    @Override
    public void onSlide(int top, double slideOffset, boolean isSettle) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(top), Double.valueOf(slideOffset), Boolean.valueOf(isSettle)});
            return;
        }
        // Fade out as the sheet slides and keep following its top edge
        if (slideOffset < 1.0d) {
            // An offset of 0.25 gives alpha 0.75; offsets of 1 or more fall to the branch that
            // pins alpha at 0.
            setAlpha((float) (1.0d - slideOffset));
        } else {
            setAlpha(0.0f);
        }
        if (slideOffset < 1.0d) {
            // Requires the parent to be a View that has been measured. With a parent height of
            // 1000, peekHeight 200 and top 800 the translation is 0, while top 600 gives -200, so
            // the layout rises with the sheet; at offset 1 or above the last translation is kept.
            setTranslationY((float) (top - ((View) getParent()).getMeasuredHeight() + this.peekHeight));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onFinishInflate();
        // The lookup waits for onFinishInflate because XML children are attached only then; a
        // missing id leaves the field null, and the cast fails if the view has another type.
        this.refreshButton = (OrderDetailRefreshButton) findViewById(ViewIds.refresh_button);
    }
}
