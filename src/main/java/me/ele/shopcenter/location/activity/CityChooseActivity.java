/*
 * Shows a city picker below the title bar and returns the chosen city to the caller. start
 * launches it for a result with a city_id extra. onCreate reads the lat, lng, cityName and city_id
 * extras, requests the full city list (shown with an extra "全部" entry of id 0 first), falls back
 * to LoginConfig defaults when no positive coordinates were passed, and requests a device
 * location. The picker's locate action locates again and refreshes the located-city row. Clicking
 * a city finishes with RESULT_OK plus its id and name; cancel or the back arrow finishes without a
 * result.
 */
package me.ele.shopcenter.location.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;

import amap.AMapLocationHelper;

import citylistener.CityPickerListener;
import citypicker.CityPickerDialog;

import app.lifecycle2.LoginConfig;
import app.http.CityApi;
import app.http.HttpCallBack;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.model.PTSelectCityModel;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.AppInitUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.location.model.City;
import me.ele.shopcenter.location.model.LocatedCity;

public class CityChooseActivity extends BaseTitleActivity {
    private String cityId;
    /**
     * Zero means no coordinates; fillLocationFromCache treats any pair that is not strictly
     * positive as missing.
     */
    private double longitude;
    private double latitude;
    /**
     * Text for the located-city row, taken from the intent, from LoginConfig, or from the located
     * city with its last character dropped.
     */
    private String cityName;
    /**
     * Assigned only once the city list arrives, so it stays null if there is no network or the
     * list is empty.
     */
    private CityPickerDialog cityPicker;

    /**
     * Only city_id is put in the extras, so an activity started this way has no lat or lng and
     * uses the LoginConfig defaults.
     */
    public static final void start(Activity activity, int requestCode, String cityId) {
        Intent intent = new Intent(activity, CityChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("city_id", cityId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitUtil.updatePrivacy(true);
        attachContentLayout(LayoutIds.loc_activity_city_choose);
        // Must run before fillLocationFromCache, which checks the coordinates set here.
        readIntentExtras();
        loadData();
        fillLocationFromCache();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("lat"))
                    && !TextUtils.isEmpty(getIntent().getStringExtra("lng"))) {
                // Both values are parsed in one try, so if lng fails after lat succeeded, both are
                // reset to 0 rather than left half set.
                try {
                    latitude = Double.parseDouble(getIntent().getStringExtra("lat"));
                    longitude = Double.parseDouble(getIntent().getStringExtra("lng"));
                } catch (Throwable throwable) {
                    latitude = 0d;
                    longitude = 0d;
                }

            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("cityName"))) {
                cityName = getIntent().getStringExtra("cityName");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("city_id"))) {
                cityId = getIntent().getStringExtra("city_id");
            }
        }
    }

    private void fillLocationFromCache() {
        // Defaults apply unless both coordinates are strictly positive, so a southern latitude
        // such as -33.9 also falls back.
        if (!(latitude > 0 && longitude > 0)) {
            // Appending "" makes a null default the text "null", which is not empty, so this test
            // only rejects defaults whose text is empty.
            if (!TextUtils.isEmpty(LoginConfig.defaultLongitude + "")
                    && !TextUtils.isEmpty(LoginConfig.defaultLatitude + "")) {
                latitude = Double.valueOf(LoginConfig.defaultLatitude);
                longitude = Double.valueOf(LoginConfig.defaultLongitude);
                cityId = LoginConfig.defaultZoom + "";
                cityName = LoginConfig.defaultCityName;
            }
        }
        // Location is requested every time with no callback, so a fix silently overwrites the
        // defaults or intent values just set.
        locateDevice(null);
    }

    private void loadData() {
        loadCityList();
    }

    public void loadCityList() {
        // Without a network the list is never requested and no picker is created.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }
        CityApi.requestAllCities(new HttpCallBack<PTSelectCityModel>(this) {
            @Override
            public void onSuccess(PTSelectCityModel result) {
                super.onSuccess(result);
                List<PTSelectCityModel.PTCityModel> list = result.getList();
                // A null or empty list also leaves the picker unshown.
                if (list != null && list.size() > 0) {
                    final List<City> cities = new ArrayList<>();
                    // 添加全部
                    PTSelectCityModel.PTCityModel quanguo = new PTSelectCityModel.PTCityModel(0, "全部");
                    City quanguoCity = new City("全部", "", "", "", quanguo);
                    cities.add(quanguoCity);
                    for (PTSelectCityModel.PTCityModel cityModel : list) {
                        if (cityModel != null) {
                            City city = new City(cityModel.getCityName(), "", cityModel.getPinyin(), "",
                                    cityModel);
                            cities.add(city);
                        }
                    }
                    showCityPicker(cities);
                }
            }
        });
    }

    /**
     * callback runs only after a non-null fix; on failure an error is reported and the fields keep
     * their earlier values.
     */
    private void locateDevice(final LocationCallback callback) {
        AMapLocationHelper.getInstance().locate(new AMapLocationHelper.LocationCallback() {
            @Override
            public void onSuccess(AMapLocation location) {
                if (location != null) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    String city = location.getCity();
                    if (!TextUtils.isEmpty(city)) {
                        // Drops the last character of the city name, for example "杭州市" becomes
                        // "杭州"; a one-character name becomes empty.
                        String substring = city.substring(0, city.length() - 1);
                        cityName = substring;
                    }
                    // Only a non-empty city code replaces cityId.
                    if (!TextUtils.isEmpty(location.getCityCode())) {
                        cityId = location.getCityCode();
                    }
                    if (callback != null) {
                        callback.onLocated();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // callback is not invoked here, so a failed locate leaves the located-city row
                // unchanged.
                CommonUtils.reportError("获取定位失败，请手动设置");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showLocatedCityResult() {
        // The located row carries city id 0 and the coordinates as text, for example latitude
        // 30.25 becomes "30.25".
        PTSelectCityModel.PTCityModel ptCityModel = new PTSelectCityModel.PTCityModel(0, cityName, "" + latitude, "" + longitude);
        LocatedCity locatedCity = new LocatedCity(ptCityModel.getCityName(), "", "");
        locatedCity.setData(ptCityModel);
        // The update goes through a fresh CityPickerDialog.with(this), not through the cityPicker
        // field.
        CityPickerDialog.with(this).updateLocatedCity(locatedCity, 132);
    }

    private void showCityPicker(final List<City> cities) {
        // The top offset is the title bar height, so the picker sits below the title.
        cityPicker = CityPickerDialog.with(this)
                .setTopOffset(getTitleHeight())
                .setCities(cities)
                .setListener(new CityPickerListener() {

                    @Override
                    public void onCityClick(int position, City data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                // Every City built here, including "全部" and the located row, holds
                                // a PTCityModel, so the cast holds; picking the located row
                                // returns id "0".
                                PTSelectCityModel.PTCityModel ptCityModel = (PTSelectCityModel.PTCityModel) data.getData();
                                setResultAndFinish("" + ptCityModel.getCityId(), ptCityModel.getCityName());
                            }
                        }
                    }

                    @Override
                    public void onLocate(boolean clicked) {
                        // Each locate tap starts a new location request, and a successful fix
                        // refreshes the located row.
                        locateDevice(new LocationCallback() {
                            @Override
                            public void onLocated() {
                                showLocatedCityResult();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // Finishing without setResult gives the caller RESULT_CANCELED.
                        finish();
                    }
                });
        // The list callback can arrive after the activity is destroyed, and a dialog must not be
        // shown then.
        if (!isDestroyed()) {
            cityPicker.show();
        }
    }

    /**
     * The result uses the same keys that start and readIntentExtras use, with the id passed as a
     * string.
     */
    private void setResultAndFinish(String cityId, String cityName) {
        Intent intent = new Intent();
        intent.putExtra("city_id", cityId);
        intent.putExtra("cityName", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    protected String getTitleText() {
        return "选择城市";
    }

    @Override
    protected TitleStyle getDefaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by locateDevice only after a successful fix has updated the fields.
     */
    public interface LocationCallback {
        void onLocated();
    }

}
