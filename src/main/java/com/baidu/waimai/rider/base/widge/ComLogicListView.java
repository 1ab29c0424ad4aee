/*
 * Base class for lists loaded from a server. It tells the parent logic list to read replies
 * through the errno, errmsg and data keys, treats errno 0 as success, and supplies the loading,
 * empty and error pages. An isSending flag lets only one refreshData call reach the parent at a
 * time. The flag clears when the parent reports success, failure or cancel through the matching
 * refreshUI method. Failures show a toast, except LOG_OUT, which posts a MessageManager
 * notification instead.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.lbs.uilib.widget.logic.LogicListView;
import com.baidu.lbs.uilib.widget.logic.LogicNetView;
import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.callback.MethodCallback;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public abstract class ComLogicListView<T> extends LogicListView<T> {

    /**
     * refreshUIFail handles this errno by notifying MessageManager instead of showing a toast.
     */
    public static final int LOG_OUT = 200043;

    /**
     * True from a forwarded refreshData until the next refreshUISuccess, refreshUIFail or
     * refreshUICancel. Any refreshData call in between is dropped.
     */
    private boolean isSending;

    private Button mRefreshBt;

    protected MethodCallback mRequestCallback;

    public ComLogicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComLogicListView(Context context) {
        super(context);
        init();
    }

    /**
     * Field initializers run after the superclass constructor and before init(), so this listener
     * is non-null by the time init attaches it.
     */
    private View.OnClickListener mOnRetryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            refreshData();
        }
    };

    @Override
    public void refreshData() {
        // Example: a pull and a retry tap in quick succession send only one request, because the
        // second call sees isSending true and returns.
        if (!isSending) {
            isSending = true;
            super.refreshData();
        }
    }

    @Override
    public void refreshUISuccess(List list, boolean isAppend) {
        super.refreshUISuccess(list, isAppend);
        isSending = false;
    }

    public int getEmptyDrawableResid() {
        return R.drawable.com_empty;
    }

    protected String getEmptyText() {
        getContext().getString(R.string.no_data);
        return "暂无数据";
    }

    protected void init() {
        if (!isInEditMode()) {
            getListView().getRefreshableView().setPadding(0, 0, 0, 0);
            getListView().getRefreshableView().setClipToPadding(false);
            getListView().getRefreshableView().setSelector(R.drawable.transparent);
            getListView().getRefreshableView().setDivider(new ColorDrawable(Util.getColor(R.color.transparent)));
            getListView().getRefreshableView().setDividerHeight(Util.dp2px(0));
            getListView().setMode(PullToRefreshBase.Mode.BOTH);
            getListView().getLoadingLayoutProxy()
                    .setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.global_loading));
            // mRefreshBt is assigned only in createErrorView, so the error page must already exist
            // when init runs.
            mRefreshBt.setOnClickListener(mOnRetryClickListener);
        }
    }

    @Override
    public LogicNetView.NetParseTypeEnum getParseType() {
        return LogicNetView.NetParseTypeEnum.DATA;
    }

    @Override
    public String getErrnoKey() {
        return "errno";
    }

    @Override
    public String getErrmsgKey() {
        return "errmsg";
    }

    @Override
    public String getDataKey() {
        return "data";
    }

    @Override
    public boolean isSuccess(final int retCode, T baseModel) {
        // Only the code is checked; the parsed model plays no part in success.
        return retCode == 0;
    }

    @Override
    public void refreshUIFail(int errno, String errmsg, Throwable throwable) {
        // The parent handles the failure first, then the toast and the isSending reset follow.
        super.refreshUIFail(errno, errmsg, throwable);
        switch (errno) {
            case LOG_OUT:
                MessageManager.getInstance().notify(3);
                break;
            default:
                // The three network exception types all show the same generic message. Any other
                // failure, including one with no throwable, shows the server's errmsg.
                if (throwable instanceof ConnectTimeoutException) {
                    Util.showToast("网络访问出错");
                } else if (throwable instanceof HttpHostConnectException) {
                    Util.showToast("网络访问出错");
                } else if (throwable instanceof IOException) {
                    Util.showToast("网络访问出错");
                } else {
                    Util.showToast(errmsg);
                }
                break;
        }
        // The reset runs after both branches, so a new request can be sent even after LOG_OUT.
        isSending = false;
    }

    @Override
    public View createLoadingView() {
        View v = View.inflate(mContext, R.layout.loading_progressbar, null);
        v.setClickable(false);
        // Consuming every touch keeps taps from reaching the list beneath the loading page. The
        // empty and error pages do the same.
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return v;
    }

    @Override
    public View createEmptyView() {
        View v = View.inflate(mContext, R.layout.layout_empty_page, null);
        TextView tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        tvEmpty.setText(getEmptyText());
        Button mRetryTv = (Button) v.findViewById(R.id.btn_retry);
        tvEmpty.setVisibility(View.VISIBLE);
        // The empty page hides the retry button; only the error page shows one.
        mRetryTv.setVisibility(View.GONE);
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
        mRefreshBt = (Button) v.findViewById(R.id.btn_retry);
        tvEmpty.setVisibility(View.VISIBLE);
        mRefreshBt.setVisibility(View.VISIBLE);
        v.setClickable(false);
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return v;
    }

    /**
     * Replaces the handler set in init, so that button stops calling refreshData unless the new
     * listener calls it itself.
     */
    public void setOnRetryClickListener(OnClickListener l) {
        mRefreshBt.setOnClickListener(l);
    }

    public View getErrorRetryView() {
        return mRefreshBt;
    }

    /**
     * 设置callback
     */
    public void setMethodCallback(MethodCallback callback) {
        this.mRequestCallback = callback;
    }

    @Override
    public void refreshUICancel() {
        super.refreshUICancel();
        isSending = false;
    }

}
