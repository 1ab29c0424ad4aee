/*
 * Lists past withdrawals and opens the result screen for a tapped entry. onCreate sets the layout.
 * Then initTitleView attaches the item click listener, a blank footer view and the no-more view,
 * and setupTitleBar asks the list widget to load its data.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.listview.WithdrawHistoryList;
import me.ele.shopcenter.model.WithdrawHistoryListModel;

/**
 * 提现记录Activity
 */
public class PTWithDrawHistoryActivity extends BaseTitleActivity {

    @Bind(R.id.lv_withdraw_history_list)
    WithdrawHistoryList withdrawHistoryList;

    @Override
    protected String getTitleText() {
        return "提现记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pt_withdraw_history);
        initTitleView();
        setupTitleBar();
    }

    void initTitleView() {
        applyTitleStyle();
    }

    private void applyTitleStyle() {
        withdrawHistoryList.getListView().setOnItemClickListener(itemClickListener);
        withdrawHistoryList.getListView().getRefreshableView().addFooterView(new View(this));
        withdrawHistoryList.addNoMoreView();
    }

    void setupTitleBar() {
        withdrawHistoryList.refreshData();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<WithdrawHistoryListModel.WithdrawListItem> historyList = withdrawHistoryList.getAdapter().getGroup();
            // The code treats list position 1 as the first adapter item, so position 3 maps to
            // item 2; the size check skips positions past the last item.
            if (historyList != null && historyList.size() > position - 1) {
                WithdrawHistoryListModel.WithdrawListItem historyItem = historyList.get(position - 1);
                // The result screen fetches this entry's status by its withdraw number, with an
                // empty entrance.
                PTWithDrawStatusActivity.start(mActivity, "", historyItem.getWithdrawNo());
            }
        }
    };
}
