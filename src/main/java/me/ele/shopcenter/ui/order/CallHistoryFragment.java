/*
 * Shows one day's page of call-history orders in a pull-to-refresh list, and opens an order's
 * detail screen when a row is tapped. setupViews sets yesterday as the default date and starts the
 * first load. A refresh resets page to 0, load-more increments it, and a CallCountEvent swaps in a
 * new date. loadOrders asks OrderService for the current date and page. The result updates the
 * paging flags, and updateEmptyState picks the empty or content state. items, page,
 * mRefreshRecycler and multiStateView come from BaseListFragment and are shared by the loader, the
 * listeners and ItemHolder.
 */
package me.ele.shopcenter.ui.order;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.bus.event.CallCountEvent;
import me.ele.shopcenter.components.BaseListFragment;
import me.ele.shopcenter.model.HistoryOrder;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderStatusCategory;
import me.ele.shopcenter.model.http.ListData;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.ui.orderdetail.OrderDetailActivity;
import me.ele.shopcenter.ui.widget.pull.PullViewHolder;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.DialerUtil;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class CallHistoryFragment extends BaseListFragment<HistoryOrder> {

    /**
     * A single OrderService instance is shared by every load in this fragment.
     */
    private OrderService orderService = OrderService.getInstance();

    /**
     * The day whose history is requested, as a yyyy-MM-dd string. It starts at yesterday and is
     * replaced by each CallCountEvent.
     */
    private String date;

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        // Load-more is switched on here before any data arrives. Each response then sets it again
        // based on how many items are held.
        mRefreshRecycler.setLoadMoreEnabled(true);
        mRefreshRecycler.addItemDecoration(itemDecoration);
        // 101: pull to refresh, 102: load more
        mRefreshRecycler.setRefreshListener(action -> {
            if (action == 101) {
                // A refresh restarts from page 0, so refreshPage gets the first page again.
                page = 0;
                loadOrders();
            } else if (action == 102) {
                // page is incremented before the request. The error handler below undoes this when
                // the load fails.
                page++;
                loadOrders();
            }
        });

        // Subtracts 86,400,000 ms, one day, from the current time before formatting. A clock
        // reading on the 15th therefore yields the date of the 14th.
        date = PhoneUtils.formatDate("yyyy-MM-dd", DialerUtil.currentTimeMillis() - (24 * 60 * 60 * 1000L));

        // State 0 is set before every load here, on retry and on a CallCountEvent. The load's
        // handlers then replace it.
        multiStateView.setViewState(0);
        multiStateView.setRetryButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(0);
                loadOrders();
            }
        });

        loadOrders();
    }

    final void loadOrders() {
        // The page number is captured at request time. The error handler compares it with the live
        // page to see whether a refresh or another request has moved page in the meantime.
        final int requestedPage = page;
        orderService.getCallHistory(date, page)
                .subscribe(new Action1<ListData<HistoryOrder>>() {
                    @Override
                    public void call(ListData<HistoryOrder> data) {
                        multiStateView.setViewState(3);
                        mRefreshRecycler.resetState();
                        refreshPage(data.getList());
                        // Load-more stays enabled only while more than two items are held, so a
                        // list of 0 to 2 rows cannot trigger paging.
                        mRefreshRecycler.setLoadMoreEnabled(items.size() > 2);
                        // More pages are assumed only while the total count differs from the items
                        // held and the last page was full (20 or more). For example, count 45 with
                        // 40 items and a 20-row page gives true, while a 5-row last page gives
                        // false.
                        mRefreshRecycler.setHasMore(data.getCount() != items.size() && data.getList() != null
                                && data.getList().size() >= 20);
                        // Runs after state 3 above, so an empty result ends on the empty view.
                        updateEmptyState();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorResponse response = (ErrorResponse) throwable;
                        mRefreshRecycler.resetState();
                        // The list is reset and re-evaluated even on failure, so the pull spinner
                        // stops and any rows already shown stay usable.
                        mRefreshRecycler.setLoadMoreEnabled(items.size() > 2);
                        updateEmptyState();
                        // these error codes switch to the error view
                        if (TextUtils.equals(response.code, "0x1") || TextUtils.equals(response.code, "0x2")
                                || TextUtils.equals(response.code, "0x3")) {
                            multiStateView.setViewState(1);
                        } else if (requestedPage > 0 && page == requestedPage) {
                            // A failed load more goes back to the last page that loaded; retry on
                            // the error view above reloads the failed page itself.
                            page--;
                        }
                        // A toast with the error message is shown for every failure, whichever
                        // branch ran above.
                        ToastUtil.show(throwable.getMessage());
                    }
                });
    }

    /**
     * EventBus delivers this on the main thread, so the view-state calls and the new load start on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHistoryEvent(CallCountEvent event) {
        date = event.date;
        page = 0;
        multiStateView.setViewState(0);
        loadOrders();
    }

    /**
     * Chooses between state 2 (empty) and state 3 (content) from the item list alone. It also
     * fills in the empty view's image and text each time it is shown.
     */
    final void updateEmptyState() {
        if (items.isEmpty()) {
            multiStateView.setViewState(2);
            multiStateView.setEmptyImage(R.drawable.img_no_order);
            multiStateView.setEmptyTitle("您还没有订单");
            multiStateView.setEmptyHint("(快去新建订单)");
        } else {
            multiStateView.setViewState(3);
        }
    }

    @Override
    protected PullViewHolder createViewHolder(final ViewGroup parent, int viewType) {
        // The row is inflated without a parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_history, null);
        return new ItemHolder(view);
    }

    /**
     * An inner, non-static class, so each holder reads the fragment's items list and calls its
     * getString and getResources.
     */
    class ItemHolder extends PullViewHolder {

        @Bind(R.id.tv_flag_source)
        TextView tvFlagSource;
        @Bind(R.id.tv_serial_number)
        TextView tvSerialNumber;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.iv_time)
        ImageView ivTime;
        @Bind(R.id.tv_waiting_time)
        TextView tvWaitingTime;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_remark)
        TextView tvRemark;
        @Bind(R.id.tv_tip_notice)
        TextView tvTipNotice;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.v_line)
        View vLine;

        public ItemHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields below from itemView through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused for different rows, so every view this method can change is reset or
         * set on each call. This keeps one row's visibility or text from leaking into another.
         */
        @Override
        public void bindItem(int position) {

            HistoryOrder order = items.get(position);
            vLine.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.GONE);

            // An unlisted source hides the flag. Every listed source except ELEME appends the
            // goods serial string. LORREZO and QITA share the orange background.
            switch (order.getOrderSource()) {
                case "ELEME":
                    tvFlagSource.setVisibility(View.VISIBLE);
                    tvFlagSource.setText("饿了么");
                    tvFlagSource.setBackgroundResource(R.drawable.bg_flag_blue);
                    break;
                case "MEITUAN":
                    tvFlagSource.setVisibility(View.VISIBLE);
                    tvFlagSource.setText("美团" + order.getGoodSnString());
                    tvFlagSource.setBackgroundResource(R.drawable.bg_flag_green);
                    break;
                case "BAIDU":
                    tvFlagSource.setVisibility(View.VISIBLE);
                    tvFlagSource.setText("百度" + order.getGoodSnString());
                    tvFlagSource.setBackgroundResource(R.drawable.bg_flag_red);
                    break;
                case "LORREZO":
                    tvFlagSource.setVisibility(View.VISIBLE);
                    tvFlagSource.setText("口碑" + order.getGoodSnString());
                    tvFlagSource.setBackgroundResource(R.drawable.bg_flag_orange);
                    break;
                case "QITA":
                    tvFlagSource.setVisibility(View.VISIBLE);
                    tvFlagSource.setText("其他" + order.getGoodSnString());
                    tvFlagSource.setBackgroundResource(R.drawable.bg_flag_orange);
                    break;
                default:
                    tvFlagSource.setVisibility(View.GONE);
                    break;
            }

            tvStatus.setText(getStatusText(order.getStatusCode(), order.getShippingStatusDoc()));
            // The fee is printed between a currency sign and a unit. A fee of 8 shows as "￥ 8元".
            tvPrice.setText("￥ " + order.getRealTotalDeliveryFee() + "元");

            if (order.getDeliveryTip() > 0) {
                tvTipNotice.setVisibility(View.VISIBLE);
                tvTipNotice.setText("(含小费" + order.getDeliveryTip() + "元)");
            } else {
                // INVISIBLE rather than GONE keeps the notice's space in the layout, so rows with
                // and without a tip line up.
                tvTipNotice.setVisibility(View.INVISIBLE);
            }

            tvSerialNumber.setText("F " + order.getMerchantSeq());

            String time = "";

            if (order.getUsedTime() > 0) {
                // Divides the used time by 60 * 1000 to get whole minutes for the "用时…分钟" label.
                time = "用时" + (order.getUsedTime() / (60 * 1000)) + "分钟";
                ivTime.setVisibility(View.VISIBLE);
                tvWaitingTime.setVisibility(View.VISIBLE);
            } else {
                ivTime.setVisibility(View.GONE);
                tvWaitingTime.setVisibility(View.GONE);
            }
            // The grey colour is reapplied on every bind, so no colour from another use of the
            // view remains.
            tvWaitingTime.setTextColor(getResources().getColor(R.color.grey));
            tvWaitingTime.setText(time);

            tvAddress.setText(order.getConsigneeAddress());

            // The distance value is wrapped in a font tag, so only the number is coloured inside
            // the label.
            tvDistance.setText(Html.fromHtml("配送距离 <font color='#4983EB'>" + order.getDeliveryDistance() + "</font> km"));
        }

        @Override
        public void onItemClick(int position) {
            super.onItemClick(position);
            EventTracker tracker = new EventTracker(getActivity());
            tracker.setPageId("518").setEventId("2609").send();
            // Each HistoryOrder in items is assigned to an Order here and passed on as that.
            Order order = items.get(position);
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("order_details", order);
            intent.putExtra("from_history", true);
            startActivity(intent);
        }

        /**
         * Maps a status code to a label in a fixed order. First come the exact codes 30, 40, 50
         * and 60. Then come WAIT_RECEIVE, code 80, DISPATCHING, FINISHED and WAIT_OPERATE. The
         * first match wins, so a category containing 80 ahead of it would take precedence. An
         * unmatched code gives an empty label.
         */
        private String getStatusText(int status, String shippingStatusDoc) {
            String statusDoc = "";

            switch (status) {
                case 30:
                    statusDoc = getString(R.string.text_dispathing);
                    break;
                case 40:
                    statusDoc = getString(R.string.text_dispathing_success);
                    break;
                case 50:
                    statusDoc = getString(R.string.text_dispathing_fail);
                    break;
                case 60:
                    statusDoc = getString(R.string.text_wait_operate);
                    break;
                default:
                    if (OrderStatusCategory.WAIT_RECEIVE.containsStatus(status)) {
                        statusDoc = getString(R.string.text_wait_receive);
                    } else if (status == 80) {
                        statusDoc = getString(R.string.text_arrived_shop);
                    } else if (OrderStatusCategory.DISPATCHING.containsStatus(status)) {
                        statusDoc = getString(R.string.text_dispatching);
                    } else if (OrderStatusCategory.FINISHED.containsStatus(status)) {
                        statusDoc = getString(R.string.text_finished);
                    } else if (OrderStatusCategory.WAIT_OPERATE.containsStatus(status)) {
                        statusDoc = getString(R.string.text_wait_operate);
                    }
                    break;
            }
            // A non-empty shipping text is joined with a full-width comma only when a label
            // exists. Label A with text B gives "A，B", no label gives just "B", and no text leaves
            // the label unchanged.
            if (!TextUtils.isEmpty(shippingStatusDoc)) {
                if (!TextUtils.isEmpty(statusDoc)) {
                    statusDoc += "，";
                }
                statusDoc += shippingStatusDoc;
            }

            return statusDoc;
        }
    }

}
