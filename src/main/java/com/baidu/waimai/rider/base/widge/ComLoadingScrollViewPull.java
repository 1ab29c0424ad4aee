/*
 * Supplies the loading and error pages for a pull-to-refresh scroll view from layouts. A progress
 * layout shows while loading, and the empty-page layout with its retry button visible shows on
 * error. Both pages consume every touch, so taps don't reach the content beneath them.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.lbs.uilib.widget.LoadingScrollViewPull;
import com.baidu.waimai.rider.base.R;

public class ComLoadingScrollViewPull extends LoadingScrollViewPull {

    private TextView mRetryTv;

    public ComLoadingScrollViewPull(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComLoadingScrollViewPull(Context context) {
        super(context);
    }

    /**
     * mRetryTv is set only in createErrorView, so this method works only after the error page has
     * been created.
     */
    public void setOnRetryClickListener(OnClickListener l) {
        mRetryTv.setOnClickListener(l);
    }

    @Override
    public View createLoadingView() {
        View v = View.inflate(mContext, R.layout.loading_progressbar, null);
        v.setClickable(false);
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return v;
    }

    @Override
    public View createErrorView() {
        View v = View.inflate(mContext, R.layout.layout_empty_page, null);
        TextView tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        // The field is typed as a TextView because only setOnClickListener is used on it. The view
        // in the layout is a Button.
        mRetryTv = (Button) v.findViewById(R.id.btn_retry);
        tvEmpty.setVisibility(View.VISIBLE);
        mRetryTv.setVisibility(View.VISIBLE);
        v.setClickable(false);
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return v;
    }

}
