/*
 * Shows the order's status name in a horizontal bar and animates it as the two-stage sheet slides.
 * Below offset 1 it fades and slides; between 1 and 2 it shrinks and moves toward the toolbar's
 * centre. Every slide callback also posts an OrderVisibilityEvent. A tap opens the order timeline
 * dialog while expanded is true.
 */
package me.ele.shopcenter.activity.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.order.event.OrderVisibilityEvent;
import me.ele.shopcenter.activity.order.behavior.TwoStagesBottomSheetBehavior;
import me.ele.shopcenter.util.EventBus;
import me.ele.shopcenter.model.OrderDetailModel;

public class StatusContainerView extends LinearLayout
		implements View.OnClickListener, TwoStagesBottomSheetBehavior.StateListener
{
	private final static float MIN_ICON_DP = 24;// dp
	private final static float MAX_ICON_DP = 32;// dp
	private static final int COLLAPSE_DISTANCE = DensityUtils.dpToPx(66);// px
	private static final int PADDING = DensityUtils.dpToPx(12);
	private static final int ARROW_SIZE = DensityUtils.dpToPx(32);

	private TextView statusText;
	private ImageView arrowView;
	private int statusHeight;

	private OrderDetailModel orderModel;
	private boolean expanded = true;

	public StatusContainerView(Context context)
	{
		this(context, null);
	}

	public StatusContainerView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		statusText = (TextView) findViewById(R.id.status_text);
		arrowView = (ImageView) findViewById(R.id.status_arrow);
		setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		// The layout params are cast to RelativeLayout ones, so this view must sit directly in a
		// RelativeLayout. The top margin places it below the status bar and toolbar, plus 9dp.
		params.topMargin = DensityUtils.getStatusBarHeight() + DensityUtils.getToolbarHeight() + DensityUtils.dpToPx(9);
		setLayoutParams(params);
	}

	public void bindOrder(OrderDetailModel order, boolean enableActivation)
	{
		this.orderModel = order;

		statusText.setText(order.getOrder_status_name());
	}

	@Override
	public void onStateChanged(int state)
	{
	}

	@Override
	public void onSlide(int top, double slideOffset, boolean settling)
	{
		// With the pivot at the top centre of the text, scaling shrinks the bar toward that point.
		setPivotX(statusText.getLeft() + statusText.getWidth() / 2.0f);
		setPivotY(0);
		if (settling && slideOffset < 1)
		{
			// While settling, the bar follows the sheet's top one-to-one, with no fade or scale.
			setTranslationY(top - TwoStagesBottomSheetBehavior.EXPANDED_TOP_OFFSET);
			setTranslationX(0);
			setAlpha(1);
			setScaleX(1);
			setScaleY(1);
		}
		else if (slideOffset >= 0 && slideOffset < 1)
		{
			// Example: slideOffset 0.25 gives alpha 0.25 and moves the bar down by 0.75 ×
			// COLLAPSE_DISTANCE. At 0 it is fully transparent and a full COLLAPSE_DISTANCE down.
			setAlpha((float) slideOffset);
			setTranslationY((float) (COLLAPSE_DISTANCE * (1 - slideOffset)));
			setTranslationX(0);
			setScaleX(1);
			setScaleY(1);
		}
		else
		{
			setAlpha(1);
			// The scale goes from 1 at offset 1, to 0.875 at 1.5, to 0.75 at 2. translationX moves
			// the text's centre toward the screen's centre by the fraction slideOffset − 1.
			float scale = (float) (-0.25 * (slideOffset - 1) + 1);
			float translationX = (float) ((DensityUtils.getScreenWidth() / 2f - (getLeft() + statusText.getWidth() / 2f)) * (slideOffset - 1));
			statusHeight = getHeight();
			float translationY = (float) ((getTop() - DensityUtils.getStatusBarHeight()
							   - (DensityUtils.getToolbarHeight() / 2.0) + statusHeight / 2.0 + PADDING) * (1 - slideOffset));
			setTranslationX(translationX);
			setTranslationY(translationY);
			setScaleX(scale);
			setScaleY(scale);

			// The arrow is fully opaque at offset 1 and invisible at 2.
			arrowView.setAlpha((float) (2 - slideOffset));

			// Clicks are ignored once the status has fully moved into the toolbar
			if (slideOffset == 2.0)
			{
				expanded = false;
			}
			else
			{
				expanded = true;
			}
		}

		// Posts an event on every slide callback, with true below offset 0.5 and false from 0.5
		// up.
		if (slideOffset < 0.5)
		{
			EventBus.getInstance().post(new OrderVisibilityEvent(true));
		}
		else
		{
			EventBus.getInstance().post(new OrderVisibilityEvent(false));
		}
	}

	private void handleClick(View view)
	{
		if (expanded)
		{
			OrderTimelineDialog.open(getContext(), orderModel);
		}
	}

	@Override
	public void onClick(View view)
	{
		handleClick(view);
	}
}
