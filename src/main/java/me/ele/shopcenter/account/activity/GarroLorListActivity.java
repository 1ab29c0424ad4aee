/*
 * Shows a paged list of chain stores for the merchant, filtered by a city and a service held in a
 * ShopFilter. On each resume the service list is fetched and cached, and its callback then reloads
 * the shops from page one, so shop loading always follows the service fetch. loadShops is the
 * single entry for shop requests. An isLoading flag drops overlapping calls, and currentPage moves
 * forward when the server reports more rows so load-more asks for the next page. City selection,
 * service selection, pull-to-refresh and some bus events all lead back to loadShops. A sticky
 * event changes which loaded row is the default one.
 */
package me.ele.shopcenter.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import merchant.account.AccountCache;

import adapter.BaseRecyclerAdapter;

import app.merchant.api.MerchantApi;
import api.ServiceApi;

import app.store.dialog.BindAccountDialog;

import app.dialog2.DialogManager;

import viewholder.RewardViewHolder;

import app.http.HttpCallBack;

import java.util.List;

import me.ele.shopcenter.accountservice.model.ChainstoreItemModel;
import me.ele.shopcenter.accountservice.model.ChainstoreListModel;
import me.ele.shopcenter.accountservice.model.pinzd.ServiceListModel;
import me.ele.shopcenter.accountservice.model.pinzd.ServiceModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.customer.recycleview.CusRecycleview;
import me.ele.shopcenter.base.widge.customer.recycleview.FixBugLinearLayoutManager;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;

import widget.adapter.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;

import app.account.PrivacyDialog;

import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnLoadMoreListener;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnRefreshListener;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import session.UserSession;

import app.garrolor.GarroLorItemAdapter;

import tracking.UtTracker;

@Route(path = "/account/manager/list")
public class GarroLorListActivity extends BaseTitleActivity implements OnLoadMoreListener, OnRefreshListener {
    protected MultiTypeAdapter shopAdapter;
    @BindView(6100)
    SwipeToLoadLayout swipeToLoadService;
    @BindView(4276)
    View serviceSelectBottom;
    @BindView(4277)
    View serviceSelectLayout;
    @BindView(4279)
    TextView citySelect;
    @BindView(4280)
    TextView serviceAll;
    /**
     * Nothing in this class changes pageNo, so the reload after each service-list fetch asks for
     * page one.
     */
    private int pageNo = 1;
    /**
     * Set before a request is sent and cleared by the callback's success, error and finish
     * handlers; while true, further loadShops calls return at once.
     */
    private boolean isLoading = false;
    private CusRecycleview shopRecyclerView;
    private SwipeToLoadLayout shopSwipeLayout;
    /**
     * Holds the page to ask for on the next load-more. For example, loading page 1 with more rows
     * left raises it to 2, so onLoadMore then requests page 2.
     */
    private int currentPage = 1;
    /**
     * Defaults are set in onCreate; only cityId and serviceId are sent with the shop request.
     */
    private ShopFilter filter = new ShopFilter();
    private BaseRecyclerAdapter<ServiceModel> serviceAdapter;
    private RecyclerView serviceRecyclerView;
    /**
     * Stays null until a service-list fetch returns a non-null model; a null or failed response
     * keeps the earlier value.
     */
    private ServiceListModel serviceList;
    private GarroLorItemAdapter shopItemBinder;

    public static final void start(Context context) {
        context.startActivity(new Intent(context, GarroLorListActivity.class));
    }

    /**
     * The label, the filter and a reload from page one change together, so the screen always
     * matches the rows it shows.
     */
    private void updateCityFilter(String cityId, String cityName) {
        citySelect.setText(cityName);
        filter.setCityId(cityId);
        filter.setCityName(cityName);
        loadShops(1);
    }

    private void updateServiceFilter(String serviceId, String serviceName) {
        serviceAll.setText(serviceName);
        filter.setServiceId(serviceId);
        filter.setServiceName(serviceName);
        loadShops(1);
    }

    /**
     * Does nothing while a request is in flight or before initView has created the adapter. It
     * passes the page and the filter ids, with the fixed arguments shown, to the chain-store API
     * and handles the reply in the callback below.
     */
    protected void loadShops(final int page) {
        if (this.isLoading) {
            return;
        }
        if (this.shopAdapter == null) {
            return;
        }
        this.isLoading = true;
        this.currentPage = page;
        // Drops any end-of-list footer from an earlier load so that new rows are not added below
        // it.
        this.shopAdapter.clearFooters();
        MerchantApi.listChainstores(page, 10, -1,
                filter.cityId, filter.serviceId,
                new HttpCallBack<ChainstoreListModel>() {
                    @Override
                    public void onSuccess(ChainstoreListModel chainstoreListModel) {
                        super.onSuccess(chainstoreListModel);
                        // A null reply returns before the spinners and flag are reset here;
                        // finishRequest resets them instead.
                        if (chainstoreListModel == null) {
                            return;
                        }
                        if (chainstoreListModel.getList() != null) {
                            // Every returned row is marked as able to change its service before it
                            // reaches the adapter.
                            for (ChainstoreItemModel item : chainstoreListModel.getList()) {
                                item.setCanChangeService(true);
                            }
                        }
                        shopRecyclerView.dispose();
                        shopSwipeLayout.setLoadingMore(false);
                        shopSwipeLayout.setRefreshing(false);
                        isLoading = false;
                        // A first-page load replaces the list: exposure records and old rows are
                        // cleared, and a null list shows the empty state and stops.
                        if (page == 1) {
                            if (null != shopItemBinder) {
                                shopItemBinder.clearExposureRecords();
                            }
                            shopAdapter.clearData();
                            shopAdapter.notifyDataSetChanged();
                            if (chainstoreListModel.getList() == null) {
                                shopRecyclerView.updateItem(ResourceUtils.getString(StringIds.base_no_data), DrawableIds.base_main_list_empty_icon);
                                shopAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        // Later pages are appended after the rows already loaded.
                        shopAdapter.addAll(chainstoreListModel.getList());
                        // Reached with zero items when page one returns an empty list, so the
                        // empty-state view is shown in place of rows.
                        if (shopAdapter.getItemCount() <= 0) {
                            shopRecyclerView.updateItem(ResourceUtils.getString(StringIds.base_no_data), DrawableIds.base_main_list_empty_icon);
                        } else {
                            // With more rows on the server the page counter advances and load-more
                            // stays on. On the last page, load-more is turned off and the
                            // end-of-list footer is added.
                            if (chainstoreListModel.isHasMore()) {
                                currentPage++;
                                shopSwipeLayout.setLoadMoreEnabled(true);
                            } else {
                                shopSwipeLayout.setLoadMoreEnabled(false);
                                View emptyFooter = createEmptyFooter();
                                if (emptyFooter != null) {
                                    shopAdapter.addFooterView(emptyFooter);
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(int errorCode, String errorMsg) {
                        super.handleError(errorCode, errorMsg);
                        shopSwipeLayout.setLoadingMore(false);
                        shopSwipeLayout.setRefreshing(false);
                        shopRecyclerView.updateItem(errorMsg, DrawableIds.base_main_list_empty_icon);
                        isLoading = false;
                    }

                    @Override
                    public void finishRequest() {
                        super.finishRequest();
                        shopSwipeLayout.setLoadingMore(false);
                        shopSwipeLayout.setRefreshing(false);
                        isLoading = false;
                    }
                });
    }

    /**
     * Builds the end-of-list footer in code: full width (-1 is MATCH_PARENT), 150 px tall and
     * padded 50 px at the top. Because it is clickable, taps on it are consumed.
     */
    private View createEmptyFooter() {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, 150));
        textView.setPadding(0, 50, 0, 0);
        textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        textView.setText("没有更多了");
        textView.setClickable(true);
        textView.setFocusableInTouchMode(true);
        return textView;
    }

    @OnClick(6237)
    public void addShopClick() {
        UtTracker.trackPageEvent("pg_shoplist", "shoplist_add_shop_ck");
        if (!new PrivacyDialog(this).canShow(this)) {
            DialogManager.getInstance()
                    .showOrQueue(new BindAccountDialog(this), true);
        }
    }

    /**
     * Wires the shop list: the swipe layout supplies its recycler view, the adapter renders
     * ChainstoreItemModel rows through the item binder, and this activity receives swipe
     * callbacks. No load starts here.
     */
    protected void initView() {
        shopSwipeLayout = findViewById(ViewIds.ac_lv_shop_list);
        shopRecyclerView = (CusRecycleview) shopSwipeLayout.getRecyclerView();
        shopRecyclerView.setLayoutManager(new FixBugLinearLayoutManager(this));
        shopAdapter = new MultiTypeAdapter("");
        shopAdapter.register(ChainstoreItemModel.class, createItemBinder());
        shopRecyclerView.setAdapter(shopAdapter);
        shopRecyclerView.initHelper();
        shopSwipeLayout.setOnRefreshListener(this);
        shopSwipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 is the request code cityClick passes to the city picker; the chosen id and name
        // come back as extras.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            updateCityFilter(data.getStringExtra("city_id"),
                    data.getStringExtra("cityName"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.filter.setCityId("0");
        this.filter.setCityName("全部");
        this.filter.setServiceId("0");
        this.filter.setServiceName("全部服务");
        this.setTitleStyle(TitleStyle.TITLE_STYLE_LIGHT_BG);
        this.attachContentLayout(LayoutIds.ac_activity_shop_list);
        initView();
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        super.onEvent(eventMessage);
        if (eventMessage == null) {
            return;
        }
        switch (eventMessage.getCode()) {
            case 549:
                loadShops(1);
                break;
            default:
                break;
        }
    }

    @Subscribe(sticky = true)
    public void onEventSticky(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        switch (eventMessage.getCode()) {
            case 562:
                String chainStoreId = (String) eventMessage.getData();
                if (TextUtils.isEmpty(chainStoreId)) {
                    return;
                }
                if (this.shopAdapter == null) {
                    return;
                }
                if (this.shopAdapter.getData() == null) {
                    return;
                }
                if (this.shopAdapter.getData().size() <= 0) {
                    return;
                }
                int length = this.shopAdapter.getData().size();
                for (int i = 0; i < length; i++) {
                    // The cast holds because ChainstoreItemModel is the only type registered with
                    // the adapter.
                    ChainstoreItemModel model = (ChainstoreItemModel) this.shopAdapter.getData().get(i);
                    // Only items with a positive chainstore id are touched. The matching item
                    // becomes default (1), or stays default if it already was; every other item
                    // is set to 0.
                    if (model.getAppChainstoreInfo() != null && model.getAppChainstoreInfo().getChainstoreId() > 0) {
                        if ((model.getAppChainstoreInfo().getChainstoreId() + "").equals(chainStoreId)) {
                            if (model.getIsDefault() == 0) {
                                ((ChainstoreItemModel) this.shopAdapter.getData().get(i)).setIsDefault(1);
                            }
                            continue;
                        }
                        ((ChainstoreItemModel) this.shopAdapter.getData().get(i)).setIsDefault(0);
                    }
                }
                // Flags may change on many rows, so the whole list is redrawn.
                this.shopAdapter.notifyDataSetChanged();
                break;
            case 1004:
                loadShops(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getStatusBarStyle() {
        return 2;
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        prepareServiceFilter();
        UtTracker.setPageName(this, "pg_shoplist");
    }

    @OnClick(4280)
    public void serviceClick() {
        if (this.swipeToLoadService.getVisibility() == 0) {
            showShopList();
            return;
        }
        if (serviceList != null) {
            showServiceList(serviceList.getServiceModelList());
        } else {
            prepareServiceFilter();
        }
        serviceAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.sor_add_order_bottom_open_icon, 0);
    }

    /**
     * Keeps a reference to the binder so that a first-page reload can clear its exposure records.
     */
    private GarroLorItemAdapter createItemBinder() {
        this.shopItemBinder = new GarroLorItemAdapter(this);
        return this.shopItemBinder;
    }

    /**
     * The ids are turned into strings by concatenation. Shops are reloaded on success and on error
     * alike, so a failed service fetch still fills the shop list.
     */
    private void loadServiceList() {
        ServiceApi.getServiceList(AccountCache.getInstance().getMerchantId() + "",
                AccountCache.getInstance().getCityId() + "",
                AccountCache.getInstance().getDistrictId() + "",
                new HttpCallBack<ServiceListModel>() {
                    @Override
                    public void onSuccess(ServiceListModel serviceListModel) {
                        super.onSuccess(serviceListModel);
                        if (serviceListModel != null) {
                            serviceList = serviceListModel;
                        }
                        loadShops(pageNo);
                    }

                    @Override
                    public void handleError(int errorCode, String errorMsg) {
                        super.handleError(errorCode, errorMsg);
                        loadShops(pageNo);
                    }
                });
    }

    private void prepareServiceFilter() {
        serviceAll.setVisibility(View.VISIBLE);
        loadServiceList();
    }

    /**
     * Builds a new adapter on each call. Tapping a row closes the panel and applies that service
     * as the filter. A row's check mark is selected when its id, as a string, equals the filter's
     * service id.
     */
    private void showServiceList(final List<ServiceModel> list) {
        serviceAdapter = new BaseRecyclerAdapter<ServiceModel>(
                this, LayoutIds.ac_item_service_select, list) {
            @Override
            protected void convert(final RewardViewHolder holder,
                                   final ServiceModel service, int position) {
                ((TextView) holder
                        .getView(ViewIds.service_select_service_name))
                        .setText(service.getGoodsName());

                ((RelativeLayout) holder
                        .getView(ViewIds.service_select_root))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                bgGrayClick();
                                updateServiceFilter(service.getServiceGoodsId() + "",
                                        service.getGoodsName());
                            }
                        });
                TextView checkView = (TextView) holder
                        .getView(ViewIds.service_select_service_check);
                if (filter.getServiceId().equals(service.getServiceGoodsId() + "")) {
                    checkView.setSelected(true);
                } else {
                    checkView.setSelected(false);
                }
            }
        };
        // The service panel is a plain list, so its swipe refresh and load-more are turned off.
        swipeToLoadService.setRefreshEnabled(false);
        swipeToLoadService.setLoadMoreEnabled(false);
        serviceRecyclerView = swipeToLoadService.getRecyclerView();
        serviceRecyclerView.setNestedScrollingEnabled(false);
        serviceRecyclerView.setHasFixedSize(true);
        serviceRecyclerView.setAdapter(serviceAdapter);
        serviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // For example, 3 services give 3 × 54 = 162 dp, while 6 services are capped at 216 dp, the
        // height of four 54 dp rows.
        ViewGroup.LayoutParams layoutParams = swipeToLoadService.getLayoutParams();
        // at most four rows are shown before the list scrolls
        if (list.size() > 4) {
            layoutParams.height = CommonUtils.dpToPx(216.0F);
        } else {
            layoutParams.height = CommonUtils.dpToPx(list
                    .size() * 54);
        }

        swipeToLoadService.setLayoutParams(layoutParams);
        serviceSelectLayout.setVisibility(View.VISIBLE);
        serviceSelectBottom.setVisibility(View.VISIBLE);
        swipeToLoadService.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showServiceList: restores the closed arrow icon, hides the panel and shows the shop
     * list.
     */
    private void showShopList() {
        serviceAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.sor_city_append, 0);
        swipeToLoadService.setVisibility(View.GONE);
        serviceSelectLayout.setVisibility(View.GONE);
        shopSwipeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTitleText() {
        return "门店管理";
    }

    @Override
    public void onLoadMore() {
        loadShops(this.currentPage);
    }

    @Override
    public void onRefresh() {
        loadShops(1);
    }

    @OnClick(4276)
    public void bgGrayClick() {
        showShopList();
    }

    @OnClick(4279)
    public void cityClick() {
        UserSession.getInstance().selectCity(this, 1004, "0");
    }

    /**
     * Its constructor is private, so only this activity creates it. loadShops reads cityId and
     * serviceId directly as fields, and the names are stored with the ids but are not read within
     * this class.
     */
    public class ShopFilter {
        private String cityId;
        private String cityName;
        private String serviceId;
        private String serviceName;

        private ShopFilter() {
        }

        public String getServiceId() {
            return this.serviceId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }
}
