/*
 * Top bar holding back and contact icons that reacts to the bottom sheet. onSlide marks both icons
 * activated while the sheet offset is below 0.5 and, only while the sheet is settling below offset
 * 1, fades the bar according to where the sheet's top lies between the expanded and middle
 * positions. Click handling is handed in from outside through setOnChildClickListener.
 */
package me.ele.shopcenter.activity.order;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.order.behavior.TwoStagesBottomSheetBehavior;

public class OrderDetailMenuContainer extends RelativeLayout implements TwoStagesBottomSheetBehavior.StateListener {
    private ImageView backArrow;
    private ImageView contactMenu;

    /**
     * Last state pushed to the icons, so repeated slide events below or above the threshold do not
     * touch them again.
     */
    private boolean activated;
    private ValueAnimator animator;

    public OrderDetailMenuContainer(Context context) {
        this(context, null);
    }

    public OrderDetailMenuContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailMenuContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        contactMenu = (ImageView) findViewById(R.id.contact_menu);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops any running animation so it cannot touch this view after it leaves the window,
            // and drops the reference.
            animator.cancel();
            animator = null;
        }
    }

    public void setOnChildClickListener(View.OnClickListener l) {
        if (backArrow != null)
            backArrow.setOnClickListener(l);
        if (contactMenu != null)
            contactMenu.setOnClickListener(l);
    }

    @Override
    public void onStateChanged(int newState) {
    }

    @Override
    public void onSlide(int top, double offset, boolean settling) {
        if (offset < 0.5D) {
            setActivatedState(true);
        } else {
            setActivatedState(false);
        }

        if (settling && offset < 1) {
            // Linear between the two sheet positions: top at EXPANDED_TOP_OFFSET gives alpha 1,
            // top at MIDDLE_OFFSET gives 0, halfway gives 0.5.
            float alpha = 1 - (((float) top - TwoStagesBottomSheetBehavior.EXPANDED_TOP_OFFSET) / ((float) TwoStagesBottomSheetBehavior.MIDDLE_OFFSET - TwoStagesBottomSheetBehavior.EXPANDED_TOP_OFFSET));
            setAlpha(alpha);
        } else {
            // Outside settling, or at offset 1 and above, the bar is fully opaque.
            setAlpha(1.f);
        }
    }

    private void setActivatedState(boolean activated) {
        if (this.activated == activated)
            return;
        this.activated = activated;

        // Relies on onFinishInflate having found both icons.
        backArrow.setActivated(activated);
        contactMenu.setActivated(activated);
    }
}
