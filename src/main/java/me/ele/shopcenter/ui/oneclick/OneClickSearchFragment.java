/*
 * Shows one-click order search results for a single order source inside a tabbed screen.
 * findOrCreate reuses a fragment with the same source from the FragmentManager or builds a new
 * one, and setArguments and onCreate copy the source and tab index into fields. onCreate also
 * builds the presenter for that source. A search runs only when the requested tab index equals
 * this fragment's, through loadOrdersFor or onTabSelected. The presenter answers through
 * showLoading, showOrders, showError or showEmptyState, which switch the MultiStateView and refill
 * the orders list read by OrderAdapter and ItemHolder.
 */
package me.ele.shopcenter.ui.oneclick;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.BaseFragment;
import me.ele.shopcenter.model.oneclick.OneClickOrder;
import me.ele.shopcenter.ui.oneclick.contract.search.OneClickSearchView;
import me.ele.shopcenter.ui.oneclick.presenter.OneClickSearchPresenter;
import me.ele.shopcenter.ui.ordercreate.CreateOrderActivity;
import me.ele.shopcenter.ui.widget.MultiStateView;
import me.ele.shopcenter.ui.widget.pull.PullAdapter;
import me.ele.shopcenter.ui.widget.pull.PullToRefreshRecycler;
import me.ele.shopcenter.ui.widget.pull.PullViewHolder;
import me.ele.shopcenter.ui.widget.pull.layoutmanager.PullLinearLayoutManager;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

public class OneClickSearchFragment extends BaseFragment implements OneClickSearchView {
    public static final String KEY_ORDER_SOURCE = "key_order_source";
    public static final String KEY_TAB_INDEX = "key_tab_index";

    protected MultiStateView multiStateView;
    protected LinearLayoutManager layoutManager;
    @Bind(R.id.pull_recycler)
    protected PullToRefreshRecycler mRefreshRecycler;
    protected OrderAdapter adapter;
    /**
     * Backing list for OrderAdapter: its size is the row count and ItemHolder reads it by
     * position. Every change to it here is followed by notifyDataSetChanged.
     */
    protected final List<OneClickOrder.OneClickOrderItem> orders = new ArrayList<>();
    private OneClickSearchPresenter presenter;
    private String orderSource;
    /**
     * -1 marks an index not yet read, which makes onCreate fall back to the arguments.
     */
    private int tabIndex = -1;
    /**
     * Last keyword given to loadOrdersFor, reused by onTabSelected. It is null until the first
     * call.
     */
    private String keyword;

    /**
     * A null or empty orderSource never matches an existing fragment, so a new one is made.
     * Example: calling this with source "eleme" and tab 0, then "eleme" and tab 1, returns the
     * same instance the second time, now with tabIndex 1.
     */
    public static OneClickSearchFragment findOrCreate(FragmentManager fm, String orderSource, int tabIndex) {
        OneClickSearchFragment fragment = null;
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_SOURCE, orderSource);
        args.putInt(KEY_TAB_INDEX, tabIndex);
        if (fm != null && fm.getFragments() != null) {
            for (int i = 0; i < fm.getFragments().size(); i++) {
                if (!TextUtils.isEmpty(orderSource) && fm.getFragments().get(i) instanceof OneClickSearchFragment && orderSource.equals(((OneClickSearchFragment) fm.getFragments().get(i)).getOrderSource())) {
                    fragment = ((OneClickSearchFragment) fm.getFragments().get(i));
                    break;
                }
            }
        }
        if (fragment == null) {
            fragment = new OneClickSearchFragment();
            fragment.setArguments(args);
        } else {
            // On reuse, putAll overwrites both keys in the bundle the fragment already holds.
            // tabIndex is assigned directly because setArguments is not called on this path.
            fragment.getArguments().putAll(args);
            fragment.tabIndex = tabIndex;
        }
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        orderSource = args.getString(KEY_ORDER_SOURCE);
        tabIndex = args.getInt(KEY_TAB_INDEX);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (orderSource == null) {
            orderSource = getArguments().getString(KEY_ORDER_SOURCE);
        }
        if (tabIndex == -1) {
            tabIndex = getArguments().getInt(KEY_TAB_INDEX);
        }
        // The presenter is fixed to the source at creation. This holds on reuse because
        // findOrCreate only reuses a fragment whose source already matches.
        presenter = new OneClickSearchPresenter(this, orderSource);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_one_click_search, container, false);
        ButterKnife.bind(this, root);
        initRecycler();
        return root;
    }


    /**
     * Creates the adapter and layout manager, keeps the recycler's MultiStateView for the state
     * methods, and turns off pull refresh. multiStateView must be set before showEmptyState runs.
     * The cast on the inner layout manager needs PullLinearLayoutManager to be a
     * LinearLayoutManager.
     */
    protected void initRecycler() {
        adapter = new OrderAdapter();
        mRefreshRecycler.setAdapter(adapter);
        mRefreshRecycler.setLayoutManager(new PullLinearLayoutManager(getActivity()));
        multiStateView = mRefreshRecycler.getMultiStateView();
        mRefreshRecycler.setPullRefreshEnabled(false);
        layoutManager = (LinearLayoutManager) mRefreshRecycler.getRecyclerView().getLayoutManager();
        showEmptyState();
    }

    public String getOrderSource() {
        return orderSource;
    }

    protected void clearOrders() {
        orders.clear();
        adapter.notifyDataSetChanged();
    }


    /**
     * OrderAdapter delegates holder creation here. Inflating with a null parent means the row
     * root's layout attributes from XML are not applied.
     */
    protected PullViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_one_click, null);
        return new ItemHolder(itemView);
    }

    /**
     * Stores the keyword in every case but searches only on a matching tab. Example: with
     * this.tabIndex 1, loadOrdersFor("123", 0) only stores "123", and a later onTabSelected(1)
     * searches for it.
     */
    public void loadOrdersFor(String keyword, int tabIndex) {
        this.keyword = keyword;
        if (tabIndex == this.tabIndex) {
            presenter.search(getContext(), keyword);
        }
    }

    public void onTabSelected(int index) {
        if (index == tabIndex) {
            presenter.search(getContext(), keyword);
        }
    }

    private void showNoResult() {
        mRefreshRecycler.resetState();
        multiStateView.setViewState(2);
        multiStateView.setEmptyImage(R.drawable.img_search_error);
        multiStateView.setEmptyTitle("您输入的是订单流水号吗？\n暂无结果呢");
    }


    /**
     * An empty or null result only switches to the no-result state and leaves orders as it was. A
     * non-empty result replaces the whole list before notifying the adapter.
     */
    @Override
    public void showOrders(ArrayList<OneClickOrder.OneClickOrderItem> orderItems) {
        if (orderItems == null || orderItems.size() == 0) {
            showNoResult();
            return;
        }
        mRefreshRecycler.resetState();
        multiStateView.setViewState(3);
        orders.clear();
        orders.addAll(orderItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        showNoResult();
        ToastUtil.show(msg);
    }

    @Override
    public void showEmptyState() {
        mRefreshRecycler.resetState();
        multiStateView.setViewState(2);
        multiStateView.setEmptyImage(R.drawable.loading_empty);
        multiStateView.setEmptyTitle("您还未搜索任何订单");
    }

    /**
     * Holds at most one search subscription: the previous one is unsubscribed before the new one
     * is stored and registered with the base fragment.
     */
    @Override
    public void setSubscription(Subscription subscription) {
        unsubscribe(this.subscription);
        this.subscription = subscription;
        addSubscription(this.subscription);
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(0);
    }

    private Subscription subscription;

    protected class ItemHolder extends PullViewHolder {

        @Bind(R.id.tv_one_click_id)
        TextView tvId;
        @Bind(R.id.tv_one_click_time)
        TextView tvTime;
        @Bind(R.id.tv_one_click_address)
        TextView tvAddress;
        @Bind(R.id.tv_one_click_name)
        TextView tvName;
        @Bind(R.id.tv_one_click_phone)
        TextView tvPhone;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindItem(int position) {
            OneClickOrder.OneClickOrderItem order = orders.get(position);
            if (order != null) {
                String sourceName = null;
                // The source string selects both the label and the id badge background. Other
                // sources leave sourceName null.
                if ("eleme".equals(order.getOrderSource())) {
                    sourceName = getString(R.string.eleme);
                    tvId.setBackgroundResource(R.drawable.bg_one_click_id_eleme);
                } else if ("meituan".equals(order.getOrderSource())) {
                    sourceName = getString(R.string.meituan);
                    tvId.setBackgroundResource(R.drawable.bg_one_click_id_meituan);
                } else if ("baidu".equals(order.getOrderSource())) {
                    sourceName = getString(R.string.baidu);
                    tvId.setBackgroundResource(R.drawable.bg_one_click_id_baidu);
                }
                tvId.setText(getString(R.string.text_one_click_id, sourceName, String.valueOf(order.getOrderSeq())));
                // createTime is parsed with Long.valueOf, so a non-numeric value throws
                // NumberFormatException. Orders from yesterday get a prefix before the HH:mm time,
                // and all others show HH:mm only.
                if (PhoneUtils.isYesterday(Long.valueOf(order.getCreateTime()).longValue())) {
                    tvTime.setText("昨天 " + PhoneUtils.formatDate("HH:mm", Long.valueOf(order.getCreateTime())));
                } else {
                    tvTime.setText(PhoneUtils.formatDate("HH:mm", Long.valueOf(order.getCreateTime())));
                }
                tvAddress.setText(order.getPoiAddress() + " " + order.getExtraAddress());
                tvName.setText(order.getConsigneeName());
                tvPhone.setText(order.getConsigneePhone());
            }

        }

        @Override
        public void onItemClick(int position) {
            OneClickOrder.OneClickOrderItem order = orders.get(position);
            CreateOrderActivity.startWithOneClick(getActivity(), order, true);
        }
    }

    public class OrderAdapter extends PullAdapter {
        @Override
        protected int getDataCount() {
            return orders.size();
        }

        @Override
        protected PullViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }

}
