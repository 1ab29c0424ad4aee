/*
 * Lets the user search orders by a four-character keyword and shows the results in a paged
 * pull-to-refresh list. Input from the search action provider goes through onSearchInput or
 * onTextChanged into search, which cancels any pending request, fetches a page of 20 and hands the
 * result to onSearchSuccess or onSearchError. displayOrders is the flat row list the adapter
 * reads: a recent title row, today's orders, a last-month title row, then last-month orders. Later
 * pages append only last-month rows. page, keyword and the three lists are shared state, and
 * clearResults resets them before every new search.
 */
package me.ele.shopcenter.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.model.SearchOrder;
import me.ele.shopcenter.model.SearchOrderList;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.ui.orderdetail.OrderDetailActivity;
import me.ele.shopcenter.ui.widget.MultiStateView;
import me.ele.shopcenter.ui.widget.pull.PullAdapter;
import me.ele.shopcenter.ui.widget.pull.PullToRefreshRecycler;
import me.ele.shopcenter.ui.widget.pull.PullViewHolder;
import me.ele.shopcenter.ui.widget.pull.layoutmanager.PullLinearLayoutManager;
import me.ele.shopcenter.util.KeyboardUtil;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

@ActivityLayout(layoutId = R.layout.activity_search_order)
public class SearchOrderActivity extends BaseActivity {

    /**
     * Assigned by SearchOrderActivity$$ViewBinder.bind, which throws if the layout has no
     * pullRecycler view.
     */
    @Bind(R.id.pullRecycler)
    PullToRefreshRecycler pullRecycler;
    private MultiStateView multiStateView;
    private OrderService orderService;
    private OrderAdapter adapter;

    /**
     * Row model for the adapter, so indexes here are adapter positions; title rows are SearchOrder
     * objects with type 1 or 2.
     */
    List<SearchOrder> displayOrders = new ArrayList<>();
    /**
     * Replaced by the first page's today list; its size marks where history rows begin in
     * onItemClick.
     */
    List<SearchOrder> todayOrders = new ArrayList<>();
    /**
     * Replaced on each response by that page's last-month list only, not an accumulation of all
     * pages.
     */
    List<SearchOrder> lastMonthOrders = new ArrayList<>();

    /**
     * Zero-based page index sent with each request; it is incremented before loading more and
     * decremented if that request fails.
     */
    int page = 0;
    /**
     * Last submitted or searched keyword, reused by loadMore for the following pages.
     */
    private String keyword;
    /**
     * The single in-flight request; it is replaced on each search and cancelled on destroy.
     */
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        orderService = OrderService.getInstance();
        adapter = new OrderAdapter();
        pullRecycler.setAdapter(adapter);
        pullRecycler.setLayoutManager(new PullLinearLayoutManager(this));
        multiStateView = this.pullRecycler.getMultiStateView();
        // Pull-to-refresh is off, so only the load-more path below can trigger further requests.
        pullRecycler.setPullRefreshEnabled(false);
        // Only state 102 advances the page. page is incremented before the request so search sends
        // the next index, e.g. page 0 becomes a request for page 1.
        pullRecycler.setRefreshListener(state -> {
            // request the next page
            if (state == 102) {
                page++;
                loadMore();
            }
        });
        // Hides the keyboard on any touch of the list. Returning false leaves the event
        // unconsumed, so scrolling and item clicks still work.
        pullRecycler.getRecyclerView().setOnTouchListener((View view, MotionEvent event) -> {
            KeyboardUtil.hideKeyboard(this);
            return false;
        });

        // displayOrders is still empty here, so this shows the initial empty state.
        refreshViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the fade replaces the default transition for this finish.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchActionProvider searchActionProvider = new SearchActionProvider(this);
        MenuItemCompat.setActionProvider(searchItem, searchActionProvider);

        // Submitting goes through onSearchInput's length check; every text change goes through
        // onTextChanged.
        searchActionProvider.setOnSearchListener(textView -> onSearchInput(textView));
        searchActionProvider.setOnQueryTextChangeListener(text -> onTextChanged(text));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_cancel) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the trimmed text in keyword even when it is rejected. Any length other than 4, e.g.
     * "123" or "12345", shows the error state instead of searching.
     */
    private void onSearchInput(TextView textView) {
        keyword = textView.getText().toString().trim();
        if (keyword.length() != 4) {
            showSearchError();
        } else {
            search(keyword, false);
        }
    }

    /**
     * Searches live as the user types. Empty text resets to the initial empty state, exactly 4
     * characters starts a new search, and other lengths leave the current results alone. The local
     * keyword shadows the field, and search stores it.
     */
    private void onTextChanged(CharSequence text) {
        String keyword = text.toString().trim();
        if (keyword.length() == 0) {
            clearResults();
            refreshViews();
        } else if (keyword.length() == 4) {
            search(keyword, false);
        }
    }

    /**
     * isMore false starts a new search from page 0; true appends the current page to the existing
     * rows for the stored keyword.
     */
    private void search(String keyword, boolean isMore) {
        // Cancelling the previous request keeps a late response from an older keyword or page from
        // being appended to the new results.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // clearResults resets page to 0 before the request below reads it.
        if (!isMore) {
            this.keyword = keyword;
            clearResults();
            this.multiStateView.setViewState(0);
        }
        // The page size of 20 must match the 20 used in onSearchSuccess's hasMore calculation.
        subscription = orderService.searchOrders(keyword, page, 20).subscribe(
                result -> onSearchSuccess(isMore, result),
                throwable -> {
                    // Undoes the increment made in the refresh listener, so the next load-more
                    // asks for the same page again.
                    if (isMore) {
                        page--;
                    }
                    onSearchError(throwable);
                });
    }

    /**
     * Builds rows in this order: title 1, today, title 2, last month. Title rows are added even
     * when their lists are empty, which is why refreshViews treats exactly 2 rows as no results.
     */
    private void onSearchSuccess(boolean isMore, SearchOrderList result) {
        if (!isMore) {
            SearchOrder recentTitle = new SearchOrder();
            recentTitle.setType(1);
            displayOrders.add(recentTitle);
        }
        // These fields are replaced by the response lists and may be null; todayOrders only on the
        // first page. todayOrders' size is later used to find where the history rows begin.
        if (!isMore) {
            todayOrders = result.getToday();
        }
        lastMonthOrders = result.getLastMonth();
        if (todayOrders != null && !todayOrders.isEmpty() && !isMore) {
            displayOrders.addAll(todayOrders);
        }
        if (!isMore) {
            SearchOrder lastMonthTitle = new SearchOrder();
            lastMonthTitle.setType(2);
            displayOrders.add(lastMonthTitle);
        }
        if (lastMonthOrders != null && !lastMonthOrders.isEmpty()) {
            displayOrders.addAll(lastMonthOrders);
        }
        // More pages exist while the last zero-based page index, (total - 1) / 20, exceeds page. A
        // total of 45 gives 44 / 20 = 2, so pages 0 and 1 report more and page 2 does not. A total
        // of 20 gives 0, a single page.
        pullRecycler.setHasMore((result.getTotalCount() - 1) / 20 > page);
        refreshViews();
    }

    /**
     * Keeps existing rows on failure and only re-evaluates the load-more footer; with no rows it
     * falls back to the error state. The throwable's message is toasted in both cases.
     */
    private void onSearchError(Throwable throwable) {
        if (displayOrders != null && !displayOrders.isEmpty()) {
            pullRecycler.setLoadMoreEnabled(displayOrders.size() > 6);
        } else {
            showSearchError();
        }
        ToastUtil.show(throwable.getMessage());
    }

    /**
     * Reuses the stored keyword, so the caller must already have advanced page.
     */
    final void loadMore() {
        search(this.keyword, true);
    }

    /**
     * Picks the screen state from the row count: 0 rows shows the initial empty state, 2 rows
     * shows the search error, and anything else shows the list. Load-more is offered only above 6
     * rows.
     */
    final void refreshViews() {
        pullRecycler.resetState();
        pullRecycler.setLoadMoreEnabled(displayOrders.size() > 6);
        if (displayOrders.isEmpty()) {
            this.multiStateView.setViewState(2);
            this.multiStateView.setEmptyImage(R.drawable.loading_empty);
            this.multiStateView.setEmptyTitle("您还未搜索任何订单");
        } else if (displayOrders.size() == 2) {  // only the two section titles, no orders
            showSearchError();
        } else {
            this.multiStateView.setViewState(3);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Also discards all rows, so a rejected or empty search never leaves old results visible under
     * the error.
     */
    final void showSearchError() {
        pullRecycler.resetState();
        clearResults();
        this.multiStateView.setViewState(2);
        this.multiStateView.setEmptyImage(R.drawable.img_search_error);
        this.multiStateView.setEmptyTitle("您输入的是收件人手机后四位吗\n暂无结果呢？");
    }

    /**
     * Resets page and empties the row list, clearing the today and last-month lists in place when
     * present. It then notifies the adapter so it stops reading the removed rows.
     */
    private void clearResults() {
        page = 0;
        displayOrders.clear();
        if (todayOrders != null) {
            todayOrders.clear();
        }
        if (lastMonthOrders != null) {
            lastMonthOrders.clear();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so its callbacks don't touch views after destruction.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * View types come straight from each row's SearchOrder type, so the title constants must match
     * the 1 and 2 set in onSearchSuccess.
     */
    public class OrderAdapter extends PullAdapter {

        private static final int TYPE_ORDER = 0;
        private static final int TYPE_RECENT_TITLE = 1;
        private static final int TYPE_LAST_MONTH_TITLE = 2;

        @Override
        protected int getDataCount() {
            return displayOrders.size();
        }

        @Override
        protected PullViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            PullViewHolder viewHolder = null;
            View contentView;
            switch (viewType) {
                case TYPE_RECENT_TITLE:
                case TYPE_LAST_MONTH_TITLE:
                    // Both title types share one layout; ItemTitleHolder picks the text by type.
                    contentView = getLayoutInflater().inflate(R.layout.item_search_order_title, null);
                    viewHolder = new ItemTitleHolder(contentView);
                    break;
                case TYPE_ORDER:
                    contentView = getLayoutInflater().inflate(R.layout.item_search_order, null);
                    viewHolder = new ItemHolder(contentView);
                    break;
                default:
                    break;
            }
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer position returns 101; every other position returns its row's type.
            return isFooterPosition(position) ? 101 : displayOrders.get(position).getType();
        }
    }

    public class ItemTitleHolder extends PullViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;

        ItemTitleHolder(View itemView) {
            super(itemView);
            // Runs SearchOrderActivity$ItemTitleHolder$$ViewBinder, filling tvTitle from itemView.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Type 1 gets the recent-order title and type 2 the last-month title; any other type
         * leaves the text as it was.
         */
        @Override
        public void bindItem(int position) {
            if (displayOrders.get(position).getType() == 1) {
                tvTitle.setText(getString(R.string.recent_order));
            } else if (displayOrders.get(position).getType() == 2) {
                tvTitle.setText(getString(R.string.last_month_order));
            }
        }
    }

    public class ItemHolder extends PullViewHolder {
        @Bind(R.id.tv_tel)
        TextView tvTel;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.tv_created)
        TextView tvCreated;
        @Bind(R.id.tv_seq)
        TextView tvSeq;
        @Bind(R.id.tv_address)
        TextView tvAddress;

        ItemHolder(View itemView) {
            super(itemView);
            // Runs SearchOrderActivity$ItemHolder$$ViewBinder, so all five TextViews are set
            // before bindItem is called.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindItem(int position) {
            // A 13-character formatted number has its last four characters (9 to 13) coloured
            // orange; other lengths are shown plain.
            String tel = PhoneUtils.formatPhone(displayOrders.get(position).getCustomerTel());
            if (tel.length() == 13) {
                tvTel.setText(PhoneUtils.colorSpan(getResources().getColor(R.color.orange), 9, 13, tel));
            } else {
                tvTel.setText(tel);
            }
            // Each recognised source shows the tag with its own label and background, and all but
            // the first append the order's good serial. Any other source hides the tag, which also
            // resets a recycled holder.
            switch (displayOrders.get(position).getOrderSource()) {
                case "ELEME":
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText("饿了么");
                    tvTag.setBackgroundResource(R.drawable.bg_flag_blue);
                    break;
                case "MEITUAN":
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText("美团" + displayOrders.get(position).getGoodSn());
                    tvTag.setBackgroundResource(R.drawable.bg_flag_green);
                    break;
                case "BAIDU":
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText("百度" + displayOrders.get(position).getGoodSn());
                    tvTag.setBackgroundResource(R.drawable.bg_flag_red);
                    break;
                case "LORREZO":
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText("口碑" + displayOrders.get(position).getGoodSn());
                    tvTag.setBackgroundResource(R.drawable.bg_flag_orange);
                    break;
                case "QITA":
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText("其他" + displayOrders.get(position).getGoodSn());
                    tvTag.setBackgroundResource(R.drawable.bg_flag_orange);
                    break;
                default:
                    tvTag.setVisibility(View.GONE);
                    break;
            }
            // Orders from before yesterday show date and time, yesterday's show a prefix plus
            // time, and later ones show time only.
            if (PhoneUtils.isEarlierThanYesterday(displayOrders.get(position).getCreatedAt())) {
                tvCreated.setText(PhoneUtils.formatDate("yyyy-MM-dd  HH:mm", displayOrders.get(position).getCreatedAt()));
            } else if (PhoneUtils.isYesterday(displayOrders.get(position).getCreatedAt())) {
                tvCreated.setText("昨天  " + PhoneUtils.formatDate("HH:mm", displayOrders.get(position).getCreatedAt()));
            } else {
                tvCreated.setText(PhoneUtils.formatDate("HH:mm", displayOrders.get(position).getCreatedAt()));
            }
            tvSeq.setText("F " + displayOrders.get(position).getMerchantSeq());
            tvAddress.setText(displayOrders.get(position).getCustomerAddress());
        }

        @Override
        public void onItemClick(int position) {
            super.onItemClick(position);
            Intent intent = new Intent(SearchOrderActivity.this, OrderDetailActivity.class);
            intent.putExtra("order_id", displayOrders.get(position).getOrderNo());
            // Rows run title, today's orders, title, history, so history starts at 2 + today's
            // count. With 3 today orders, rows 0 and 4 are titles and rows 5 onward get
            // from_history.
            if (position >= (todayOrders != null ? 2 + todayOrders.size() : 2)) {
                intent.putExtra("from_history", true);
            }
            startActivity(intent);
        }
    }
}
