/*
 * Lets a sender pick or type a pickup address with a contact name and phone, then hands the
 * resulting PTDeliveryAddress out through MessageManager and closes. onCreate binds views, builds
 * the list adapter and search callbacks, then readIntentExtras either prefills from the launching
 * intent or falls back to AppConfig location, and runs a first empty-query suggestion search.
 * Results from getShopSugList fill historyAddresses, whose entries are flagged as header, item or
 * footer for the adapter. Typing, city changes and messages 31 and 35 re-run that search, and the
 * city strip's tap stays locked until city data loads or a search ends.
 */
package me.ele.shopcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.adapter.base.BaseListAdapter;
import me.ele.shopcenter.adapter.holder.AdapterViewHolder;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.delegate.ItemTypeConfig;
import me.ele.shopcenter.location.activity.LocationChooseActivity;
import me.ele.shopcenter.sendorderservice.model.ContactsInfoModel;
import me.ele.shopcenter.model.MapSugListModel;
import me.ele.shopcenter.model.PTCityAdapterModel;
import me.ele.shopcenter.model.PTDeliveryAddress;
import me.ele.shopcenter.base.model.PTSelectCityModel;
import me.ele.shopcenter.sendorderservice.model.PTShopListInMapModel;
import me.ele.shopcenter.model.ShopListInMapModel;
import me.ele.shopcenter.model.ShopSugListModel;
import com.baidu.waimai.rider.base.model.HistoryPhoneModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.AddressPresenter;
import me.ele.shopcenter.util.CityNameFormatter;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.PTSelectCityView;
import me.ele.shopcenter.widge.addorder.SearchAddressView;

/**
 * 配送地址搜索
 */
public class SearchSugDeliveryActivity extends BaseActivity implements View.OnClickListener, AddressPresenter.AddressPresenterListener {

    /**
     * Shows historyAddresses; it is hidden while logged out and swapped with mSelectCityView by
     * updateResultVisibility.
     */
    @Bind(R.id.recylerview_address)
    RecyclerView mAddressRecyclerView;

    /**
     * These three are replaced wholesale on each successful search; only mapSugList and
     * addressSugList are turned into rows.
     */
    List<ShopListInMapModel> shopSugList = new ArrayList<>();
    List<MapSugListModel> mapSugList = new ArrayList<>();
    List<PTShopListInMapModel> addressSugList = new ArrayList<>();
    /**
     * This is the adapter's backing list. It is the same instance throughout, cleared and refilled
     * in place by showShopSugList, so the adapter keeps seeing it.
     */
    List<PTDeliveryAddress> historyAddresses = new ArrayList<>();


    @Bind(R.id.et_search)
    SearchAddressView mSearchEt;
    @Bind(R.id.ivCancel)
    ImageView mIvCancel;

    @Bind(R.id.tvCity)
    TextView mTvCity;
    @Bind(R.id.selectCityView)
    PTSelectCityView mSelectCityView;
    @Bind(R.id.rlCityArea)
    RelativeLayout mRlCityArea;
    @Bind(R.id.rLogin)
    RelativeLayout mRlNotLogin;

    /**
     * Built in initAdapter over historyAddresses and itemTypeConfig; it is refreshed in
     * searchSug's onFinish, not when the list changes.
     */
    private BaseListAdapter<PTDeliveryAddress> sugAdapter;

    private AddressPresenter presenter;

    /**
     * latitude and longitude are kept as strings because they are copied into MapSugListModel and
     * intent extras. They start from the intent or AppConfig, and later come from the location
     * chooser or a picked city.
     */
    String latitude;
    String longitude;

    /**
     * This is the address being assembled, and it is what gets sent out. readIntentExtras sets it
     * in both branches, so later code uses it without a null check; a row click can replace it.
     */
    PTDeliveryAddress selectedAddress;
    /**
     * Decides which message id is sent on completion: 532 when it equals "source_from_add_order",
     * otherwise 36.
     */
    String sourceFrom;
    String cityName;

    /**
     * This is only an initial value. readIntentExtras overwrites it from the intent or from
     * AppConfig.cityId before any search runs.
     */
    String cityId = AccountManager.getInstance().getCityId();

    private static final int TYPE_FOOTER = 2;

    /**
     * 更新Sug的工具
     */
    Handler handler = new Handler();
    /**
     * The runnable reads the search text and cityId when it runs, not when it is posted, so a city
     * picked during the 500 ms delay is still used.
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            searchSug(mSearchEt.getFirstText(), cityId);
        }
    };

    /**
     * Static entry point for the nested AddressItemClickListener to start a suggestion search on
     * its activity.
     */
    static void startSearch(SearchSugDeliveryActivity activity, String address, String cityId) {
        activity.searchSug(address, cityId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sug_delivery);

        // Must run before any method that touches the bound views; initRecyclerView and
        // setupSearchCallback dereference them straight away.
        ButterKnife.bind(this);

        initRecyclerView();
        setupSearchCallback();
        initPresenter();

        // The list shows only when logged in; the login banner below gets the opposite visibility.
        Util.showHideView(mAddressRecyclerView, AppConfig.isLogin);

        mIvCancel.setOnClickListener(this);
        mSelectCityView.setOnItemClickListener(cityListener);

        mRlCityArea.setOnClickListener(this);
        mRlNotLogin.setOnClickListener(this);

        mSearchEt.setFirstHint("搜索发货地址");
        // The first field cannot take focus, so typing happens elsewhere; tapping it goes to the
        // location chooser set up in initRecyclerView.
        mSearchEt.getFirstEditText().setFocusable(false);
        mSearchEt.setQdeNameHint("请输入发货人姓名");
        mSearchEt.setQdeTelHint("请输入发货人电话");
        mSearchEt.setDeliverOrReceiveInfo("发货人");
        mSearchEt.setIsReceiveType(false);
        // This is a placeholder until readIntentExtras sets the city name, which happens a few
        // lines later.
        mTvCity.setText(Util.isEmpty(AccountManager.getInstance().getCityName()) ? "城市" : AccountManager.getInstance().getCityName());
        mTvCity.setFocusable(true);


        Util.showHideView(mRlNotLogin, !AppConfig.isLogin);
        if (AppConfig.isLogin) {
            // This posts a search 500 ms out. readIntentExtras runs next and may cancel it, and by
            // the time it fires it will use the intent's cityId.
            refreshSearchState();
        }
        readIntentExtras();
    }

    private void initPresenter() {
        presenter = new AddressPresenter(this);
        presenter.setListener(this);
    }

    /**
     * Prefills only when lat, lng and address are all non-empty. For example, lat "31.2", lng
     * "121.4" and address "X" fill the fields and build a map-sourced selectedAddress; if any of
     * the three is missing, everything comes from AppConfig instead.
     */
    private void readIntentExtras() {

        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lng");
        String address = getIntent().getStringExtra("address");
        String shopAddressDetail = getIntent().getStringExtra("shopAddressDetail");
        cityId = getIntent().getStringExtra("city_id");
        cityName = getIntent().getStringExtra("cityName");
        sourceFrom = getIntent().getStringExtra("change_source_from");

        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");

        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(address)) {
            MapSugListModel model = new MapSugListModel(address, shopAddressDetail, longitude, latitude, name, phone);
            mSearchEt.setFirstText(address);
            mSearchEt.setSecondText(shopAddressDetail);
            mSearchEt.setQdeNameText(name);
            mSearchEt.setQdeTelText(phone);
            // This is built from the intent model so that submitting without changes still carries
            // the given coordinates, name and phone.
            selectedAddress = new PTDeliveryAddress(null, model, cityId, cityName, false, true, false);

            // If the intent supplied no city name, AppConfig's name is formatted instead, so the
            // label is never left at the placeholder from onCreate.
            cityName = CityNameFormatter.format(TextUtils.isEmpty(cityName) ? AppConfig.cityName : cityName);
            mTvCity.setText(cityName);
            // Cancels the debounced search posted in onCreate; the immediate searchSug below
            // covers it.
            handler.removeCallbacks(searchRunnable);
        } else {
            latitude = AppConfig.latitude;
            longitude = AppConfig.longitude;
            // The string concatenation turns AppConfig.cityId into the String this screen uses for
            // cityId.
            cityId = "" + AppConfig.cityId;
            cityName = CityNameFormatter.format(AppConfig.cityName);
            mTvCity.setText(cityName);
            selectedAddress = new PTDeliveryAddress();
        }
        if(AppConfig.isLogin){
            // An empty query still asks the server for suggestions near AppConfig's location,
            // which fills the list on open.
            searchSug("",cityId);
        }else {
            mAddressRecyclerView.setVisibility(View.GONE);
            mRlNotLogin.setVisibility(View.VISIBLE);
        }


        if (!Util.isEmpty(address)) {
            // The keyboard is hidden only when an address was prefilled, since there is then
            // nothing to type.
            Util.hideSoftInput(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This request code is passed through to the search view, which handles its own
            // result.
            case 1013:
                mSearchEt.onActivityResult(requestCode, resultCode, data);
                break;
            // 1018 is the request code that LocationChooseListener starts the chooser with.
            case 1018:

                if (data != null && data.getExtras() != null) {
                    String poiName = data.getExtras().getString("poiName");
                    // This value is read but discarded; the detail field is cleared instead below.
                    data.getExtras().getString("poi_address");
                    // getDouble returns 0.0 for a missing key, so a missing lat becomes "0.0"
                    // after the concatenation below. A value of 31.23 becomes "31.23".
                    Double lat = data.getExtras().getDouble("lat");
                    Double lng = data.getExtras().getDouble("lng");
                    String cityId = data.getExtras().getString("city_id");
                    String cityName = data.getExtras().getString("cityName");
                    String name = data.getExtras().getString("name");
                    String phone = data.getExtras().getString("phoneNume");
                    this.latitude = lat + "";
                    this.longitude = lng + "";

                    mSearchEt.setFirstText(poiName);
                    mSearchEt.setSecondText("");
                    this.cityName = cityName;
                    // The city id and name are taken from the chooser even when empty, but the
                    // label below only changes for a non-empty name.
                    this.cityId = cityId;
                    if (!TextUtils.isEmpty(this.cityName)) {
                        mTvCity.setText(this.cityName);
                    }
                    if (!TextUtils.isEmpty(name)) {
                        mSearchEt.setQdeNameText(name);
                    }
                    if (!TextUtils.isEmpty(phone)) {
                        mSearchEt.setQdeTelText(phone);
                    }
                }
                break;
            default:
                break;

        }
    }

    private void setupSearchCallback() {

        // onAddressInput shows results and debounces a search; onSubmit and onHistoryPicked both
        // finish the screen after publishing selectedAddress.
        mSearchEt.setCallback(new SearchAddressView.Callback2() {
            @Override
            public void onAddressInput(String addr) {
                mAddressRecyclerView.setVisibility(View.VISIBLE);
                refreshSearchState();
                Util.hideView(mSelectCityView);
            }

            @Override
            public void onSubmit(String address, String shopAddressDetail, String ptContactName, String ptContactTel) {
                // When logged out, the screen stays open and the login screen is pushed, so
                // nothing is published.
                if (AppConfig.isLogin) {
                    if (selectedAddress != null) {
                        // This replaces any earlier map model with the typed address and the
                        // current latitude and longitude, so the published address always uses the
                        // latest coordinates.
                        MapSugListModel model = new MapSugListModel();
                        model.setAddress(address);
                        model.setDetailAddress(shopAddressDetail);
                        model.setLatitude(latitude);
                        model.setLongitude(longitude);
                        selectedAddress.setmMapSugListModel(model);
                        selectedAddress.setContactsInfoModel(new ContactsInfoModel(ptContactName, ptContactTel));
                        selectedAddress.setIsMapSug(true);
                        selectedAddress.setCityName(cityName);
                        selectedAddress.setCityId(cityId);
                        if (!TextUtils.isEmpty(sourceFrom) && sourceFrom.equals("source_from_add_order")) {
                            MessageManager.getInstance().notifyWhat(532, selectedAddress);
                        } else {
                            MessageManager.getInstance().notifyWhat(36, selectedAddress);
                        }
                    }
                    // Finishing happens even when selectedAddress is null, in which case nothing
                    // is published.
                    SearchSugDeliveryActivity.this.doFinish();

                } else {
                    Intent intent = new Intent(SearchSugDeliveryActivity.this, PTLoginActivity.class);
                    SearchSugDeliveryActivity.this.startActivity(intent);

                }
            }

            @Override
            public void onHistoryPicked(HistoryPhoneModel.AddressInfo info) {
                // Copies every field of the history entry, including its own city, into
                // selectedAddress. It relies on selectedAddress already being non-null, which
                // readIntentExtras ensures.
                selectedAddress.setCityName(info.getCity_name());
                selectedAddress.setContactsInfoModel(new ContactsInfoModel(info.getName(), info.getTel()));
                MapSugListModel model = new MapSugListModel();
                model.setAddress(info.getPoi());
                model.setDetailAddress(info.getAddr());
                model.setLatitude(info.getLat());
                model.setLongitude(info.getLon());
                selectedAddress.setmMapSugListModel(model);
                selectedAddress.setCityId(String.valueOf(info.getCity_id()));

                if (!TextUtils.isEmpty(sourceFrom) && sourceFrom.equals("source_from_add_order")) {
                    MessageManager.getInstance().notifyWhat(532, selectedAddress);
                } else {
                    MessageManager.getInstance().notifyWhat(36, selectedAddress);
                }
                SearchSugDeliveryActivity.this.finish();

            }
        });
    }

    /**
     * When logged out with an empty first field, this shows the login banner and unlocks the city
     * tap right away, since no search will unlock it. Otherwise it shows results and restarts a
     * 500 ms debounce, so three calls 100 ms apart produce one search 500 ms after the last call.
     */
    private void refreshSearchState() {
        if (!AppConfig.isLogin && Util.isEmpty(mSearchEt.getFirstText())) {
            Util.hideViews(mAddressRecyclerView, mSelectCityView);
            Util.showView(mRlNotLogin);
            mRlCityArea.setClickable(true);
        } else {
            Util.hideView(mRlNotLogin);
            updateResultVisibility(false);
            handler.removeCallbacks(searchRunnable);
            handler.postDelayed(searchRunnable, 500);
        }
    }

    /**
     * The list and the city picker are shown as alternatives, and the login banner is always
     * hidden.
     */
    private void updateResultVisibility(boolean showCitySelectView) {
        Util.hideView(mRlNotLogin);
        Util.showHideView(mAddressRecyclerView, !showCitySelectView);
        Util.showHideView(mSelectCityView, showCitySelectView);
    }

    private void initRecyclerView() {
        initAdapter();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mAddressRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddressRecyclerView.setAdapter(sugAdapter);
        // When a drag starts, the keyboard is hidden so it does not cover results while scrolling;
        // onScrolled adds nothing.
        mAddressRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Taps on the location chooser entry open LocationChooseActivity with request code 1018.
        mSearchEt.setOnLocationChooseListener(new LocationChooseListener(this));

    }

    /**
     * Rebuilds historyAddresses from one response. Map suggestions win: if there are any, the list
     * is a flag-only lead entry plus one row per suggestion, using the current city. Otherwise it
     * holds address suggestions with their own city ids, plus a footer entry when logged in and
     * the first text is set or empty. For example, 0 map and 2 address suggestions give 3 or 4
     * entries.
     */
    private void showShopSugList(ShopSugListModel data) {
        this.shopSugList = data.getShop_sug_list();

        this.addressSugList = data.getAddress_sug_list();
        this.mapSugList = data.getMap_sug_list();
        historyAddresses.clear();
        if (mapSugList != null && mapSugList.size() > 0) {
            historyAddresses.add(new PTDeliveryAddress(null, null, "", "", true, true, false));
            for (MapSugListModel item : mapSugList) {
                historyAddresses.add(new PTDeliveryAddress(null, item, cityId, mTvCity.getText().toString(), false, true, false));
            }
        } else {
            if (addressSugList != null && addressSugList.size() > 0) {
                historyAddresses.add(new PTDeliveryAddress(null, null, "", "", true, false, false));
                for (PTShopListInMapModel item : addressSugList) {
                    historyAddresses.add(new PTDeliveryAddress(item, null, item.getCity_id() + "", item.getCity_name(), false, false, false));
                }
            }

            if ((mSearchEt.isFirstTextSet() || TextUtils.isEmpty(mSearchEt.getFirstText())) && AppConfig.isLogin) {

                historyAddresses.add(new PTDeliveryAddress(null, null, "", "", false, false, true));

            }
        }
    }

    /**
     * Shows a network toast, or asks for a city when cityId is empty, without calling the server.
     * In both cases onFinish does not run, so the city tap is unlocked here instead.
     */
    private void searchSug(String address, String cityId) {
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(getString(R.string.net_work_error));
            mRlCityArea.setClickable(true);
        } else if (Util.isEmpty(cityId)) {
            Util.showToast("请先选择城市");
            mRlCityArea.setClickable(true);
        } else {
            // The query always uses AppConfig's coordinates, not this screen's latitude and
            // longitude.
            getNetInterface().getShopSugList(cityId, address, AppConfig.latitude, AppConfig.longitude, new ResponseCallback<ShopSugListModel>(mActivity) {
                @Override
                public void onSuccess(ShopSugListModel data) {
                    super.onSuccess(data);
                    LogUtil.i("data : " + data);
                    // The list is filled here, but the adapter is only told to redraw in onFinish,
                    // which runs after both success and failure.
                    showShopSugList(data);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    LogUtil.i("message : " + msg);
                    ToastUtil.show(msg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    sugAdapter.notifyDataSetChanged();
                    // This releases the lock that handleClick set on the city strip.
                    mRlCityArea.setClickable(true);
                }
            });
        }
    }

    private ItemTypeConfig<PTDeliveryAddress> itemTypeConfig = new ItemTypeConfig<PTDeliveryAddress>() {
        @Override
        public boolean isHeader(PTDeliveryAddress data) {
            return data.isheader();
        }

        @Override
        public boolean isFooter(PTDeliveryAddress data) {
            return data.isFooter();
        }

        // Maps the three row types to layouts and returns -1 for any other type.
        @Override
        public int getLayoutId(int itemType) {
            if (TYPE_HEADER == itemType) {
                return R.layout.activity_sug_search_header;
            } else if (itemType == TYPE_ITEM) {
                return R.layout.activity_sug_search_item;

            } else if (TYPE_FOOTER == itemType) {
                return R.layout.activity_sug_seatch_footer;
            } else {
                return -1;
            }
        }
    };

    /**
     * These match the item types that itemTypeConfig compares against; TYPE_FOOTER is the third.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_HEADER = 1;

    private void initAdapter() {
        sugAdapter = new BaseListAdapter<PTDeliveryAddress>(this, historyAddresses, itemTypeConfig) {
            @Override
            protected void convert(AdapterViewHolder holder, PTDeliveryAddress data, int position) {
                // A click listener is attached to every row, headers included.
                // AddressItemClickListener then treats a header like an address row.
                if (data != null) {
                    SearchSugDeliveryActivity.this.bindItemClick(holder, data);
                    if (data.isheader()) {
                        ImageView mIconIv = (ImageView) holder.getView(R.id.ivIcon);
                        TextView mTitleTv = (TextView) holder.getView(R.id.tvTitle);
                        // The header text follows the group: a lead entry without the map flag
                        // heads history addresses, and one with it heads map results.
                        if (!data.isMapSug()) {
                            mIconIv.setImageResource(R.drawable.history_address);
                            mTitleTv.setText("历史发货地址");
                            mAddressRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mIconIv.setImageResource(R.drawable.icon_mycenter_addr);
                            mTitleTv.setText("地图推荐结果");
                        }

                    } else if (!data.isFooter()) {
                        TextView addrTv = (TextView) holder.getView(R.id.tvAddr);
                        TextView addrHintTv = (TextView) holder.getView(R.id.tvAddrHint);
                        if (data.isMapSug()) {
                            if (data.getMapSugListModel() != null) {
                                addrHintTv.setText(data.getMapSugListModel().getAddress());
                                addrTv.setText(data.getMapSugListModel().getName());
                            }
                        } else {
                            if (data.getShopListInMapModel() != null) {
                                // For example, name "A" and phone "123" show as "A    123", and
                                // address "B" with detail "C" shows as "B C".
                                addrHintTv.setText(data.getShopListInMapModel().getName() + "    " + data.getShopListInMapModel().getPhone());
                                addrTv.setText(data.getShopListInMapModel().getAddress() + " " + data.getShopListInMapModel().getDetail_address());
                            }
                        }
                    }
                }
            }
        };

    }

    private void bindItemClick(AdapterViewHolder holder, final PTDeliveryAddress data) {
        holder.getItemView().setOnClickListener(new AddressItemClickListener(this, data));
    }

    /**
     * A tap on the city strip locks it until onDataLoaded or a finished search unlocks it again.
     * If the picker is open and the login banner is also showing, the picker is reloaded; if the
     * picker is open without the banner, refreshSearchState closes it and searches. Otherwise the
     * picker opens, the keyboard is toggled and city data is loaded.
     */
    private void handleClick(View v) {
        if (v == mRlCityArea) {
            mRlCityArea.setClickable(false);
            if (mSelectCityView.isShown()) {
                if (mRlNotLogin.isShown()) {
                    updateResultVisibility(true);
                    mSelectCityView.getCityData();

                } else {
                    refreshSearchState();
                }
            } else {
                updateResultVisibility(true);
                showKeyboard();
                mSelectCityView.getCityData();
            }
        } else if (v == mIvCancel) {
            SearchSugDeliveryActivity.this.doFinish();
        } else if (v == mRlNotLogin) {
            Intent intent = new Intent(this, PTLoginActivity.class);
            startActivity(intent);
        }
    }

    private void logSearch(String log) {
        Log.i("Nj", log);
    }



    /**
     * Ignores a null model. Both input fields are cleared only when a previous, non-empty city
     * name differs from the new one. cityId is set before refreshSearchState so the delayed search
     * uses the new city, and refreshSearchState also closes the picker when it searches.
     */
    private void onCitySelected(PTSelectCityModel.PTCityModel model) {
        if (model != null) {
            if (!TextUtils.isEmpty(cityName)) {
                if (!cityName.equals(model.getCityName())) {
                    mSearchEt.getFirstEditText().setText("");
                    mSearchEt.getSecondEditText().setText("");
                }
            }
            cityId = "" + model.getCityId();
            refreshSearchState();

            cityName = model.getCityName();
            latitude = model.getLatitude();
            longitude = model.getLongitude();
            selectedAddress.setmMapSugListModel(new MapSugListModel().setLatitude(model.getLatitude()));
            selectedAddress.setmMapSugListModel((new MapSugListModel().setLongitude(model.getLongitude())));
            selectedAddress.setCityName(model.getCityName());
            selectedAddress.setCityId(model.getCityId() + "");
            // The label changes last; the other fields here are read later by submit and by the
            // location chooser.
            mTvCity.setText(model.getCityName());
        }
    }

    @Override
    public void onEvent(Message msg) {
        if (msg != null) {
            switch (msg.getType()) {
                // Message 31 searches with the typed text unless the first field is marked as set,
                // in which case it searches with an empty query.
                case 31:
                    if (!mSearchEt.isFirstTextSet()) {
                        searchSug(mSearchEt.getFirstText(), cityId);
                    } else {
                        searchSug("", cityId);
                    }
                    break;
                case 35:
                    if (AccountManager.getInstance().isLoggedIn() && AppConfig.isLogin) {
                    }
                    // Message 35 brings back the results list and hides the banner. It searches
                    // the typed text only when that text is non-empty and not marked as set.
                    Util.hideView(mRlNotLogin);
                    updateResultVisibility(false);
                    if (!mSearchEt.isFirstTextSet() && !TextUtils.isEmpty(mSearchEt.getFirstText())) {
                        searchSug(mSearchEt.getFirstText(), cityId);
                    } else {
                        searchSug("", cityId);
                    }

                    break;
                default:
                    // Any other message type is handled by the base activity.
                    super.onEvent(msg);
                    break;
            }
        }
    }


    /**
     * onItemSelected skips entries that carry no city data. onDataLoaded is the unlock path for a
     * city tap that did not trigger a search.
     */
    PTSelectCityView.OnItemClickListener cityListener = new PTSelectCityView.OnItemClickListener() {
        @Override
        public void onItemSelected(PTCityAdapterModel model) {
            if (model != null && model.getData() != null) {
                PTSelectCityModel.PTCityModel data = model.getData();
                onCitySelected(data);
            }
        }

        @Override
        public void onDataLoaded() {
            mRlCityArea.setClickable(true);
        }
    };


    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so this
        // depends on the keyboard's current state.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this listener so the city view no longer calls back into the destroyed screen.
        mSelectCityView.setOnItemClickListener(null);
    }


    @Override
    public void onSearchVisibilityChanged(boolean visible, int visibleHeight) {
        // The phone suggestions close with the keyboard.
        if (!visible) {
            mSearchEt.hideSuggestionLayout();
        }
    }

    /**
     * Static bridge to the private handleClick. The throws clause lets callers pass through any
     * Throwable.
     */
    static void dispatchClick(SearchSugDeliveryActivity activity, View view) throws Throwable {
        activity.handleClick(view);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click is routed through DeliveryActivityClickProxy rather than calling
            // handleClick directly.
            DeliveryActivityClickProxy.proceed(this, v);
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw never runs. It exists so the compiler sees the
            // branch end without a return.
            throw rethrow(throwable);
        }
    }

    // Rethrows the proxy's checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The listener holds the activity, so it lives only as long as the search view that owns it.
     */
    static class LocationChooseListener implements View.OnClickListener {
        final SearchSugDeliveryActivity activity;

        LocationChooseListener(SearchSugDeliveryActivity activity) {
            this.activity = activity;
        }

        /**
         * The current coordinates are passed only when selectedAddress already has a map model;
         * the city name and id are passed only when non-empty. The result comes back through
         * onActivityResult under 1018.
         */
        final void openLocationChooser(View view) {
            Intent intent = new Intent();
            intent.setClass(activity, LocationChooseActivity.class);
            if ((activity.selectedAddress != null) && (activity.selectedAddress.getMapSugListModel() != null)) {
                intent.putExtra("lat", activity.latitude);
                intent.putExtra("lng", activity.longitude);
            }
            if (!TextUtils.isEmpty(activity.cityName)) {
                intent.putExtra("cityName", activity.cityName);
            }
            if (!TextUtils.isEmpty(activity.cityId)) {
                intent.putExtra("city_id", activity.cityId);
            }
            intent.putExtra("is_from_deliver_page", true);
            activity.startActivityForResult(intent, 1018);
        }

        @Override
        public void onClick(View view) {
            try {
                // The click goes through LocationChooseClickProxy.
                LocationChooseClickProxy.proceed(this, view);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows the proxy's checked exceptions without wrapping them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Each row gets its own instance, bound to that row's PTDeliveryAddress.
     */
    static class AddressItemClickListener implements View.OnClickListener {
        AddressItemClickListener(SearchSugDeliveryActivity activity, final PTDeliveryAddress deliveryAddress) {
            this.activity = activity;

            this.deliveryAddress = deliveryAddress;
        }

        /**
         * A footer row opens SetDefaultShopActivity only when logged in. Any other row becomes
         * selectedAddress. A map suggestion fills the text, cancels the pending search and reloads
         * with an empty query, or shows the login banner when logged out. Other rows publish the
         * address with 532 or 36, depending on sourceFrom, and close the screen.
         */
        final void onAddressItemClick(final View v) {
            if (deliveryAddress != null) {
                if (deliveryAddress.isFooter()) {
                    if (AppConfig.isLogin) {
                        activity.intentTo(SetDefaultShopActivity.class);
                    }
                } else {
                    activity.selectedAddress = deliveryAddress;

                    if (deliveryAddress.isMapSug()) {
                        if (deliveryAddress.getMapSugListModel() != null) {
                            activity.mSearchEt.setFirstText(deliveryAddress.getMapSugListModel().getName());
                        }
                        // Cancelling first stops a debounced search with the old text from running
                        // after the immediate one.
                        activity.handler.removeCallbacks(activity.searchRunnable);
                        if (AppConfig.isLogin) {
                            SearchSugDeliveryActivity.startSearch(activity, "", activity.cityId);
                        } else {
                            activity.mAddressRecyclerView.setVisibility(View.GONE);
                            activity.mRlNotLogin.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(activity.sourceFrom) && activity.sourceFrom.equals("source_from_add_order")) {
                            MessageManager.getInstance().notifyWhat(532, activity.selectedAddress);
                        } else {
                            MessageManager.getInstance().notifyWhat(36, activity.selectedAddress);

                        }
                        activity.doFinish();
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // The click goes through AddressItemClickProxy.
                AddressItemClickProxy.proceed(this, v);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows the proxy's checked exceptions without wrapping them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * The activity whose selectedAddress, text field and list this listener updates.
         */
        final SearchSugDeliveryActivity activity;

        /**
         * The row's own data. It may be a header entry, since the adapter binds this listener to
         * every row.
         */
        final PTDeliveryAddress deliveryAddress;
    }
}
