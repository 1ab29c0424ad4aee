/*
 * Shows a destination passed in through the launching intent as a pinned point on an AMap map, and
 * lets the user navigate there or locate themselves. onCreate reads the destination, wires the map
 * listeners, starts a single location request and animates the camera to the destination. When the
 * map finishes loading, a pin with a custom info window is placed; its button opens a bottom sheet
 * that hands the destination to an external navigation app. Location callbacks draw a
 * self-position marker, while the touch and camera callbacks feed a shared CameraState that
 * decides when a camera target is kept.
 */
package me.ele.im.location;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

import me.ele.im.base.log.LogMsg;
import me.ele.im.base.utils.ApfUtils;

public class ShowLocateActivity extends AppCompatActivity
        implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMapTouchListener, AMap.OnMapScreenShotListener, View.OnClickListener, AMap.InfoWindowAdapter {

    private MapView mapView;
    private AMap map;
    private AMapLocationClient locationClient;
    protected TextView titleView;
    private View backButton;

    /**
     * Set only by requestLocation, so the camera follows location fixes only after the user has
     * tapped the locate button.
     */
    boolean followLocation;
    private LatLng destination;
    private String suggestTitle, suggestAddress;
    protected ImageView locateButton, markerShadow;
    private Marker locationMarker;
    private LatLng currentLocation;
    /**
     * Set to true by setupMap during onCreate, before any camera callback can arrive, so
     * onCameraChangeFinish takes its setTarget branch.
     */
    private boolean cameraInitialized = false;
    private boolean locationReceived = false;

    /**
     * Shared by dispatchTouchEvent, onCameraChange and onCameraChangeFinish, all running on the UI
     * thread.
     */
    private CameraState cameraState = new CameraState();

    /**
     * Keeps a camera target only while a drag is unfinished. Example: the camera stops during a
     * drag (settled false), so setTarget keeps the target; on finger-up setSettled(true) runs
     * clearTarget, which drops it because the camera is no longer moving.
     */
    public class CameraState {
        private LatLng target;
        private boolean settled = true;
        private boolean cameraMoving = false;

        private CameraState() {}

        /**
         * Stores the target and then re-checks it at once, so a target set while settled and not
         * moving is dropped straight away.
         */
        public void setTarget(LatLng camera) {
            target = camera;
            clearTarget();
        }

        /**
         * Re-checks the target on every change so a held target is released as soon as the gesture
         * ends.
         */
        public void setSettled(boolean settled) {
            this.settled = settled;
            clearTarget();
        }

        /**
         * Drops the target only when all three hold: settled, a target exists and the camera is
         * not moving; otherwise it is left as it is.
         */
        public void clearTarget() {
            if (this.settled && this.target != null && !this.cameraMoving) {
                this.target = null;
            }
        }

        /**
         * Set to true on the first drag and reset only in onPause, so once the user drags, every
         * later camera change hides the title.
         */
        private boolean touching = false;

        public boolean isTouching() {
            return touching;
        }

        public void setTouching(boolean touching) {
            this.touching = touching;
        }

        public void setCameraMoving(boolean cameraMoving) {
            this.cameraMoving = cameraMoving;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(LayoutIds.im_act_show_locate);
        Intent intent = getIntent();
        if (intent != null) {
            destination = intent.getParcelableExtra("location");
            suggestTitle = intent.getStringExtra("suggest_title");
            suggestAddress = intent.getStringExtra("suggest_address");
        }

        // finish() does not stop onCreate, so the return is needed; without it the map setup and
        // moveCamera would run with a null destination.
        if (destination == null) {
            finish();
            Toast.makeText(this, "位置不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 隐私合规
        AMapLocationClient.updatePrivacyShow(this, true, true);
        // The privacy flags are set before any AMapLocationClient is built, since the location SDK
        // checks them when the client is created.
        AMapLocationClient.updatePrivacyAgree(this, true);
        mapView = findViewById(ViewIds.map_view);
        // MapView needs the activity's onCreate with the saved state before getMap is called; the
        // lifecycle calls in onPause, onResume and onDestroy complete this pairing.
        mapView.onCreate(savedInstanceState);
        backButton = findViewById(ViewIds.v_back);
        titleView = findViewById(ViewIds.marker_info);
        locateButton = findViewById(ViewIds.map_request_location);
        markerShadow = findViewById(ViewIds.marker_shadow);
        findViewById(ViewIds.map_request_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation(v);
            }
        });

        if (map == null) {
            map = mapView.getMap();
        }


        map.getUiSettings().setZoomControlsEnabled(false);
        map.setOnCameraChangeListener(this);
        map.setOnMapLoadedListener(this);
        map.setOnMapTouchListener(this);
        backButton.setOnClickListener(this);
        // setupMap reads titleView, so it must come after the views are looked up.
        setupMap();
        // initLocationClient must run first because startLocation dereferences locationClient.
        initLocationClient();
        startLocation();
        // Animated rather than instant, so onCameraChange fires during the move; the title stays
        // visible because no touch has been recorded yet.
        moveCamera(destination, true);

        LogMsg.buildMsg("ShowLocateActivity onCreate complete").i().submit();
    }

    /**
     * A fresh option object is applied on every call, so each call starts one new single-shot
     * request.
     */
    private void startLocation() {
        locationClient.setLocationOption(createLocationOption());
        locationClient.startLocation();
    }

    private void setupMap() {
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setLogoPosition(2);
        titleView.setText(suggestTitle);
        cameraInitialized = true;
    }

    /**
     * High-accuracy mode, with the cache disabled, so a stale cached fix is not reused.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Network timeout in milliseconds: 30000 is 30 seconds.
        option.setHttpTimeOut(30000);
        option.setNeedAddress(true);
        option.setLocationCacheEnable(false);
        // A once-only request stops after one result, which is why requestLocation calls
        // startLocation again instead of relying on continuous updates.
        option.setOnceLocation(true);
        return option;
    }

    /**
     * If the constructor throws, the trace is printed, no listener is registered and
     * locationClient stays null.
     */
    private void initLocationClient() {
        // 初始化定位
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            // 设置定位回调监听
            locationClient.setLocationListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The light status bar flag and getColor both need API 23 (M), so older devices keep the
     * default status bar.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getColor(ColorIds.im_message_white));
        }
    }

    /**
     * Both paths use a fixed zoom level of 18; easeTo picks an animation over a jump.
     */
    private void moveCamera(LatLng latLng, boolean easeTo) {
        if (easeTo) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18), null);
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }
    }

    /**
     * Both map options pass the same arguments and differ only in the MapOption implementation;
     * the sheet is dismissed only after a successful hand-off, and otherwise a toast is shown and
     * the sheet stays open.
     */
    private void showNaviDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        final View optionsView = getLayoutInflater().inflate(LayoutIds.im_layout_navi_options, null);
        optionsView.findViewById(ViewIds.tv_gd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = optionsView.getContext();
                AmapNavigation mapNavi = new AmapNavigation();
                if (mapNavi.isAvailable(context)) {
                    mapNavi.openMap(context, "walk", 0, 0, "当前位置",
                            destination.latitude, destination.longitude, suggestTitle, "AMAP");
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "地图未安装，请选择其他地图", Toast.LENGTH_SHORT).show();
                }
            }
        });
        optionsView.findViewById(ViewIds.tv_bd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = optionsView.getContext();
                MapOption mapNavi = new BaiduNavigation();
                if (mapNavi.isAvailable(context)) {
                    mapNavi.openMap(context, "walk", 0, 0, "当前位置",
                            destination.latitude, destination.longitude, suggestTitle, "AMAP");
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "地图未安装，请选择其他地图", Toast.LENGTH_SHORT).show();
                }
            }
        });
        optionsView.findViewById(ViewIds.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(optionsView);
        dialog.show();
    }


    /**
     * Watches every touch before the map gets it: a move marks a drag in progress and unsettles
     * the camera, and lifting the finger settles it again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            cameraState.setTouching(true);
            cameraState.setSettled(false);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            cameraState.setSettled(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Unregisters the location listener when the activity finishes, so later fixes no longer reach
     * this activity.
     */
    @Override
    public void finish() {
        super.finish();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Returning a full view here makes getInfoContents irrelevant; the view is inflated again on
     * each call and filled from the intent's title and address.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = LayoutInflater.from(this).inflate(
                LayoutIds.im_layout_navi_window_2, null);
        TextView txtTitle = (TextView) infoWindow.findViewById(ViewIds.tv_title);
        TextView txtSub = (TextView) infoWindow.findViewById(ViewIds.tv_subtitle);
        txtTitle.setText(suggestTitle);
        txtSub.setText(suggestAddress);
        infoWindow.findViewById(ViewIds.bt_navi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNaviDialog();
            }
        });
        return infoWindow;
    }

    /**
     * Hides the title only after a user drag has been seen; programmatic moves alone leave it
     * visible.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (cameraInitialized && cameraState.isTouching()) {
            titleView.setVisibility(View.INVISIBLE);
        }
        cameraState.setCameraMoving(true);
    }

    /**
     * The moving flag is cleared before setTarget so that clearTarget can drop the target when the
     * camera is already settled.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        cameraState.setCameraMoving(false);
        if (cameraInitialized) {
            cameraState.setTarget(cameraPosition.target);
        } else {
            cameraInitialized = true;
        }
        // Any finished camera move resets the flag set by onLocationChanged.
        if (locationReceived) {
            locationReceived = false;
        }
    }

    /**
     * The back view is registered in onCreate; a tv_confirm id is handled here too, and it
     * requests a map screenshot delivered to the onMapScreenShot callbacks.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.v_back) {
            onBackPressed();
        } else if (id == ViewIds.tv_confirm) {
            map.getMapScreenShot(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();//在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        }
    }

    /**
     * An error code of 0 means success in the AMap location API; a null result is ignored, and any
     * other code is logged and counted with its code and message.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            currentLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (followLocation) {
                moveCamera(currentLocation, true);
            }
            locationReceived = true;
            MarkerOptions options = new MarkerOptions()
                    .title("")
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            MapUtils.loadBitmap(this, DrawableIds.im_map_pin_location_self)))
                    .position(currentLocation)
                    .period(1);
            // The previous self marker is removed first, so at most one self-position marker is on
            // the map.
            if (locationMarker != null) {
                locationMarker.remove();
            }
            locationMarker = map.addMarker(options);
            locationMarker.hideInfoWindow();
        } else if (aMapLocation != null) {
            final int code = aMapLocation.getErrorCode();
            final String errText = "定位失败," + code + ": " + aMapLocation.getErrorInfo();
            LogMsg.buildMsg("location error errText" + errText).e().submit();
            ApfUtils.logCount("EIMGetLocationError", null, new HashMap<String, Object>() {
                {
                    put("code", code);
                    put("msg", errText);
                }
            });
        }
    }

    /**
     * The pin is added only once the map has loaded; the adapter is set before showInfoWindow so
     * the custom window from getInfoWindow is used.
     */
    @Override
    public void onMapLoaded() {
        // The pin goes at destination directly, not at the camera target at load time.
        LatLng latLng = destination;
        map.getProjection().toScreenLocation(latLng);
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(DrawableIds.im_map_pin_location_address))
                .position(latLng)
                .period(1);
        final Marker marker = map.addMarker(options);
        map.setInfoWindowAdapter(this);
        marker.showInfoWindow();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();//在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
        // Resetting touching means that after the activity returns, the title hides again only
        // after a new drag.
        cameraState.setTouching(false);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();//在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Turns on camera following and requests one more location fix; the resulting
     * onLocationChanged animates the camera to it.
     */
    public void requestLocation(View view) {
        followLocation = true;
        startLocation();
    }
}
