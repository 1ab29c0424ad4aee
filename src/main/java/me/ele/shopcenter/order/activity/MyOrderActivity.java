/*
 * Shows the signed-in user's delivery orders as a paged list that can be filtered by status tab,
 * date range and chain store. onCreate builds the views in initView and then calls
 * loadInitialData, which reads the time range and tab from the launching Intent, loads the store
 * list and requests the first order page. The filter controls (tab buttons, calendar and store
 * list) write to the shared fields startTime, endTime, typeIndex and chainstoreId, then call
 * loadOrders(1). loadOrders keeps only the newest response by way of the loading flag and the
 * orderQuerySeq counter, and it moves orderPage forward for later load-more calls.
 */
package me.ele.shopcenter.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;

import app.http.HttpCallBack;
import app.order.api.OrderApi;
import app.order.banner.OrderItemGroupView;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnLoadMoreListener;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnRefreshListener;

import session.UserSession;

import tracking.UtTracker;

import widget.adapter.EmptyStateConfig;
import widget.adapter.EventReporter;
import widget.adapter.MultiTypeAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import viewholder.RewardViewHolder;

import me.ele.shopcenter.accountservice.model.ChainstoreItemModel;
import me.ele.shopcenter.accountservice.model.ChainstoreListModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.DateUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.ScreenUtils;
import me.ele.shopcenter.base.view.CustomRadioGroup;
import me.ele.shopcenter.base.widge.customer.recycleview.FixBugLinearLayoutManager;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;
import me.ele.shopcenter.order.view.ordercalendar.OrderCalendarView;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;

public class MyOrderActivity extends BaseTitleActivity implements View.OnClickListener, OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Intent extra keys shared by start() and loadInitialData(): the range bounds are epoch
     * milliseconds and the type is an index into typeNames.
     */
    public static String EXTRA_START_TIME = "order_start_time";
    public static String EXTRA_END_TIME = "order_end_time";
    public static String EXTRA_TYPE = "order_type";

    private TextView typeText, timeText, addressText;
    /**
     * Bounds of the selected date range in epoch milliseconds. loadOrders converts them to
     * seconds, and updateDateText formats them as MM-dd.
     */
    public long startTime;
    public long endTime;
    /**
     * Next order page to request. It is reset to 1 on every reload and advanced by one when a
     * response reports more data.
     */
    public int orderPage = 1;
    public int pageSize = 20;
    private CustomRadioGroup typeRadioGroup;
    private ImageView typeArrow, timeArrow, addressArrow;
    private View maskView;

    private RecyclerView orderRecyclerView;
    private RecyclerView addressRecyclerView;
    private SwipeToLoadLayout orderSwipeLayout;
    private SwipeToLoadLayout addressSwipeLayout;
    private BaseRecyclerAdapter addressAdapter;
    /**
     * Next store page to request. It is advanced when a store response reports more, and reset to
     * 1 by a store-list refresh.
     */
    private int chainstorePage = 1;
    private OrderListListener refreshListener;
    /**
     * Store whose orders are queried. It comes from the session at start-up, or from a tapped row
     * in the store list, and it stays 0 if the session id cannot be parsed.
     */
    private long chainstoreId;
    private EventReporter pageStateHelper;
    private OrderCalendarView calendarView;
    // 记录当前被切换的店铺
    private int selectedShopIndex = -1;
    // 当前店铺在列表中的位置尚未确定
    private boolean shopSelectPending = true;

    private List<ChainstoreItemModel> chainstoreItems = new ArrayList<>();
    private MultiTypeAdapter orderAdapter;

    /**
     * Tab labels. Their positions are the type indexes that statusParam maps to query values and
     * that setupTypeTabs stores in each button's tag.
     */
    private String[] typeNames = {"全部", "分配中", "待取货", "配送中", "取消/异常", "已完成"};
    private int typeIndex = 0;
    /**
     * True while an order request is in flight. It blocks list touches and makes loadOrders drop
     * load-more calls.
     */
    private boolean loading = false;
    /**
     * Incremented by every loadOrders call. Each callback compares its captured value with this
     * field, so a response from an older request is ignored.
     */
    private int orderQuerySeq = 0;

    /**
     * Refreshes both header labels from the current state: the date range and the tab name for
     * typeIndex.
     */
    private void updateTypeLabel() {
        updateDateText();
        typeText.setText(typeNames[typeIndex]);
    }

    /**
     * Caps the store list at a fixed height once it holds more than four stores, so it scrolls
     * instead of growing. With four or fewer, the existing layout height is left unchanged.
     */
    private void adjustListHeight(int size) {
        ViewGroup.LayoutParams lp = addressSwipeLayout.getLayoutParams();
        if (size > 4) {
            lp.height = app.orderutil.ScreenUtils.dpToPx(243.0F);
        }

        addressSwipeLayout.setLayoutParams(lp);
    }

    /**
     * 我的订单
     */
    public static final void start(Fragment context, long startTime, long endTime, int orderType) {
        // Quietly does nothing when the fragment is null or not attached to a context. The request
        // code 190 matches the result code that onBackPressed sets.
        if (context != null) {
            if (context.getContext() == null) {
                return;
            }
            Intent intent = new Intent(context.getContext(), MyOrderActivity.class);
            intent.putExtra(EXTRA_START_TIME, startTime);
            intent.putExtra(EXTRA_END_TIME, endTime);
            intent.putExtra(EXTRA_TYPE, orderType);
            context.startActivityForResult(intent, 190);
        }
    }

    /**
     * Slides a dropdown panel in from above, or back out again, over 100 ms, and flips its arrow
     * icon to match. The mask shows while a panel is open.
     */
    private void toggleFilterPanel(final View panel, ImageView arrow) {
        if (panel.getVisibility() == View.VISIBLE) {
            maskView.setVisibility(View.GONE);
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            animation.setDuration(100);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel is hidden only after the slide-out finishes, so it stays drawn
                    // while it animates away.
                    panel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            panel.startAnimation(animation);
            arrow.setImageDrawable(getResources().getDrawable(DrawableIds.or_icon_arrow_down_dark));
        } else {
            maskView.setVisibility(View.VISIBLE);
            // The panel must be visible before the slide-in starts, or the animation would have
            // nothing to draw.
            panel.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(100);
            panel.startAnimation(animation);
            arrow.setImageDrawable(getResources().getDrawable(DrawableIds.or_icon_arrow_up_dark));
        }
    }

    private void initView() {
        // The store dropdown has its own refresh and load-more listener (OrderListListener),
        // separate from the activity, which handles the order list.
        addressSwipeLayout = findViewById(ViewIds.swipe_to_load_address);
        refreshListener = new OrderListListener();
        addressSwipeLayout.setOnLoadMoreListener(refreshListener);
        addressSwipeLayout.setOnRefreshListener(refreshListener);

        orderAdapter = new MultiTypeAdapter();

        // Adapter rows share chainstoreItems as their backing list. loadChainstores fills that
        // list through getData().
        addressAdapter = new BaseRecyclerAdapter<ChainstoreItemModel>(this, LayoutIds.or_item_address,
                chainstoreItems) {

            @Override
            protected void convert(final RewardViewHolder holder, final ChainstoreItemModel item, final int pos) {
                ImageView ivCheck = (ImageView) holder.getView(ViewIds.iv_check);
                RelativeLayout rlRoot = (RelativeLayout) holder.getView(ViewIds.rl_root);
                TextView tvTitle = (TextView) holder.getView(ViewIds.tv_title);
                if (item.getAppChainstoreInfo() != null) {
                    tvTitle.setText(item.getAppChainstoreInfo().getName());
                    rlRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the tapped row as selected and clears the pending flag, so a
                            // later store-page load will not move the selection.
                            // notifyDataSetChanged then rebinds every row, which redraws the check
                            // marks.
                            selectedShopIndex = holder.getAdapterPosition();
                            shopSelectPending = false;
                            notifyDataSetChanged();

                            addressSwipeLayout.setVisibility(View.GONE);
                            maskView.setVisibility(View.GONE);

                            addressText.setText(item.getAppChainstoreInfo().getName());
                            addressArrow.setImageDrawable(MyOrderActivity.this.getResources()
                                    .getDrawable(DrawableIds.or_icon_arrow_down_dark));
                            // Switching store changes the query key and reloads orders from page
                            // 1. The tab and date range are kept.
                            chainstoreId = item.getAppChainstoreInfo().getChainstoreId();

                            loadOrders(1);
                        }
                    });
                }

                // The check mark and highlight colour follow selectedShopIndex rather than
                // per-item state, so exactly one row, or none while the index is -1, is
                // highlighted.
                if (selectedShopIndex == pos) {
                    ivCheck.setSelected(true);
                    tvTitle.setTextColor(ResourceUtils.getResources().getColor(ColorIds.color_00ABF5));
                } else {
                    ivCheck.setSelected(false);
                    tvTitle.setTextColor(ResourceUtils.getResources().getColor(ColorIds.black_99));
                }
            }
        };

        orderAdapter.register(PTOrderListModel.PTOrder.class, new OrderItemGroupView(this));
        orderSwipeLayout = findViewById(ViewIds.swipeToLoadLayout);

        orderRecyclerView = orderSwipeLayout.getRecyclerView();
        orderRecyclerView.setNestedScrollingEnabled(false);
        orderRecyclerView.setHasFixedSize(true);
        orderRecyclerView.setAdapter(orderAdapter);
        orderRecyclerView.setLayoutManager(new FixBugLinearLayoutManager(this));
        orderSwipeLayout.setOnRefreshListener(this);
        orderSwipeLayout.setOnLoadMoreListener(this);

        // The empty/error state reporter is attached to the order RecyclerView, so
        // orderRecyclerView must already be assigned here.
        pageStateHelper = createStateHelper("");
        orderRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops and the list cannot scroll further down, the swipe layout
                // is put into load-more mode. This covers reaching the bottom by a fling and not
                // only by a pull.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        orderSwipeLayout.setLoadingMore(true);
                    }
                }

            }
        });
        orderRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // block touch event when loading
                if (loading) {
                    // Consuming touches while a request runs keeps the user from scrolling or
                    // tapping items while the list is being replaced.
                    return true;
                }
                return false;
            }
        });

        addressRecyclerView = addressSwipeLayout.getRecyclerView();
        addressRecyclerView.setNestedScrollingEnabled(false);
        addressRecyclerView.setHasFixedSize(true);
        addressRecyclerView.setAdapter(addressAdapter);
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        typeText = findViewById(ViewIds.tv_type);
        typeText.setOnClickListener(this);

        timeText = findViewById(ViewIds.tv_time);
        timeText.setOnClickListener(this);

        addressText = findViewById(ViewIds.tv_address);
        addressText.setOnClickListener(this);

        typeRadioGroup = findViewById(ViewIds.rg_type);

        maskView = findViewById(ViewIds.bg_gray);
        maskView.setOnClickListener(this);

        typeArrow = findViewById(ViewIds.iv_type_arrow);
        timeArrow = findViewById(ViewIds.iv_time_arrow);
        addressArrow = findViewById(ViewIds.iv_address_arrow);

        calendarView = findViewById(ViewIds.ocv_time);
        calendarView.setOnDateSelectedListener(new OrderCalendarView.OnDateSelectedListener() {
            @Override
            public void onRangeSelected(String start, String end) {
                try {
                    // If either string fails to parse, the error is logged and the earlier bound
                    // is kept. The label update and reload still run.
                    startTime = dateFormat.parse(start).getTime();
                    endTime = dateFormat.parse(end).getTime();
                } catch (ParseException e) {
                    Log.e("MyOrderActivity", "selected", e);
                }
                updateDateText();
                loadOrders(1);
                orderPage = 1;
                setTitleBarVisible(true);
            }
        });
        // 日历标题栏的返回按钮关闭日历
        calendarView.getTitleView().getmLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.setVisibility(View.GONE);
                setTitleBarVisible(true);
            }
        });
    }

    /**
     * Shows the server's message in the list's error state, or a fixed network-error text when the
     * message is null or empty.
     */
    private void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            pageStateHelper.reportEvent(msg, DrawableIds.base_main_list_error_icon);
        } else {
            pageStateHelper.reportEvent("网络异常，请刷新重试", DrawableIds.base_main_list_error_icon);
        }
    }

    /**
     * Builds the "no more" footer: full width (-1 is MATCH_PARENT) and 300 px tall, with the text
     * 50 px from the top. loadOrders adds it only when the last page has been reached.
     */
    private View createEndFooter() {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, 300));
        textView.setPadding(0, 50, 0, 0);
        textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        textView.setText("没有更多了");
        textView.setClickable(true);
        textView.setFocusableInTouchMode(true);
        return textView;
    }

    SimpleDateFormat monthDayFormat;

    /**
     * Formats a millisecond timestamp as MM-dd for the header label. A new formatter is created on
     * each call.
     */
    private String formatDate(long time) {
        monthDayFormat = new SimpleDateFormat("MM-dd");
        return monthDayFormat.format(time);
    }

    /**
     * Day-level format used both to parse the calendar's selected strings and to pass the current
     * range back into the calendar.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Closes both dropdowns and the mask and resets both arrows. The calendar is not touched.
     */
    private void hideAllPanels() {
        addressSwipeLayout.setVisibility(View.GONE);
        typeRadioGroup.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        typeArrow.setImageDrawable(getResources().getDrawable(DrawableIds.or_icon_arrow_down_dark));
        addressArrow.setImageDrawable(getResources().getDrawable(DrawableIds.or_icon_arrow_down_dark));
    }

    private void hideTypePanel() {
        typeRadioGroup.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        typeArrow.setImageDrawable(getResources().getDrawable(DrawableIds.or_icon_arrow_down_dark));
    }

    private void loadInitialData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Without the extras, both bounds default to the start of today, which updateDateText
            // shows as a single date.
            startTime = intent.getLongExtra(EXTRA_START_TIME, DateUtil.getTodayStartTime());
            endTime = intent.getLongExtra(EXTRA_END_TIME, DateUtil.getTodayStartTime());
            typeIndex = intent.getIntExtra(EXTRA_TYPE, 0);
        }
        setupTypeTabs();
        updateTypeLabel();

        // The store list is requested before chainstoreId is read from the session. Its response
        // then searches for that id, so the id is normally set by the time the response arrives.
        loadChainstores(chainstorePage);
        try {
            // Parsed with Integer.parseInt, so an id that is not an int-sized number throws. The
            // catch swallows it and chainstoreId keeps its previous value.
            chainstoreId = Integer.parseInt(UserSession.getInstance().getChainstoreId());
        } catch (Throwable t) {
        }
        loadOrders(1);
        orderPage = 1;
        addressText.setText(UserSession.getInstance().getChainstoreName());
    }

    /**
     * Lays out the six tab buttons as a grid of three columns. Each button is 100 dp wide, and the
     * spare width is split into 18 equal margins: 5+2 for the left column, 2+2 for the middle and
     * 2+5 for the right. For example, on a 1080 px screen where 100 dp is 300 px, the spare 180 px
     * gives a margin of 10, so the margins are 50/20, 20/20 and 20/50, which add up to 180.
     */
    private void setupTypeTabs() {

        RadioGroup.MarginLayoutParams leftLp = new RadioGroup.LayoutParams(app.orderutil.ScreenUtils.dpToPx(100.0F),
                app.orderutil.ScreenUtils.dpToPx(39.0F));
        RadioGroup.MarginLayoutParams middleLp = new RadioGroup.LayoutParams(app.orderutil.ScreenUtils.dpToPx(100.0F),
                app.orderutil.ScreenUtils.dpToPx(39.0F));
        RadioGroup.MarginLayoutParams rightLp = new RadioGroup.LayoutParams(app.orderutil.ScreenUtils.dpToPx(100.0F),
                app.orderutil.ScreenUtils.dpToPx(39.0F));
        int margin = (ScreenUtils.getScreenWidth() - app.orderutil.ScreenUtils.dpToPx(100.0F) * 3) / 18;
        leftLp.setMargins(5 * margin, 15, 2 * margin, 15);
        middleLp.setMargins(2 * margin, 15, 2 * margin, 15);
        rightLp.setMargins(2 * margin, 15, 5 * margin, 15);

        for (int i = 0; i < typeNames.length; i++) {
            RadioButton btn = new RadioButton(activity);
            btn.setText(typeNames[i]);
            btn.setButtonDrawable(ColorIds.transparent);
            btn.setTextColor(getResources().getColor(ColorIds.black_33));
            btn.setTextSize(14);
            btn.setGravity(Gravity.CENTER);
            btn.setBackground(getResources().getDrawable(DrawableIds.base_shape_pt_remark_radio_button_normal));
            // The tag carries the button's index, which the change listener reads back into
            // typeIndex.
            btn.setTag(i);
            if (typeIndex == i) {
                btn.setChecked(true);
                btn.setTextColor(getResources().getColor(ColorIds.color_00ABF5));
                btn.setBackground(getResources().getDrawable(DrawableIds.base_shape_pt_remark_radio_button_checked));
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideTypePanel();
                }
            });

            // i % 3 picks the column. With six names this makes two rows, using indexes 0 to 2 and
            // then 3 to 5.
            if (i % 3 == 0) {
                typeRadioGroup.addView(btn, leftLp);
            } else if (i % 3 == 1) {
                typeRadioGroup.addView(btn, middleLp);
            } else {
                typeRadioGroup.addView(btn, rightLp);
            }
        }

        typeRadioGroup.setOnClickListener(this);
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // If not select by user, ignore it
                RadioButton checked = group.findViewById(checkedId);
                // A check that did not come from a pressed button is ignored. This covers the
                // setChecked calls made by this listener and during setup, which would otherwise
                // trigger reloads.
                if (!checked.isPressed()) {
                    return;
                }
                // Every button is reset to the unchecked look, and then only the chosen one is
                // restyled. Checked state and styling are managed by hand, not left to the group.
                for (int i = 0; i < typeRadioGroup.getChildCount(); i++) {
                    RadioButton radio = (RadioButton) typeRadioGroup.getChildAt(i);
                    radio.setTextColor(getResources().getColor(ColorIds.black_33));
                    radio.setChecked(false);
                    radio.setBackground(getResources().getDrawable(DrawableIds.base_shape_pt_remark_radio_button_normal));
                }
                checked.setChecked(true);
                checked.setBackground(getResources().getDrawable(DrawableIds.base_shape_pt_remark_radio_button_checked));
                checked.setTextColor(getResources().getColor(ColorIds.color_00ABF5));

                typeIndex = (int) checked.getTag();
                //统计埋点
                UtTracker.trackPageEvent("pg_myorderlist", "myorder_tab_" + typeIndex);
                typeText.setText(checked.getText());
                hideTypePanel();

                loadOrders(1);
                orderPage = 1;
            }
        });
    }

    private EventReporter createStateHelper(String emptyMessage) {
        EmptyStateConfig config = new EmptyStateConfig(emptyMessage);
        return new EventReporter(orderRecyclerView, config);
    }

    /**
     * Maps a tab index to the status value sent to the order API. Index 0, or any index outside 1
     * to 5, falls back to "all".
     */
    private String statusParam(int type) {
        switch (type) {
            case 1:
                return "waitreceive";
            case 2:
                return "wait";
            case 3:
                return "delivery";
            case 4:
                return "cancel";
            case 5:
                return "finish";
        }
        return "all";
    }

    private void loadOrders(final int page) {
        // Only one order request is honoured at a time. A load-more that arrives while one is
        // running is dropped, not queued, while a reload from page 1 supersedes the running one,
        // and touches on the list are blocked until the flag clears.
        if (loading && page != 1) {
            return;
        }

        // A page-1 call that arrives mid-request gets here too. Taking a new seq makes the older
        // request's callbacks return early, so only the newest response is applied.
        loading = true;
        final int seq = ++orderQuerySeq;

        // The end-of-list footer is removed before every request. It is added back only if the
        // response says no more pages remain.
        orderAdapter.clearFooters();
        orderAdapter.notifyDataSetChanged();

        // The API takes seconds. The upper bound is one second before the instant
        // DateUtil.addDays(endTime, 1) returns, so the end date is included in the query.
        long s = startTime / 1000;
        long e = DateUtil.addDays(endTime, 1) / 1000 - 1;
        OrderApi.getMyOrders(page, pageSize, chainstoreId, s, e, statusParam(typeIndex),
                new HttpCallBack<PTOrderListModel>(activity) {
                    @Override
                    public void handleError(int code, String error) {
                        super.handleError(code, error);
                        // Base error handling runs first. A stale request then stops here so it
                        // cannot stop the spinners or show an error over a newer request.
                        if (seq != orderQuerySeq) {
                            return;
                        }
                        showError(error);
                        loading = false;
                        orderSwipeLayout.setRefreshing(false);
                        orderSwipeLayout.setLoadingMore(false);
                    }

                    @Override
                    public void finishRequest() {
                        super.finishRequest();
                        // Only the current request may clear the flag. A superseded request that
                        // finishes late must leave the newer request's in-flight state alone.
                        if (seq == orderQuerySeq) {
                            loading = false;
                        }
                    }

                    @Override
                    public void onSuccess(PTOrderListModel model) {
                        super.onSuccess(model);
                        if (seq != orderQuerySeq) {
                            return;
                        }
                        // Clears any empty or error state left from a previous response before new
                        // rows are shown.
                        if (pageStateHelper != null) {
                            pageStateHelper.reset();
                        }
                        // Page 1 replaces the list. Later pages are appended to what is already
                        // shown.
                        if (page == 1) {
                            orderAdapter.clearData();
                            orderAdapter.notifyDataSetChanged();
                        }

                        orderSwipeLayout.setLoadingMore(false);
                        orderSwipeLayout.setRefreshing(false);
                        orderAdapter.addAll(model.getList());

                        // The empty message is based on the combined list, so it appears only when
                        // page 1 returned nothing.
                        if (orderAdapter.getData().size() <= 0) {
                            showEmptyMessage("暂无订单");
                        } else {
                            // For example, after page 1 reports more, orderPage goes to 2 and the
                            // next onLoadMore asks for page 2. On the last page, load-more is
                            // turned off and the footer marks the end.
                            if (model.hasMore()) {
                                orderPage++;
                                orderSwipeLayout.setLoadMoreEnabled(true);
                            } else {
                                orderSwipeLayout.setLoadMoreEnabled(false);
                                View v = createEndFooter();
                                if (v != null) {
                                    orderAdapter.addFooterView(v);
                                }
                            }
                            orderAdapter.notifyDataSetChanged();
                        }
                        loading = false;
                    }
                });
    }

    private void updateDateText() {
        long start = this.startTime;
        // A one-day range shows a single MM-dd. Otherwise both ends are joined with "至", for
        // example 03-01至03-07.
        String text = start == endTime ? formatDate(start) : formatDate(this.startTime) + "至" + formatDate(endTime);
        timeText.setText(text);
    }

    private void loadChainstores(final int page) {
        // Requests 10 stores per page. The third argument, 0, is passed through as given.
        UserSession.getInstance().requestChainstoreList(page, 10, 0, new HttpCallBack<ChainstoreListModel>(this) {
            @Override
            public void finishRequest() {
                super.finishRequest();
            }

            @Override
            public void handleError(int code, String error) {
                super.handleError(code, error);
                addressSwipeLayout.setLoadingMore(false);
                addressSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(ChainstoreListModel chainstoreList) {
                super.onSuccess(chainstoreList);
                // A null model or list leaves the store list and spinners as they were.
                if (chainstoreList == null || chainstoreList.getList() == null) {
                    return;
                }

                if (page == 1) {
                    addressAdapter.getData().clear();
                    addressAdapter.notifyDataSetChanged();
                }

                addressSwipeLayout.setLoadingMore(false);
                addressSwipeLayout.setRefreshing(false);
                addressAdapter.getData().addAll(chainstoreList.getList());
                adjustListHeight(addressAdapter.getData().size());
                List<ChainstoreItemModel> allList = addressAdapter.getData();

                // 加载店铺列表后才能获取到在店铺列表的位置
                if (shopSelectPending) {
                    // The session's store is located only after a page containing it has loaded.
                    // The loop does not break, so if the id appears more than once, the last
                    // matching row is selected.
                    for (int i = 0; i < allList.size(); i++) {
                        if (allList.get(i).getAppChainstoreInfo() != null
                                && chainstoreId == allList.get(i).getAppChainstoreInfo().getChainstoreId()) {
                            selectedShopIndex = i;
                            shopSelectPending = false;
                        }
                    }
                }

                // chainstorePage is advanced only when more stores exist, so the next onLoadMore
                // fetches the following page.
                if (chainstoreList.isHasMore()) {
                    chainstorePage++;
                    addressSwipeLayout.setLoadMoreEnabled(true);
                } else {
                    addressSwipeLayout.setLoadMoreEnabled(false);
                }

                addressAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows a message with the empty-list icon in the order list's state view.
     */
    private void showEmptyMessage(String message) {
        pageStateHelper.reportEvent(message, DrawableIds.base_main_list_empty_icon);
    }


    @Override
    protected int getStatusBarStyle() {
        return 0;
    }

    @Override
    protected View.OnClickListener getRightClickListener() {

        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //统计埋点
                UtTracker.trackPageEvent("pg_myorderlist", "myorder_search_ck");
                // The dropdowns are closed before the search screen opens, so they are not still
                // open on return.
                hideAllPanels();
                Intent intent = new Intent(getApplicationContext(), OrderSearchActivity.class);
                startActivity(intent);
            }
        };
    }

    @Override
    protected int getRightTextBgRes() {
        return DrawableIds.or_icon_nav_search;
    }

    @Override
    protected String getTitleText() {
        return getString(StringIds.or_my_order_title);
    }

    // 点击了类型、时间、地址等
    @Override
    public void onClick(View view) {
        // Each dropdown opened from the header hides the other one, so at most one is shown at a
        // time.
        if (view == typeText) {
            toggleFilterPanel(typeRadioGroup, typeArrow);
            addressSwipeLayout.setVisibility(View.GONE);
        }
        if (view == addressText) {
            UtTracker.trackPageEvent("pg_myorderlist", "myorder_changeshop_ck");
            toggleFilterPanel(addressSwipeLayout, addressArrow);
            typeRadioGroup.setVisibility(View.GONE);
        }
        if (view == maskView) { // 点击遮罩层，隐藏所有面板
            hideAllPanels();
        }
        if (view == timeText) {
            // The calendar is given the current range as yyyy-MM-dd strings. The title bar is
            // hidden, and the calendar's back button or onBackPressed shows it again.
            calendarView.setDateRange(dateFormat.format(startTime), dateFormat.format(endTime));
            setTitleBarVisible(false);
            hideAllPanels();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before loadInitialData, because the loaders and label updates write
        // into views that initView looks up.
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.or_activity_my_order);
        initView();
        loadInitialData();
    }

    /**
     * Handles pull-to-refresh and load-more for the store dropdown only. A refresh restarts from
     * page 1, and load-more requests chainstorePage.
     */
    public class OrderListListener implements OnRefreshListener, OnLoadMoreListener {
        private OrderListListener() {
        }

        @Override
        public void onRefresh() {
            loadChainstores(1);
            chainstorePage = 1;
        }

        @Override
        public void onLoadMore() {
            loadChainstores(chainstorePage);
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current filters. orderPage is reset so that
        // later load-more calls start again from the first page.
        loadOrders(1);
        orderPage = 1;
    }

    // 滑动到底加载更多
    @Override
    public void onLoadMore() {
        // Requests the page that the last successful response moved orderPage to. loadOrders drops
        // this call if a request is already in flight.
        loadOrders(orderPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtTracker.setPageName(this, "pg_myorderlist");
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open calendar. Otherwise it returns result 190 to the caller that
        // used start() and then finishes.
        if (calendarView.getVisibility() == View.VISIBLE) {
            calendarView.setVisibility(View.GONE);
            setTitleBarVisible(true);
        } else {
            setResult(190, new Intent());
            super.onBackPressed();
        }
    }

}
