/*
 * Builds a title bar by inflating the wl_title_view layout into this FrameLayout and keeping
 * references to its left, middle and right views and its bottom divider. Both constructors run
 * init() before returning, so every setter and getter can rely on those child references being
 * set. The public methods are thin pass-throughs. Each left or right call forwards to the matching
 * DotTextView, and the middle text calls go to a plain TextView, so all display state lives in
 * those children rather than in this class.
 */
package com.baidu.waimai.logisticslib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

/**
 * 标题栏
 */
public class TitleView extends FrameLayout {
    /**
     * Kept only so init() can inflate the layout; both constructors assign it before calling
     * init().
     */
    private Context mContext;

    private TextView mMidView;
    /**
     * The side slots are DotTextView so they accept the count, background and text toggles
     * forwarded below; the middle slot is a plain TextView.
     */
    private DotTextView mLeftView;
    private DotTextView mRightView;

    /**
     * Reachable only through getmDividerView(); nothing here changes it, so callers hide or
     * restyle it directly.
     */
    private View mDividerView;

    /**
     * Code-only constructor; builds the same layout as the XML path.
     */
    public TitleView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Used when the bar is declared in XML; attrs go to FrameLayout only and are not read here.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 获取左侧视图
     */
    public DotTextView getmLeftView() {
        return mLeftView;
    }

    /**
     * 获取中间视图
     */
    public TextView getmMidView() {
        return mMidView;
    }

    /**
     * 获取右侧视图
     */
    public DotTextView getmRightView() {
        return mRightView;
    }

    public View getmDividerView() {
        return mDividerView;
    }

    /**
     * 设置中间文字
     */
    public void setMidText(String text) {
        mMidView.setText(text);
    }

    /**
     * 设置中间文字
     */
    public void setMidText(int resID) {
        mMidView.setText(resID);
    }

    /**
     * 设置左侧按钮小红点数
     */
    public void setLeftCount(int count) {
        // The count is handed to DotTextView unchanged, so any range handling happens there.
        mLeftView.setCount(count);
    }

    /**
     * 设置左侧按钮文字
     */
    public void setLeftText(String text) {
        mLeftView.setText(text);
    }

    /**
     * 设置左侧按钮文字
     */
    public void setLeftText(int resID) {
        mLeftView.setText(resID);
    }

    /**
     * 设置左侧按钮文字颜色
     */
    public void setLeftTextColor(int color) {
        mLeftView.setTextColor(color);
    }

    /**
     * 设置左侧按钮背景
     */
    public void setLeftTextBg(int resID) {
        mLeftView.setTextBg(resID);
    }

    /**
     * 设置右侧按钮小红点数
     */
    public void setRightCount(int count) {
        mRightView.setCount(count);
    }

    /**
     * 设置右侧按钮文字内容
     */
    public void setRightText(String text) {
        mRightView.setText(text);
    }

    /**
     * 设置右侧按钮文字内容
     */
    public void setRightText(int resID) {
        mRightView.setText(resID);
    }

    /**
     * 设置右侧按钮文字颜色
     */
    public void setRightTextColor(int color) {
        mRightView.setTextColor(color);
    }

    /**
     * 设置右侧按钮背景
     */
    public void setRightTextBg(int resID) {
        mRightView.setTextBg(resID);
    }

    /**
     * 使能标题左侧背景
     */
    public void enableTitleLeftBg() {
        mLeftView.enableTextBg();
    }

    /**
     * 屏蔽标题左侧背景
     */
    public void disableTitleLeftBg() {
        mLeftView.disableTextBg();
    }

    /**
     * 使能标题左侧文字
     */
    public void enableTitleLeftText() {
        mLeftView.enableText();
    }

    /**
     * 屏蔽标题左侧文字
     */
    public void disableTitleLeftText() {
        mLeftView.disableText();
    }

    /**
     * 使能标题右侧背景
     */
    public void enableTitleRightBg() {
        mRightView.enableTextBg();
    }

    /**
     * 屏蔽标题右侧背景
     */
    public void disableTitleRightBg() {
        mRightView.disableTextBg();
    }

    /**
     * 使能标题右侧文字
     */
    public void enableTitleRightText() {
        mRightView.enableText();
    }

    /**
     * 屏蔽标题右侧文字
     */
    public void disableTitleRightText() {
        mRightView.disableText();
    }

    /**
     * 设置左侧点击事件
     */
    public void setLeftClickListener(OnClickListener listener) {
        // The listener attaches to the whole left view, so a tap anywhere on it fires; passing
        // null removes it, as with any View.
        mLeftView.setOnClickListener(listener);
    }

    /**
     * 设置右侧点击事件
     */
    public void setRightClickListener(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    private void init() {
        // Passing this as root attaches the inflated children directly to the bar, and the
        // returned view is the bar itself, so the lookups below search its subtree; the casts
        // require those ids to be DotTextView and TextView in the layout.
        View root = View.inflate(mContext, R.layout.wl_title_view, this);
        mLeftView = (DotTextView) root.findViewById(R.id.left);
        mMidView = (TextView) root.findViewById(R.id.mid);
        mRightView = (DotTextView) root.findViewById(R.id.right);
        mDividerView = root.findViewById(R.id.bottom_divider);
    }
}
