/*
 * Top menu bar for the order detail screen, driven by a two-stage bottom sheet. Each slide update
 * sets the back arrow and contact menu icons activated while the slide offset is below 0.5. When
 * the sheet settles below full offset, the bar's alpha follows the sheet's top between the
 * behavior's static expanded and half-expanded offsets. Child references are found in
 * onFinishInflate, and updateActivated uses both icons without null checks, so slide updates rely
 * on inflation having finished.
 */
package me.ele.shopcenter.order.view.detail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.order.activity.detail.behavior.TwoStagesBottomSheetBehavior;

public class OrderDetailMenuContainer extends RelativeLayout implements TwoStagesBottomSheetBehavior.BottomSheetCallback {
    private static transient ISurgeon $surgeonFlag;
    private ImageView backArrow;
    private ImageView contactMenu;
    /**
     * Last state pushed to the icons. It starts false, so a first update with true takes effect
     * and a first update with false changes nothing.
     */
    private boolean activated;
    private ValueAnimator activatedAnimator;

    @Override
    public void onStateChanged(int newState) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(newState)});
        }
    }

    public OrderDetailMenuContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailMenuContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pushes the state only when it differs from the stored one, so repeated slide callbacks on
     * the same side of 0.5 leave the icons' drawable state alone.
     */
    private void updateActivated(boolean activated) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Boolean.valueOf(activated)});
        } else if (this.activated != activated) {
            this.activated = activated;
            this.backArrow.setActivated(activated);
            this.contactMenu.setActivated(activated);
        }
    }

    @Override
    public void onSlide(int top, double slideOffset, boolean isSettle) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(top), Double.valueOf(slideOffset), Boolean.valueOf(isSettle)});
            return;
        }
        // An offset of 0.3 activates both icons; 0.5 or above deactivates them.
        if (slideOffset < 0.5d) {
            updateActivated(true);
        } else {
            updateActivated(false);
        }
        // Fade with the sheet's position between the expanded and half-expanded offsets
        if (!isSettle || slideOffset >= 1.0d) {
            setAlpha(1.0f);
        } else {
            // Alpha is 1 at expandedOffset and 0 at halfExpandedOffset. With expandedOffset 100
            // and halfExpandedOffset 500, top 300 gives 1 - 200/400 = 0.5.
            setAlpha(1.0f - ((((float) top) - ((float) TwoStagesBottomSheetBehavior.expandedOffset)) / (((float) TwoStagesBottomSheetBehavior.halfExpandedOffset) - ((float) TwoStagesBottomSheetBehavior.expandedOffset))));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Cancels any running activation animator so it stops updating this detached view, then
        // drops the reference.
        if (this.activatedAnimator != null) {
            this.activatedAnimator.cancel();
            this.activatedAnimator = null;
        }
    }

    /**
     * Children are resolved only after inflation; a missing id leaves the field null.
     */
    @Override
    protected void onFinishInflate() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onFinishInflate();
        this.backArrow = (ImageView) findViewById(ViewIds.back_arrow);
        this.contactMenu = (ImageView) findViewById(ViewIds.contact_menu);
    }

    /**
     * One listener is shared by both icons and must distinguish them by view. Call this after
     * inflation: before it both fields are null and the call does nothing.
     */
    public void setOnChildClickListener(View.OnClickListener clickListener) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, clickListener});
            return;
        }
        if (this.backArrow != null) {
            this.backArrow.setOnClickListener(clickListener);
        }
        if (this.contactMenu != null) {
            this.contactMenu.setOnClickListener(clickListener);
        }
    }
}
