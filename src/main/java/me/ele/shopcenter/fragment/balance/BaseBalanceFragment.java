/*
 * Provides the shared list screen for the balance tabs. It inflates a pull-to-refresh list, builds
 * a paging helper and requests one page of balance records at a time, filtered by the month from
 * the host activity and the tab type a subclass returns. Pull-down, pull-up and retry each set the
 * pager's refresh flag and call loadData. The request callback merges results through the pager
 * and ends in refreshView, which formats dates, fills the adapter and chooses the pull modes.
 * initListView and initData must run before loadData, since loadData and refreshView use listView,
 * adapter and pager.
 */
package me.ele.shopcenter.fragment.balance;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.waimai.balance.ui.adapter.PTFinanceListAdapter;
import com.baidu.waimai.balance.ui.model.PTBalanceListModel;
import com.baidu.waimai.pass.util.NetworkUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.activity.PTBalanceHomeActivity;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.AppLogger;
import me.ele.shopcenter.util.DateFormatUtil;
import com.baidu.waimai.rider.base.utils.helper.PageHelper;
import me.ele.shopcenter.widge.ComLoadingListViewPull;

public abstract class BaseBalanceFragment extends BaseFragment {
    private Activity activity2;
    private View rootView;
    private ComLoadingListViewPull listView;
    private PTFinanceListAdapter adapter;
    private PTBalanceListModel balanceModel;

    /**
     * This is package-private so RetryClickListener can set its refresh flag; it is created in
     * initData, so it is null before onCreateView.
     */
    PageHelper<PTBalanceListModel.PTFinanceItemModel> pager;
    private String homeKey = "";
    /**
     * Each query sends one of these as its tab filter, and subclasses return one from getTabType.
     */
    public final String incomeTabType = "1";
    public final String payTabType = "2";
    public final String otherTabType = "3";


    public static final String TAB_RECHARGE = "充值记录";
    public static final String TAB_EXPENSE = "余额支出";
    public static final String TAB_REFUND = "余额退款";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity2 = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity2 = getActivity();
        rootView = inflater.inflate(R.layout.fragment_base_balance, null);
        initListView(rootView);
        initData();
        return rootView;
    }

    protected void initListView(View rootView) {
        listView = (ComLoadingListViewPull) rootView.findViewById(R.id.base_balance_listview);
        listView.setEmptyText("暂无数据");
        listView.setEmptyIcon(R.drawable.pt_balance_no_order);
        listView.getListView().getRefreshableView()
                .setDivider(AppContext2.getContext()
                        .getResources().getDrawable(R.drawable.shape_item_balance_divider));
        listView.getListView().getRefreshableView().setHeaderDividersEnabled(true);

        listView.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pager.setRefresh(true);
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pager.setRefresh(false);
                loadData();
            }
        });
        listView.setOnRetryClickListener(new RetryClickListener(this));
    }

    private void initData() {
        // The host must be a PTBalanceHomeActivity, or this cast throws ClassCastException; the
        // month it returns keys every later request.
        homeKey = ((PTBalanceHomeActivity) getActivity()).getQueryMonth();
        adapter = new PTFinanceListAdapter(getActivity());
        // Pages hold 20 items and numbering starts at 1; the start and size are sent as strings in
        // each query.
        pager = new PageHelper<PTBalanceListModel.PTFinanceItemModel>()
                .mode(2).start(1).size(20);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    public void loadData() {
        // When offline, a toast is shown and the loading state ends: no request is made and no
        // callback runs.
        if (!NetworkUtil.isNetworkConnected(AppContext2.getContext())) {
            Util.showToast(getString(R.string.net_error));
            refreshView();
            return;
        }
        getPresenter().queryBalanceList(homeKey, "" + pager.getPageStart(), "" + pager.getPageSize(), getTabType(), new ResponseCallback<PTBalanceListModel>(getActivity()) {

            @Override
            public void onResultSuccess(PTBalanceListModel ptBalanceListModel) {
                super.onResultSuccess(ptBalanceListModel);
                if (ptBalanceListModel != null) {
                    // A null result keeps the previous model. Otherwise pager.refreshData receives
                    // the old and new models, and its result, cast back, becomes what refreshView
                    // shows.
                    balanceModel = (PTBalanceListModel) pager.refreshData(balanceModel, ptBalanceListModel);
                }
                AppLogger.log(" onResultSuccess data : " + ptBalanceListModel);
            }

            @Override
            public void onResultFailure(int errorCode, String message) {
                super.onResultFailure(errorCode, message);
                AppLogger.log("onResultFailure message : " + message);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                AppLogger.log(" onFinished ");
                // Ending the loading state here keeps that work out of the separate success and
                // failure handlers.
                refreshView();
            }
        });
    }

    private void refreshView() {
        // If no model has arrived yet, for example when the first load was offline, the adapter is
        // left as it is and only the loading indicator stops.
        if (balanceModel != null) {
            if (balanceModel.getList() != null && !balanceModel.getList().isEmpty()) {
                for (PTBalanceListModel.PTFinanceItemModel ptFinanceItemModel : balanceModel.getList()) {
                    ptFinanceItemModel.setTime(DateFormatUtil.format(ptFinanceItemModel.getTime(), "yyyy.MM.dd"));
                }
            }
            adapter.setGroup(balanceModel.getList());
        }
        listView.getListView().onRefreshComplete();
        listView.refresh(false);
        // Only the income tab offers pull-up paging: while the pager reports more data the mode is
        // BOTH, and once all data is loaded it falls back to pull-down only. The pay and other
        // tabs always stay pull-down only.
        if (TextUtils.equals(getTabType(), incomeTabType)) {
            listView.getListView().setMode(pager.isAllDataLoaded() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        } else if (TextUtils.equals(getTabType(), payTabType)
                || TextUtils.equals(getTabType(), otherTabType)) {
            listView.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    abstract String getTabType();

}
