/*
 * A RelativeLayout that inflates one layout and switches it among hidden, blank, empty and
 * network-error states. The show methods toggle the root and the inner container; for empty and
 * error they also load the icon and text held in fields. The setters only change those fields, so
 * new values appear on the next show call.
 */
package com.baidu.waimai.logisticslib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

public class CommonEmptyErrorView extends RelativeLayout {

    protected RelativeLayout mRlRoot;
    protected LinearLayout mLlContainer;
    protected ImageView mIvIcon;
    protected TextView mTvText;
    protected int iconEmpty = 0;
    protected int iconError = 0;
    protected String emptyText = "暂无数据";
    protected String errorText = "网络访问失败，请稍后重试";
    private Context mContext;

    public CommonEmptyErrorView(Context context) {
        super(context);
        mContext = context;
        // Only this constructor loads the texts from string resources; the attribute constructor
        // keeps the field defaults.
        emptyText = mContext.getResources().getString(R.string.commonlib_empty);
        errorText = mContext.getResources().getString(R.string.commonlib_net_error);
        initViews();
    }

    public CommonEmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }


    protected void initViews() {
        inflate(mContext, R.layout.view_common_empty_error, this);

        mRlRoot = (RelativeLayout) findViewById(R.id.rl_empty_error_root);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_error_container);
        mTvText = (TextView) findViewById(R.id.tv_empty_error_text);
        // The icon is the first ImageView found depth-first in the container; showEmptyView and
        // showNetErrorView need one to exist.
        mIvIcon = findIcon(mLlContainer);
    }

    /**
     * Returns the view itself if it is an ImageView, otherwise searches its children in order, and
     * returns null when none is found.
     */
    private static ImageView findIcon(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findIcon(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void hide() {
        mRlRoot.setVisibility(View.GONE);
    }

    public void showBlankView() {
        mRlRoot.setVisibility(View.VISIBLE);
        // The root stays visible but the icon and text container are gone, leaving an empty area.
        mLlContainer.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        mRlRoot.setVisibility(View.VISIBLE);
        mLlContainer.setVisibility(View.VISIBLE);
        mIvIcon.setImageResource(iconEmpty);
        mTvText.setText(emptyText);
    }

    public void showNetErrorView() {
        mRlRoot.setVisibility(View.VISIBLE);
        mLlContainer.setVisibility(View.VISIBLE);
        mIvIcon.setImageResource(iconError);
        mTvText.setText(errorText);
    }


    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setEmptyIcon(int id) {
        this.iconEmpty = id;
    }

    /**
     * Stores the error icon resource id that showNetErrorView shows; it does not change the error
     * text.
     */
    public void setErrorText(int id) {
        this.iconError = id;
    }
}
