/*
 * Tab label view that inflates a layout holding a text, a background image and a count badge, then
 * centres it in this FrameLayout. setCount shows the badge only for positive counts and caps the
 * text at 99+. setText with a String also widens the wrapper to the measured text width plus a
 * fixed margin. The selected state is passed on to the text and background so they follow this
 * view.
 */
package com.baidu.waimai.rider.base.widge.pager;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.utils.Util;

public class NumTextView extends FrameLayout {

    private Context mContext;

    /**
     * These views are looked up in init, which every constructor calls, so they are set before any
     * public method runs.
     */
    private TextView mTextView;
    private ImageView mBgView;
    private TextView mCountView;
    private RelativeLayout mWrapper;

    public TextView getmTextView() {
        return mTextView;
    }

    public ImageView getmBgView() {
        return mBgView;
    }

    public TextView getmCountView() {
        return mCountView;
    }

    public NumTextView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * For example, 5 shows "5" with 5dp side padding, and 150 shows "99+" with narrower 3dp side
     * padding for the longer text. A count of 0 or less hides the badge with GONE, which frees its
     * space.
     */
    public void setCount(int count) {
        if (count > 0) {
            mCountView.setVisibility(VISIBLE);
            if (count > 99) {
                mCountView.setText("99+");
                mCountView.setPadding(Util.dp2px(3.0f), Util.dp2px(1.0f), Util.dp2px(3.0f), Util.dp2px(1.0f));
            } else {
                mCountView.setText(count + "");
                mCountView.setPadding(Util.dp2px(5.0f), Util.dp2px(1.0f), Util.dp2px(5.0f), Util.dp2px(1.0f));
            }
        } else {
            mCountView.setVisibility(GONE);
        }
    }

    public void setText(String text) {
        mTextView.setText(text);
        // Measures the string with a Paint at the TextView's current text size. The end index is
        // the length of the text the TextView now holds.
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(mTextView.getTextSize());
        paint.getTextBounds(text, 0, mTextView.getText().length(), rect);
        int width = rect.width();
        // The cast requires the wrapper's parent in num_textview to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWrapper.getLayoutParams();
        // The width becomes the text width plus 31dp, so a 60px title gives 60 + dp2px(31). The
        // params are changed in place, so the new width applies at the next layout pass.
        lp.width = width + Util.dp2px(31.0f);
    }

    /**
     * Unlike the String version, this does not resize the wrapper.
     */
    public void setText(int stringResid) {
        mTextView.setText(stringResid);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTextDrawableTop(Drawable d) {
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set here
        // from its minimum size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        mTextView.setCompoundDrawables(null, d, null, null);
    }

    public void setTextBg(int res) {
        // Shows the background again in case disableTextBg had hidden it.
        enableTextBg();
        mBgView.setImageResource(res);
    }

    public void disableTextBg() {
        // INVISIBLE keeps the view's space in the layout, unlike the GONE used for the badge.
        mBgView.setVisibility(INVISIBLE);
    }

    public void enableTextBg() {
        mBgView.setVisibility(VISIBLE);
    }

    public void disableText() {
        mTextView.setVisibility(INVISIBLE);
    }

    public void enableText() {
        mTextView.setVisibility(VISIBLE);
    }

    private void init() {
        // Inflating with a null parent drops the XML root's layout params, so the centred
        // WRAP_CONTENT params below are applied instead.
        View rootView = View.inflate(mContext, R.layout.num_textview, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(rootView, lp);
        mTextView = (TextView) rootView.findViewById(R.id.text);
        mBgView = (ImageView) rootView.findViewById(R.id.bg);
        mCountView = (TextView) rootView.findViewById(R.id.count);

        mWrapper = (RelativeLayout) rootView.findViewById(R.id.wrapper);
    }

    @Override
    public void setSelected(boolean selected) {
        // Sets this view's own state first, then gives the text and background the same flag
        // directly.
        super.setSelected(selected);
        mTextView.setSelected(selected);
        mBgView.setSelected(selected);
    }
}
