/*
 * Lets the user pick an address on a map screen and hands it back to the caller as an activity
 * result. A caller starts it through startFromActivity or startFromFragment, passing coordinates,
 * city, a keyword and a picture URL as string extras. onCreate parses those extras, builds the
 * views, binds listeners and calls initLocation. initLocation picks starting coordinates from the
 * extras, else LoginConfig defaults, else the device location after a permission check, and loads
 * nearby addresses into the lower list. Typing loads keyword suggestions, a settled camera reloads
 * nearby addresses, and tapping the title opens a city picker whose choice restarts initLocation.
 * All of these paths read and write the shared latitude, longitude, cityId, cityName and
 * keyAddress fields, and tapping any list entry returns them with the address. Each method body
 * first asks the ISurgeon hook whether it handles that method's id; if so, the call goes to the
 * hook and the local body is skipped.
 */
package me.ele.shopcenter.location.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import app.lifecycle2.BaseActivity2;
import app.lifecycle2.LoginConfig;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import location.suggest.ui.NearbyPoiAdapter;
import location.suggest.ui.PoiSugAdapter;

import java.util.ArrayList;
import java.util.List;

import app.address.AddressSuggester;
import app.http.CityApi;
import app.http.HttpCallBack;
import app.toast.ToastHelper;
import app.util11.PTApmViewHelper;
import amap.AMapLocationHelper;
import logging.LogManager;
import permission.PermissionInfoHelper;
import permission.PermissionRequests;
import citypicker.CityPickerDialog;
import citylistener.CityPickerListener;

import me.ele.shopcenter.base.model.PTSelectCityModel;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.PermissionHelper;
import me.ele.shopcenter.base.utils.AppInitUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.QuickDelEditView;
import me.ele.shopcenter.base.widge.customer.recycleview.CusRecycleview;
import me.ele.shopcenter.base.widge.customer.recycleview.FixBugLinearLayoutManager;
import me.ele.shopcenter.location.model.City;
import me.ele.shopcenter.location.model.LocatedCity;
import me.ele.shopcenter.location.model.PTPoiSugModel;
import me.ele.util.PermissionUtil;

/**
 * 地址选择界面
 */
public class LocationChooseActivity extends BaseActivity2
        implements
        AMap.OnMarkerClickListener,
        LocationSource,
        AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnCameraChangeListener {

    /**
     * Its measured height sets the top offset of the city picker, so the dialog opens below the
     * search bar.
     */
    private View topSearchLayout;

    /**
     * 定位按钮
     */
    private ImageView locationButton;

    /**
     * Taken from mapView in initViews; its my-location layer is turned off in onDestroy.
     */
    private AMap aMap;

    /**
     * Needs the activity lifecycle forwarded to it: onCreate in initViews, then onResume, onPause
     * and onDestroy below.
     */
    private MapView mapView;

    /**
     * Holds the nearby-address list. nearbyAdapter is attached to it only when the first nearby
     * search succeeds.
     */
    private RecyclerView addressRecycler;

    /**
     * 定位要用到的参数
     */
    private OnLocationChangedListener locationListener;

    /**
     * 发起定位访问
     */
    public AMapLocationClient locationClient = null;

    /**
     * 定位参数
     */
    public AMapLocationClientOption locationOption = null;

    /**
     * 标题文本控件
     */
    private TextView titleText;

    /**
     * Marked APM-invalid when the views are built and marked valid after every suggestion
     * response, whether it succeeds or fails.
     */
    private View loadingView;

    /**
     * 选择城市
     */
    private CityPickerDialog cityPicker;

    /**
     * 地址联想结果
     */
    private CusRecycleview suggestionList;

    /**
     * 搜索输入框
     */
    private QuickDelEditView searchEdit;

    /**
     * 向下的箭头
     */
    private ImageView cityArrow;

    /**
     * Made visible only when the caller passed a non-empty picture URL.
     */
    private ImageView meituanPicView;

    /**
     * 用于检索经纬度对应的地址
     */
    private GeocodeSearch geocodeSearch;

    /**
     * 定位到的城市
     */
    private String cityName;

    /**
     * 第一次定位后需要更新tittle
     */
    private boolean firstLocate = true;

    /**
     * 美团图片地址
     */
    private String meituanPicUrl;

    /**
     * 相机位置
     */
    private LatLng cameraLatLng;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 城市id
     */
    private String cityId;

    /**
     * 地址联想适配器
     */
    private PoiSugAdapter suggestionAdapter;

    /**
     * 附近地址适配器
     */
    private NearbyPoiAdapter nearbyAdapter;

    /**
     * 上个界面传过来的关键词
     */
    private String keyAddress;

    /**
     * 取消
     */
    private TextView cancelText;

    private View centerLayout;

    /**
     * Shown with the heading text while keyword results are visible, and hidden again when the map
     * panel returns.
     */
    private TextView searchTitleText;

    /**
     * Its visibility also acts as the screen's mode flag: onBackPressed treats a hidden panel as
     * search-result mode.
     */
    private RelativeLayout totalCenterLayout;

    /**
     * 联想词列表
     */
    private ArrayList<PTPoiSugModel.PoiModel> poiList;

    /**
     * Hook read at the start of every method; while InstrumentAPI reports no support for an id,
     * the local body runs.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Packs every argument into string extras under the keys parseIntent reads. The longitude
     * parameter comes before the latitude parameter, but each goes under its own key. The result
     * returns to the activity's onActivityResult with the given request code.
     */
    public static final void startFromActivity(Activity activity, int request, String lng, String lat, String cityId2, String cityName2, String key_address, String meituan_pic_url) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "1")) {
            iAFz.surgeon$dispatch("1", new Object[]{activity, Integer.valueOf(request), lng, lat, cityId2, cityName2, key_address, meituan_pic_url});
            return;
        }
        Intent intent = new Intent(activity, LocationChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("lat", lat);
        bundle.putString("lng", lng);
        bundle.putString("cityName", cityName2);
        bundle.putString("city_id", cityId2);
        bundle.putString("key_address", key_address);
        bundle.putString("meituan_pic_url", meituan_pic_url);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Same extras as startFromActivity, but the fragment starts the activity, so the result is
     * delivered to the fragment.
     */
    public static final void startFromFragment(Fragment fragment, int request, String lng, String lat, String cityId2, String cityName2, String key_address, String meituan_pic_url) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "2")) {
            iAFz.surgeon$dispatch("2", new Object[]{fragment, Integer.valueOf(request), lng, lat, cityId2, cityName2, key_address, meituan_pic_url});
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), LocationChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("lat", lat);
        bundle.putString("lng", lng);
        bundle.putString("cityName", cityName2);
        bundle.putString("city_id", cityId2);
        bundle.putString("key_address", key_address);
        bundle.putString("meituan_pic_url", meituan_pic_url);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, request);
    }

    /**
     * Turns a coordinate string into a double and returns 0.0 when parsing throws, for example on
     * null or "abc". initLocation treats 0.0 as a missing coordinate, so a bad value falls back to
     * the default or device location.
     */
    private double toDoubleSafe(String dVal) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "18")) {
            return ((Double) iAFz.surgeon$dispatch("18", new Object[]{this, dVal})).doubleValue();
        }
        try {
            return Double.valueOf(dVal).doubleValue();
        } catch (Throwable e) {
            Log.e("LocationChooseActivity", "getDoubleFromString", e);
            return 0.0d;
        }
    }

    /**
     * Handles a pick from the city picker. It returns to the map panel and clears the search text
     * and keyword, so the next nearby query is not filtered by an old keyword. Emptying the text
     * runs afterTextChanged, but an empty key starts no search. A null city only refreshes the
     * title.
     */
    private void onCitySelected(PTSelectCityModel.PTCityModel city) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "17")) {
            iAFz.surgeon$dispatch("17", new Object[]{this, city});
            return;
        }
        totalCenterLayout.setVisibility(View.VISIBLE);
        suggestionList.setVisibility(View.GONE);
        searchEdit.setText("");
        keyAddress = "";
        if (city != null) {
            latitude = toDoubleSafe(city.getLatitude());
            longitude = toDoubleSafe(city.getLongitude());
            // Concatenating with an empty string turns the picker's city id into the String form
            // that cityId and the result intent use.
            cityId = "" + city.getCityId();
            cityName = city.getCityName();
            // Reruns the start-up lookup with the new city's coordinates. If they parsed to 0.0,
            // initLocation falls back to the defaults or the device.
            initLocation();
        }
        updateTitle();
    }

    /**
     * Shows the current city name, or the placeholder text when no name is known yet.
     */
    private void updateTitle() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "12")) {
            iAFz.surgeon$dispatch("12", new Object[]{this});
        } else if (!TextUtils.isEmpty(cityName)) {
            titleText.setText(cityName);
        } else {
            titleText.setText("请选择");
        }
    }

    /**
     * Builds a new picker from the downloaded city list. Each listener below routes its event back
     * into this activity.
     */
    private void showCityPicker(List<City> allCitys) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "9")) {
            iAFz.surgeon$dispatch("9", new Object[]{this, allCitys});
            return;
        }
        // getMeasuredHeight returns 0 if the top bar has not been laid out yet, in which case the
        // picker has no offset.
        cityPicker = CityPickerDialog.with(this).setTopOffset(topSearchLayout.getMeasuredHeight()).setCities(allCitys).setListener(new CityPickerListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCancel() {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "2")) {
                    iAFz.surgeon$dispatch("2", new Object[]{this});
                }
            }

            @Override
            public void onLocate(boolean reparse) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "3")) {
                    iAFz.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(reparse)});
                } else if (reparse) {
                    LocationChooseActivity.this.checkLocationPermission(new LocationCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onDone() {
                            ISurgeon iAFz = $surgeonFlag;
                            if (InstrumentAPI.support(iAFz, "1")) {
                                iAFz.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            LocationChooseActivity.this.selectLocatedCity();
                        }
                    });
                } else {
                    LocationChooseActivity.this.requestLocation(new LocationCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onDone() {
                            ISurgeon iAFz = $surgeonFlag;
                            if (InstrumentAPI.support(iAFz, "1")) {
                                iAFz.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            LocationChooseActivity.this.selectLocatedCity();
                        }
                    });
                }
            }

            @Override
            public void onCityClick(int index, City city) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(index), city});
                } else if (city != null && city.getData() != null) {
                    LocationChooseActivity.this.onCitySelected(city.getData());
                }
            }
        });
        // The city list arrives asynchronously, so the activity may already be destroyed by the
        // time the picker would show.
        if (!isDestroyed()) {
            this.cityPicker.show();
        }
    }

    /**
     * Wraps the current fields in a city model with id 0, passing the coordinates as strings (31.2
     * becomes "31.2"), and hands it to the picker as the located city.
     */
    private void selectLocatedCity() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "10")) {
            iAFz.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        PTSelectCityModel.PTCityModel city = new PTSelectCityModel.PTCityModel(0, cityName, latitude + "", longitude + "");
        LocatedCity located = new LocatedCity(city.getCityName(), "", "");
        located.setData(city);
        CityPickerDialog.with(this).updateLocatedCity(located, 132);
    }

    /**
     * Must run after initViews, because it dereferences the views and both adapters created there.
     */
    private void bindListeners() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "7")) {
            iAFz.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        locationButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // A null callback means that, after the fix, only the map listener and the
                // first-fix nearby search react.
                LocationChooseActivity.this.checkLocationPermission(null);
            }
        });
        nearbyAdapter.setOnItemClickListener(new NearbyPoiAdapter.OnItemClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onItemClick(View v, int pos) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this, v, Integer.valueOf(pos)});
                } else if (LocationChooseActivity.this.poiList != null && LocationChooseActivity.this.poiList.size() > 0) {
                    PTPoiSugModel.PoiModel poi = (PTPoiSugModel.PoiModel) LocationChooseActivity.this.poiList.get(pos);
                    if (poi == null || TextUtils.isEmpty(poi.getAddress()) || TextUtils.isEmpty(poi.getLatitude()) || TextUtils.isEmpty(poi.getLongitude())) {
                        CommonUtils.reportError("地址数据出错，请重新选择");
                        return;
                    }
                    // The chosen coordinates overwrite the shared fields because returnSelectedPoi
                    // reads them from there, not from its arguments.
                    LocationChooseActivity.this.latitude = Double.parseDouble(poi.getLatitude());
                    LocationChooseActivity.this.longitude = Double.parseDouble(poi.getLongitude());
                    LocationChooseActivity.this.returnSelectedPoi(poi.getAddress(), poi.getPoiName(), poi.getDistance());
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "2")) {
                    iAFz.surgeon$dispatch("2", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "3")) {
                    iAFz.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
                // The text is read from the edit view, not from the Editable argument. Empty text,
                // for example after a clear, starts no request, and the result list stays in
                // whatever state it was in.
                String key = LocationChooseActivity.this.searchEdit.getText() == null ? "" : LocationChooseActivity.this.searchEdit.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    LocationChooseActivity.this.showSearchResult();
                    // The current coordinates are sent as strings, for example 31.23 becomes
                    // "31.23", so suggestions are ranked around the map position.
                    LocationChooseActivity.this.searchPoi(key, LocationChooseActivity.this.latitude + "", LocationChooseActivity.this.longitude + "");
                }
            }
        });
        searchEdit.setOnDelTextCallback(new QuickDelEditView.DelTextCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClear() {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Clears the keyword because searchNearbyPois sends keyAddress, and a stale
                // keyword would keep filtering the nearby list.
                LocationChooseActivity.this.keyAddress = "";
            }
        });
        suggestionAdapter.setOnPoiClickListener(new PoiSugAdapter.PoiClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onPoiClick(PTPoiSugModel.PoiModel poi) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this, poi});
                } else if (poi != null && !TextUtils.isEmpty(poi.getLatitude()) && !TextUtils.isEmpty(poi.getLongitude())) {
                    LocationChooseActivity.this.latitude = Double.valueOf(poi.getLatitude()).doubleValue();
                    LocationChooseActivity.this.longitude = Double.valueOf(poi.getLongitude()).doubleValue();
                    LocationChooseActivity.this.returnSelectedPoi(poi.getAddress(), poi.getPoiName(), poi.getDistance());
                }
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Tapping the title toggles the picker: an open picker is dismissed, otherwise the
                // city list is downloaded and a new picker is shown.
                LocationChooseActivity.this.searchTitleText.setVisibility(View.GONE);
                LocationChooseActivity.this.suggestionList.setVisibility(View.GONE);
                if (LocationChooseActivity.this.cityPicker != null && LocationChooseActivity.this.cityPicker.isShowing()) {
                    LocationChooseActivity.this.cityPicker.dismiss();
                } else {
                    LocationChooseActivity.this.loadCityList();
                }
            }
        });
        cityArrow.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    // Delegates to the title, so the arrow and the title behave the same.
                    LocationChooseActivity.this.titleText.performClick();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    LocationChooseActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "29")) {
            iAFz.surgeon$dispatch("29", new Object[]{this, position});
            return;
        }
        cameraLatLng = position.target;
        searchAddressAt(cameraLatLng);
    }

    /**
     * Sends an asynchronous reverse-geocode request with a 500-meter radius in the autonavi
     * coordinate system. Its reply arrives in onRegeocodeSearched, not as a return value.
     */
    public void searchAddressAt(LatLng latLng) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "30")) {
            iAFz.surgeon$dispatch("30", new Object[]{this, latLng});
            return;
        }
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 500.0f, "autonavi"));
    }

    /**
     * Runs only after requestLocation has stored a successful fix in the fields, so onDone can
     * read them.
     */
    public interface LocationCallback {
        void onDone();
    }

    /**
     * On Android 6 and above, without the location permission, it asks for fine location: a grant
     * goes on to requestLocation, a plain denial does nothing, and a permanent denial hands over
     * to PermissionHelper.requestLocationPermission. Below Android 6, or with the permission
     * already held, it locates at once. The callback may be null.
     */
    private void checkLocationPermission(final LocationCallback callback) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "15")) {
            iAFz.surgeon$dispatch("15", new Object[]{this, callback});
        } else if (PermissionUtil.isAboveAndroid60() && !PermissionHelper.checkPermissions(this, PermissionHelper.LOCATION_PERMISSIONS)) {
            PermissionRequests.with(this).setPermissionInfo(PermissionInfoHelper.getPermissionInfo("android.permission.ACCESS_FINE_LOCATION")).permissions("android.permission.ACCESS_FINE_LOCATION").setListener(new PermissionRequests.CombinedListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onGranted() {
                    ISurgeon iAFz = $surgeonFlag;
                    if (InstrumentAPI.support(iAFz, "1")) {
                        iAFz.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        LocationChooseActivity.this.requestLocation(callback);
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> denyList) {
                    ISurgeon iAFz = $surgeonFlag;
                    if (InstrumentAPI.support(iAFz, "2")) {
                        iAFz.surgeon$dispatch("2", new Object[]{this, denyList});
                    }
                }

                @Override
                public void onForeverDenied(@NonNull List<String> deniedForever) {
                    ISurgeon iAFz = $surgeonFlag;
                    if (InstrumentAPI.support(iAFz, "3")) {
                        iAFz.surgeon$dispatch("3", new Object[]{this, deniedForever});
                    } else {
                        PermissionHelper.requestLocationPermission(LocationChooseActivity.this, PermissionHelper.LOCATION_PERMISSIONS);
                    }
                }
            }).then().start();
        } else {
            requestLocation(callback);
        }
    }

    /**
     * Requests a fix through AMapLocationHelper. On success it copies the coordinates, city and
     * city code into the fields and forwards the fix to the map's listener if activate registered
     * one. It then runs the callback, and only on the first fix it loads nearby addresses. A null
     * location is ignored, and the callback is then not run.
     */
    private void requestLocation(final LocationCallback callback) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "16")) {
            iAFz.surgeon$dispatch("16", new Object[]{this, callback});
        } else {
            AMapLocationHelper.getInstance().locate(new AMapLocationHelper.LocationCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(AMapLocation aMapLocation) {
                    ISurgeon iAFz = $surgeonFlag;
                    if (InstrumentAPI.support(iAFz, "1")) {
                        iAFz.surgeon$dispatch("1", new Object[]{this, aMapLocation});
                    } else if (aMapLocation != null) {
                        LocationChooseActivity.this.longitude = aMapLocation.getLongitude();
                        LocationChooseActivity.this.latitude = aMapLocation.getLatitude();
                        String city = aMapLocation.getCity();
                        // A one-character city name would become empty here, and updateTitle would
                        // then show the placeholder.
                        if (!TextUtils.isEmpty(city)) {
                            // 去掉城市名的最后一个字
                            LocationChooseActivity.this.cityName = city.substring(0, city.length() - 1);
                        }
                        // An empty city code keeps the previously known id.
                        if (!TextUtils.isEmpty(aMapLocation.getCityCode())) {
                            LocationChooseActivity.this.cityId = aMapLocation.getCityCode();
                        }
                        if (LocationChooseActivity.this.locationListener != null) {
                            LocationChooseActivity.this.locationListener.onLocationChanged(aMapLocation);
                        }
                        if (callback != null) {
                            callback.onDone();
                        }
                        // Only the first successful fix reloads the nearby list and title; later
                        // fixes, such as from the locate button, update the fields without
                        // reloading.
                        if (LocationChooseActivity.this.firstLocate) {
                            LocationChooseActivity.this.firstLocate = false;
                            LocationChooseActivity.this.searchNearbyPois(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                            LocationChooseActivity.this.updateTitle();
                        }
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    ISurgeon iAFz = $surgeonFlag;
                    if (InstrumentAPI.support(iAFz, "2")) {
                        iAFz.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(code), message});
                    } else {
                        // Failures only show an error message; the fields keep their earlier
                        // values and the callback is not run.
                        CommonUtils.reportError("定位失败，请稍后重试");
                    }
                }

                @Override
                public void onFinish() {
                    ISurgeon iAFz = $surgeonFlag;
                    if (InstrumentAPI.support(iAFz, "3")) {
                        iAFz.surgeon$dispatch("3", new Object[]{this});
                    }
                }
            });
        }
    }

    /**
     * Back to map mode: the map panel shows, and the suggestion list and result heading are
     * hidden.
     */
    private void showLocationPanel() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "23")) {
            iAFz.surgeon$dispatch("23", new Object[]{this});
            return;
        }
        totalCenterLayout.setVisibility(View.VISIBLE);
        suggestionList.setVisibility(View.GONE);
        searchTitleText.setVisibility(View.GONE);
    }

    /**
     * Search mode: the map panel hides and the suggestion list shows under the heading "map search
     * results".
     */
    private void showSearchResult() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "22")) {
            iAFz.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        if (totalCenterLayout.isShown()) {
            totalCenterLayout.setVisibility(View.GONE);
        }
        suggestionList.setVisibility(View.VISIBLE);
        searchTitleText.setText("地图搜索结果");
        searchTitleText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "3")) {
            iAFz.surgeon$dispatch("3", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it happens before the map view in the layout is inflated.
        initLibrary();
        setContentView(LayoutIds.loc_activity_location_choose);
        parseIntent();
        initViews(savedInstanceState);
        bindListeners();
        updateTitle();
        initLocation();
    }

    private void initLibrary() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "4")) {
            iAFz.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        AppInitUtil.updatePrivacy(true);
    }

    /**
     * Both lat and lng must be present before either is used. A parse failure sets both to 0.0,
     * which initLocation treats as missing. Empty extras leave the field defaults untouched.
     */
    private void parseIntent() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "5")) {
            iAFz.surgeon$dispatch("5", new Object[]{this});
        } else if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("lat")) && !TextUtils.isEmpty(getIntent().getStringExtra("lng"))) {
                try {
                    this.latitude = Double.parseDouble(getIntent().getStringExtra("lat"));
                    this.longitude = Double.parseDouble(getIntent().getStringExtra("lng"));
                } catch (Throwable e) {
                    this.latitude = 0.0d;
                    this.longitude = 0.0d;
                }
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("cityName"))) {
                this.cityName = getIntent().getStringExtra("cityName");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("city_id"))) {
                this.cityId = getIntent().getStringExtra("city_id");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("key_address"))) {
                this.keyAddress = getIntent().getStringExtra("key_address");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("meituan_pic_url"))) {
                this.meituanPicUrl = getIntent().getStringExtra("meituan_pic_url");
            }
        }
    }

    private void initViews(Bundle savedInstanceState) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "6")) {
            iAFz.surgeon$dispatch("6", new Object[]{this, savedInstanceState});
            return;
        }
        topSearchLayout = findViewById(ViewIds.location_choose_top_search_layout);
        loadingView = findViewById(ViewIds.rl_container);
        PTApmViewHelper.markApmInvalid(loadingView);
        totalCenterLayout = (RelativeLayout) findViewById(ViewIds.activity_location_choose_total_center_layout);
        centerLayout = findViewById(ViewIds.activity_location_choose_center_layout);
        cancelText = (TextView) findViewById(ViewIds.tv_cancel);
        mapView = (MapView) findViewById(ViewIds.pt_location_choose_mapview);
        // The saved state is passed on to the map view, and getMap is called only after this step.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // If the constructor throws, the error is only logged and geocodeSearch stays null.
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            Log.e("LocationChooseActivity", "initView", e);
        }
        locationButton = (ImageView) findViewById(ViewIds.pt_location_choose_location);
        titleText = (TextView) findViewById(ViewIds.activity_location_choose_title_textview);
        cityArrow = (ImageView) findViewById(ViewIds.activity_location_choose_ivAppendCity);
        searchEdit = (QuickDelEditView) findViewById(ViewIds.activity_location_choose_search_editview);
        suggestionList = (CusRecycleview) findViewById(ViewIds.pt_location_choose_address_list_suglistview);
        suggestionAdapter = new PoiSugAdapter(this);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.initHelper();
        suggestionList.setLayoutManager(new FixBugLinearLayoutManager(this));
        // Draws a divider one dp high, converted to pixels.
        suggestionList.setDisplayDivider(CommonUtils.dpToPx(1.0f));
        addressRecycler = (RecyclerView) findViewById(ViewIds.pt_location_choose_address_list_recyleview);
        searchTitleText = (TextView) findViewById(ViewIds.location_choose_top_search_title);
        meituanPicView = (ImageView) findViewById(ViewIds.activity_location_choose_mt_pic_url_imageview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressRecycler.setLayoutManager(linearLayoutManager);
        // The adapter is only created here; it is attached to addressRecycler in searchNearbyPois.
        nearbyAdapter = new NearbyPoiAdapter();
        // The keyword is filled in before bindListeners adds the text watcher, so it starts no
        // suggestion search; instead it narrows the first nearby query.
        if (!TextUtils.isEmpty(this.keyAddress)) {
            searchEdit.setText(this.keyAddress);
            searchEdit.requestFocus();
        }
        if (!TextUtils.isEmpty(this.meituanPicUrl)) {
            meituanPicView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Coordinates count as valid only when both are strictly above 0. Missing, zero, negative or
     * NaN values fail the test, for example lat 0 with lng 121.5. In that case the LoginConfig
     * defaults replace coordinates, city id and city name.
     */
    private void initLocation() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "13")) {
            iAFz.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        if (!(0.0d < this.latitude) || !(0.0d < this.longitude)) {
            if (!TextUtils.isEmpty(LoginConfig.defaultLongitude + "") && !TextUtils.isEmpty(LoginConfig.defaultLatitude + "")) {
                this.latitude = Double.valueOf(LoginConfig.defaultLatitude).doubleValue();
                this.longitude = Double.valueOf(LoginConfig.defaultLongitude).doubleValue();
                this.cityId = LoginConfig.defaultZoom + "";
                this.cityName = LoginConfig.defaultCityName;
            }
        }
        // If valid coordinates are now known, nearby addresses load at once. Otherwise the device
        // location is requested, and its first fix starts the same search.
        if (0.0d < this.latitude && 0.0d < this.longitude) {
            prepareLocationSearch();
            searchNearbyPois(this.latitude, this.longitude);
            return;
        }
        checkLocationPermission(null);
    }

    /**
     * Sends keyAddress with the coordinates, so a keyword from the caller filters the nearby list
     * until it is cleared. Success replaces poiList and the adapter's data and attaches the
     * adapter. Both outcomes mark loadingView valid so it is not left pending.
     */
    private void searchNearbyPois(double lat, double lng) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "24")) {
            iAFz.surgeon$dispatch("24", new Object[]{this, Double.valueOf(lat), Double.valueOf(lng)});
            return;
        }
        AddressSuggester.suggestAddress(this.keyAddress, lat + "", lng + "", new HttpCallBack<PTPoiSugModel>(this) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(PTPoiSugModel data) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this, data});
                    return;
                }
                super.onSuccess(data);
                PTApmViewHelper.markApmValid(LocationChooseActivity.this.loadingView);
                // poiList is what the nearby item click indexes, so it must be set from the same
                // response as the adapter data to keep positions aligned.
                LocationChooseActivity.this.poiList = (ArrayList) data.getSugAddressList();
                LocationChooseActivity.this.nearbyAdapter.setData((ArrayList) data.getSugAddressList());
                LocationChooseActivity.this.addressRecycler.setAdapter(LocationChooseActivity.this.nearbyAdapter);
                LocationChooseActivity.this.nearbyAdapter.notifyDataSetChanged();
                LocationChooseActivity.this.updateTitle();
            }

            @Override
            public void handleError(int code, String message) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "2")) {
                    iAFz.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(code), message});
                    return;
                }
                super.handleError(code, message);
                PTApmViewHelper.markApmValid(LocationChooseActivity.this.loadingView);
            }
        });
    }

    private void prepareLocationSearch() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "14")) {
            iAFz.surgeon$dispatch("14", new Object[]{this});
        }
    }

    /**
     * Returns the selection: the coordinates go back as doubles, although they came in as strings,
     * together with the address, name, distance and the current city id and name. -1 is
     * Activity.RESULT_OK.
     */
    private void returnSelectedPoi(String address, String poiName, String distance) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "25")) {
            iAFz.surgeon$dispatch("25", new Object[]{this, address, poiName, distance});
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isSelect", true);
        intent.putExtra("lat", this.latitude);
        intent.putExtra("lng", this.longitude);
        intent.putExtra("poi_address", address);
        intent.putExtra("poiName", poiName);
        intent.putExtra("city_id", this.cityId);
        intent.putExtra("cityName", this.cityName);
        intent.putExtra("poi_distance", distance);
        setResult(-1, intent);
        finish();
    }

    /**
     * Location-source callback: it keeps the map's listener and starts a continuous high-accuracy
     * client that includes addresses, uses active Wi-Fi scans, rejects mock locations and updates
     * every 20000 ms (20 s). Updates go to this activity's onLocationChanged. If construction
     * throws, the error is logged and the client is not configured.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "32")) {
            iAFz.surgeon$dispatch("32", new Object[]{this, listener});
            return;
        }
        locationListener = listener;
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Throwable t) {
            Log.e("LocationChooseActivity", "activate ", t);
        }
        if (locationClient != null) {
            locationClient.setLocationListener(this);
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(false);
            locationOption.setWifiActiveScan(true);
            locationOption.setMockEnable(false);
            locationOption.setInterval(20000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Clearing the listener also stops requestLocation from forwarding fixes to the map; the
     * client is stopped and destroyed.
     */
    @Override
    public void deactivate() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "33")) {
            iAFz.surgeon$dispatch("33", new Object[]{this});
            return;
        }
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "19")) {
            iAFz.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "20")) {
            iAFz.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "21")) {
            iAFz.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        aMap.setMyLocationEnabled(false);
        super.onDestroy();
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "31")) {
            return ((Boolean) iAFz.surgeon$dispatch("31", new Object[]{this, marker})).booleanValue();
        }
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
            return false;
        }
        marker.showInfoWindow();
        return false;
    }

    /**
     * Loads keyword suggestions around the given coordinate strings. Success replaces the
     * adapter's suggestions. Failure shows the server message with the empty-list icon. Both
     * outcomes mark loadingView valid.
     */
    private void searchPoi(String key, String lat, String lng) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "8")) {
            iAFz.surgeon$dispatch("8", new Object[]{this, key, lat, lng});
            return;
        }
        AddressSuggester.suggestAddress(key, lat, lng, new HttpCallBack<PTPoiSugModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(PTPoiSugModel data) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "1")) {
                    iAFz.surgeon$dispatch("1", new Object[]{this, data});
                    return;
                }
                super.onSuccess(data);
                PTApmViewHelper.markApmValid(LocationChooseActivity.this.loadingView);
                if (LocationChooseActivity.this.suggestionAdapter != null) {
                    LocationChooseActivity.this.suggestionAdapter.setSuggestions(data);
                    LocationChooseActivity.this.suggestionAdapter.notifyDataSetChanged();
                }
                if (LocationChooseActivity.this.suggestionList != null) {
                    LocationChooseActivity.this.suggestionList.dispose();
                }
            }

            @Override
            public void handleError(int code, String message) {
                ISurgeon iAFz = $surgeonFlag;
                if (InstrumentAPI.support(iAFz, "2")) {
                    iAFz.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(code), message});
                    return;
                }
                super.handleError(code, message);
                PTApmViewHelper.markApmValid(LocationChooseActivity.this.loadingView);
                if (LocationChooseActivity.this.suggestionList != null) {
                    LocationChooseActivity.this.suggestionList.updateItem(message, DrawableIds.base_main_list_empty_icon);
                }
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "28")) {
            iAFz.surgeon$dispatch("28", new Object[]{this, position});
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "35")) {
            iAFz.surgeon$dispatch("35", new Object[]{this, result, Integer.valueOf(rCode)});
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "34")) {
            iAFz.surgeon$dispatch("34", new Object[]{this, result, Integer.valueOf(rCode)});
            return;
        }
        LogManager.getInstance().info("location", "locationchoose", " rCode : " + rCode + ";cameraLatLng :" + cameraLatLng);
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null || result.getRegeocodeAddress().getFormatAddress() == null) {
            return;
        }
        if (cameraLatLng != null) {
            searchNearbyPois(cameraLatLng.latitude, cameraLatLng.longitude);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "27")) {
            iAFz.surgeon$dispatch("27", new Object[]{this, location});
        }
    }

    @Override
    public void onBackPressed() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "26")) {
            iAFz.surgeon$dispatch("26", new Object[]{this});
        } else if (!totalCenterLayout.isShown()) {
            showLocationPanel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Without a network connection it only shows a toast and sends no request. On success each
     * non-null city model becomes a City carrying its name, pinyin and the model itself, which
     * onCityClick later unwraps. A null or empty list opens no picker.
     */
    public void loadCityList() {
        ISurgeon iAFz = $surgeonFlag;
        if (InstrumentAPI.support(iAFz, "11")) {
            iAFz.surgeon$dispatch("11", new Object[]{this});
        } else if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
        } else {
            CityApi.requestAllCities(new HttpCallBack<PTSelectCityModel>(this) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(PTSelectCityModel data) {
                    ISurgeon iAFz = $surgeonFlag;
                    if (InstrumentAPI.support(iAFz, "1")) {
                        iAFz.surgeon$dispatch("1", new Object[]{this, data});
                        return;
                    }
                    super.onSuccess(data);
                    List<PTSelectCityModel.PTCityModel> list = data.getList();
                    if (list != null && list.size() > 0) {
                        List<City> allCitys = new ArrayList<>();
                        for (PTSelectCityModel.PTCityModel PTCityModel : list) {
                            if (PTCityModel != null) {
                                allCitys.add(new City(PTCityModel.getCityName(), "", PTCityModel.getPinyin(), "", PTCityModel));
                            }
                        }
                        LocationChooseActivity.this.showCityPicker(allCitys);
                    }
                }
            });
        }
    }
}
