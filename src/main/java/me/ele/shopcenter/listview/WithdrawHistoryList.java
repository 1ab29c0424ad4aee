/*
 * Shows a pull-to-refresh list of withdrawal records. It requests pages of 20 through the hosting
 * activity's network interface and passes each WithdrawHistoryListModel's list and total to the
 * base list. After each successful refresh it shows or hides a "no more" footer, depending on
 * whether more pages remain. The footer exists only after addNoMoreView has been called; before
 * that, showNoMoreView and hideNoMoreView do nothing.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.adapter.WithdrawHistoryAdapter;
import me.ele.shopcenter.model.WithdrawHistoryListModel;

public class WithdrawHistoryList extends ComLogicListView<WithdrawHistoryListModel> {
    public WithdrawHistoryList(Context context, AttributeSet attets) {
        super(context, attets);
    }

    public WithdrawHistoryList(Context context) {
        super(context);
    }


    /**
     * Package-private; created on the first getAdapter call and reused for every later call.
     */
    WithdrawHistoryAdapter adapter;

    @Override
    public WithdrawHistoryAdapter getAdapter() {
        if (adapter == null) {
            adapter = new WithdrawHistoryAdapter(mContext);
        }
        return adapter;
    }

    public List extractWithdrawList(WithdrawHistoryListModel responseData) {
        return responseData.getWithdrawList();
    }

    public int extractWithdrawTotal(WithdrawHistoryListModel responseData) {
        return responseData.getTotal();
    }

    @Override
    public List extractResponseData(WithdrawHistoryListModel responseData) {
        return extractWithdrawList((WithdrawHistoryListModel) responseData);
    }

    @Override
    public int extractResponseTotalCount(WithdrawHistoryListModel responseData) {
        return extractWithdrawTotal((WithdrawHistoryListModel) responseData);
    }

    private TextView noMoreView;

    @Override
    public boolean allowPullFromStart() {
        // Returning true allows a pull from the top of the list to reload it.
        return true;
    }


    @Override
    public void refreshUISuccess(List newData, boolean hasMore) {
        super.refreshUISuccess(newData, hasMore);
        // hasMore comes from the base class; once the last page has loaded it is false and the
        // footer becomes visible.
        if (hasMore) {
            hideNoMoreView();
        } else {
            showNoMoreView();
        }
    }

    @Override
    public void sendRequest(int pageNo, JsonCallback jsonCallback) {
        // The optional request callback fires before each page request, so listeners learn that a
        // load is starting. The cast below requires mContext to be a BaseActivity, and the page
        // size is fixed at 20.
        if (mRequestCallback != null) {
            mRequestCallback.callback();
        }
        ((BaseActivity) mContext).getNetInterface()
                .getWithdrawHistory(pageNo, 20, jsonCallback);
    }

    public void showNoMoreView() {
        if (noMoreView != null) {
            noMoreView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoMoreView() {
        if (noMoreView != null) {
            // INVISIBLE rather than GONE keeps the footer's 35dp row reserved at the end of the
            // list.
            noMoreView.setVisibility(View.INVISIBLE);
        }
    }

    public void addNoMoreView() {
        // The null check means repeated calls add only one footer. It is added hidden, and
        // refreshUISuccess later toggles it.
        if (noMoreView == null) {
            noMoreView = new TextView(mContext);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dp2px(35));
            noMoreView.setLayoutParams(layoutParams);
            noMoreView.setText("没有更多了");
            noMoreView.setTextColor(mContext.getResources().getColor(R.color.black_99));
            noMoreView.setGravity(Gravity.CENTER);
            noMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            getListView().getRefreshableView().addFooterView(noMoreView);
            noMoreView.setVisibility(View.INVISIBLE);
        }
    }

}
