/*
 * Shows the status timeline of one order. The order id comes from the launching intent, and
 * loadOrderStatus requests the feed through getLoadingInterface. A successful response stores the
 * support phone, the feed list, the anonymous flag and the item count, and refreshAdapter then
 * rebuilds the list adapter. bindFeedItem fills each row: it highlights the newest (first) entry,
 * hides the connector line under the last entry, and wires copy or call actions from the item's
 * type string. Pull-down refresh calls loadOrderStatus again, and onFinish shows or hides the
 * empty page depending on whether any items are held.
 */
package me.ele.shopcenter.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.waimai.logisticslib.toast.ToastHelper;
import me.ele.shopcenter.base.view.recyclerview.ComLogicRecyclerView;
import com.baidu.waimai.logisticslib.view.recyclerview.PullToRefreshRecyclerView;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.adapter.SimpleListAdapter;
import me.ele.shopcenter.adapter.holder.AdapterViewHolder;
import me.ele.shopcenter.model.OrderStatusModel;
import me.ele.shopcenter.model.PTAnonymousModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;

/**
 * 订单状态详情页面
 */
public class OrderStatusActivity extends BaseActivity {

    /**
     * Read once from the "order_id" intent extra and stays null when there is no intent; it is
     * passed unchanged to both the status request and the anonymous phone request.
     */
    private String orderId;

    /**
     * 客服电话
     */
    private String kefuPhone;

    /**
     * 列表recyclerView
     */
    private ComLogicRecyclerView recyclerView;

    /**
     * 下拉刷新
     */
    @Bind(R.id.prl_order_status_feed)
    PullToRefreshRecyclerView mPullRefreshView;

    @Bind(R.id.btn_retry)
    Button mBtnRetry;

    @Bind(R.id.common_empty)
    RelativeLayout mEmptyPager;

    /**
     * item集合
     */
    private List<OrderStatusModel.OrderFeedFlowModel> feedItems;

    /**
     * Reset by each successful response, true only when the response's anonymous flag equals 1; it
     * decides whether a tap on a rider's number asks for an anonymous number first.
     */
    boolean anonymousOn = false;
    /**
     * 适配器
     */
    private SimpleListAdapter<OrderStatusModel.OrderFeedFlowModel> adapter;

    /**
     * Size of the last fetched feed, or 0 when the response had no list; bindFeedItem compares row
     * positions against it to find the last row.
     */
    private int feedCount;

    private OrderStatusModel.OrderFeedFlowModel.ActionDescModel actionDesc;

    /**
     * Styling captured from the first row bound, before any override; later bindings restore these
     * values so that a recycled row keeps no highlight or type-specific styling.
     */
    private ColorStateList defaultStatusColor;
    private ColorStateList defaultTimeColor;
    private ColorStateList defaultTelColor;
    private int defaultCopyVisibility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status_list);
        // Binding must come before initData, because initRecyclerView dereferences
        // mPullRefreshView.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
        }
        // The list is set up before the request so that refreshAdapter in the callback already has
        // recyclerView to attach to.
        initRecyclerView();
        loadOrderStatus();
    }

    /**
     * 获取订单状态
     */
    final void loadOrderStatus() {
        // When offline, a toast is shown and the refresh spinner is stopped. No request is made
        // and the empty page keeps its current state.
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(getString(R.string.net_work_error));
            mPullRefreshView.onRefreshComplete();
        } else {
            // Hides the empty page while the request runs; onFinish decides whether to show it
            // again.
            hideEmpty();
            getLoadingInterface().getOrderStatus(orderId,
                    new ResponseCallback<OrderStatusModel>(OrderStatusActivity.this) {
                        @Override
                        public void onSuccess(OrderStatusModel model) {
                            super.onSuccess(model);
                            // A null model leaves the earlier feedItems, phone and flag untouched,
                            // so onFinish judges emptiness from the last data held.
                            if (model != null) {
                                kefuPhone = model.getKefu_phone();
                                feedItems = model.getOrder_feed_flow();
                                anonymousOn = (model.getAnonymous_on() == 1);
                                // For example, a feed of 3 entries gives feedCount 3, and a
                                // missing feed gives 0; refreshAdapter then swaps a null list for
                                // an empty one.
                                feedCount = feedItems != null ? feedItems.size() : 0;
                                refreshAdapter();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mPullRefreshView.onRefreshComplete();
                            // After refreshAdapter has run, a missing feed has become an empty
                            // list, so the size check is what shows the empty page.
                            if (feedItems == null || feedItems.size() == 0) {
                                showEmpty();
                            } else {
                                hideEmpty();
                            }
                        }
                    });
        }
    }

    /**
     * 展示空白view
     */
    private void showEmpty() {
        Util.showView(mEmptyPager);
    }

    private void hideEmpty() {
        Util.hideView(mEmptyPager);
    }

    /**
     * Reuses the empty page as the retry screen. A tap reloads through loadOrderStatus, which
     * hides the page again before sending the request.
     */
    private void showRetry() {
        Util.showView(mEmptyPager);
        Util.showView(mBtnRetry);
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderStatus();
            }
        });
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // The wrapper holds the refresh mode and labels, while the inner list returned here
        // receives the layout manager and adapter.
        recyclerView = mPullRefreshView.getRefreshableView();
        recyclerView.setVerticalScrollBarEnabled(false);
        mPullRefreshView.setFadingEdgeLength(0);
        // Only pull-down is enabled, which is why onPullUpToRefresh below does nothing.
        mPullRefreshView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // Blanks the header texts and clears its loading drawable on the pull-down side only (the
        // start flag is true, the end flag is false).
        mPullRefreshView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullRefreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        mPullRefreshView.getLoadingLayoutProxy(true, false).setReleaseLabel("");
        mPullRefreshView.getLoadingLayoutProxy(true, false).setLoadingDrawable(null);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearlayoutManager);
        // Attaches an adapter over an empty list at once, so the list has an adapter before the
        // first response arrives.
        refreshAdapter();
        mPullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ComLogicRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ComLogicRecyclerView> refreshView) {
                loadOrderStatus();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ComLogicRecyclerView> refreshView) {
            }
        });
    }

    /**
     * A new adapter is built around the current feedItems on every call instead of updating the
     * existing one.
     */
    private void refreshAdapter() {
        if (feedItems == null) {
            feedItems = new ArrayList<>();
        }
        adapter = new SimpleListAdapter<OrderStatusModel.OrderFeedFlowModel>(mActivity, R.layout.item_order_status_list, feedItems) {
            @Override
            protected void bindItem(AdapterViewHolder holder, OrderStatusModel.OrderFeedFlowModel model, int position) {
                bindFeedItem(holder, model, position);
            }
        };
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Also ends the refresh spinner, so a successful load stops it here before onFinish
            // runs.
            mPullRefreshView.onRefreshComplete();
        }
    }

    /**
     * 绑定数据
     */
    private void bindFeedItem(AdapterViewHolder holder, final OrderStatusModel.OrderFeedFlowModel model, int position) {
        TextView tvOrderStatus = (TextView) holder.getView(R.id.tv_order_status);
        TextView tvOrderTime = (TextView) holder.getView(R.id.tv_order_time);
        final TextView tvRider = (TextView) holder.getView(R.id.tv_rider);
        final TextView tvTelNum = (TextView) holder.getView(R.id.tv_tel_num);
        TextView tvCopy = (TextView) holder.getView(R.id.tv_copy);
        RelativeLayout rlCopy = (RelativeLayout) holder.getView(R.id.rl_copy);
        ImageView ivOrderStatus = (ImageView) holder.getView(R.id.iv_order_status);
        View vHorizontalLine = holder.getView(R.id.v_vertical_line);
        // defaultStatusColor doubles as the marker that the defaults are taken: all four are read
        // once, from the first row bound, while its views still hold the layout's own styling.
        if (defaultStatusColor == null) {
            defaultStatusColor = tvOrderStatus.getTextColors();
            defaultTimeColor = tvOrderTime.getTextColors();
            defaultTelColor = tvTelNum.getTextColors();
            defaultCopyVisibility = tvCopy.getVisibility();
        }

        // A null model leaves the row's views as they were.
        if (null != model) {
            tvOrderStatus.setText(model.getAction_name());
            tvOrderTime.setText(model.getAction_time());
            tvRider.setText(model.getAction_desc().getName());
            // The content shown here is overwritten with a fixed label for type "2" below.
            tvTelNum.setText(model.getAction_desc().getContent());
            final String type = model.getAction_desc().getType();
            final String icon = model.getIcon();
            boolean highlight = false;
            // 隐藏最下面的竖线
            if (position == feedCount - 1) {
                // With feedCount 4, only position 3 hides the line; every other position sets
                // VISIBLE again, because the row may have been the last one before it was
                // recycled.
                vHorizontalLine.setVisibility(View.INVISIBLE);
            } else {
                vHorizontalLine.setVisibility(View.VISIBLE);
            }
            // 最新的一条高亮显示
            if (position == 0) {
                tvOrderStatus.setTextColor(getResources().getColor(R.color.pt_blue));
                tvOrderTime.setTextColor(getResources().getColor(R.color.pt_blue));
                // highlight also selects the red icon variants in the icon switch below.
                highlight = true;
            } else {
                tvOrderStatus.setTextColor(defaultStatusColor);
                tvOrderTime.setTextColor(defaultTimeColor);
            }
            // Resets everything the type cases may change (the number's color, the copy label's
            // visibility and both click listeners), so a recycled row starts from the defaults.
            tvTelNum.setTextColor(defaultTelColor);
            tvCopy.setVisibility(defaultCopyVisibility);
            rlCopy.setOnClickListener(null);
            tvTelNum.setOnClickListener(null);

            // "1" offers to copy the content, "2" replaces the shown content with a call label and
            // wires a call, and "3" colors the content blue.
            switch (type) {
                // 复制
                case "1":
                    tvCopy.setVisibility(View.VISIBLE);
                    rlCopy.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the model's content at tap time; for this type it is
                                    // the same string that tvTelNum shows.
                                    cmb.setText(model.getAction_desc().getContent());
                                    ToastHelper.getInstance().showShortToast(mActivity, "订单号已复制到剪切板");
                                }
                            }
                    );
                    // The content is shown grey and not clickable; copying works only through
                    // rlCopy.
                    tvTelNum.setClickable(false);
                    tvTelNum.setTextColor(getResources().getColor(R.color.black_99));
                    break;
                // 打电话
                case "2":
                    tvTelNum.setText("联系骑士");
                    // The number is kept in a final local for the listener, because the visible
                    // text now shows only the label.
                    final String riderTel = model.getAction_desc().getContent();
                    tvTelNum.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // anonymousOn is read at tap time, so it reflects the latest
                                    // response rather than the one in effect when the row was
                                    // bound.
                                    if (anonymousOn) {
                                        // In anonymous mode the item's own number is not dialed;
                                        // confirming the dialog requests a number for orderId
                                        // through callAnonymousRider.
                                        DialogUtil.showPTAnonymousConfirm(mActivity,
                                                getString(R.string.anonymous_dialog_title),
                                                getString(R.string.anonymous_dialog_desc),
                                                getString(R.string.confirm_text),
                                                null, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        callAnonymousRider();
                                                    }
                                                });
                                    } else {
                                        DialogUtil.showCall(mActivity, "骑士?", riderTel);
                                    }
                                }
                            });
                    break;
                case "3":
                    tvTelNum.setTextColor(getResources().getColor(R.color.pt_blue));
                    break;
                // Other types keep the defaults restored above.
                default:
                    break;
            }

            // 处理头部图标变色
            switch (icon) {
                // 用户
                case "1":
                    // For example, icon "2" at position 0 shows rider_red, and at position 1 shows
                    // rider.
                    if (highlight) {
                        ivOrderStatus.setImageResource(R.drawable.user_red);
                    } else {
                        ivOrderStatus.setImageResource(R.drawable.user);
                    }
                    break;
                // 骑士
                case "2":
                    if (highlight) {
                        ivOrderStatus.setImageResource(R.drawable.rider_red);
                    } else {
                        ivOrderStatus.setImageResource(R.drawable.rider);
                    }
                    break;
                case "3":
                    if (highlight) {
                        ivOrderStatus.setImageResource(R.drawable.money_red);
                    } else {
                        ivOrderStatus.setImageResource(R.drawable.money_black_bg);
                    }
                    break;
                // 系统取消
                case "4":
                    if (highlight) {
                        ivOrderStatus.setImageResource(R.drawable.system_cancel_red);
                    } else {
                        ivOrderStatus.setImageResource(R.drawable.system_cancel);
                    }
                    break;
                // Unknown icon codes set no image, so a recycled row keeps the icon it showed
                // before.
                default:
                    break;
            }
        }
    }

    /**
     * 返回上一层
     */
    @OnClick(R.id.iv_back)
    void returnBack() {
        finish();
    }

    /**
     * 拨打客服电话
     */
    @OnClick(R.id.iv_call)
    void phoneCall() {
        // kefuPhone stays null until a response provides one, so taps before the first successful
        // load do nothing.
        if (null != kefuPhone) {
            DialogUtil.showCall(mActivity, "客服电话?", kefuPhone);
        }
    }


    /**
     * 联系匿名骑士
     */
    final void callAnonymousRider() {
        // Asks for a number for orderId and, on success, offers a call to the returned tel.
        getLoadingInterface().getAnonymousTel(orderId, new ResponseCallback<PTAnonymousModel>(mActivity) {
            @Override
            public void onSuccess(PTAnonymousModel model) {
                super.onSuccess(model);
                // When Util.IS_MONKEY is set, no dialog is shown, although the request has already
                // been made.
                if (!Util.IS_MONKEY) {
                    DialogUtil.showCall(mActivity, "骑士？", model.getTel());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // On failure only an error toast appears, and no call dialog is offered.
                ToastUtil.showError("联系电话获取失败！");
            }
        });
    }
}
