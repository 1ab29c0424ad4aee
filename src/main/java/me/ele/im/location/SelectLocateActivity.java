/*
 * Shows a map screen where the user picks a place and returns it as an Activity result. onCreate
 * wires the views and map listeners and asks for one location fix, which animates the camera there
 * and drops a self pin. Whenever the camera settles while autoFollow is set, CameraState runs a
 * reverse address search at the centre, and the first POI returned becomes selectedPoi. Picking a
 * suggestion or a search tip moves the camera instead. Confirm captures the map, saves the image,
 * and returns a LocationResult built from selectedPoi and the settled camera centre.
 */
package me.ele.im.location;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;

import java.util.HashMap;
import java.util.List;

import me.ele.foundation.Application;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.base.utils.BizUtils;

public class SelectLocateActivity extends AppCompatActivity implements AMapLocationListener, AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener, AMap.OnMapTouchListener, SelectListener<PoiItem>, AMap.OnMapScreenShotListener,
        View.OnClickListener {

    private AMap aMap;
    //定位控件
    private AMapLocationClient locationClient;
    /**
     * Latest successful fix; the search view reads it through the LocationSource2 set in
     * setupMapUi.
     */
    private AMapLocation lastLocation;
    private LatLng lastLocationLatLng;

    protected ImageView markerShadow;

    protected SuggestionAddressView suggestionAddressView;

    protected SearchAddressView searchAddressView;
    private MapView mapView;

    private MarkerAnimHelper markerAnimHelper;

    private Marker locationMarker;

    /**
     * Camera centre from the last onCameraChangeFinish; its coordinates, not the POI's, go into
     * the returned result.
     */
    private LatLng currentTarget;
    private PoiItem selectedPoi;

    private MapCenterLayout mapCenterLayout;
    protected TextView markerInfo;

    protected View centerMarker;

    protected ImageView locateButton;

    private View backView;

    private View confirmView;

    /**
     * Passing false to setQuery clears the text without submitting an empty query; the delivery
     * view is hidden as well.
     */
    private void clearSearch() {
        searchAddressView.searchView.reset();
        searchAddressView.searchView.setQuery("", false);
        searchAddressView.deliverView.setVisibility(View.GONE);
    }

    /**
     * When true, the next settled camera position triggers an address search. onSelected(PoiItem)
     * sets it false so that moving to a chosen suggestion skips one search, and
     * onCameraChangeFinish turns it back on.
     */
    private boolean autoFollow = false;

    private boolean awaitingLocationCamera = false;

    private CameraState cameraState = new CameraState();

    /**
     * Holds one pending search target and submits it only when touch has not disabled searching
     * and the camera is not moving, so a drag leads to a single search after the map has settled.
     */
    public class CameraState {
        private boolean enabled = true;

        private boolean cameraMoving = false;
        private boolean touching = false;

        private LatLng pendingTarget;

        private CameraState() {}

        /**
         * Stores the target and tries to submit at once. If submission is blocked, a later
         * setEnabled(true) sends it.
         */
        public void setTarget(LatLng latLng) {
            pendingTarget = latLng;
            submitPendingTarget();
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            submitPendingTarget();
        }

        /**
         * Clears pendingTarget after submitting, so each settled position is searched at most
         * once. Example: a drag sets enabled false on ACTION_MOVE, the settle stores the target,
         * and ACTION_UP re-enables and submits it.
         */
        public void submitPendingTarget() {
            if (enabled && pendingTarget != null && !cameraMoving) {
                markerAnimHelper.collapse();
                suggestionAddressView.search(new LatLonPoint(pendingTarget.latitude, pendingTarget.longitude));
                pendingTarget = null;
            }
        }

        public boolean isTouching() {
            return touching;
        }

        /**
         * Set true on every ACTION_MOVE and set false only in onPause.
         */
        public void setTouching(boolean touching) {
            this.touching = touching;
        }

        /**
         * Changing this never submits. A settle submits through setTarget, which
         * onCameraChangeFinish calls right after clearing the flag.
         */
        public void setCameraMoving(boolean cameraMoving) {
            this.cameraMoving = cameraMoving;
        }
    }


    /**
     * Asks for a single high-accuracy fix with address data. The cache is off, so each request
     * gets a fresh position, and the HTTP timeout is 30 * 1000 = 30000 ms.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setHttpTimeOut(30 * 1000);
        mOption.setNeedAddress(true);
        mOption.setLocationCacheEnable(false);
        mOption.setOnceLocation(true);
        return mOption;
    }

    /**
     * If construction throws, the exception is only printed and locationClient keeps its previous
     * value.
     */
    private void initLocationClient() {
        //初始化client
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            // 设置定位回调监听
            locationClient.setLocationListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only on API 23 and above. The light-status-bar flag is OR'd into the current flags so
     * the other UI visibility flags stay set.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
            getWindow().setStatusBarColor(getColor(ColorIds.im_message_white));
        }
    }

    /**
     * 地图移动
     *
     * @param latLng  目标坐标
     * @param animate 是否需要动画
     */
    private void moveMapTo(final LatLng latLng, boolean animate) {
        // Both branches use zoom level 18. The animated path passes no callback, so the move ends
        // only through onCameraChangeFinish.
        if (animate) {
            aMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(latLng, 18), null);
        } else {
            aMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(latLng, 18));
        }
    }

    /**
     * The option is applied again on each call. Because it asks for one fix, every call, including
     * the locate button, gives one onLocationChanged callback.
     */
    private void startLocating() {
        locationClient.setLocationOption(createLocationOption());
        locationClient.startLocation();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls, and mapView.onCreate must get
        // the saved state before getMap is used.
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(LayoutIds.im_act_select_locate);
        // The privacy flags are set before the location client is used (the map SDK in the build has no consent gate).
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        mapView = (MapView) findViewById(ViewIds.map_view);
        mapView.onCreate(savedInstanceState);
        mapCenterLayout = (MapCenterLayout) findViewById(ViewIds.layout_map_container);
        backView = findViewById(ViewIds.v_back);
        confirmView = findViewById(ViewIds.tv_confirm);
        markerInfo = (TextView) findViewById(ViewIds.marker_info);
        centerMarker = findViewById(ViewIds.center_marker);
        locateButton = findViewById(ViewIds.map_request_location);
        markerShadow = findViewById(ViewIds.marker_shadow);
        suggestionAddressView = (SuggestionAddressView) findViewById(ViewIds.suggestion_address);
        searchAddressView = findViewById(ViewIds.search_address_view);
        findViewById(ViewIds.map_request_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLocateButtonClick(view);
            }
        });
        // Wires all map listeners and the location listener before startLocating, so the first fix
        // and camera events find markerAnimHelper and the callbacks ready.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapTouchListener(this);
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        setupMapUi();
        initLocationClient();
        startLocating();
        LogMsg.buildMsg("SelectLocateActivity onCreate complete").i().submit();
    }


    private void setupMapUi() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        // The built-in compass, location button and scale are turned off; the screen uses its own
        // locate button and centre marker instead.
        uiSettings.setLogoPosition(2);

        markerAnimHelper = MarkerAnimHelper.create(centerMarker, markerInfo, markerShadow);

        // Set true here so the first camera settle after the location fix starts an address
        // search.
        autoFollow = true;

        suggestionAddressView.setRequestAddressListener(new SuggestionAddressView.AddressCallback() {
            @Override
            public void onSuccess(List<PoiItem> items) {
                // The first POI from the reverse search is taken as the selection. An empty result
                // clears it and hides the marker label.
                if (MapUtils.isNotEmptyCollection(items)) {
                    setSelectedPoi(items.get(0));
                } else {
                    setSelectedPoi(null);
                }
            }
        });

        suggestionAddressView.setSuggestionSelectListener(this);
        searchAddressView.setClickCancelListener(new SearchAddressView.OnCancelClickListener() {
            @Override
            public void onClick() {
                clearSearch();
            }
        });

        searchAddressView.setLocationProvider(new LocationSource2() {
            @Override
            public AMapLocation getLocation() {
                return lastLocation;
            }
        });

        searchAddressView.setSelectListener(new SelectListener<Tip>() {
            @Override
            public void onSelected(Tip data) {
                // autoFollow is set true, unlike for a suggestion pick, so the non-animated move
                // settles and runs a reverse search at the tip's point. setFirstItem hands the tip
                // itself to the suggestion list.
                clearSearch();
                autoFollow = true;
                if (suggestionAddressView != null) {
                    suggestionAddressView.setFirstItem(data);
                }
                moveMapTo(new LatLng(data.getPoint().getLatitude(), data.getPoint().getLongitude()), false);
            }
        });
    }

    /**
     * A null selection hides the marker label. A non-null one only stores the POI.
     */
    private void setSelectedPoi(PoiItem selectedPoi) {
        this.selectedPoi = selectedPoi;
        if (selectedPoi != null) {
            this.selectedPoi = selectedPoi;
        } else {
            markerInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the user picks from the suggestion list. autoFollow becomes false so the
     * resulting camera settle keeps this POI and does not start a new search.
     */
    @Override
    public void onSelected(PoiItem data) {
        setSelectedPoi(data);
        autoFollow = false;
        moveMapTo(new LatLng(data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude()), false);
    }


    /**
     * Watches every touch at Activity level before child views see it, and always passes the event
     * on. A move stops searches and an up allows them again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            cameraState.setTouching(true);
            cameraState.setEnabled(false);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            cameraState.setEnabled(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The listener is unregistered after super.finish, when the screen closes with a result or
     * through back.
     */
    @Override
    public void finish() {
        super.finish();
        if (null != locationClient) {
            locationClient.unRegisterLocationListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        markerAnimHelper.start();
    }

    /**
     * When the search field has focus, back only clears the search and stays on this screen.
     */
    @Override
    public void onBackPressed() {
        if (searchAddressView.searchView.hasFocus()) {
            clearSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fires again and again while the camera moves. The marker lifts and the label hides only for
     * a touch-driven move with autoFollow on, not for programmatic moves made before any touch.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (autoFollow && cameraState.isTouching()) {
            markerInfo.setVisibility(View.INVISIBLE);
            markerAnimHelper.expand();
        }
        cameraState.setCameraMoving(true);
    }

    /**
     * Example: picking a suggestion sets autoFollow false, so this settle only restores it to
     * true; a finger drag instead queues a search at the new centre.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        cameraState.setCameraMoving(false);
        currentTarget = cameraPosition.target;
        if (autoFollow) {
            // 地图已稳定，找地址
            cameraState.setTarget(currentTarget);
        } else {
            autoFollow = true;
        }
        if (awaitingLocationCamera) {
            awaitingLocationCamera = false;
        }
    }

    /**
     * Confirm does not return at once. It requests a map screenshot, and the result is built in
     * onMapScreenShot(Bitmap).
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.v_back) {
            onBackPressed();
        } else if (id == ViewIds.tv_confirm) {
            aMap.getMapScreenShot(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The search view is released and the MapView is destroyed in step with the Activity
        // lifecycle.
        super.onDestroy();
        searchAddressView.release();
        mapView.onDestroy();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        markerAnimHelper.destroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means a good fix. Any other code only goes to the log and a counter,
        // and the camera does not move.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            lastLocation = aMapLocation;
            lastLocationLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            moveMapTo(lastLocationLatLng, true);
            awaitingLocationCamera = true;
            MarkerOptions markerOptions = new MarkerOptions().title("").icon(
                    BitmapDescriptorFactory.fromBitmap(MapUtils.loadBitmap(this, DrawableIds.im_map_pin_location_self)))
                    .position(lastLocationLatLng).period(1);
            // 移除重复的locationMarker
            if (locationMarker != null) {
                locationMarker.remove();
            }
            locationMarker = aMap.addMarker(markerOptions);
            locationMarker.hideInfoWindow();
        } else {
            //定位失败
            final String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            LogMsg.buildMsg("location error errText" + errText).e().submit();
            ApfUtils.logCount("EIMGetLocationError", null, new HashMap<String, Object>() {{
                put("code", aMapLocation.getErrorCode());
                put("msg", errText);
            }});
        }
    }

    /**
     * A null bitmap stops the flow with a toast. Otherwise the image is saved with the map
     * container, MapView and centre marker, and the result is built in the callback.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        if (bitmap == null) {
            LogMsg.buildMsg("location bitmap is null").e().submit();
            ApfUtils.logCount("EIMCaptureLocationError", null, null);
            Toast.makeText(Application.getApplicationContext(), "获取定位截图异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            MapUtils.saveScreenshot(bitmap, mapCenterLayout, mapView, new SaveCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Both the saved path and a selected POI are required; if either is missing,
                    // the flow goes to onFail with code "-1" and the screen stays open.
                    if (result == null || selectedPoi == null) {
                        onFail("-1", "result : " + result + ", poi: " + selectedPoi);
                    } else {
                        Intent intent = new Intent();
                        String desc = selectedPoi.getTitle();
                        // The parts are joined with no separator. For example "Hangzhou" + "Xihu"
                        // + "1 Wensan Rd" gives "HangzhouXihu1 Wensan Rd".
                        String address = selectedPoi.getCityName() + selectedPoi.getAdName() + selectedPoi.getSnippet();
                        double latitude = currentTarget.latitude;
                        double longitude = currentTarget.longitude;
                        intent.putExtra("location", new LocationResult(result, desc, address, latitude, longitude));
                        setResult(RESULT_OK, intent);
                        finish();
                        // The click tracking is sent after setResult and finish, so it runs while
                        // the Activity is already finishing.
                        EIMUTManager.getInstance().trackClickEvent(confirmView, "Page_elemeIM", "DiTUKaPianFaSong-button-click",
                                String.format("%s.%s.%s", "13908179", "c1594115529141", "d1594115529141"),
                                new HashMap<String, String>() {{
                                    put("id", BizUtils.getImPaaSUserId());
                                }});
                    }
                }

                @Override
                public void onFail(final String code, final String msg) {
                    // Logs, counts and toasts the failure. The Activity stays open so the user can
                    // confirm again.
                    LogMsg.buildMsg("saveScreenShot onfail, code" + code + ", msg: " + msg).e().submit();
                    ApfUtils.logCount("EIMCaptureLocationError", null, new HashMap<String, Object>() {{
                        put("code", code);
                        put("msg", msg);
                    }});
                    Toast.makeText(Application.getApplicationContext(), "获取定位截图异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }, centerMarker);
        }

    }


    /**
     * Pausing drops the raised marker and clears the touch flag, so a drag cut off by the pause
     * does not keep the marker lifted.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        markerAnimHelper.collapse();
        cameraState.setTouching(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        //重新绘制加载地图
        mapView.onResume();
    }


    /**
     * Requests a new one-shot fix, which again moves the camera and pin through onLocationChanged.
     */
    public void onLocateButtonClick(View view) {
        startLocating();
    }


    /**
     * Interface callback left empty; nothing waits for the map to finish loading.
     */
    @Override
    public void onMapLoaded() {
    }

    /**
     * Left empty; screenshots arrive through the one-argument onMapScreenShot.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Left empty; touch state is tracked in dispatchTouchEvent.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {

    }
}
