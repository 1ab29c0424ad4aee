/*
 * Lets the user pick an address around a map and returns it to the caller as an activity result.
 * onCreate reads starting coordinates and city from the intent, falls back to AppConfig when those
 * coordinates are not both positive, and otherwise asks LocationHelper for a device fix; a 500 m
 * nearby POI search then fills the recycler list. Typing switches to a suggestion list, while an
 * empty box or focus shows shipping history when the caller is the deliver page. Tapping a POI,
 * suggestion or history entry finishes with coordinates, address, city id and name. The latitude,
 * longitude, cityId, cityName and cityCode fields are shared state that each of these paths
 * overwrites.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import java.util.ArrayList;
import java.util.Locale;

import me.ele.shopcenter.R;
import me.ele.shopcenter.adapter.PoiAdapter;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.listview.PTPoiHistorySugListview;
import me.ele.shopcenter.listview.PTPoiSugListview;
import me.ele.shopcenter.location.LocationHelper;
import me.ele.shopcenter.model.PTCityAdapterModel;
import me.ele.shopcenter.model.PTSelectCityModel;
import me.ele.shopcenter.model.PTShopListInMapModel;
import me.ele.shopcenter.model.addorder.PTPoiSugModel;
import me.ele.shopcenter.router.Router2;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.AppLogger;
import me.ele.shopcenter.widge.PTSelectCityView;

public class LocationChooseActivity
    extends BaseActivity
    implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener,
    LocationSource, GeocodeSearch.OnGeocodeSearchListener {

  /**
   * Numeric code used when no city id is given or Router2 has no mapping for it.
   */
  private static final int DEFAULT_CITY_ID = 131;
  public static final boolean DEBUG = false;

  private ImageView backButton;
  RelativeLayout totalCenterLayout;

  private View centerLayout;

  private MapView mapView;
  private AMap aMap;
  private ImageView locationButton;
  private QuickDelEditView searchEditView;
  private RecyclerView recyclerView;
  private PoiAdapter searchAdapter;

  /**
   * Current chosen coordinates. initLocation counts them as usable only when both are strictly
   * positive, so a zero or negative component is treated as unset.
   */
  private double latitude;
  private double longitude;

  private GeocodeSearch geocoder;
  private GeocodeSearch geocodeSearch;

  private MarkerOptions markerOptions;

  private LatLng cameraLatLng;

  private Marker centerMarker;

  private float zoom = 0.0F;

  boolean firstLocation = true;

  private String cityName;
  private String cityId;
  private PoiSearch poiSearch;

  /**
   * Results of the latest nearby search, indexed by adapter position in the recycler click
   * handler; null until a search returns.
   */
  private ArrayList<PoiItem> poiItems;

  private boolean fromDeliverPage;
  PTPoiSugListview sugListView;
  PTPoiHistorySugListview historyListView;
  TextView titleText;
  private ImageView cityArrow;
  TextView searchTitle;
  PTSelectCityView cityView;//城市选择列表

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Analytics.onEvent("105795", "poi");
    setContentView(R.layout.activity_location_choose);
    // The order matters: extras and cityCode must be set before updateTitle shows cityName and
    // before initLocation checks whether coordinates exist.
    readIntentExtras();
    initViews(savedInstanceState);
    bindListeners();
    updateTitle();
    initLocation();
  }

  private void readIntentExtras() {
    // Coordinates are taken only when both lat and lng are non-empty strings, and a non-numeric
    // value makes Double.parseDouble throw here.
    if (getIntent() != null) {
      if (!TextUtils.isEmpty(getIntent().getStringExtra("lat"))
          && !TextUtils.isEmpty(getIntent().getStringExtra("lng"))) {
        latitude = Double.parseDouble(getIntent().getStringExtra("lat"));
        longitude = Double.parseDouble(getIntent().getStringExtra("lng"));
      }

      if (!TextUtils.isEmpty(getIntent().getStringExtra("cityName"))) {
        cityName = getIntent().getStringExtra("cityName");
      }

      if (!TextUtils.isEmpty(getIntent().getStringExtra("city_id"))) {
        cityId = getIntent().getStringExtra("city_id");
      }

      fromDeliverPage = getIntent().getBooleanExtra("is_from_deliver_page", false);
    }
    // Runs even without an intent, which leaves cityCode at DEFAULT_CITY_ID.
    resolveCityCode();
  }

  /**
   * Passed as text to the suggestion and history searches. It is replaced by resolveCityCode, by a
   * located city code, or by a chosen city's bd_city_id.
   */
  private int cityCode = DEFAULT_CITY_ID;

  /**
   * Maps cityId to a code through Router2. For example, a mapping of "2" gives cityCode 2, while
   * an empty cityId or empty mapping gives DEFAULT_CITY_ID. A non-numeric mapping makes
   * Integer.valueOf throw.
   */
  private void resolveCityCode() {
    if (!TextUtils.isEmpty(cityId)) {
      String bdCityId = Router2.getInstance().getBdCityId(cityId);
      if (!TextUtils.isEmpty(bdCityId)) {
        cityCode = Integer.valueOf(bdCityId);
      } else {
        cityCode = DEFAULT_CITY_ID;
      }
    } else {
      cityCode = DEFAULT_CITY_ID;
    }
  }

  private void initViews(final Bundle savedInstanceState) {
    backButton = (ImageView) findViewById(R.id.activity_location_choose_actionbar_back);

    totalCenterLayout =
        (RelativeLayout) findViewById(R.id.activity_location_choose_total_center_layout);
    centerLayout = findViewById(R.id.activity_location_choose_center_layout);
    mapView = (MapView) findViewById(R.id.pt_location_choose_mapview);
    // The MapView needs onCreate with the saved state before getMap; onResume, onPause and
    // onDestroy below forward the rest of its lifecycle.
    mapView.onCreate(savedInstanceState);

    aMap = mapView.getMap();
    // Each finished camera move reaches onCameraChangeFinish, which reverse-geocodes the new
    // center and, on success, reruns the nearby search there.
    aMap.setOnCameraChangeListener(this);
    aMap.setOnMarkerClickListener(this);

    // Replies from this instance arrive in onRegeocodeSearched.
    geocoder = new GeocodeSearch(this);
    geocoder.setOnGeocodeSearchListener(this);
    locationButton = (ImageView) findViewById(R.id.pt_location_choose_location);
    titleText = (TextView) findViewById(R.id.activity_location_choose_title_textview);//切换城市的按钮
    cityArrow = (ImageView) findViewById(R.id.activity_location_choose_ivAppendCity);//切换城市的按钮焦点区域
    searchEditView = (QuickDelEditView) findViewById(R.id.activity_location_choose_search_editview);
    sugListView = (PTPoiSugListview) findViewById(R.id.pt_location_choose_address_list_suglistview);
    historyListView =
        (PTPoiHistorySugListview) findViewById(R.id.pt_location_choose_address_history_suglistview);
    recyclerView = (RecyclerView) findViewById(R.id.pt_location_choose_address_list_recyleview);
    searchTitle = (TextView) findViewById(R.id.location_choose_top_search_title);
    cityView = (PTSelectCityView) findViewById(R.id.activity_location_choose_selectCityView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    // The adapter is attached to recyclerView only when a nearby search returns.
    searchAdapter = new PoiAdapter();
  }

  /**
   * 绑定监听器
   */
  private void bindListeners() {
    backButton.setOnClickListener(new LocationChooseActivity$1(this));
    locationButton.setOnClickListener(new LocationChooseActivity$5(this));

    searchAdapter.setOnItemClickListener(new PoiAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Ignores clicks that arrive before any results exist; position indexes straight into
        // poiItems.
        if (poiItems == null || poiItems.size() <= 0) {
          return;
        }

        PoiItem item = poiItems.get(position);

        // An entry without an area name gets a toast and the screen stays open.
        if (item == null || TextUtils.isEmpty(item.getAdName())) {
          com.baidu.waimai.rider.base.utils.Util.showToast("地址数据出错，请重新选择");
          return;
        }

        // Rounds to six decimals through a US-locale format, so the decimal separator is always a
        // dot; for example, 39.9087213 becomes 39.908721.
        latitude = Double.parseDouble(
            String.format(Locale.US, "%.6f", item.getLatLonPoint().getLatitude())
        );
        longitude = Double.parseDouble(
            String.format(Locale.US, "%.6f", item.getLatLonPoint().getLongitude())
        );
        // The snippet goes back as the detailed address and the title as the short name.
        finishWithPoi(item.getSnippet(), item.getTitle());
      }
    });

    searchEditView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Empty text shows history only for the deliver page; for other callers the current view
        // is left unchanged.
        if (TextUtils.isEmpty(searchEditView.getText().toString())) {
          //当搜索框为空的时候显示历史搜索纪录
          if (fromDeliverPage) {
            showHistory();
            // History is queried with the empty text, and cityCode and coordinates are turned into
            // strings by concatenation, e.g. 39.9 becomes "39.9".
            historyListView.setSearchParams(searchEditView.getText().toString(),
                "" + cityCode,
                "" + latitude, "" + longitude);
          }
        } else {
          // Any non-empty text switches to the suggestion list and re-queries it on every edit
          // with the full current text.
          showSearchResults();
          if (!fromDeliverPage) {
            Analytics.onEvent("105793", "poi");
          }
          sugListView.setSearchParams(searchEditView.getText().toString(),
              "" + cityCode,
              "" + latitude, "" + longitude);
        }

      }
    });

    searchEditView.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, the deliver page opens history, while other callers only log an
        // analytics event and keep their view.
        if (hasFocus) {
          if (fromDeliverPage) {
            showHistory();
            historyListView.setSearchParams(searchEditView.getText().toString(), "" + cityCode,
                "" + latitude, "" + longitude);
          } else {
            Analytics.onEvent("105794", "poi");
          }

        }
      }
    });

    sugListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the refreshable view's adapter and cast to the suggestion model;
        // entries missing either coordinate are ignored without feedback.
        PTPoiSugModel.PoiModel poiModel =
            (PTPoiSugModel.PoiModel) sugListView.getListView().getRefreshableView().getAdapter()
                .getItem(position);
        if (poiModel != null
            && !TextUtils.isEmpty(poiModel.getLatitude())
            && !TextUtils.isEmpty(poiModel.getLongitude())) {
          Analytics.onEvent("105792", "poi");
          // Double.valueOf throws if a coordinate string is not numeric.
          latitude = Double.valueOf(poiModel.getLatitude());
          longitude = Double.valueOf(poiModel.getLongitude());
          finishWithPoi(poiModel.getAddress(), poiModel.getPoiName());
        }
      }
    });

    historyListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Works like the suggestion click, but history entries finish through finishWithShop,
        // which also returns the contact name and phone.
        PTShopListInMapModel shopListModel =
            (PTShopListInMapModel) historyListView.getListView().getRefreshableView().getAdapter()
                .getItem(position);
        if (shopListModel != null
            && !TextUtils.isEmpty(shopListModel.getLatitude())
            && !TextUtils.isEmpty(shopListModel.getLongitude())) {
          Analytics.onEvent("105791", "poi");
          latitude = Double.valueOf(shopListModel.getLatitude());
          longitude = Double.valueOf(shopListModel.getLongitude());
          finishWithShop(shopListModel);
        }
      }
    });

    // The title and the arrow both toggle the city list; the arrow does it by performing a click
    // on the title.
    titleText.setOnClickListener(new LocationChooseActivity$11(this));

    cityArrow.setOnClickListener(new LocationChooseActivity$12(this));

    // 选择城市后的回调
    cityView.setOnItemClickListener(cityListener);
  }

  /**
   * 更新标题栏
   */
  private void updateTitle() {
    // Falls back to a prompt when no city name is known. It runs again after each nearby search
    // and city change.
    if (!TextUtils.isEmpty(cityName)) {
      titleText.setText(cityName);
    } else {
      titleText.setText("请选择");
    }
  }

  /**
   * 初始化定位
   */
  private void initLocation() {

    //如果通过意图传过来的经纬度信息为空，我们则去appconfig中读取经纬度信息，进行定位
    if ((!(0.0 < latitude && 0.0 < longitude)) && !TextUtils.isEmpty(AppConfig.longitude)
        && !TextUtils.isEmpty(AppConfig.latitude)) {
      // Reached only when the intent gave no positive coordinates and AppConfig holds both. The
      // city id, name and code then also come from AppConfig, replacing any city passed in the
      // intent.
      latitude = Double.valueOf(AppConfig.latitude);
      longitude = Double.valueOf(AppConfig.longitude);
      cityId = "" + AppConfig.cityId;
      cityName = AppConfig.cityName;
      resolveCityCode();
    }
    // Otherwise a device fix is requested and its callback runs the search. For example, 31.2 and
    // 121.4 search at once, while 0 and 0 ask for a location.
    if ((0.0 < latitude && 0.0 < longitude)) {
      onMapReady();

      // 如果有了经纬度，则请求周围数据
      searchPoiNearby(latitude, longitude);
    } else {
      requestLocation();
    }
  }

  /**
   * Created only in activate, when the map asks for updates through LocationSource; deactivate
   * stops and destroys it.
   */
  public AMapLocationClient locationClient = null;
  public AMapLocationClientOption locationOption = null;
  /**
   * Set by activate and cleared by deactivate. requestLocation forwards each successful fix to it
   * when it is present.
   */
  private OnLocationChangedListener locationListener;

  private void onMapReady() {
  }

  /**
   * Package-visible so the locate button can call it. Success overwrites the coordinates, city
   * name and code and reruns the nearby search; failure only shows a toast.
   */
  final void requestLocation() {
    LocationHelper.getInstance().startLocation(new LocationHelper.LocationCallback() {
      @Override
      public void onLocationSuccess(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
          longitude = aMapLocation.getLongitude();
          latitude = aMapLocation.getLatitude();
          String city = aMapLocation.getCity();
          if (!TextUtils.isEmpty(city)) {
            // Drops the last character of the city name, so a one-character name becomes empty.
            city = city.substring(0, city.length() - 1);
            cityName = city;
          }
          if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCityCode())) {
            // Integer.valueOf throws on a non-numeric code. cityId is not touched here, so the
            // result still carries the earlier city id.
            cityCode = Integer.valueOf(aMapLocation.getCityCode());
          }
          if (locationListener != null) {
            locationListener.onLocationChanged(aMapLocation);
          }

          searchPoiNearby(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }
      }

      @Override
      public void onLocationFail(int code, String message) {
        com.baidu.waimai.rider.base.utils.Util.showToast("定位失败，请稍后重试");
      }

      @Override
      public void onLocationFinish() {
      }
    });
  }

  /**
   * 选择城市
   */
  PTSelectCityView.OnItemClickListener cityListener = new PTSelectCityView.OnItemClickListener() {
    @Override
    public void onItemSelected(PTCityAdapterModel adapterModel) {
      // Selections without data are ignored. cityListener is a field initializer, so it already
      // exists when bindListeners registers it.
      if (adapterModel != null && adapterModel.getData() != null) {
        PTSelectCityModel.PTCityModel cityModel = adapterModel.getData();
        applyCity(cityModel);
      }
    }

    @Override
    public void onDataLoaded() {

    }
  };

  private AMapLocation location;

  /**
   * If the city's coordinates are missing or unparseable they become 0, so the initLocation call
   * below falls back to AppConfig, which replaces the chosen city id, name and code, or else
   * requests a device fix.
   */
  private void applyCity(PTSelectCityModel.PTCityModel cityModel) {
    cityView.setVisibility(View.GONE);
    totalCenterLayout.setVisibility(View.VISIBLE);
    sugListView.setVisibility(View.GONE);//搜索补全列表视图
    // If the box held text, clearing it runs afterTextChanged, which for the deliver page opens
    // the history list again.
    searchEditView.setText("");
    if (cityModel != null) {
      latitude = parseCoordinate(cityModel.getLatitude());
      longitude = parseCoordinate(cityModel.getLongitude());
      cityId = "" + cityModel.getId();
      cityName = cityModel.getName();
      // Takes bd_city_id directly instead of going through resolveCityCode.
      cityCode = cityModel.getBd_city_id();
      initLocation();
    }
    updateTitle();
  }

  /**
   * Returns 0 for null or non-numeric text; for example, "abc" gives 0, which initLocation treats
   * as no coordinates.
   */
  private double parseCoordinate(String coordinateStr) {
    double coordinate;
    try {
      coordinate = Double.valueOf(coordinateStr);
    } catch (Exception e) {
      e.printStackTrace();
      coordinate = 0;
    }
    return coordinate;
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  protected void onDestroy() {
    aMap.setMyLocationEnabled(false);
    super.onDestroy();
    mapView.onDestroy();
    mapView = null;
  }

  /**
   * 展示搜索结果
   */
  private void showSearchResults() {
    // Results replace the map area, and the history and city views are hidden; the error retry
    // view is reset on each call.
    if (totalCenterLayout.isShown()) {
      totalCenterLayout.setVisibility(View.GONE);
    }
    historyListView.setVisibility(View.GONE);
    sugListView.setVisibility(View.VISIBLE);
    searchTitle.setText("地图搜索结果");
    searchTitle.setVisibility(View.VISIBLE);
    sugListView.getErrorRetryView().setVisibility(View.GONE);
    cityView.setVisibility(View.GONE);
  }

  /**
   * 展示历史得到页面
   */
  private void showHistory() {
    // Mirrors showSearchResults with the two lists swapped.
    if (totalCenterLayout.isShown()) {
      totalCenterLayout.setVisibility(View.GONE);
    }
    sugListView.setVisibility(View.GONE);
    historyListView.setVisibility(View.VISIBLE);
    searchTitle.setText("历史发货地址");
    searchTitle.setVisibility(View.VISIBLE);
    historyListView.getErrorRetryView().setVisibility(View.GONE);
    cityView.setVisibility(View.GONE);
  }

  /**
   * 展示地图中心点
   */
  private void showMapView() {
    // Restores the map state. onBackPressed uses it to leave any list before a later back press
    // closes the screen.
    totalCenterLayout.setVisibility(View.VISIBLE);
    sugListView.setVisibility(View.GONE);//搜索补全列表视图
    historyListView.setVisibility(View.GONE);
    searchTitle.setVisibility(View.GONE);
    cityView.setVisibility(View.GONE);
  }

  /**
   * 周围搜索
   */
  private void searchPoiNearby(double latitude, double longitude) {
    // Uses an empty keyword and type, a 500 m circle around the point and 20 results on the first
    // page; the results arrive asynchronously in onPoiSearched.
    PoiSearch.Query query = new PoiSearch.Query("", "");
    query.setPageSize(20);
    PoiSearch search = new PoiSearch(this, query);
    search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 500));
    search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
      @Override
      public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result keeps the previous list. A non-null one replaces poiItems and reattaches
        // the adapter, so clicks then index into the new list.
        if (poiResult != null) {
          Analytics.onEvent("105793", "poi");
          ArrayList<PoiItem> items = poiResult.getPois();
          poiItems = items;

          searchAdapter.setData(poiItems);

          recyclerView.setAdapter(searchAdapter);
          searchAdapter.notifyDataSetChanged();
          updateTitle();
        }
      }

      @Override
      public void onPoiItemSearched(PoiItem poiItem, int i) {
      }
    });
    search.searchPOIAsyn();
  }

  /**
   * 搜索结束后的跳转处理
   */
  private void finishWithPoi(String detailAddress, String shortAddress) {
    // Coordinates return as doubles under lat and lng, unlike the string extras read on entry;
    // cityId may be null if no source set it.
    Intent resultIntent = new Intent();
    resultIntent.putExtra("isSelect", true);
    resultIntent.putExtra("lat", latitude);
    resultIntent.putExtra("lng", longitude);
    resultIntent.putExtra("poi_address", detailAddress);
    resultIntent.putExtra("poiName", shortAddress);
    resultIntent.putExtra("city_id", cityId);
    resultIntent.putExtra("cityName", cityName);
    setResult(RESULT_OK, resultIntent);
    finish();
  }

  /**
   * Uses the same keys as finishWithPoi plus name and phoneNume; the entry's detail address and
   * address fill poi_address and poiName.
   */
  private void finishWithShop(PTShopListInMapModel shopModel) {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("isSelect", true);
    resultIntent.putExtra("lat", latitude);
    resultIntent.putExtra("lng", longitude);
    resultIntent.putExtra("poi_address", shopModel.getDetail_address());
    resultIntent.putExtra("poiName", shopModel.getAddress());
    resultIntent.putExtra("city_id", cityId);
    resultIntent.putExtra("cityName", cityName);
    resultIntent.putExtra("name", shopModel.getName());
    resultIntent.putExtra("phoneNume", shopModel.getPhone());
    setResult(RESULT_OK, resultIntent);
    finish();
  }

  @Override
  public void onBackPressed() {

    // Back first returns from any list or city view to the map, and only closes the screen when
    // the map area is showing.
    if (!totalCenterLayout.isShown()) {
      showMapView();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Fixes from locationClient, registered in activate, arrive here and are not used.
   */
  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {

  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {

  }

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    // The geocode reply reads this field rather than its own query, so after quick moves it
    // searches around the latest center.
    cameraLatLng = cameraPosition.target;
    reverseGeocode(cameraLatLng);
  }

  public void reverseGeocode(LatLng latLng) {
    LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
    // Looks up the address within 500 m of the point in the AMap coordinate system.
    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
    geocoder.getFromLocationAsyn(query);
  }

  @Override
  public boolean onMarkerClick(final Marker marker) {
    // Toggles the info window; returning false lets the map also run its default marker handling.
    if (marker.isInfoWindowShown()) {
      marker.hideInfoWindow();
    } else {
      marker.showInfoWindow();
    }
    return false;
  }

  /**
   * 激活定位
   */
  @Override
  public void activate(OnLocationChangedListener onLocationChangedListener) {
    // Starts a repeating client with a 20 s interval that reports addresses. Its fixes go to
    // onLocationChanged, not to this listener.
    locationListener = onLocationChangedListener;

    locationClient = new AMapLocationClient(getApplicationContext());
    locationClient.setLocationListener(this);
    //初始化定位参数
    locationOption = new AMapLocationClientOption();
    //设置定位模式为高精度模式
    locationOption.setLocationMode(
        AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    locationOption.setNeedAddress(true);
    locationOption.setOnceLocation(false);
    locationOption.setWifiActiveScan(true);
    // 禁止模拟定位
    locationOption.setMockEnable(false);
    locationOption.setInterval(20*1000);

    locationClient.setLocationOption(locationOption);
    locationClient.startLocation();
  }

  @Override
  public void deactivate() {
    // Clearing the listener first stops requestLocation from forwarding later fixes. The client is
    // stopped and destroyed, but the field keeps its reference.
    locationListener = null;
    if (locationClient != null) {
      locationClient.stopLocation();
      locationClient.onDestroy();
    }
  }

  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

  }

  @Override
  public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    AppLogger.log(" rCode : " + i);
    // 1000 is the success code of the reverse geocode query
    if (i == 1000) {
      // Only a result with a formatted address triggers the follow-up. The address text is not
      // used; the stored camera center drives a new nearby search.
      if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
          && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
        AppLogger.log(" cameraLatLng : " + cameraLatLng);
        if (cameraLatLng != null) {
          searchPoiNearby(cameraLatLng.latitude, cameraLatLng.longitude);
        }
      }
    }
  }
}
