/*
 * Lets the user choose a receiving address and contact, then publishes the chosen ReceiveAddress
 * through MessageManager (code 533 when opened from the add-order flow, 37 otherwise) before
 * finishing. onCreate binds the views, builds the list adapter over addressList, reads intent
 * extras to prefill the form or fall back to the AppConfig location and city, and forces the soft
 * keyboard up. The shared fields latitude, longitude, cityId, cityName and selectedAddress are
 * changed by city picks, the location chooser result and clicked suggestions, and onSubmit reads
 * them when it builds the result. Typing schedules a 200 ms debounced runnable on handler, and the
 * city row switches between the address list and the city picker view.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.delegate.ItemTypeConfig;
import me.ele.shopcenter.adapter.holder.AdapterViewHolder;
import me.ele.shopcenter.adapter.base.BaseListAdapter;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.sendorderservice.model.ContactsInfoModel;
import me.ele.shopcenter.model.HistorySugListModel;
import me.ele.shopcenter.model.MapSugListModel;
import me.ele.shopcenter.model.PTCityAdapterModel;
import me.ele.shopcenter.base.model.PTSelectCityModel;
import me.ele.shopcenter.model.ReceiveAddrSugModel;
import me.ele.shopcenter.model.ReceiveAddress;
import com.baidu.waimai.rider.base.model.HistoryPhoneModel;
import me.ele.shopcenter.util.AddressPresenter;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.CityNameFormatter;
import me.ele.shopcenter.widge.PTSelectCityView;
import me.ele.shopcenter.widge.addorder.SearchAddressView;
import me.ele.shopcenter.location.activity.LocationChooseActivity;

public class SearchSugReceiveActivity extends BaseActivity implements View.OnClickListener, AddressPresenter.AddressPresenterListener {

    /**
     * Created in initPresenter and given this activity as its AddressPresenterListener.
     */
    private AddressPresenter presenter;
    /**
     * Only the exact value source_from_add_order sends results under message code 533; null, empty
     * or any other value uses 37.
     */
    String changeSourceFrom;//从哪个界面进来的
    //注意，地址列表与地址model是有区别的
    //addressList是用来展示地址列表的，包含标题和item
    //真正的地址model的list是mapList和historyList
    @Bind(R.id.recylerview_address)
    RecyclerView mAddressRecyclerView;
    private List<ReceiveAddress> addressList = new ArrayList<>();
    /**
     * populateSugLists replaces both lists wholesale with the lists in the response, so either may
     * become null.
     */
    private List<HistorySugListModel> historyList = new ArrayList<>();
    private List<MapSugListModel> mapList = new ArrayList<>();

    /**
     * Built by createAddressAdapter over addressList and itemConfig; itemConfig is a field
     * initialiser, so it is already set before onCreate runs.
     */
    private BaseListAdapter<ReceiveAddress> addressAdapter;
    @Bind(R.id.ivCancel)
    ImageView mIvCancel;

    @Bind(R.id.et_search)
    SearchAddressView mSearchEt;

    String cityName;
    /**
     * Set from AccountManager in the constructor, but both branches of readIntentExtras overwrite
     * it, so after onCreate it comes from the intent or from AppConfig.
     */
    String cityId;

    @Bind(R.id.selectCityView)
    PTSelectCityView mSelectCityView;

    @Bind(R.id.tvCity)
    TextView mTvCity;


    @Bind(R.id.rlCityArea)
    RelativeLayout mRlCityArea;

    /**
     * View type codes that itemConfig.getLayoutId maps to the item layout and the header layout.
     */
    private final int itemType = 0;
    private final int headerType = 1;
    /**
     * Kept as strings; onActivityResult turns the chooser's doubles into text by concatenation, so
     * 31.2 becomes "31.2".
     */
    private String latitude;
    private String longitude;
    /**
     * The result object published to MessageManager. Both branches of readIntentExtras set it, and
     * a click on a list row replaces it with that row's non-null model.
     */
    ReceiveAddress selectedAddress;
    /**
     * Created along with the activity, so it posts to the looper of the thread that constructs the
     * activity; onDestroy drops everything still queued on it.
     */
    private Handler handler = new Handler();

    private String savedText;

    private Runnable searchRunnable;

    public SearchSugReceiveActivity() {
        cityId = AccountManager.getInstance().getCityId();
        // The lambda reads mSearchEt and cityId when it runs, not when it is created, so it sees
        // the views bound in onCreate and the latest city id.
        searchRunnable = () -> checkCityAndSearch(mSearchEt.getFirstText(), cityId);
    }

    /**
     * Run by the debounced searchRunnable. With no city id it asks the user to choose a city and
     * stops; otherwise its only effect is to make the city row clickable again.
     */
    private void checkCityAndSearch(String text, String currentCityId) {
        if (Util.isEmpty(currentCityId)) {
            Util.showToast("请先选择城市");
            return;
        }
        mRlCityArea.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sug_receive);
        Analytics.onEvent("105804", "deliver");
        // Must follow setContentView: the binder looks up every @Bind view in the inflated layout,
        // and findRequiredView throws when a required view is missing.
        ButterKnife.bind(this);

        // setupRecyclerView creates addressAdapter, so it has to come before the refresh call
        // below; setupSearch also depends on the bound mSearchEt.
        setupRecyclerView();
        setupSearch();
        initPresenter();

        addressAdapter.refresh();
        mIvCancel.setOnClickListener(this);

        mSelectCityView.setOnItemClickListener(cityItemListener);
        Util.hideView(mSelectCityView);
        mRlCityArea.setOnClickListener(this);
        mSearchEt.setFocusable(true);
        mSearchEt.setFirstHint("搜索收货地址/收货人电话");
        mSearchEt.getFirstEditText().setFocusable(false);

        mSearchEt.setQdeTelHint("请输入收货人电话");
        mSearchEt.setQdeNameHint("请输入收货人姓名");
        mSearchEt.setDeliverOrReceiveInfo("收货人");
        mSearchEt.setIsReceiveType(true);
        mSearchEt.refreshHistory();

        // Runs after the hints are set, so a prefilled address and contact from the intent land in
        // fields that are already configured. The label fallback below covers an empty city name
        // from either branch.
        readIntentExtras();
        mTvCity.setText(TextUtils.isEmpty(cityName) ? "城市" : cityName);

        // The keyboard is forced open; dragging the list, tapping the city row or cancelling hides
        // it again.
        showSoftKeyboard();
    }

    private void initPresenter() {
        presenter = new AddressPresenter(this);
        presenter.setListener(this);
    }

    /**
     * Reads location, address, contact, city and caller extras into fields; the branch below
     * decides whether the form is prefilled or falls back to defaults.
     */
    private void readIntentExtras() {
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lng");
        String addrEx = getIntent().getStringExtra("address");
        String addrExDetail = getIntent().getStringExtra("shopAddressDetail");
        cityId = getIntent().getStringExtra("city_id");
        cityName = getIntent().getStringExtra("cityName");
        changeSourceFrom = getIntent().getStringExtra("change_source_from");

        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");

        // Prefilling needs lat, lng, address, phone and name all non-empty; shopAddressDetail may
        // be missing. Otherwise the else branch overwrites the city extras just read with
        // AppConfig values and starts from an empty ReceiveAddress.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(addrEx) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {

            MapSugListModel aMapSugListModel = new MapSugListModel(addrEx, addrExDetail, longitude, latitude,name,phone);


            mSearchEt.setFirstText(addrEx);
            mSearchEt.setSecondText(addrExDetail);
            mSearchEt.setQdeNameText(name);
            mSearchEt.setQdeTelText(phone);

            // The selection receives the city name before formatting; only the label shows the
            // formatted name.
            selectedAddress = new ReceiveAddress(null, aMapSugListModel, true, cityId, cityName);

            cityName = CityNameFormatter.format(cityName);
            mTvCity.setText(cityName);

            // Drops any searchRunnable still queued on handler.
            handler.removeCallbacks(searchRunnable);
        }else{
            latitude = AppConfig.latitude;
            longitude = AppConfig.longitude;
            selectedAddress = new ReceiveAddress();
            // Concatenation stores AppConfig.cityId as text, because cityId is kept and passed in
            // intent extras as a string.
            cityId = AppConfig.cityId+"";
            cityName = AppConfig.cityName;
        }

    }

    /**
     * Rebuilds addressList as an optional history block followed by an optional map block, each
     * led by a header row. For 2 history and 3 map results the list becomes header, 2 history
     * rows, header, 3 map rows, 7 rows in all. Null data, or a response whose two lists are both
     * null, leaves addressList unchanged.
     */
    private void populateSugLists(ReceiveAddrSugModel data) {
        if (data == null) {
            return;
        }

        // Runs before the null-list check, so the city picker data is cleared even when nothing is
        // rebuilt.
        mSelectCityView.clearData();
        historyList = data.getHistory_sug_list();
        mapList = data.getMap_sug_list();

        if (historyList == null && mapList == null) {
            return;
        }
        if (addressList != null && addressList.size() > 0) {
            addressList.clear();
        }
        if (historyList != null && historyList.size() > 0) {
            // Header rows are built without a history or map model; convert tells the two headers
            // apart by isMapSug.
            addressList.add(new ReceiveAddress(true, false, "", ""));
            for (HistorySugListModel history : historyList) {
                // History rows take their city from the city picker view, while map rows below use
                // cityId and the text shown in mTvCity.
                addressList.add(new ReceiveAddress(history, null, false, mSelectCityView.getCityId(), mSelectCityView.getCityName()));
            }
        }

        if (mapList != null && mapList.size() > 0) {
            addressList.add(new ReceiveAddress(true, true, "", ""));
            for (MapSugListModel map : mapList) {
                addressList.add(new ReceiveAddress(null, map, true, cityId, mTvCity.getText().toString()));
            }
        }
    }

    private void setupRecyclerView() {
        createAddressAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mAddressRecyclerView.setLayoutManager(llm);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mAddressRecyclerView.setAdapter(addressAdapter);
        mAddressRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard closes as soon as
                // the user starts dragging, not on fling or idle.
                if (newState == 1) {
                    hideSoftKeyboard();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Opens the map location chooser under request code 1018, which onActivityResult reads
        // back into the search box and the shared location fields.
        mSearchEt.setOnLocationChooseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("105803", "deliver");

                Intent intent = new Intent();
                intent.setClass(SearchSugReceiveActivity.this, LocationChooseActivity.class);

                // Coordinates are passed only when the selection already has a map model, and city
                // extras only when they are non-empty.
                if(selectedAddress != null && selectedAddress.getMapSugListModel() != null){
                    intent.putExtra("lat", selectedAddress.getMapSugListModel().getLatitude());
                    intent.putExtra("lng", selectedAddress.getMapSugListModel().getLongitude());
                }
                if(!TextUtils.isEmpty(cityName))
                    intent.putExtra("cityName", cityName);
                if(!TextUtils.isEmpty(cityId))
                    intent.putExtra("city_id", cityId);

                startActivityForResult(intent, 1018);
            }
        });

    }

    private void showSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which hideSoftKeyboard
        // does through the search view's window token.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    final void hideSoftKeyboard() {
        View sview = mSearchEt;
        InputMethodManager inputManager = (InputMethodManager) sview.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(sview.getWindowToken(), 0);
    }

    /**
     * Every row, header or item, gets its click handler from bindItemClick. Header rows show the
     * history or map title. Item rows fill tvAddr and tvAddrHint from the model that matches the
     * row's isMapSug flag; a row whose matching model is null keeps what the holder already
     * showed.
     */
    private void createAddressAdapter() {
        addressAdapter = new BaseListAdapter<ReceiveAddress>(this, addressList, itemConfig) {

            @Override
            protected void convert(AdapterViewHolder holder, ReceiveAddress model, int position) {
                if (model != null) {
                    bindItemClick(holder, model);
                    if (model.isheader()) {
                        ImageView iv = (ImageView) holder.getView(R.id.ivIcon);
                        TextView tv = (TextView) holder.getView(R.id.tvTitle);
                        if (!model.isMapSug()) {
                            iv.setImageResource(R.drawable.history_address);
                            tv.setText("历史取货地址");
                        } else {
                            iv.setImageResource(R.drawable.icon_mycenter_addr);
                            tv.setText("地图推荐结果");
                        }

                    } else {
                        TextView posName = (TextView) holder.getView(R.id.tvAddr);
                        TextView addrStreet = (TextView) holder.getView(R.id.tvAddrHint);

                        if (model.isMapSug()) {
                            if (model.getMapSugListModel() != null) {
                                addrStreet.setText(model.getMapSugListModel().getAddress());
                                posName.setText(model.getMapSugListModel().getName());
                            }
                        } else {
                            if (model.getHistorySugListModel() != null) {
                                // With no user name the hint shows only the phone; otherwise it
                                // shows name, four spaces and phone, so name A and phone 123 give
                                // "A    123".
                                if (Util.isEmpty(model.getHistorySugListModel().getUser_name())) {
                                    addrStreet.setText(model.getHistorySugListModel().getPhone());
                                } else {
                                    addrStreet.setText(model.getHistorySugListModel().getUser_name() + "    " + model.getHistorySugListModel().getPhone());
                                }
                                // Point name and address are joined by a single space.
                                posName.setText(model.getHistorySugListModel().getPoi_name() + " " + model.getHistorySugListModel().getAddress());
                            }
                        }
                    }
                }
            }

        };
    }

    /**
     * A field initialiser, so it exists before onCreate calls createAddressAdapter. Any type other
     * than the two codes gets -1, and no row is ever a footer.
     */
    private ItemTypeConfig<ReceiveAddress> itemConfig = new ItemTypeConfig<ReceiveAddress>() {
        @Override
        public boolean isHeader(ReceiveAddress addrSearchListModel) {
            return addrSearchListModel.isheader();
        }

        @Override
        public int getLayoutId(int type) {
            if (headerType == type) {
                return R.layout.activity_sug_search_header;
            }
            if (itemType == type) {
                return R.layout.activity_sug_search_item;
            }
            return -1;
        }

        @Override
        public boolean isFooter(ReceiveAddress addrSearchListModel) {
            return false;
        }

    };


    /**
     * Shows exactly one of the address list and the city picker: true shows the picker and hides
     * the list.
     */
    private void toggleCityView(boolean showCity) {
        Util.showHideView(mAddressRecyclerView, !showCity);
        Util.showHideView(mSelectCityView, showCity);
    }

    /**
     * Skips binding when the holder, its view or the model is null. The click stores the row as
     * selectedAddress before branching, so a map row that keeps the screen open becomes the object
     * that onSubmit later fills in.
     */
    private void bindItemClick(AdapterViewHolder holder, ReceiveAddress model) {
        if (holder == null || holder.getConvertView() == null || model == null) return;
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAddress = model;//记录当前选中的地址model
                if (model != null) {
                    // A map suggestion fills the search box, keeps its coordinates and hides the
                    // list, so the user stays here. A history entry is published at once and the
                    // screen closes.
                    if (model.isMapSug()) {
                        //输出到搜索框
                        if (model.getMapSugListModel() != null) {
                            // The point name goes into the first field, and its coordinates are
                            // kept for onSubmit; the list is hidden so the user can complete the
                            // contact details and submit.
                            mSearchEt.setFirstText(model.getMapSugListModel().getName());
                            latitude = model.getMapSugListModel().getLatitude();
                            longitude = model.getMapSugListModel().getLongitude();
                            mAddressRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        hideSoftKeyboard();
                        // Checking for empty before equals sends a missing extra to the default
                        // code 37.
                        if (!TextUtils.isEmpty(changeSourceFrom) && changeSourceFrom.equals("source_from_add_order")) {
                            MessageManager.getInstance().notifyWhat(533, selectedAddress);
                        } else {
                            MessageManager.getInstance().notifyWhat(37, selectedAddress);
                        }

                        doFinish();
                    }
                }

            }
        });
    }

    /**
     * The city row toggles the picker, the cancel icon closes the screen, and the search view only
     * becomes focusable.
     */
    private void handleClick(View v) {
        if (v == this.mRlCityArea) {
            Analytics.onEvent("105797", "deliver");
            // City row clicks stay disabled until scheduleSearch, checkCityAndSearch or the
            // picker's onDataLoaded re-enables them, so repeated taps cannot start another city
            // load.
            mRlCityArea.setClickable(false);
            // A tap while the picker is visible closes it and returns to the list through
            // scheduleSearch; otherwise the picker is shown and asked to load its city data.
            if (mSelectCityView.isShown()) {
                scheduleSearch();
            } else {
                toggleCityView(true);
                mSelectCityView.getCityData();
            }
            hideSoftKeyboard();
        } else if (v == mIvCancel) {
            hideSoftKeyboard();
            doFinish();
        } else if (v == this.mSearchEt) {
            this.mSearchEt.setFocusable(true);
        }
    }

    /**
     * Request 1013 belongs to the search view and is forwarded to it; 1018 comes from the location
     * chooser started in setupRecyclerView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1013:
                mSearchEt.onActivityResult(requestCode, resultCode, data);
                break;
            case 1018:
                // A result without data or extras changes nothing.
                if (data != null && data.getExtras() != null) {
                    String poiName = data.getExtras().getString("poiName");
                    String poi_address = data.getExtras().getString("poi_address");
                    // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates become
                    // "0.0" below rather than null.
                    Double lat = data.getExtras().getDouble("lat");
                    Double lng = data.getExtras().getDouble("lng");
                    String cityid = data.getExtras().getString("city_id");
                    String cityname = data.getExtras().getString("cityName");

                    latitude = lat + "";
                    longitude= lng + "";

                    mSearchEt.setFirstText(poiName);
                    mSearchEt.setSecondText("");

                    // City name and id are taken from the result even when null; only the label
                    // keeps its old text when the returned name is empty.
                    cityName = cityname;
                    cityId = cityid;

                    if (!TextUtils.isEmpty(cityName))
                        mTvCity.setText(cityName);
                }
                break;
        }
    }

    /**
     * Connects the search view's callbacks: typing reopens the list and debounces, while
     * submitting or picking a history contact publishes a result and finishes.
     */
    private void setupSearch() {
        mSearchEt.setCallback(new SearchAddressView.Callback2() {

            @Override
            public void onAddressInput(String address) {
                mAddressRecyclerView.setVisibility(View.VISIBLE);
                scheduleSearch();
            }

            @Override
            public void onSubmit(String poi, String addr, String name, String tel) {
                if (AppConfig.isLogin) {
                    if (selectedAddress != null) {

                        MapSugListModel aMapSugListModel = new MapSugListModel();
                        aMapSugListModel.setAddress(poi);
                        aMapSugListModel.setDetailAddress(addr);
                        // Uses the coordinates last stored from the intent, AppConfig, the
                        // location chooser, a city pick or a clicked map suggestion.
                        aMapSugListModel.setLatitude(latitude);
                        aMapSugListModel.setLongitude(longitude);
                        selectedAddress.setmMapSugListModel(aMapSugListModel);
                        selectedAddress.setContactsInfoModel(new ContactsInfoModel(name, tel));
                        selectedAddress.setIsMapSug(true);

                        selectedAddress.setCityName(cityName);
                        selectedAddress.setCityId(cityId);


                        if (!TextUtils.isEmpty(changeSourceFrom) && changeSourceFrom.equals("source_from_add_order")) {
                            MessageManager.getInstance().notifyWhat(533, selectedAddress);
                        } else {
                            MessageManager.getInstance().notifyWhat(37, selectedAddress);
                        }
                    }

                    doFinish();
                } else {
                    Intent intent = new Intent(SearchSugReceiveActivity.this, PTLoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onHistoryPicked(HistoryPhoneModel.AddressInfo info) {
                selectedAddress.setCityName(info.getCity_name());
                selectedAddress.setContactsInfoModel(new ContactsInfoModel(info.getName(), info.getTel()));
                MapSugListModel aMapSugListModel = new MapSugListModel();
                aMapSugListModel.setAddress(info.getPoi());
                aMapSugListModel.setDetailAddress(info.getAddr());
                aMapSugListModel.setLatitude(info.getLat());
                aMapSugListModel.setLongitude(info.getLon());
                selectedAddress.setmMapSugListModel(aMapSugListModel);
                // String.valueOf stores the entry's city id as text, matching the string ids used
                // elsewhere.
                selectedAddress.setCityId(String.valueOf(info.getCity_id()));
                if (!TextUtils.isEmpty(changeSourceFrom) && changeSourceFrom.equals("source_from_add_order")) {
                    MessageManager.getInstance().notifyWhat(533, selectedAddress);
                } else {
                    MessageManager.getInstance().notifyWhat(37, selectedAddress);
                }

                doFinish();
            }
        });
    }


    /**
     * Debounces searches: removing the queued runnable before posting restarts the 200 ms wait, so
     * inputs at 0, 100 and 150 ms lead to one run at about 350 ms. It also closes the city picker,
     * shows the list and re-enables the city row.
     */
    private void scheduleSearch() {
        mRlCityArea.setClickable(true);
        toggleCityView(false);
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 200);
    }

    private void selectCity(PTSelectCityModel.PTCityModel model) {
        if (model == null) return;

        // Typed text is cleared only when switching from a known city to a different one, such as
        // from A to B; picking the same city, or picking while no city name is set, keeps the
        // text.
        if (!TextUtils.isEmpty(cityName) && !cityName.equals(model.getCityName())) {
            mSearchEt.getFirstEditText().setText("");
            mSearchEt.getSecondEditText().setText("");
        }

        // Concatenation turns the picker's city id into the string form used by cityId and the
        // intent extras.
        cityId = model.getCityId() + "";
        Util.hideView(mSelectCityView);

        cityName = model.getCityName();
        latitude = model.getLatitude();
        longitude = model.getLongitude();


        // Replaces the selection's map model with one that holds only the city's coordinates; the
        // chained setters return the model itself. onSubmit uses these coordinates unless a
        // suggestion click or a chooser result replaces them first.
        selectedAddress.setmMapSugListModel(new MapSugListModel().setLatitude(model.getLatitude()).setLongitude(model.getLongitude()));
        selectedAddress.setCityName(model.getCityName());
        selectedAddress.setCityId(model.getCityId() + "");

        mTvCity.setText(model.getCityName());

        // Refreshes the search view's phone history after the city fields are updated.
        mSearchEt.fetchPhoneHistory();
    }

    /**
     * A field initialiser, so it exists before onCreate registers it; onDestroy unregisters it.
     */
    PTSelectCityView.OnItemClickListener cityItemListener = new PTSelectCityView.OnItemClickListener() {

        @Override
        public void onItemSelected(PTCityAdapterModel model) {
            // Picks with no model or no city data are ignored.
            if (model == null || model.getData() == null) return;
            PTSelectCityModel.PTCityModel data = model.getData();
            selectCity(data);
        }

        @Override
        public void onDataLoaded() {
            // Re-enables the city row that handleClick disabled before asking the picker to load.
            mRlCityArea.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectCityView.setOnItemClickListener(null);
        // Passing null removes every pending callback and message, so a queued searchRunnable
        // cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * AddressPresenter listener callback: when the reported state is hidden, the search view's
     * suggestion layout is hidden too; a shown state changes nothing.
     */
    @Override
    public void onSearchVisibilityChanged(boolean shown, int visibleHeight) {
        if (!shown) {
            mSearchEt.hideSuggestionLayout();
        }

    }

    /**
     * The cancel icon and the city row both route here, and handleClick tells them apart by
     * comparing view identity.
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }
}
