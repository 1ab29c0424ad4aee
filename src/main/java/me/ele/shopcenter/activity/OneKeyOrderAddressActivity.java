/*
 * Lets the user pick or type the sender address for a one-key order and hands it back. onCreate
 * binds the views, wires the presenter, the list and the search callbacks, then readIntentExtras
 * seeds the shared shop record and the city and coordinate fields, using defaults when data is
 * missing. Searches run through a runnable posted to the handler after 200 ms. applySugList turns
 * each server reply into header, row and footer entries of addressList, which the adapter draws. A
 * submit, a history pick or a tapped history row copies its fields into shop and broadcasts it as
 * message 44. setCityListVisible switches the screen between the city panel and the address list.
 */
package me.ele.shopcenter.activity;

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

import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.adapter.base.BaseListAdapter;
import me.ele.shopcenter.adapter.holder.AdapterViewHolder;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.DeliveryAddress;
import me.ele.shopcenter.model.MapSugListModel;
import me.ele.shopcenter.model.PTCityAdapterModel;
import me.ele.shopcenter.model.PTDeliveryAddress;
import me.ele.shopcenter.base.model.PTSelectCityModel;
import me.ele.shopcenter.sendorderservice.model.PTShopListInMapModel;
import me.ele.shopcenter.model.ShopListInMapModel;
import me.ele.shopcenter.model.ShopListModel;
import me.ele.shopcenter.model.ShopSugListModel;
import com.baidu.waimai.rider.base.model.HistoryPhoneModel;
import me.ele.shopcenter.delegate.ItemTypeConfig;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.AddressPresenter;
import me.ele.shopcenter.util.CityNameFormatter;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.PTSelectCityView;
import me.ele.shopcenter.widge.addorder.SearchAddressView;
import me.ele.shopcenter.location.activity.LocationChooseActivity;

public class OneKeyOrderAddressActivity extends BaseActivity implements View.OnClickListener, AddressPresenter.AddressPresenterListener {
    private static final int SOFT_INPUT_HIDE_FLAG = 2;
    @Bind(R.id.recylerview_address)
    RecyclerView mAddressRecyclerView;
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
     * Record being edited and returned. readIntentExtras builds it, and the submit, history pick
     * and row-click paths overwrite its fields before broadcasting or saving it.
     */
    ShopListModel.Shop shop;
    private AddressPresenter presenter;

    /**
     * Fields that applySugList replaces with the lists of each server reply; the adapter itself
     * draws only addressList.
     */
    List<ShopListInMapModel> shopSugList = new ArrayList<>();
    List<MapSugListModel> mapSugList = new ArrayList<>();
    List<DeliveryAddress> deliveryAddressList = new ArrayList<>();

    List<PTShopListInMapModel> addressSugList = new ArrayList<>();
    /**
     * Data list handed to the adapter in createAdapter. applySugList refills this same object in
     * place.
     */
    List<PTDeliveryAddress> addressList = new ArrayList<>();

    private final int itemType = 0;
    private final int headerType = 1;
    /**
     * Address last chosen or seeded. The location chooser checks it, and a location result writes
     * the new coordinates and city into its map model.
     */
    PTDeliveryAddress selectedAddress;
    /**
     * Current city and coordinates as strings. Searches use cityId, and onSubmit copies all four
     * into shop.
     */
    String cityId = "";
    String cityName = "";
    private BaseListAdapter<PTDeliveryAddress> addressAdapter;
    String latitude = "", longitude = "";
    Handler handler = new Handler();
    /**
     * Reads the search text and cityId when it runs, not when it is posted, so it uses the values
     * current 200 ms after the last refreshAddressList call.
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // 请求当前城市的地址推荐列表
            searchAddress(mSearchEt.getFirstText(), cityId);
        }
    };

    /**
     * Tells the adapter which rows are headers or footers through the row flags, and picks each
     * layout.
     */
    private ItemTypeConfig<PTDeliveryAddress> itemDelegate = new ItemTypeConfig<PTDeliveryAddress>() {

        @Override
        public boolean isHeader(PTDeliveryAddress deliveryAddress) {
            return deliveryAddress.isheader();
        }

        @Override
        public boolean isFooter(PTDeliveryAddress deliveryAddress) {
            return deliveryAddress.isFooter();
        }

        // Maps the values 1, 0 and 2 to the header, item and footer layouts, the first two
        // matching headerType and itemType; any other value gives -1.
        @Override
        public int getLayoutId(int position) {
            if (1 == position) {
                return R.layout.activity_sug_search_header;
            } else if (0 == position) {
                return R.layout.activity_sug_search_item;
            } else if (2 == position) {
                return R.layout.activity_sug_seatch_footer;
            } else {
                return -1;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before any of them is used, and readIntentExtras
        // runs last, so its city text replaces the account city (or the placeholder used when that
        // is empty) set just above.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekey_order_address);
        ButterKnife.bind(this);
        initPresenter();
        initRecyclerView();
        bindSearchListeners();
        Util.showHideView(mAddressRecyclerView, AppConfig.isLogin);
        mIvCancel.setOnClickListener(this);
        mSelectCityView.setOnItemClickListener(cityClickListener);
        mRlCityArea.setOnClickListener(this);
        mRlNotLogin.setOnClickListener(this);
        mSearchEt.setFirstHint("搜索发货地址");
        // The first field cannot take focus, so the keyboard does not open on it directly.
        mSearchEt.getFirstEditText().setFocusable(false);
        mSearchEt.setQdeNameHint("请输入发货人姓名");
        mSearchEt.setQdeTelHint("请输入发货人电话");
        mSearchEt.setDeliverOrReceiveInfo("发货人");
        mSearchEt.setIsReceiveType(false);
        mTvCity.setText(Util.isEmpty(AccountManager.getInstance().getCityName()) ? "城市" : AccountManager.getInstance().getCityName());
        mTvCity.setFocusable(true);
        Util.showHideView(mRlNotLogin, !AppConfig.isLogin);
        readIntentExtras();
    }

    private void initPresenter() {
        presenter = new AddressPresenter(this);
        presenter.setListener(this);
    }

    /**
     * The shop is built from the raw extras before any fallback. Default coordinates and city
     * therefore reach only the page fields, and reach shop only when onSubmit copies those fields
     * into it.
     */
    private void readIntentExtras() {
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        cityId = getIntent().getStringExtra("city_id");
        String address = getIntent().getStringExtra("shopAddress");
        String detailAddress = getIntent().getStringExtra("shopAddressDetail");
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lng");
        cityName = getIntent().getStringExtra("cityName");
        shop = new ShopListModel.Shop(name, phone, cityId, address, detailAddress, latitude, longitude);
        // If any one of lat, lng, address, phone or name is empty, the whole location falls back
        // to the configured default city and coordinates. Passed extras for the other values are
        // then ignored.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(address) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)) {
            // 设置默认值
            latitude = AppConfig.defaultLatitude;
            longitude = AppConfig.defaultLongitude;
            cityId = AppConfig.defaultCityId + "";
            cityName = CityNameFormatter.format(AppConfig.defaultCityName);
            mTvCity.setText(cityName);
            MapSugListModel mapSugListModel = new MapSugListModel();
            // Seeds an empty map model with empty city strings, so a later location result has an
            // object to write its coordinates into.
            selectedAddress = new PTDeliveryAddress(null, mapSugListModel, "", "", false, true, false);
        } else {//传递过来的值不为空
            MapSugListModel mapSugListModel = new MapSugListModel(address, detailAddress, longitude, latitude, name, phone);
            mSearchEt.setFirstText(address);
            mSearchEt.setSecondText(detailAddress);
            mSearchEt.setQdeNameText(name);
            mSearchEt.setQdeTelText(phone);
            selectedAddress = new PTDeliveryAddress(null, mapSugListModel, cityId, cityName, false, true, false);
            mTvCity.setText(cityName);
            // Cancels any search already posted to the handler, so no delayed request for this
            // prefilled text is left waiting.
            handler.removeCallbacks(searchRunnable);
        }
        if (!Util.isEmpty(address)) {// 把键盘隐藏
            Util.hideSoftInput(this);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, including the return from the login or location pages, so a
        // logged-in user gets a fresh list each time.
        if (AppConfig.isLogin) {
            refreshAddressList();
        } else {
            mAddressRecyclerView.setVisibility(View.GONE);
            mRlNotLogin.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Results for code 1013 go straight to the search view.
            case 1013:
                mSearchEt.onActivityResult(requestCode, resultCode, data);
                break;
            case 1018:// location picked
                // Bundle.getDouble gives 0.0 for a missing key, so a reply without coordinates
                // sets latitude and longitude to "0.0".
                if (data != null && data.getExtras() != null) {
                    String poiName = data.getExtras().getString("poiName");
                    data.getExtras().getString("poi_address");
                    Double lat = data.getExtras().getDouble("lat");
                    Double lng = data.getExtras().getDouble("lng");
                    String city_id = data.getExtras().getString("city_id");
                    String _cityName = data.getExtras().getString("cityName");

                    // Coordinates are kept as strings, for example 31.23 becomes "31.23". The
                    // detail field is cleared because the new point has no detail text yet.
                    latitude = lat + "";
                    longitude = lng + "";
                    mSearchEt.setFirstText(poiName);
                    mSearchEt.setSecondText("");
                    mTvCity.setText(_cityName);
                    cityName = _cityName;
                    cityId = city_id;
                    // The chosen model is updated too, so the location chooser's check of
                    // selectedAddress keeps passing the new coordinates on its next launch.
                    if (selectedAddress != null) {
                        selectedAddress.getMapSugListModel().setLatitude(lat + "");
                        selectedAddress.getMapSugListModel().setLongitude(lng + "");
                        selectedAddress.setCityId(city_id);
                        selectedAddress.setCityName(_cityName);
                    }
                }
                break;

        }
    }

    // callbacks of the search view and the location picker
    private void bindSearchListeners() {
        mSearchEt.setCallback(new SearchAddressView.Callback2() {
            @Override
            public void onAddressInput(String inputStr) {
                mAddressRecyclerView.setVisibility(View.VISIBLE);
                refreshAddressList();
                Util.hideView(mSelectCityView);
            }

            @Override
            public void onSubmit(String address, String detailAddress, String name, String phone) {
                // The page's current city and coordinates go into shop together with the typed
                // fields. The message is sent before submitNewAddress checks the values, so
                // listeners get the shop even when the submit is refused.
                shop.setName(name);
                shop.setPhone(phone);
                shop.setAddress(address);
                shop.setDetail_address(detailAddress);
                shop.setCity_id(cityId);
                shop.setCity_name(cityName);
                shop.setShop_latitude(latitude);
                shop.setShop_longitude(longitude);
                MessageManager.getInstance().notifyWhat(44, shop);
                submitNewAddress(shop);
            }

            @Override
            public void onHistoryPicked(HistoryPhoneModel.AddressInfo info) {
                // A null pick changes nothing and only closes the page.
                if (info != null) {
                    shop.setName(info.getName());
                    shop.setPhone(info.getTel());
                    shop.setCity_id(info.getCity_id() + "");
                    shop.setCity_name(info.getCity_name());
                    shop.setAddress(info.getAddr());
                    shop.setDetail_address(info.getPoi());
                    shop.setShop_latitude(info.getLat());
                    shop.setShop_longitude(info.getLon());

                    MessageManager.getInstance().notifyWhat(44, shop);
                    AppConfig.saveShopJson(new Gson().toJson(shop));
                }
                finish();
            }
        });
        mSearchEt.setOnLocationChooseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OneKeyOrderAddressActivity.this, LocationChooseActivity.class);
                // Coordinates are passed only when a selected model exists, and city values only
                // when they are non-empty. The chooser reports back through request 1018 in
                // onActivityResult.
                if (selectedAddress != null && selectedAddress.getMapSugListModel() != null) {
                    intent.putExtra("lat", latitude);
                    intent.putExtra("lng", longitude);
                }
                if (!TextUtils.isEmpty(cityName)) {
                    intent.putExtra("cityName", cityName);
                }
                if (!TextUtils.isEmpty(cityId)) {
                    intent.putExtra("city_id", cityId);
                }
                startActivityForResult(intent, 1018);
            }
        });
    }

    // save the shop locally, submit it to the server and close the page on success
    private void submitNewAddress(ShopListModel.Shop shop) {
        // Name, phone, address and both coordinates are required; the detail address may be empty.
        if (Util.isEmpty(shop.getName()) ||
                Util.isEmpty(shop.getPhone()) ||
                Util.isEmpty(shop.getAddress()) ||
                Util.isEmpty(shop.getShop_latitude()) ||
                Util.isEmpty(shop.getShop_longitude())
                ) {
            Util.showToast("新增发货地址失败");
            return;
        }
        // The local copy is saved before the network check, so it is kept even when the upload is
        // skipped because the device is offline.
        AppConfig.saveShopJson(new Gson().toJson(shop));

        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            return;
        }
        getNetInterface(true).addShopAddress(
                shop.getShop_longitude(),
                shop.getShop_latitude(),
                shop.getName(),
                shop.getPhone(),
                shop.getAddress(),
                shop.getDetail_address(),
                new ResponseCallback<Void>(mActivity) {
                    // The page closes only when the server accepts the address. On failure it
                    // stays open and shows the server's message.
                    @Override
                    public void onSuccess(Void o) {
                        super.onSuccess(o);
                        finish();
                    }

                    @Override
                    public void onFailure(int serverCode, String errorMsg) {
                        super.onFailure(serverCode, errorMsg);
                        ToastUtil.show(errorMsg);
                    }
                }
        );
    }

    // refresh the address list, or show the login hint when not logged in
    private void refreshAddressList() {
        // When logged out, this also makes the city area clickable again, since a tap in
        // handleClick disables it.
        if (!AppConfig.isLogin) {
            Util.hideViews(mAddressRecyclerView, mSelectCityView);
            Util.showView(mRlNotLogin);
            mRlCityArea.setClickable(true);
        } else {
            Util.hideView(mRlNotLogin);
            setCityListVisible(false);
            // Cancelling before posting means rapid calls send only one request: each call within
            // 200 ms replaces the pending one.
            handler.removeCallbacks(searchRunnable);
            handler.postDelayed(searchRunnable, 200);// delay the request by 200ms
        }
    }

    // choose city area or address recyclerview area
    private void setCityListVisible(boolean isCityList) {
        // The login hint is always hidden here, and exactly one of the address list or city panel
        // is left visible.
        Util.hideView(mRlNotLogin);
        Util.showHideView(mAddressRecyclerView, !isCityList);
        Util.showHideView(mSelectCityView, isCityList);
    }

    private void initRecyclerView() {
        createAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAddressRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddressRecyclerView.setAdapter(addressAdapter);
        mAddressRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), SOFT_INPUT_HIDE_FLAG);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    // 请求结束以后把数据装入列表之中
    private void applySugList(ShopSugListModel shopSugListModel) {
        // Any of the three lists may be null, which the checks below handle.
        shopSugList = shopSugListModel.getShop_sug_list();
        addressSugList = shopSugListModel.getAddress_sug_list();
        mapSugList = shopSugListModel.getMap_sug_list();
        // The adapter is built on addressList only. When map suggestions exist, they fill
        // addressList in place of the history rows.
        addressList.clear();
        // Map suggestions win. For example, three map results give four rows: one header (flags
        // true, true, false), then three rows (false, true, false), and no footer.
        if (mapSugList != null && mapSugList.size() > 0) {
            addressList.add(new PTDeliveryAddress(null, null, "", "", true, true, false));
            for (MapSugListModel temp : mapSugList) {
                addressList.add(new PTDeliveryAddress(null, temp, cityId, mTvCity.getText().toString(), false, true, false));
            }
        } else {
            // Without map results, history rows follow one header (true, false, false). Example:
            // two history entries, empty search text and a logged-in user give header, two rows
            // and a footer, four rows in all.
            if (addressSugList != null && addressSugList.size() > 0) {
                addressList.add(new PTDeliveryAddress(null, null, "", "", true, false, false));
                for (PTShopListInMapModel shopTemp : addressSugList) {
                    addressList.add(new PTDeliveryAddress(shopTemp, null, shopTemp.getCity_id(), shopTemp.getCity_name(), false, false, false));
                }
            }

            // The footer is added only when the search field is unedited or empty and the user is
            // logged in.
            if (mSearchEt.isFirstTextSet() || TextUtils.isEmpty(mSearchEt.getFirstText())) {
                if (AppConfig.isLogin) {//历史发货地址列表底部
                    addressList.add(new PTDeliveryAddress(null, null, "", "", false, false, true));
                }
            }
        }

    }

    // request the address suggestion list of the given city for the address string
    private void searchAddress(String addressStr, String cityId) {
        // Each early return makes the city area clickable again, because the caller may have
        // disabled it in handleClick.
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            mRlCityArea.setClickable(true);
            return;
        } else if (Util.isEmpty(cityId)) {
            Util.showToast("请先选择城市");
            mRlCityArea.setClickable(true);
            return;
        }
        // Sends the default coordinates, whatever the selected location is.
        getNetInterface().getShopSugList(cityId, addressStr, AppConfig.defaultLatitude, AppConfig.defaultLongitude, new ResponseCallback<ShopSugListModel>(this) {
            @Override
            public void onSuccess(ShopSugListModel shopSugListModel) {
                super.onSuccess(shopSugListModel);
                if (shopSugListModel != null) {
                    applySugList(shopSugListModel);// 获取到数据之后进行处理设定
                    mSelectCityView.clearData();
                } else if (AppConfig.isLogin) {
                    deliveryAddressList.clear();
                    deliveryAddressList.add(new DeliveryAddress(null, null, "", "", false, false, true));//推荐列表的footer
                    mSelectCityView.clearData();
                }
            }

            @Override
            public void onFailure(int serverCode, String errorMsg) {
                super.onFailure(serverCode, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                addressAdapter.notifyDataSetChanged();
                mRlCityArea.setClickable(true);
            }
        });
    }

    //create adapter
    private void createAdapter() {
        addressAdapter = new BaseListAdapter<PTDeliveryAddress>(this, addressList, itemDelegate) {
            @Override
            protected void convert(AdapterViewHolder holder, final PTDeliveryAddress address, int position) {
                // Every row, header and footer included, gets the click handler. Header titles
                // depend on the map flag, and footers need no binding beyond the click.
                if (null != address) {
                    bindItemClick(holder, address);
                    if (address.isheader()) {
                        ImageView icon = (ImageView) holder.getView(R.id.ivIcon);
                        TextView title = (TextView) holder.getView(R.id.tvTitle);
                        if (!address.isMapSug()) {
                            icon.setImageResource(R.drawable.history_address);
                            title.setText("历史发货地址");
                        } else {
                            icon.setImageResource(R.drawable.icon_mycenter_addr);
                            title.setText("地图推荐结果");
                        }
                    } else if (!address.isFooter()) {
                        TextView adressTitle = (TextView) holder.getView(R.id.tvAddr);
                        TextView addressDetail = (TextView) holder.getView(R.id.tvAddrHint);
                        // Map rows show the place name as the title with its address below.
                        // History rows show address plus detail as the title, with name and phone
                        // below.
                        if (address.isMapSug()) {
                            if (address.getMapSugListModel() != null) {
                                addressDetail.setText(address.getMapSugListModel().getAddress());
                                adressTitle.setText(address.getMapSugListModel().getName());
                            }
                        } else {
                            if (address.getShopListInMapModel() != null) {
                                addressDetail.setText(address.getShopListInMapModel().getName() + "    " +
                                        address.getShopListInMapModel().getPhone());
                                adressTitle.setText(address.getShopListInMapModel().getAddress() + " " +
                                        address.getShopListInMapModel().getDetail_address());
                            }
                        }
                    }
                }
            }
        };
    }

    private void bindItemClick(AdapterViewHolder holder, final PTDeliveryAddress address) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (address != null) {
                    // A footer opens the default-shop page, but only for a logged-in user.
                    if (address.isFooter()) {
                        if (AppConfig.isLogin) {
                            intentTo(SetDefaultShopActivity.class);
                        }
                    } else { //selected a address from either history list or search list
                        // Headers also reach this branch. The map header has no model, so it only
                        // starts a search, and the history header has none either, so it only
                        // closes the page.
                        selectedAddress = address;
                        if (address.isMapSug()) {
                            // A map pick fills in the address, coordinates and city of shop but
                            // not the name or phone, and the page stays open for the rest of the
                            // form.
                            if (address.getMapSugListModel() != null) {
                                mSearchEt.setFirstText(address.getMapSugListModel().getName());
                                shop.setAddress(address.getMapSugListModel().getName());
                                shop.setShop_latitude(address.getMapSugListModel().getLatitude());
                                shop.setShop_longitude(address.getMapSugListModel().getLongitude());
                                shop.setCity_id(address.getCityId());
                                shop.setCity_name(address.getCityName());
                            }
                            // Replaces any pending delayed search with an immediate one using
                            // empty text, so the list goes back to history entries for the current
                            // city.
                            handler.removeCallbacks(searchRunnable);
                            if (AppConfig.isLogin) {
                                searchAddress("", cityId);
                            } else {
                                mAddressRecyclerView.setVisibility(View.GONE);
                                mRlNotLogin.setVisibility(View.VISIBLE);
                            }
                        } else {//history list
                            // A history row carries a full record. It is broadcast, saved locally,
                            // and the page closes.
                            if (address.getShopListInMapModel() != null) {
                                shop.setName(address.getShopListInMapModel().getName());
                                shop.setPhone(address.getShopListInMapModel().getPhone());
                                shop.setCity_id(address.getShopListInMapModel().getCity_id());
                                shop.setCity_name(address.getShopListInMapModel().getCity_name());
                                shop.setAddress(address.getShopListInMapModel().getAddress());
                                shop.setDetail_address(address.getShopListInMapModel().getDetail_address());
                                shop.setShop_latitude(address.getShopListInMapModel().getLatitude());
                                shop.setShop_longitude(address.getShopListInMapModel().getLongitude());
                                MessageManager.getInstance().notifyWhat(44, shop);
                                AppConfig.saveShopJson(new Gson().toJson(shop));
                            }
                            finish();
                        }
                    }
                }
            }
        });
    }

    private void logMessage(String message) {
        Log.i("Nj", message);
    }

    /**
     * Picking a city goes to selectCity. onDataLoaded makes the city area clickable again once the
     * city list has loaded, after handleClick disabled it.
     */
    PTSelectCityView.OnItemClickListener cityClickListener = new PTSelectCityView.OnItemClickListener() {
        @Override
        public void onItemSelected(PTCityAdapterModel cityAdapterModel) {
            if (null != cityAdapterModel && null != cityAdapterModel.getData()) {
                PTSelectCityModel.PTCityModel cityModel = cityAdapterModel.getData();
                selectCity(cityModel);
            }
        }

        @Override
        public void onDataLoaded() {
            mRlCityArea.setClickable(true);
        }
    };

    // 进行了选择城市的操作
    private void selectCity(PTSelectCityModel.PTCityModel cityModel) {
        if (cityModel != null) {
            //当选择了别的城市以后删除之前的地址信息
            if (!TextUtils.isEmpty(cityName) && !cityName.equals(cityModel.getCityName())) {
                mSearchEt.getFirstEditText().setText("");
                mSearchEt.getSecondEditText().setText("");
            }
            // cityId must be set before refreshAddressList because the posted runnable reads it.
            // The coordinates set just after are not used by the search.
            cityId = cityModel.getCityId() + "";
            refreshAddressList();
            latitude = cityModel.getLatitude();
            longitude = cityModel.getLongitude();
            cityName = cityModel.getCityName();
            mTvCity.setText(cityModel.getCityName());
        }
    }

    private void handleClick(View view) {
        if (view == mRlCityArea) {
            // Disabled to block repeated taps until a search ends, the city data loads, or the
            // logged-out refresh runs.
            mRlCityArea.setClickable(false);
            // If the panel is open and the login hint is showing, the city list is reloaded. If it
            // is open for a logged-in user, the view goes back to the address list. If it is
            // closed, the panel opens and loads its cities.
            if (mSelectCityView.isShown()) {//城市是展开的
                if (mRlNotLogin.isShown()) {// 当前的地址是未登陆的状态
                    setCityListVisible(true);
                    mSelectCityView.getCityData();
                } else {
                    refreshAddressList();
                }
            } else {//隐藏状态
                setCityListVisible(true);
                mSelectCityView.getCityData();
            }
        } else if (view == mIvCancel) {
            doFinish();
        } else if (view == mRlNotLogin) {
            startActivity(new Intent(this, PTLoginActivity.class));
        }
    }


    @Override
    public void onEvent(Message m) {
        if (m != null) {
            switch (m.getType()) {
                case 35:
                    if (AccountManager.getInstance().isLoggedIn() && AppConfig.isLogin) {
                    }
                    // Message 35 shows the list and searches at once, with empty text when the
                    // field is unedited or empty, otherwise with the typed text.
                    Util.hideView(mRlNotLogin);
                    setCityListVisible(false);
                    if (mSearchEt.isFirstTextSet() || TextUtils.isEmpty(mSearchEt.getFirstText())) {
                        searchAddress("", cityId);
                    } else {
                        searchAddress(mSearchEt.getFirstText(), cityId);
                    }
                    break;
                case 31:
                    // Message 31 differs only in that an empty but edited field is searched with
                    // its own text.
                    if (mSearchEt.isFirstTextSet()) {
                        searchAddress("", cityId);
                    } else {
                        searchAddress(mSearchEt.getFirstText(), cityId);
                    }
                    break;
                // Other message types go to the base class.
                default:
                    super.onEvent(m);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the page's listener from the city view when the page is destroyed.
        mSelectCityView.setOnItemClickListener(null);
    }

    @Override
    public void onSearchVisibilityChanged(boolean visible, int type) {
        if (!visible) {
            mSearchEt.hideSuggestionLayout();
        }
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }
}
