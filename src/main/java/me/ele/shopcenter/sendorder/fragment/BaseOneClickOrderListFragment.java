/*
 * Abstract base fragment that shows a swipe-to-refresh list of orders for one-click sending, with
 * a bulk mode whose state lives in the JalvaVelPresenter singleton. Loading starts only once the
 * view exists and the page is visible. Every load then goes through refreshOrders, which resets
 * presenter and subclass bulk state and syncs the filter toggle with FeatureFlags.showUndoneOnly
 * before loadOrders either hides the list or hands the page to the subclass. The tip bar and
 * header views switch between normal, bulk and no-setting layouts depending on the presenter's
 * status. Subclasses supply clearing, page loading, selection, the settings check and navigation,
 * while onItemClickEvent and checkOrderPrice turn a single order into a send-order screen or a
 * price toggle.
 */
package me.ele.shopcenter.sendorder.fragment;

import android.animation.AnimatorSet;
import me.ele.shopcenter.R;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import widget.adapter.MultiTypeAdapter;
import jalvavel.JalvaVelPresenter;
import jalvavel.FeatureFlags;
import jalvavel.TransportHintBuilder;
import app.lifecycle2.BaseFragment;
import app.sendorder.adapter.ElemeOrderItem;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import session.UserSession;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnLoadMoreListener;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnRefreshListener;
import app.toast.ToastHelper;
import tracking.UtTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ExtraKeys;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.customer.recycleview.CusRecycleview;
import me.ele.shopcenter.base.widge.customer.recycleview.FixBugLinearLayoutManager;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;
import me.ele.shopcenter.sendorder.activity.OneClickSendOrderActivity;
import me.ele.shopcenter.sendorder.view.JalvaVelBottomLayout;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnOrderListUpdateListener;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

/**
 * Implements the swipe layout's refresh and load-more callbacks, registered in initList, and the
 * presenter's list-update callback, registered by checkOrderPrice after each successful price
 * call.
 */
@Deprecated
public abstract class BaseOneClickOrderListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnOrderListUpdateListener {

    /**
     * Bound by ButterKnife in initViews, so it is null until onCreateView has run; several methods
     * below check for null for that reason.
     */
    @BindView(R.id.eleme_one_click_pull_listview)
    protected SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Taken from swipeToLoadLayout in initList; stopRefreshing and the empty-state methods do
     * nothing while it is still null.
     */
    private CusRecycleview recyclerView;

    /**
     * Holds the list items; getOrderCount and getOrderList read it and return 0 or null before
     * initList has created it.
     */
    protected MultiTypeAdapter orderAdapter;
    /**
     * Item binder registered in orderAdapter for ElemeOrderInfo; its listener routes taps to
     * selectOrder.
     */
    protected ElemeOrderItem orderList;

    /**
     * Interval handed to acceptClick for both the filter toggle and order taps.
     */
    private final int clickIntervalMs = 1500;
    /**
     * Holds the last isReady value passed to updateTransportState; starts true.
     */
    private boolean jalvaVelReady = true;

    @BindView(R.id.one_click_filter_controll_view)
    protected TextView mOneClickFilterControllView;

    @BindView(R.id.one_click_bulk_invoice_price_layout)
    protected JalvaVelBottomLayout jalvaVelBottomLayout;

    @BindView(R.id.one_click_filter_tip_layout)
    protected RelativeLayout mOneClickFilterTipLayout;

    @BindView(R.id.eleme_one_click_no_setting_layout)
    protected LinearLayout mElemeOneClickNoSettingLayout;

    @BindView(R.id.one_click_bulk_invoice_default_transport_textview)
    protected TextView mOneClickJalvaVelDefaultTransportTextview;

    @BindView(R.id.view_text_tip_content_textview)
    protected TextView mTxtTipContentTextView;

    @BindView(R.id.fragment_one_click_bind_setting_textview)
    protected TextView mFragmentOneClickBindSettingTextView;

    @BindView(R.id.eleme_one_click_pull_size_hint)
    protected View viewTextTipLayout;

    @BindView(R.id.tv_shop_name_hint)
    protected TextView mTvShopNameHint;//多账户的情况显示的店铺名字

    public boolean pendingRefresh = false;

    /**
     * Page used by loadData and onLoadMore. Pull-to-refresh, the filter toggle and
     * reloadFirstPage always request page 1 instead. Nothing in this class changes this field.
     */
    public int pageNo = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view; initViews binds
        // and wires all views before they are returned, so they are ready by onViewCreated.
        View view = inflater.inflate(LayoutIds.sor_fragment_eleme_oneclick_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Whichever of this and a true visibility hint comes second triggers the load; for
        // example, a hint that arrives before the view exists is skipped in loadIfReady and the
        // load happens here instead.
        pageCreated = true;
        loadIfReady();
    }

    /**
     * Set once the view exists; together with visibleToUser it gates loadIfReady.
     */
    private boolean pageCreated;
    private boolean visibleToUser;

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            loadIfReady();
        } else {
            visibleToUser = false;
        }
    }

    // Loads only once the view exists and the page is visible
    private void loadIfReady() {
        if (pageCreated && visibleToUser) {
            loadData();
        }
    }

    /**
     * Clears the subclass's list before requesting pageNo, so the refreshed page replaces rather
     * than appends to old rows.
     */
    private void loadData() {
        clearOrderList();
        refreshOrders(pageNo);
    }

    abstract void clearOrderList();

    /**
     * Posts to the UI thread so it can be called from the price callbacks on any thread; it skips
     * the post when the activity is no longer alive and ignores any error thrown while notifying.
     */
    private void notifyOrderListChanged() {
        if (DeviceUtil2.isActivityAlive(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        orderAdapter.notifyDataSetChanged();
                    } catch (Throwable e) {
                        // ignored
                    }
                }
            });
        }
    }

    /**
     * Single path for every load: the presenter's bulk list is cleared and its status refreshed,
     * the toggle is synced, the subclass clears its bulk orders, the status is refreshed again,
     * the size hint is hidden, and only then is the page requested. The parameter shadows the
     * pageNo field.
     */
    private void refreshOrders(int pageNo) {
        JalvaVelPresenter.getInstance().clearJalvaVelOrderList();
        JalvaVelPresenter.getInstance().refreshJalvaVelStatus();
        if (mOneClickFilterControllView != null) {
            mOneClickFilterControllView.setSelected(FeatureFlags.showUndoneOnly);
        }
        clearBulkOrders();

        JalvaVelPresenter.getInstance().refreshJalvaVelStatus();

        if (viewTextTipLayout != null)
            viewTextTipLayout.setVisibility(View.GONE);

        loadOrders(pageNo);
    }

    /**
     * Called only from loadOrders, and only when settings are present and the fragment still has
     * an activity.
     */
    abstract void loadOrdersFromPage(int page);

    /**
     * Public entry that bypasses pageNo and always requests page 1 through the full refreshOrders
     * reset.
     */
    public void reloadFirstPage() {
        refreshOrders(1);
    }


    public void updateJalvaVelState(boolean isReady, String transportInfo) {
        updateTransportState(isReady, transportInfo);
    }

    /**
     * true shows the transport name on a white bar; false shows the warning layout. For example
     * (true, "") ends in showTransportText with the fixed default label.
     */
    private void updateTransportState(boolean isReady, String transportInfo) {
        jalvaVelReady = isReady;
        if (isReady) {
            showTransportText(transportInfo);
        } else {
            showTransportSetError();
        }
    }

    /**
     * Uses the bound views directly, so it must run after ButterKnife.bind in initViews.
     */
    private void initClickListeners() {
        mOneClickFilterControllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // acceptClick gates the tap with clickIntervalMs; a false result drops the tap
                // before the flag changes.
                if (!acceptClick(clickIntervalMs)) {
                    return;
                }

                // Flips the flag, persists it, then reloads from page 1 so the filtered list
                // starts fresh; refreshOrders also re-syncs the toggle's selected state with the
                // new flag.
                if (FeatureFlags.showUndoneOnly) {
                    FeatureFlags.showUndoneOnly = false;
                } else {
                    FeatureFlags.showUndoneOnly = true;
                }
                FeatureFlags.saveShowUndoneOnly(FeatureFlags.showUndoneOnly);
                refreshOrders(1);

                UtTracker.trackPageEvent("pg_onekey", "onekey_undone_ck");
            }
        });

        mFragmentOneClickBindSettingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBindSetting();
            }
        });
    }

    /**
     * Shows the hint only when the session has more than one shop; an empty address leaves the
     * previous text in place. initViews ignores the returned flag.
     */
    private boolean showShopNameHint() {
        if (UserSession.getShopInfo().getShopCount() > 1) {
            mTvShopNameHint.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(UserSession.getShopInfo().getShopAddress())) {
                mTvShopNameHint.setText(UserSession.getShopInfo().getShopAddress());
            }

            return true;
        }
        mTvShopNameHint.setVisibility(View.GONE);
        return false;
    }

    /**
     * Passes the mode to the item binder; it does nothing before initList has created orderList.
     */
    public void setListLoadingEnabled(boolean isChecked) {
        if (orderList != null) {
            orderList.setCheckMode(isChecked);
        }
    }

    /**
     * In bulk mode the filter toggle and shop hint are hidden and the transport text shown;
     * otherwise the reverse. It always ends by notifying the adapter so rows redraw for the
     * current mode.
     */
    public void refreshJalvaVelView() {
        if (JalvaVelPresenter.getInstance().isJalvaVelStatus()) {
            if (mOneClickFilterControllView != null) {
                mOneClickFilterControllView.setVisibility(View.GONE);
                mTvShopNameHint.setVisibility(View.GONE);
            }
            showDefaultTransportText();
        } else {
            hideDefaultTransportText();
            if (mOneClickFilterControllView != null) {
                mOneClickFilterControllView.setVisibility(View.VISIBLE);
                mTvShopNameHint.setVisibility(View.VISIBLE);
            }
        }


        notifyOrderListChanged();
    }

    public void showDefaultTransportText() {
        if (mOneClickJalvaVelDefaultTransportTextview != null) {
            mOneClickJalvaVelDefaultTransportTextview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the bound views without null checks, so it must run after initViews.
     */
    private void showTransportSetError() {
        // Switches the tip bar to warning colours with a refresh icon. showTransportText does
        // not remove this icon; only clearTransportText does.
        mOneClickFilterTipLayout.setBackgroundColor(ResourceUtils.getResources().getColor(ColorIds.color_FFF1D3));


        mOneClickJalvaVelDefaultTransportTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.sor_icon_noticebar_refresh, 0);
        mOneClickJalvaVelDefaultTransportTextview.setTextColor(ResourceUtils.getResources().getColor(ColorIds.color_E76A00));
        mOneClickJalvaVelDefaultTransportTextview.setText(ResourceUtils.getString(StringIds.sor_one_click_transport_set_error_text));
        setFilterTipVisible(true);
    }

    /**
     * A non-empty errorText is treated as an order count and wrapped by formatRefreshedCount, for
     * example "5" becomes the refreshed-five-orders message; an empty one uses fixed text. The
     * header is then restored, the no-setting layout hidden and the tip bar shown unless bulk mode
     * is on.
     */
    public void showEmptyOrderTip(String errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            showTip(formatRefreshedCount(errorText));
        } else {
            showTip("暂无新订单");
        }
        if (mOneClickFilterControllView != null) {
            mOneClickFilterControllView.setVisibility(View.VISIBLE);
            mTvShopNameHint.setVisibility(View.VISIBLE);
        }
        setNoSettingVisible(false);
        updateFilterTip(true);

        // instanceof is already false for a null activity, so the guide is shown only when the
        // host is OneClickSendOrderActivity.
        if (getActivity() != null && getActivity() instanceof OneClickSendOrderActivity) {
            ((OneClickSendOrderActivity) getActivity()).showItemChooseGuide();
        }
    }

    // Shows the tip for two seconds with a pop-in animation
    private void showTip(String text) {
        mTxtTipContentTextView.setText(text);
        viewTextTipLayout.setVisibility(View.VISIBLE);
        mTxtTipContentTextView.setVisibility(View.VISIBLE);
        playTipAnimation(viewTextTipLayout);
        // The hide is posted on the shared handler, so onDestroy's removeCallbacksAndMessages
        // cancels it; the 500 ms animation plays within these 2000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewTextTipLayout.setVisibility(View.GONE);
            }
        }, 2000L);
    }

    /**
     * Four alpha values make three equal segments, so opacity reaches 1 after the first third of
     * the interpolated progress and holds; scale grows from 0.3 to full size over the whole 500
     * ms.
     */
    private void playTipAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500L);
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F, 1.0F, 1.0F}),
                ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.3F, 1.0F}),
                ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.3F, 1.0F}));
        set.start();
    }

    /**
     * Resets the bar to white and builds the styled text from info, falling back to a fixed
     * default label when info is null or empty; the tip bar is then made visible.
     */
    public void showTransportText(String info) {
        if (mOneClickFilterTipLayout != null) {
            mOneClickFilterTipLayout.setBackgroundColor(ResourceUtils.getResources().getColor(ColorIds.white));
        }

        if (mOneClickJalvaVelDefaultTransportTextview != null) {
            SpannableStringBuilder builder = TransportHintBuilder.buildHintText(activity, TextUtils.isEmpty(info) ? "默认派送" : info);
            mOneClickJalvaVelDefaultTransportTextview.setText(builder);
        }
        setFilterTipVisible(true);
    }

    /**
     * Removes the compound drawables and text but leaves visibility unchanged.
     */
    public void clearTransportText() {
        if (mOneClickJalvaVelDefaultTransportTextview != null) {
            mOneClickJalvaVelDefaultTransportTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mOneClickJalvaVelDefaultTransportTextview.setText("");
        }
    }

    /**
     * Switches to the no-setting layout. In bulk mode updateFilterTip leaves the tip bar alone, so
     * the final setFilterTipVisible(false) is what hides it in that case.
     */
    protected void resetJalvaVelState() {
        JalvaVelPresenter.getInstance().setTotalPriceLayoutVisible(false);

        mOneClickFilterControllView.setVisibility(View.GONE);

        mTvShopNameHint.setVisibility(View.GONE);

        updateFilterTip(false);

        setNoSettingVisible(true);

        setFilterTipVisible(false);
    }

    /**
     * The bar's background is reset only while the fragment is added; the text view is hidden
     * regardless.
     */
    public void hideDefaultTransportText() {
        if (isAdded()) {
            if (mOneClickFilterTipLayout != null) {
                mOneClickFilterTipLayout.setBackgroundColor(ResourceUtils.getResources().getColor(ColorIds.white));
            }
        }

        if (mOneClickJalvaVelDefaultTransportTextview != null) {
            mOneClickJalvaVelDefaultTransportTextview.setVisibility(View.GONE);
        }
    }

    /**
     * Outside bulk mode the tip bar's visibility follows isNewOrder; in bulk mode only the toggle
     * and shop hint are hidden.
     */
    public void updateFilterTip(boolean isNewOrder) {
        if (JalvaVelPresenter.getInstance().isJalvaVelStatus()) {
            if (mOneClickFilterControllView != null) {
                mOneClickFilterControllView.setVisibility(View.GONE);
                mTvShopNameHint.setVisibility(View.GONE);
            }
        } else {
            setFilterTipVisible(isNewOrder);
        }
    }

    /**
     * Returns true here; subclasses can override it.
     */
    public boolean canRefresh() {
        return true;
    }

    /**
     * Acts only while bulk mode is on; after the presenter leaves bulk mode the header is redrawn
     * for normal mode.
     */
    public void cancelJalvaVel() {
        if (JalvaVelPresenter.getInstance().isJalvaVelStatus()) {
            JalvaVelPresenter.getInstance().setJalvaVelStatus(false, true);
            refreshJalvaVelView();
        }
    }

    private void setFilterTipVisible(boolean isNewOrder) {
        if (mOneClickFilterTipLayout != null) {
            if (isNewOrder) {
                mOneClickFilterTipLayout.setVisibility(View.VISIBLE);
            } else {
                mOneClickFilterTipLayout.setVisibility(View.GONE);
            }
        }
    }

    public abstract boolean isSettingEmpty();

    /**
     * Pulls the selected transport flag and its name from the presenter and applies them through
     * updateTransportState.
     */
    public void refreshJalvaVelStatus() {
        updateTransportState(JalvaVelPresenter.getInstance().isTransportSetSelected(), JalvaVelPresenter.getInstance().getTransportSetName());
    }

    private void setNoSettingVisible(boolean b) {
        if (mElemeOneClickNoSettingLayout != null) {
            if (b) {
                mElemeOneClickNoSettingLayout.setVisibility(View.VISIBLE);
            } else {
                mElemeOneClickNoSettingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty settings hide the list and load nothing. Otherwise the list is shown, the activity
     * delegate reset, and the subclass is called only while getActivity() is non-null, so a
     * detached fragment skips the page request.
     */
    private void loadOrders(int pageNo) {
        if (isSettingEmpty()) {
            swipeToLoadLayout.setVisibility(View.GONE);
        } else {
            EventPoster.getInstance().postCode(664);

            if (swipeToLoadLayout != null) {
                swipeToLoadLayout.setVisibility(View.VISIBLE);
            }

            if(activity  != null) {
                activity.resetDelegate();
            }

            if (getActivity() != null) {
                loadOrdersFromPage(pageNo);
            }
        }
    }

    protected void restartJalvaVel() {
        // Order matters: the delegate and subclass state are reset before the presenter.
        // refreshJalvaVelView runs last so it reads the presenter after the reset.
        if(activity  != null) {
            activity.cleanupDelegate();
        }
        // Subclass hook run after the delegate cleanup and before the presenter reset.
        onJalvaVelReset();
        EventPoster.getInstance().postCode(664);
        JalvaVelPresenter.getInstance().resetTransportSetTextView();
        refreshJalvaVelView();
    }

    protected abstract void onJalvaVelReset();

    /**
     * Wraps the count in fixed text, for example "3" becomes prefix + "3" + suffix; protected so
     * subclasses can change the wording.
     */
    protected String formatRefreshedCount(String errorText) {
        return "已刷新出" + errorText + "个订单";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            // lastClickTime is zeroed each time the fragment becomes unhidden; hiding leaves it
            // unchanged.
            lastClickTime = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, including the tip-hiding runnable posted by
        // showTip.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1.
        refreshOrders(1);
    }

    @Override
    public void onLoadMore() {
        // Goes through the full refreshOrders reset, so clearBulkOrders and the presenter reset
        // also run on load-more.
        refreshOrders(pageNo);
    }


    /**
     * Reads bound views, so it must run after ButterKnife.bind. initHelper is called after
     * setAdapter, and only ElemeOrderInfo is registered with the adapter.
     */
    private void initList() {
        mOneClickFilterControllView.setSelected(FeatureFlags.showUndoneOnly);

        recyclerView = (CusRecycleview) swipeToLoadLayout.getRecyclerView();
        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(getContext()));
        orderAdapter = new MultiTypeAdapter("");
        orderList = createOrderAdapter();
        orderAdapter.register(ElemeOrderModel.ElemeOrderInfo.class, orderList);
        recyclerView.setAdapter(orderAdapter);
        recyclerView.initHelper();
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        orderList.setListener(new ElemeOrderItem.ElemeOrderListener() {
            @Override
            public void onOrderClick(final ElemeOrderModel.ElemeOrderInfo orderInfo) {
                // The network check comes before acceptClick, so an offline tap shows the toast
                // and returns without reaching the click gate.
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
                    return;
                }

                if (!acceptClick(clickIntervalMs)) {
                    return;
                }

                // Subclass decides what a tap does once both checks pass.
                selectOrder(orderInfo);
            }

            @Override
            public void onRefresh() {
                // Notifies directly on the calling thread, unlike notifyOrderListChanged.
                if (orderAdapter != null) {
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private ElemeOrderItem createOrderAdapter() {
        return new ElemeOrderItem(getContext());
    }

    protected void initViews(View view) {
        // Binding must come first because initList, initClickListeners and showShopNameHint all
        // use the bound views.
        ButterKnife.bind(this, view);

        initList();

        initClickListeners();

        showShopNameHint();
    }

    @Override
    public void onOrderListUpdate(boolean isEnabled) {
        // Only in bulk mode: pull-to-refresh is disabled while isEnabled is true, for example true
        // calls setRefreshEnabled(false); outside bulk mode the call is ignored.
        if (JalvaVelPresenter.getInstance().isJalvaVelStatus()) {
            setRefreshEnabled(!isEnabled);
        }
    }

    /**
     * Builds a sender model from the session's shop info and a receiver model from the order, then
     * opens the send-order screen with the bind flag set. Either model stays empty when its source
     * is missing.
     */
    public void onItemClickEvent(ElemeOrderModel.ElemeOrderInfo orderInfo) {
        UtTracker.trackPageEvent("pg_onekey", "onekey_manual_ck");

        ShopListInMapModel shop = new ShopListInMapModel();
        if (UserSession.getShopInfo().hasShopInfo()) {
            shop.setName(UserSession.getShopInfo().getShopName());
            shop.setPhone(UserSession.getShopInfo().getShopPhone());
            shop.setAddress(UserSession.getShopInfo().getShopAddress());
            shop.setDetail_address(UserSession.getShopInfo().getShopDetailAddress());
            // Appending "" turns the numeric coordinates into the strings the model setters take;
            // the category id and goods weight below are converted the same way.
            shop.setShop_latitude(UserSession.getShopInfo().getLatitude() + "");
            shop.setShop_longitude(UserSession.getShopInfo().getLongitude() + "");
            shop.setCity_id(UserSession.getShopInfo().getCityId());
            shop.setCity_name(UserSession.getShopInfo().getCityName());
        }

        ShopListInMapModel receive = new ShopListInMapModel();
        if (orderInfo != null) {

            receive.setName(orderInfo.getUser_name());
            receive.setPhone(orderInfo.getCustomer_tel());
            receive.setPhoneSuffix(orderInfo.getCustomer_ext_tel());
            receive.setReal_phone(orderInfo.getReal_phone());
            receive.setAddress(orderInfo.getUser_address());
            receive.setDetail_address(orderInfo.getBaidu_address());
            receive.setShop_latitude(orderInfo.getUser_lat());
            receive.setShop_longitude(orderInfo.getUser_lng());
            receive.setCity_id(orderInfo.getCity_id());
            receive.setCity_name(orderInfo.getCity_name());

            // Marks the receiver as a quick-call order tied to the order's external id and order
            // time.
            receive.setIs_quick_call(1);
            receive.setQuick_call_order_no(orderInfo.getOut_order_id());
            receive.setQuick_call_created_at(orderInfo.getOrder_time());

            receive.setOriginal_index(orderInfo.getOriginal_index());
            receive.setGood_catagory(orderInfo.getCategory_id() + "");
            receive.setGood_price(orderInfo.getPrice());
            receive.setGood_weight(orderInfo.getGoods_weight() + "");
            receive.setRemark_source_name(orderInfo.getRemark_source_name());
            receive.setGoods_source_name(orderInfo.getRemark_source_name());
            receive.setGood_catagory_item(orderInfo.getCategory_item());
            receive.setSend_order_source(getSendOrderSource());

            receive.setExpect_time(orderInfo.getExpect_time());
            receive.setDetail_json(orderInfo.getDetail_json());
            receive.setGoods_source_icon_url(orderInfo.getSource_icon_url());

            receive.setOrderSource(orderInfo.getOrderSource());
            receive.setFetchTag(orderInfo.getOrderFetchTag());
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(ExtraKeys.sendModelKey, shop);
        bundle.putSerializable(ExtraKeys.receiveModelKey, receive);
        bundle.putBoolean(ExtraKeys.isBindKey, true);
        UserSession.getSendOrderRouter().openSendOrder(bundle);
    }

    /**
     * Subclass value stored on the receiver model as its send-order source.
     */
    abstract String getSendOrderSource();

    /**
     * Called from the item listener only after the network check and acceptClick both pass.
     */
    abstract void selectOrder(ElemeOrderModel.ElemeOrderInfo orderInfo);

    /**
     * Called from refreshOrders before each page load.
     */
    public abstract void clearBulkOrders();

    /**
     * Toggles a single order's price check. A checked order is refreshed silently and on success
     * loses its flag and price; an unchecked one is priced and on success stores the total and
     * becomes checked. Both successes re-register this fragment for list updates; failures only
     * redraw, and a null order does nothing.
     */
    public void checkOrderPrice(final ElemeOrderModel.ElemeOrderInfo orderInfo) {
        if (orderInfo != null) {
            if (orderInfo.isHasCheckedStatus()) {
                JalvaVelPresenter.getInstance().refreshOrderPriceSilently(orderInfo, new IRefreshPriceCallback() {
                    @Override
                    public void successCallback(String totalPrice) {
                        orderInfo.setHasCheckedStatus(false);
                        orderInfo.setCheckedOrderPrice("");
                        notifyOrderListChanged();

                        JalvaVelPresenter.getInstance().setOnOrderListUpdateListener(BaseOneClickOrderListFragment.this);
                    }

                    @Override
                    public void xSuccessCallback(List<String> failOrderNos) {
                    }

                    @Override
                    public void failCallback(String msg) {
                        notifyOrderListChanged();
                    }
                });
            } else {
                JalvaVelPresenter.getInstance().refreshOrderPrice(orderInfo, new IRefreshPriceCallback() {
                    @Override
                    public void successCallback(String totalPrice) {
                        // For example, a successful call with "12.5" stores "12.5" on the order
                        // and sets hasCheckedStatus to true before the list redraws.
                        orderInfo.setCheckedOrderPrice(totalPrice);
                        orderInfo.setHasCheckedStatus(true);
                        notifyOrderListChanged();

                        JalvaVelPresenter.getInstance().setOnOrderListUpdateListener(BaseOneClickOrderListFragment.this);
                    }

                    @Override
                    public void xSuccessCallback(List<String> failOrderNos) {
                    }

                    @Override
                    public void failCallback(String msg) {
                        notifyOrderListChanged();
                    }
                });
            }
        }
    }

    /**
     * Does nothing before the view is bound.
     */
    public void setRefreshEnabled(boolean isEnabled) {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshEnabled(isEnabled);
        }
    }

    public abstract void openBindSetting();

    /**
     * Calls dispose on the recycler view, and only once it exists.
     */
    public void stopRefreshing() {
        if (recyclerView != null) {
            recyclerView.dispose();
        }
    }

    /**
     * A null or empty message falls back to fixed text; both cases use the same icon.
     */
    public void showEmptyList(String message) {
        if (recyclerView != null) {
            if(TextUtils.isEmpty(message)) {
                recyclerView.updateItem("暂无订单", DrawableIds.base_main_list_empty_icon);
            } else {
                recyclerView.updateItem(message, DrawableIds.base_main_list_empty_icon);
            }
        }
    }

    public void showRetryEmpty() {
        if (recyclerView != null) {
            recyclerView.updateItem("暂无订单，请刷新重试", DrawableIds.base_main_list_empty_icon);
        }
    }

    /**
     * Height 150 and top padding 50 are raw pixels, not dp. Returns null when the fragment has no
     * context.
     */
    public View createLoadMoreFooter() {
        if (getContext() != null) {
            TextView txtEmpty = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
            txtEmpty.setLayoutParams(layoutParams);
            txtEmpty.setPadding(0, 50, 0, 0);
            txtEmpty.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            txtEmpty.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
            txtEmpty.setText("没有更多了");
            txtEmpty.setClickable(true);
            txtEmpty.setFocusableInTouchMode(true);

            return txtEmpty;
        }
        return null;
    }

    /**
     * Counts every adapter item and returns 0 before initList.
     */
    public int getOrderCount() {
        return orderAdapter != null ? orderAdapter.getItemCount() : 0;
    }

    @SuppressWarnings("unchecked")
    public List<ElemeOrderModel.ElemeOrderInfo> getOrderList() {
        // The raw cast relies on the adapter holding only ElemeOrderInfo items, the only type
        // registered in initList; returns null before initList.
        return orderAdapter != null ? (List) orderAdapter.getData() : null;
    }

    /**
     * Exposes the tip bar view itself; it is null before the view is bound.
     */
    public View getFilterTipLayout() {
        return mOneClickFilterTipLayout;
    }
}
