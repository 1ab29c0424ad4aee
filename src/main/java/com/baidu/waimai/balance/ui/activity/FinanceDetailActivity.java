/*
 * Shows the details of one finance record. It reads a record id from the launching intent, fetches
 * the record through the network interface, and draws a signed amount, an optional type label and
 * a list of detail rows. onCreate fixes the order: views are found, the id is read, the adapter
 * and error-view retry are wired, then the request is sent. A successful response is kept in
 * mFinanceDetailListModel and updateView draws the screen from it. A failed request shows the
 * error view, and clicking it runs the same request again.
 */
package com.baidu.waimai.balance.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.adapter.FinanceDetailListAdapter;
import com.baidu.waimai.balance.ui.model.FinanceDetailListModel;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.logisticslib.view.NoScrollListView;

public class FinanceDetailActivity extends BaseTitleActivity {

    private NoScrollListView mLvDetailItems;
    private FinanceDetailListAdapter mDetailListAdapter;
    private TextView mTvType;
    private TextView mTvMoney;
    /**
     * Comes from the "id" intent extra. It stays null when there is no intent, so requestDetail
     * only shows a toast.
     */
    private String mFinanceId;
    private FinanceDetailListModel mFinanceDetailListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_finance_detail);
        // initView must run before initAction, because initAction sets the adapter on
        // mLvDetailItems, which initView looks up.
        initView();
        initData();
        initAction();
        requestDetail();
    }

    private void initView() {
        mTvType = $(R.id.tv_type);
        mTvMoney = $(R.id.tv_money);
        mLvDetailItems = $(R.id.lv_detail_item);
    }

    private void initAction() {
        mDetailListAdapter = new FinanceDetailListAdapter(this);
        mLvDetailItems.setAdapter(mDetailListAdapter);
        // Retry uses the same mFinanceId, so an empty id still ends in the toast branch.
        setErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetail();
            }
        });
    }

    public void initData() {
        if (getIntent() != null) {
            mFinanceId = getIntent().getStringExtra("id");
        }
    }

    final void requestDetail() {
        // With no id, no loading dialog is shown and no request is made.
        if (Util.isEmpty(mFinanceId)) {
            Util.showToast("获取账单详情失败，请重试");
        } else {
            showLoadingDialog();
            getNetInterface().getTradeDetail(mFinanceId, new RiderCallBack<FinanceDetailListModel>(this) {
                @Override
                public void onResultSuccess(FinanceDetailListModel resultModel) {
                    dismissLoadingDialog();
                    mFinanceDetailListModel = resultModel;
                    updateView();
                }

                @Override
                public void onResultFailure(int statusCode, String error) {
                    super.onResultFailure(statusCode, error);
                    dismissLoadingDialog();
                    // The error view stays up until a later successful load calls hideErrorView in
                    // updateView.
                    showErrorView();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    dismissLoadingDialog();
                }
            });
        }
    }

    private void updateView() {
        // Stays empty when the record is neither income nor outcome, which clears the amount text
        // and leaves the colour black.
        String money = "";
        if (mFinanceDetailListModel == null) {
            Util.showToast("获取账单详情失败");
        } else {
            hideErrorView();
            int color = Util.getColor(R.color.black);
            // For example, an income record with amount 12.50 shows "+ 12.50" in black_33, and an
            // outcome shows "- 12.50".
            if (mFinanceDetailListModel.isIncome()) {
                color = Util.getColor(R.color.black_33);
                money = "+ " + mFinanceDetailListModel.getAmount();
            } else if (mFinanceDetailListModel.isOutcome()) {
                color = Util.getColor(R.color.black_33);
                money = "- " + mFinanceDetailListModel.getAmount();
            }

            // The type label is visible only for order records.
            Util.showHideView(mTvType, mFinanceDetailListModel.isOrder());
            mTvMoney.setText(money);
            mTvMoney.setTextColor(color);

            mDetailListAdapter.setGroup(mFinanceDetailListModel.getForm());
            // Scrolls back to the first row after new rows are set.
            mLvDetailItems.setSelection(0);
        }
    }

    @Override
    protected String getTitleName() {
        return "账单详情";
    }

    @Override
    protected String getLogTag() {
        return "FinanceDetailActivity";
    }

}
