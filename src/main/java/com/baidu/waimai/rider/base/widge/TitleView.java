/*
 * A top navigation bar made of a left and a right DotTextView, a middle TextView and a divider,
 * all inflated from ms_title_view by init in both constructors. Its setters only forward to those
 * child views, and the getm* getters hand the views out for anything the setters do not cover.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.view.DotTextView;
import com.baidu.waimai.rider.base.R;

/**
 * 通用顶部导航条
 */

public class TitleView extends FrameLayout {

    /**
     * Used only by init, which inflates with it.
     */
    private Context mContext;
    private DotTextView mLeftView;
    private TextView mMidView;
    private DotTextView mRightView;
    private View mDividerView;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * The getters return the same child views the setters act on, so both routes change one view
     * and this class keeps no copy of their state.
     */
    public DotTextView getmLeftView() {
        return mLeftView;
    }

    public TextView getmMidView() {
        return mMidView;
    }

    public DotTextView getmRightView() {
        return mRightView;
    }

    public View getmDividerView() {
        return mDividerView;
    }

    public TitleView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setMidText(String text) {
        mMidView.setText(text);
    }

    /**
     * Takes a string resource id, not a number to show; a plain int such as a count is looked up
     * as a resource id and fails if none matches.
     */
    public void setMidText(int textId) {
        mMidView.setText(textId);
    }

    /**
     * The count is passed unchanged to DotTextView.setCount; this class does no checking of its
     * own.
     */
    public void setLeftCount(int count) {
        mLeftView.setCount(count);
    }

    public void setLeftText(String text) {
        mLeftView.setText(text);
    }

    public void setLeftText(int textId) {
        mLeftView.setText(textId);
    }

    public void setLeftTextColor(int textColor) {
        mLeftView.setTextColor(textColor);
    }

    public void setLeftTextBg(int drawableId) {
        mLeftView.setTextBg(drawableId);
    }

    /**
     * The right-side setters mirror the left ones, each changing only its own side's DotTextView.
     */
    public void setRightCount(int count) {
        mRightView.setCount(count);
    }

    public void setRightText(String text) {
        mRightView.setText(text);
    }

    public void setRightText(int textId) {
        mRightView.setText(textId);
    }

    public void setRightTextColor(int textColor) {
        mRightView.setTextColor(textColor);
    }

    public void setRightTextBg(int drawableId) {
        mRightView.setTextBg(drawableId);
    }

    /**
     * The enable and disable pairs forward to DotTextView's enableTextBg, disableTextBg,
     * enableText and disableText for the chosen side; this class records no on or off state.
     */
    public void enableTitleLeftBg() {
        mLeftView.enableTextBg();
    }

    public void disableTitleLeftBg() {
        mLeftView.disableTextBg();
    }

    public void enableTitleLeftText() {
        mLeftView.enableText();
    }

    public void disableTitleLeftText() {
        mLeftView.disableText();
    }

    public void enableTitleRightBg() {
        mRightView.enableTextBg();
    }

    public void disableTitleRightBg() {
        mRightView.disableTextBg();
    }

    public void enableTitleRightText() {
        mRightView.enableText();
    }

    public void disableTitleRightText() {
        mRightView.disableText();
    }

    /**
     * One listener per side; a later call replaces the earlier one, since View.setOnClickListener
     * keeps only one.
     */
    public void setLeftClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    private void init() {
        // Inflating with this as the root attaches the layout and returns this view, so the
        // lookups search the bar's own children.
        View view = inflate(mContext, R.layout.ms_title_view, this);
        mLeftView = (DotTextView) view.findViewById(R.id.left);
        mMidView = (TextView) view.findViewById(R.id.mid);
        mRightView = (DotTextView) view.findViewById(R.id.right);
        mDividerView = view.findViewById(R.id.divider);
    }
}
