/*
 * A FrameLayout that wraps a TextView with a background image, a numeric badge and a plain dot.
 * setCount picks which badge is visible, and setSelected passes the selection to every child. Both
 * constructors call init, which finds the child views that every other method uses.
 */
package com.baidu.waimai.logisticslib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

/**
 * 带数字提示的textview
 */
public class DotTextView extends FrameLayout {
	private TextView mTextView;
	private ImageView mBgView;
	private TextView mCountView;
	private View mDotView;
	private Context mContext;

	public TextView getmTextView() {
		return mTextView;
	}


	public DotTextView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public DotTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ImageView getmBgView() {
		return mBgView;
	}

	public TextView getmCountView() {
		return mCountView;
	}

	public void setCount(int count) {
		// 0 hides both badges, -1 shows only the dot, and any other value, other negatives
		// included, shows the number; 100 or more shows "99+", so 250 reads 99+.
		if (count == 0) {
			mDotView.setVisibility(View.GONE);
			mCountView.setVisibility(View.GONE);
		} else if (count == -1) {
			mDotView.setVisibility(View.VISIBLE);
			mCountView.setVisibility(View.GONE);
		} else {
			mDotView.setVisibility(View.GONE);
			mCountView.setVisibility(View.VISIBLE);
			if (count < 100) {
				mCountView.setText(count + "");
			} else {
				mCountView.setText(99 + "+");
			}
		}
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	public void setText(int text) {
		mTextView.setText(text);
	}

	public void setTextColor(int color) {
		mTextView.setTextColor(color);
	}

	public void setTextDrawableTop(Drawable top) {
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's minimum size first.
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		mTextView.setCompoundDrawables(null, top, null, null);
	}

	public void setTextBg(int drawable) {
		enableTextBg();
		mBgView.setImageResource(drawable);
	}

	public void disableTextBg() {
		// INVISIBLE keeps the space the view takes, unlike GONE, so the layout doesn't shift.
		mBgView.setVisibility(View.INVISIBLE);
	}

	public void enableTextBg() {
		mBgView.setVisibility(View.VISIBLE);
	}

	public void disableText() {
		mTextView.setVisibility(View.INVISIBLE);
	}

	public void enableText() {
		mTextView.setVisibility(View.VISIBLE);
	}

	private void init() {
		// Inflated without a parent, then added centred at wrap-content size, so the content sits
		// in the middle of this frame.
		View view = View.inflate(mContext, R.layout.dot_textview,
				null);
		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(view, params);

		mTextView = (TextView) view.findViewById(R.id.text);
		mBgView = (ImageView) view.findViewById(R.id.bg);
		mCountView = (TextView) view.findViewById(R.id.count);
		mDotView = view.findViewById(R.id.dot);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Each child takes the selected state, so its state-list drawables and colours switch with
		// it.
		mTextView.setSelected(selected);
		mBgView.setSelected(selected);
		mCountView.setSelected(selected);
		mDotView.setSelected(selected);
	}

}
