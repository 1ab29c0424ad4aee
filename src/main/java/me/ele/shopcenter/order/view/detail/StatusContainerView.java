/*
 * Shows the order status name and tip in a vertical layout that moves, fades and shrinks as a
 * two-stage bottom sheet slides, and opens the order timeline on tap. onFinishInflate must run
 * before the other methods, since it looks up the three child views they use and registers the
 * container as its own click listener. bindOrder stores the order that onClick later hands to
 * OrderTimelineDialog, so a tap before bindOrder passes null. onSlide sets timelineEnabled, which
 * gates onClick, and posts a BooleanHolder event on every call.
 */
package me.ele.shopcenter.order.view.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import app.orderutil.ScreenUtils;

import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.order.activity.detail.behavior.TwoStagesBottomSheetBehavior;
import me.ele.shopcenter.order.dialog.OrderTimelineDialog;
import me.ele.shopcenter.order.model.OrderDetailModel;

import app.holder2.BooleanHolder;

public class StatusContainerView extends LinearLayout implements TwoStagesBottomSheetBehavior.BottomSheetCallback, View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Distance the view is pushed down at slide offset 0 in the collapsed branch of onSlide; read
     * once when the class is initialized.
     */
    private static final int collapsedHeight = ScreenUtils.dpToPx(66.0F);
    private static final int spacing = ScreenUtils.dpToPx(12.0F);

    private TextView statusText;
    private ImageView statusArrow;
    private TextView chaoshiHint;

    /**
     * Refreshed from getHeight on each scaling slide and used only in that branch's vertical
     * offset.
     */
    private int contentHeight;

    private OrderDetailModel orderDetail;

    private boolean timelineEnabled = true;

    public StatusContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onSlide(int top, double slideOffset, boolean expanded) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, top, slideOffset, expanded});
            return;
        }
        // The pivot sits at the top edge, centred on the status text, so scaling shrinks the view
        // toward that point.
        setPivotX(statusText.getLeft() + statusText.getWidth() / 2f);
        setPivotY(0);

        // Offsets below 1 either track the sheet (expanded) or fade in (collapsed, 0 to 1);
        // offsets of 1 and above, and negative offsets when not expanded, reach the scaling
        // branch.
        if (expanded && slideOffset < 1) {
            // While expanded below offset 1 the view follows the sheet's top, shifted up by
            // expandedOffset, at full size and opacity.
            setTranslationY(top - TwoStagesBottomSheetBehavior.expandedOffset);
            setTranslationX(0);
            setAlpha(1);
            setScaleX(1);
            setScaleY(1);
        } else if (slideOffset >= 0 && slideOffset < 1) {
            setAlpha((float) slideOffset);
            setTranslationY((float) (collapsedHeight * (1 - slideOffset)));
            setTranslationX(0);
            setScaleX(1);
            setScaleY(1);
        } else {
            setAlpha(1);

            // scaleFraction runs from 0 at offset 1 to 1 at offset 2, so at offset 1.5 scale is 1
            // − 0.25 × 0.5 = 0.875.
            final double scaleFraction = slideOffset - 1;
            float scale = (float) (1 - (0.25 * scaleFraction)); //从1f到0.75f

            // Moves the status text's centre toward the screen's horizontal centre in proportion
            // to scaleFraction, arriving there at offset 2.
            float x = (float) (((ScreenUtils.getScreenWidth() / 2f) - (getLeft() + statusText.getWidth() / 2f)) * scaleFraction);
            contentHeight = getHeight();
            // The factor (1 − slideOffset) is 0 at offset 1 and −1 at offset 2, so the view rises
            // by the full bracketed distance at offset 2.
            float y = (float) ((((double) getTop() - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight() / 2.0 + contentHeight / 2.0 + spacing) * (1 - slideOffset)));
            setTranslationX(x);
            setTranslationY(y);
            setScaleX(scale);
            setScaleY(scale);

            // Both fade from opaque at offset 1 to transparent at offset 2.
            statusArrow.setAlpha((float) (2 - slideOffset));
            chaoshiHint.setAlpha((float) (2 - slideOffset));

            // Exact equality, so taps open the timeline at every offset except exactly 2.
            if (slideOffset == 2) {
                timelineEnabled = false;
            } else {
                timelineEnabled = true;
            }
        }

        // Posted on every call, whichever branch ran: true below offset 0.5, otherwise false.
        if (slideOffset < 0.5) {
            EventPoster.getInstance().postObject(new BooleanHolder(true));
        } else {
            EventPoster.getInstance().postObject(new BooleanHolder(false));
        }
    }

    @Override
    public void onStateChanged(int state) {
        ISurgeon surgeon = $surgeonFlag;
        // Only offers the state to the dispatcher; there is no own body to skip.
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, state});
        }
    }

    public void bindOrder(OrderDetailModel orderDetail, boolean timelineEnabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, orderDetail, timelineEnabled});
            return;
        }
        this.orderDetail = orderDetail;
        // orderDetail must not be null, since its getters are called directly.
        statusText.setText(this.orderDetail.getOrder_status_name());
        // An empty tip leaves whatever text the hint already shows.
        if (!TextUtils.isEmpty(this.orderDetail.getOrderStatusTip())){
            chaoshiHint.setText(this.orderDetail.getOrderStatusTip());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Throws ClassCastException unless the parent is a RelativeLayout; the margin puts the
        // view below the status bar and toolbar heights plus 9dp.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.topMargin = ScreenUtils.getStatusBarHeight() + ScreenUtils.getNavigationBarHeight() + ScreenUtils.dpToPx(9.0F);
        setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, v});
            return;
        }
        // orderDetail comes from bindOrder and is null if no order has been bound yet.
        if (timelineEnabled) {
            OrderTimelineDialog.showOrderTimeline(getContext(), orderDetail);
        }
    }

    @Override
    protected void onFinishInflate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onFinishInflate();

        statusText = (TextView) findViewById(ViewIds.status_text);
        statusArrow = (ImageView) findViewById(ViewIds.status_arrow);
        chaoshiHint = (TextView) findViewById(ViewIds.chaoshi_hint);

        // The whole container is the tap target, not only the status text.
        setOnClickListener(this);
    }

}
