/*
 * Adds a shared title bar, an error view with a retry button, and a loading overlay on top of
 * BaseActivity. onCreate inflates the common layout, finds its parts, and then styles the title
 * bar from overridable hooks: text or icon on each side, right text colour, and click listeners.
 * Subclasses then insert their own layout into the root container with initContentView and bind it
 * with ButterKnife. Once a content view exists, $ searches only inside it.
 */
package com.baidu.waimai.rider.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.baidu.waimai.logisticslib.view.TitleView;
import com.baidu.waimai.rider.base.utils.Util;

public abstract class BaseTitleActivity extends BaseActivity {

    private ViewGroup mGroupContentView;
    private ViewGroup mErrorView;
    private ViewGroup mLoadingView;
    private Button mRetryButton;
    /**
     * This is called inside onCreate, before the subclass's own onCreate code runs after super, so
     * it must not rely on state set there.
     */
    protected abstract String getTitleName();

    protected void showErrorView() {
        // The retry button is made visible together with the error view, but hideErrorView leaves
        // the button's visibility unchanged.
        mRetryButton.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }


    protected void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }

    protected void setErrorViewClick(View.OnClickListener viewClickListener) {
        mRetryButton.setOnClickListener(viewClickListener);
    }


    private TitleView mTitle;

    private ViewGroup mRootView;

    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGroupContentView = (ViewGroup) View.inflate(this, R.layout.activity_base_title, null);
        setContentView(mGroupContentView);

        mRootView = (ViewGroup) mGroupContentView.findViewById(R.id.title_rootview);
        mRetryButton = (Button) findViewById(R.id.btn_retry);
        mErrorView = (ViewGroup) findViewById(R.id.rl_empty_view);
        // These lookups run before any content view exists, so they search the whole base layout.
        mLoadingView = (ViewGroup) findViewById(R.id.fl_loading_view);

        // initView must run before initTitle, because initTitle dereferences mTitle.
        initView();
        initTitle();
    }

    @Override
    protected <T extends View> T $(int id) {
        // Before initContentView runs, the content view is null, so the lookup falls back to the
        // whole window; this is how initView finds the title view.
        return getContentView() != null ? (T) getContentView().findViewById(id) : super.findViewById(id);
    }

    /**
     * All initContentView variants need mRootView, so they can only be called after
     * super.onCreate.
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
        mTitle.getmMidView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitle.getmMidView().setTextColor(Util.getColor(R.color.black));
        mTitle.getmRightView().getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTitle.setLeftTextColor(Util.getColor(R.color.black));
        // Only positive ids count as set; the default -1 makes the right text black.
        if (getRightTextColor() > 0) {
            mTitle.setRightTextColor(Util.getColor(getRightTextColor()));
        } else {
            mTitle.setRightTextColor(Util.getColor(R.color.black));
        }

        // For each side, non-empty text wins; otherwise an icon id above -1 is used. By default
        // the left side shows the arrow drawable and the right side shows nothing.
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
        // By default the left side calls mOnBackClickListener, which runs doFinish, and the right
        // side has a null listener.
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
        return R.drawable.orderlist_arrow_left;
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

    protected void setRightTextColor(int id) {
        mTitle.setRightTextColor(Util.getColor(id));
    }

    protected int getRightTextColor() {
        return -1;
    }

    protected void setLeftTextColor(int id) {
        mTitle.setLeftTextColor(Util.getColor(id));
    }

    protected void hideRightBt() {
        // INVISIBLE hides the right button but still keeps its space in the layout.
        mTitle.getmRightView().setVisibility(View.INVISIBLE);
    }
}
