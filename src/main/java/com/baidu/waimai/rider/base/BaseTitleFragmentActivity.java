/*
 * Adds the shared title bar on top of BaseFragmentActivity, using a TitleView from the rider
 * widget package. onCreate inflates the common title layout, uses it as the root container, and
 * styles the title from overridable hooks. Subclasses add and bind their own layout with
 * initContentView, after which $ searches only that layout.
 */
package com.baidu.waimai.rider.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.widge.TitleView;
import com.baidu.waimai.rider.base.utils.Util;

public abstract class BaseTitleFragmentActivity extends BaseFragmentActivity {

    protected abstract String getTitleName();


    private TitleView mTitle;

    private ViewGroup mRootView;

    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated layout itself becomes mRootView, so content views are appended directly to
        // its top-level group, unlike BaseTitleActivity which looks up an inner container.
        mRootView = (ViewGroup) View.inflate(this, R.layout.activity_base_title, null);
        setContentView(mRootView);
        initView();
        initTitle();
    }

    @Override
    protected <T extends View> T $(int id) {
        // While the content view is null, the lookup falls back to the window, which lets initView
        // find the title view.
        return getContentView() != null ? (T) getContentView().findViewById(id) : super.findViewById(id);
    }

    /**
     * This depends on mRootView, so it is only valid after super.onCreate.
     */
    protected void initContentView(int resLayoutId) {
        mContentView = View.inflate(this, resLayoutId, null);
        initContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, mContentView);
    }

    protected void initContentView(View view) {
        mContentView = view;
        initContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, mContentView);
    }

    protected void initContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        mRootView.addView(mContentView, params);
        ButterKnife.bind(this, mContentView);
    }

    private void initView() {
        mTitle = $(R.id.title_view);
    }

    private void initTitle() {
        mTitle.setBackgroundColor(Util.getColor(R.color.white));
        mTitle.setMidText(getTitleName());
        // The middle text is 15sp here, and the right text colour is always black because this
        // class has no colour hook.
        mTitle.getmMidView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        mTitle.getmMidView().setTextColor(Util.getColor(R.color.black));
        mTitle.setRightTextColor(Util.getColor(R.color.black));

        // Non-empty text takes precedence over an icon id; the default left icon is
        // st_title_left_arrow, and the right side has no icon by default.
        if (!Util.isEmpty(getLeftTitleText())) {
            mTitle.setLeftText(getLeftTitleText());
        } else {
            if (getLeftIconResId() > -1) {
                mTitle.setLeftTextBg(getLeftIconResId());
            }
        }

        if (!Util.isEmpty(getRightTitleText())) {
            mTitle.setRightText(getRightTitleText());
        } else {
            if (getRightIconResId() > -1) {
                mTitle.setRightTextBg(getRightIconResId());
            }
        }
        // The default left action is mOnBackClickListener, so back goes through doFinish and may
        // pop a fragment first.
        mTitle.setLeftClickListener(getLeftClickListener());
        mTitle.setRightClickListener(getRightClickListener());

    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public TitleView getTitleView() {
        return mTitle;
    }

    public View getContentView() {
        return mContentView;
    }

    protected String getLeftTitleText() {
        return "";
    }

    protected int getLeftIconResId() {
        return R.drawable.st_title_left_arrow;
    }

    protected String getRightTitleText() {
        return "";
    }

    protected int getRightIconResId() {
        return -1;
    }

    protected View.OnClickListener getLeftClickListener() {
        return mOnBackClickListener;
    }

    protected View.OnClickListener getRightClickListener() {
        return null;
    }

}
