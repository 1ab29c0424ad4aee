/*
 * Builds a full-width popup from one inflated layout, in the constructor. The layout holds a
 * title, Cancel and OK buttons, a list and a container for custom content. Cancel and background
 * taps go through MultySelectClickListener, which reads the package-private mCancelView and
 * mClickBg and calls dismiss. The OK button has no listener until setOnOkClickListener gives it
 * one. Callers fill the list through getListView or put a view in with setContent, then call show.
 */
package com.baidu.lbs.uilib.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

public class MultySelectPopWindow {
    private TextView mTitleView;
    /**
     * Package-private so that MultySelectClickListener can match the clicked view against these
     * fields.
     */
    TextView mCancelView;
    private TextView mOkView;
    private ListView mListView;
    private PopupWindow mPopupWindow;
    private FrameLayout mContainerView;

    protected View mAnchor;
    View mClickBg;

    /**
     * This initializer runs before the constructor body, so the listener already exists when
     * initUI attaches it.
     */
    private View.OnClickListener mOnClickListener = new MultySelectClickListener(this);
    protected Context mContext;

    public MultySelectPopWindow(Context context, View mAnchor) {
        this.mContext = context;
        this.mAnchor = mAnchor;
        init();
    }

    public void show() {
        try {
            // The anchor only supplies the window to show in; with left gravity and offsets of 0,
            // 0, the popup sits at that window's left edge. Any exception is printed and the popup
            // is not shown.
            mPopupWindow.showAtLocation(mAnchor, Gravity.LEFT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            // A failure while dismissing is printed and ignored, so handlers can call this without
            // guarding it.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TextView getCancelView() {
        return mCancelView;
    }

    public TextView getOkView() {
        return mOkView;
    }

    public void setOkBtEnabled(boolean enabled) {
        mOkView.setEnabled(enabled);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setOkTextColor(int color) {
        mOkView.setTextColor(color);
    }

    /**
     * This replaces any earlier OK listener, and the caller decides whether that click dismisses
     * the popup.
     */
    public void setOnOkClickListener(View.OnClickListener listener) {
        mOkView.setOnClickListener(listener);
    }

    public ListView getListView() {
        return mListView;
    }

    public PopupWindow getPopWindow() {
        return mPopupWindow;
    }

    public void setContent(View content) {
        // Null is ignored and keeps the current child; otherwise the container holds exactly the
        // one new view.
        if (content != null) {
            mContainerView.removeAllViews();
            mContainerView.addView(content);
        }
    }

    private void init() {
        initUI();
    }

    private void initUI() {
        mPopupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        // With a background drawable set, focusable plus outside-touchable lets a touch outside
        // the popup dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        View content = View.inflate(mContext, R.layout.pop_multy_select, null);
        mPopupWindow.setContentView(content);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_pull_up);
        content.setAnimation(animation);
        mClickBg = content.findViewById(R.id.click_bg);
        mClickBg.setOnClickListener(mOnClickListener);
        mTitleView = (TextView)content.findViewById(R.id.title);
        mCancelView = (TextView)content.findViewById(R.id.cancel);
        mCancelView.setOnClickListener(mOnClickListener);
        mOkView = (TextView)content.findViewById(R.id.ok);
        mListView = (ListView)content.findViewById(R.id.listview);
        // List rows use the popup's selector drawable and no dividers.
        mListView.setSelector(R.drawable.pop_selector);
        mListView.setDivider(null);
        mContainerView = (FrameLayout)content.findViewById(R.id.custom_container);
    }
}
