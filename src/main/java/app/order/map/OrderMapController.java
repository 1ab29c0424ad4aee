/*
 * Drives the map panel of an order detail screen on AMap. It turns an order model into shop, rider
 * and customer markers, picks a map layout for each order status, and keeps info windows and
 * camera framing in step with a two-stage bottom sheet. Calls must come in order: createMapView
 * first, then setOrderDetail or reload, which run refreshMap, loadOrderPoints, applyOrderStatus
 * and then either a show method or an async walking route search whose listener redraws the map.
 * The inner adapter builds info window views on demand and subscribes countdownListener to
 * TickScheduler, so each tick rewrites the window text on the UI thread. Touch flags make
 * mapChangeCallback fire once per drag, and onSlide shifts the map as the sheet rises.
 */
package app.order.map;

import app.toast.ToastHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.tick.TickListener;
import app.tick.TickScheduler;
import app.order2.SpannableTextBuilder;

import logging.LogManager;

import tracking.UtTracker;

import amap.MapGestureForwarder;
import amap.MapSettings;
import amap.MapStyleLoader;
import amap.ReadyCallback;
import amap.RouteOverlay;

import java.text.DecimalFormat;

import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.UiThreadUtil;
import me.ele.shopcenter.order.activity.detail.behavior.TwoStagesBottomSheetBehavior;
import me.ele.shopcenter.order.dialog.OrderTimelineDialog;
import me.ele.shopcenter.order.model.OrderDetailModel;
import me.ele.shopcenter.order.view.detail.FixedLocationLayout;

public class OrderMapController implements TwoStagesBottomSheetBehavior.BottomSheetCallback,
        MapGestureForwarder.MapEventCallback, AMap.OnMapLoadedListener {

    private static final String TAG = "a";


    /**
     * Builds marker info windows on demand and rewrites their text; it reads orderModel and
     * routeDistance from the enclosing controller and owns the countdown subscription.
     */
    public class OrderInfoWindowAdapter implements AMap.InfoWindowAdapter {

        /**
         * These hold the most recently inflated window views; the fill methods and updateCountdown
         * write into them, so a newly inflated window replaces the one being updated.
         */
        View waitView;
        View riderView;

        /**
         * With the "#.00" pattern, two decimals are always printed; it is used only for values of
         * 1 km or more.
         */
        DecimalFormat mDecimalFormat = new DecimalFormat("#.00");


        /**
         * Returns metres below 1000 and kilometres otherwise, without a unit; callers put "m" or
         * "km" in a separate view. Example: 850 gives "850", and 2500 gives 2.5, printed as
         * "2.50".
         */
        String formatDistance(int distance) {
            String result = "";
            if (distance < 1000) {
                result += distance;
            } else {
                result += mDecimalFormat.format(distance / 1000.0);
            }
            return result;
        }

        /**
         * Fills the rider-style window with a status title, a distance or wait time, and an
         * optional temperature; it is used for both the rider marker and the delivery marker.
         */
        public void fillRiderWindow() {

            // Dropping the tick subscription here stops a wait-window countdown once a rider
            // window is drawn instead.
            unsubscribeTimer();

            if (riderView == null) {
                return;
            }

            TextView tvLeftTop = riderView.findViewById(ViewIds.tv_left_top);
            TextView tvLeftBottom = riderView.findViewById(ViewIds.tv_left_bottom);
            TextView tvTitle = riderView.findViewById(ViewIds.tv_title);
            TextView tvTemperature = (TextView) riderView.findViewById(ViewIds.rider_real_temperature);

            // The distance comes from the latest route search result, so the route listener must
            // set routeDistance before it opens this window.
            if (TextUtils.equals("wait", orderModel.getOrder_status_type())) {
                tvTitle.setText("骑手正赶往店铺");
                if (routeDistance < 1000) {
                    tvLeftBottom.setText("m");
                } else {
                    tvLeftBottom.setText("km");
                }
                tvLeftTop.setText(formatDistance((int) routeDistance));
            }

            if (TextUtils.equals("waitshop", orderModel.getOrder_status_type())) {
                tvTitle.setText("骑手已到店待取货");
                tvLeftBottom.setText("已等待");
                // order_time_wait is in seconds and is shown as mm:ss through formatTime.
                int transOrderTime = orderModel.getOrder_time_wait();
                String pickingTransTime = formatTime(transOrderTime);
                tvLeftTop.setText(pickingTransTime);

            }

            if (TextUtils.equals("delivery", orderModel.getOrder_status_type())) {
                tvTitle.setText("骑手正赶往收件地");
                if (routeDistance < 1000) {
                    tvLeftBottom.setText("m");
                } else {
                    tvLeftBottom.setText("km");
                }
                tvLeftTop.setText(formatDistance((int) routeDistance));
            }
            // A non-null annotation from the order replaces any status title set above.
            if (orderModel.getOrder_annotation_show() != null) {
                tvTitle.setText(orderModel.getOrder_annotation_show());
            }
            // The temperature line is shown only when the delivery info has a non-empty value;
            // otherwise it is hidden with GONE, so it takes no space.
            if (orderModel.getDelivery_info() != null &&
                    !TextUtils.isEmpty(orderModel.getDelivery_info().getTemperature())) {
                tvTemperature.setText(orderModel.getDelivery_info().getTemperature());
                tvTemperature.setVisibility(View.VISIBLE);
            } else {
                tvTemperature.setVisibility(View.GONE);
            }

        }

        /**
         * Fills the shop window: when is_waitpublish is "1", it shows a fixed expected fetch time;
         * otherwise it subscribes to ticks and starts from a take-order countdown or from the
         * elapsed time since publish.
         */
        public void fillWaitWindow() {

            // Any earlier subscription is removed before one may be added again below.
            unsubscribeTimer();

            if (waitView == null) {
                return;
            }

            TextView tvContent = waitView.findViewById(ViewIds.tv_content);
            TextView tvTitle = waitView.findViewById(ViewIds.tv_title);

            int transOrderTime = orderModel.getOrder_time_wait();

            if (orderModel.getOrder_annotation_show() != null) {
                tvTitle.setText(orderModel.getOrder_annotation_show());
            }

            if (orderModel.getIs_waitpublish().equals("1")) {
                tvContent.setText(SpannableTextBuilder.buildColoredText(
                        "预计", orderModel.getShow_expect_fetch_time(), "取货"));
            } else {

                // 订阅倒计时
                TickScheduler.getInstance().addListener(countdownListener);

                // A positive expected take time starts a countdown. Zero or less shows the time
                // already waited instead, which updateCountdown then extends on each tick.
                if (orderModel.getExpectedTakeOrderTime() > 0) {
                    tvContent.setText(SpannableTextBuilder.buildColoredText(
                            "预计", formatDuration(orderModel.getExpectedTakeOrderTime()), "内接单"));
                } else {
                    tvContent.setText(SpannableTextBuilder.buildColoredText(
                            "已发单时长", formatDuration(transOrderTime), ""));
                }
            }
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        /**
         * A new view is inflated on every call. The shop marker gets the wait layout, and the
         * rider and delivery markers share the rider layout, which is stored in riderView. Other
         * markers, such as the customer marker, get null.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            View result = null;
            if (marker.equals(shopMarker)) {
                result = View.inflate(context, LayoutIds.or_layout_map_infowindow_wait, null);
                waitView = result;

                fillWaitWindow();
            }

            if (marker.equals(riderMarker)) {
                result = View.inflate(context, LayoutIds.or_layout_map_infowindow_rider, null);
                riderView = result;
                fillRiderWindow();

            }

            if (marker.equals(customerMarker)) {

            }

            if (marker.equals(deliveryMarker)) {
                result = View.inflate(context, LayoutIds.or_layout_map_infowindow_rider, null);
                riderView = result;
                fillRiderWindow();
            }

            // Any window that was built opens the order timeline dialog when tapped.
            bindTimelineClick(result);

            return result;
        }

        /**
         * elapsed is the tick count in seconds since subscribing. For waitreceive with expected
         * 300 and elapsed 120, it shows 180, which is "03:00"; once the difference reaches 0, it
         * switches to order_time_wait plus elapsed.
         */
        public void updateCountdown(int elapsed) {

            // 待接单
            if (TextUtils.equals("waitreceive", orderModel.getOrder_status_type())) {
                if (orderModel.getExpectedTakeOrderTime() > 0 && (orderModel.getExpectedTakeOrderTime() - elapsed) > 0) {
                    getContentTextView().setText(
                            SpannableTextBuilder.buildColoredText(
                                    "预计", formatDuration(orderModel.getExpectedTakeOrderTime() - elapsed), "内接单"));
                } else {
                    getContentTextView().setText(
                            SpannableTextBuilder.buildColoredText(
                                    "已发单时长", formatDuration(orderModel.getOrder_time_wait() + elapsed), ""));
                }
            }

            // For waitshop, only the elapsed tick seconds are shown, formatted as mm:ss.
            if (TextUtils.equals("waitshop", orderModel.getOrder_status_type())) {
                getContentTextView().setText(formatTime(elapsed));
            }

        }

        private TextView getContentTextView() {
            return waitView.findViewById(ViewIds.tv_content);
        }

        private void bindTimelineClick(View result) {

            if (result == null) {
                return;
            }

            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtTracker.trackPageEvent("pg_orderdetail", "orderdetail_timeline");
                    OrderTimelineDialog.showOrderTimeline(context, orderModel);
                }
            });
        }

        private void unsubscribeTimer() {
            TickScheduler.getInstance().removeListener(countdownListener);
        }

        /**
         * Called from release so the tick scheduler no longer holds countdownListener after the
         * map is torn down.
         */
        public void stopTimer() {
            unsubscribeTimer();
        }
    }

    Marker shopMarker, riderMarker, customerMarker, deliveryMarker;
    /**
     * Returning true marks every marker tap as handled; info windows open only through the
     * explicit showInfoWindow calls in the view methods.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            return true;
        }
    };
    OrderInfoWindowAdapter infoWindowAdapter = new OrderInfoWindowAdapter();

    MapView mapView;
    AMap aMap;

    /**
     * The default zoom applied by resetCamera through zoomToDefault.
     */
    int zoomLevel = 16;
    LatLng shopLatLng = null;
    LatLng riderLatLng = null;
    LatLng customerLatLng = null;
    float sheetPeekHeight = 70;

    /**
     * This is the length of the latest rider route result, in metres as returned by the path, and
     * is read by fillRiderWindow.
     */
    private float routeDistance = 0;
    /**
     * These are the endpoints of the last walking query, set in drawWalkRoute from the rider, shop
     * or customer coordinates.
     */
    LatLonPoint fromPoint;
    LatLonPoint toPoint;
    RouteSearch routeSearch;


    /**
     * Receives the async route results. Only the ride and walk handlers act; the bus and drive
     * callbacks are empty.
     */
    RouteSearch.OnRouteSearchListener routeListener = new RouteSearch.OnRouteSearchListener() {

        @Override
        public void onRideRouteSearched(final RideRouteResult rideRouteResult, int rCode) {
            LogManager.getInstance().info("order", TAG, "onRideRouteSearched 骑手路线请求成功!");
            // Only result code 1000 is taken as success; any other code shows a failure toast.
            if (rCode == 1000) {
                if (rideRouteResult != null && rideRouteResult.getPaths() != null
                        && rideRouteResult.getPaths().size() > 0) {
                    if (rideRouteResult.getPaths().size() > 0) {
                        final RidePath ridePath = rideRouteResult.getPaths().get(0);
                        if (ridePath == null) {
                            ToastHelper.showShort("骑手路线搜索失败");
                            return;
                        }

                        // The distance is stored before the markers are re-added, so the rider
                        // window opened below shows this route's length.
                        routeDistance = ridePath.getDistance();

                        // Clearing first removes the previous markers and route, so the add calls
                        // below replace the marker fields rather than stacking duplicates.
                        clearMap();
                        RouteOverlay routeOverlay = new RouteOverlay(context, aMap, ridePath,
                                rideRouteResult.getStartPos(),
                                rideRouteResult.getTargetPos());

                        // The overlay is given the same padding and vertical offset used by the
                        // camera fitting methods, so the route framing matches the other views.
                        routeOverlay.padding = getPaddingPx();
                        routeOverlay.offsetY = getOffsetY();

                        routeOverlay.prepare();
                        routeOverlay.render();
                        routeOverlay.attach();

                        // The markers are added after the overlay is attached, and they are added
                        // again because clearMap removed them.
                        addShopMarker();
                        addRiderMarker();
                        addCustomerMarker();

                        riderMarker.showInfoWindow();

                    }
                } else {
                    ToastHelper.showShort("对不起，没有搜索到相关数据！");
                }
            } else {
                ToastHelper.showShort("骑手路线搜索失败");
            }
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
            LogManager.getInstance().info("order", TAG, "onWalkRouteSearched 骑手路线请求成功!");
            // Walking results set the distance, redraw the markers and fit the camera to the
            // status points; no route line is drawn. Every failure path falls back to a view of
            // the status points.
            if (rCode == 1000) {
                if (walkRouteResult != null && walkRouteResult.getPaths() != null
                        && walkRouteResult.getPaths().size() > 0) {
                    if (walkRouteResult.getPaths().size() > 0) {
                        final WalkPath walkPath = walkRouteResult.getPaths().get(0);
                        if (walkPath == null) {
                            ToastHelper.showShort("骑手路线搜索失败");
                            showFallbackView();
                            return;
                        }

                        routeDistance = walkPath.getDistance();

                        clearMap();

                        addShopMarker();
                        addRiderMarker();
                        addCustomerMarker();

                        zoomToStatusPoints();
                        riderMarker.showInfoWindow();
                    }
                } else {
                    ToastHelper.showShort("对不起，没有搜索到相关数据！");
                    showFallbackView();
                }
            } else {
                ToastHelper.showShort("骑手路线搜索失败");
                showFallbackView();
            }
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

        }
    };

    /**
     * Called at most once per drag gesture; see onCameraChange.
     */
    private ReadyCallback mapChangeCallback;
    private MapGestureForwarder mapGestureHandler;


    /**
     * 计时回调，在主线程刷新信息窗
     */
    private TickListener countdownListener = new TickListener() {
        @Override
        public void onTick(final int seconds) {
            // Ticks may arrive off the UI thread, so the view update is posted; seconds is final
            // so the runnable uses this tick's value.
            UiThreadUtil.postRunnable(new Runnable() {
                @Override
                public void run() {
                    infoWindowAdapter.updateCountdown(seconds);
                }
            });
        }
    };


    /**
     * This stores the container height at the first collapsed slide, not a state constant. -1
     * means no baseline has been recorded yet.
     */
    private int lastSheetState = -1;
    /**
     * Set during ACTION_MOVE and cleared on any other action other than ACTION_DOWN, so camera
     * changes count only while a finger is dragging.
     */
    private boolean userTouching = false;
    /**
     * Latches after mapChangeCallback fires, and is reset on ACTION_DOWN and by reload.
     */
    private boolean cameraChangeHandled = false;

    private OrderDetailModel orderModel;
    private Context context;
    private OverlayLayer overlayLayer;
    /**
     * The "00" pattern pads to at least two digits: 5 gives "05", and 123 stays "123".
     */
    DecimalFormat timeFormat = new DecimalFormat("00");

    /**
     * The gesture forwarder is given this controller, so map touch and camera events arrive at
     * onTouch and onCameraChange.
     */
    public OrderMapController(Context context, String titleString, String addressString) {
        this.context = context;

        mapGestureHandler = new MapGestureForwarder(this);
    }

    /**
     * Gives minutes and seconds, with minutes not wrapped at an hour. Example: 125 gives "02:05",
     * and 3725 gives "62:05".
     */
    private String formatTime(int times) {

        int seconds = times % 60;
        int minutes = times / 60;
        String result = formatTwoDigits(minutes) + ":";
        result += formatTwoDigits(seconds);
        return result;
    }

    /**
     * Adds an hours field only when at least one hour has passed. Example: 125 gives "02:05", and
     * 3725 gives hour 1, minutes 2 and seconds 5, which is "01:02:05".
     */
    private String formatDuration(int times) {

        int seconds = times % 60;
        int minutes = (times / 60) % 60;
        int hour = times / 3600;

        String result = hour > 0 ? formatTwoDigits(hour) + ":" : "";
        result += formatTwoDigits(minutes) + ":";
        result += formatTwoDigits(seconds);
        return result;
    }


    /**
     * Must run before setOrderDetail or reload, since those use mapView, aMap and routeSearch.
     */
    private void initMapView(ViewGroup parent, Bundle savedInstanceState, LatLng lastSeenLatLng) {

        // MapView.onCreate must receive the saved state before getMap is used.
        mapView = parent.findViewById(ViewIds.order_map_view);
        // create map
        mapView.onCreate(savedInstanceState);

        FixedLocationLayout overlayView = parent.findViewById(ViewIds.or_map_overlay_layer);
        overlayLayer = new OverlayLayer(overlayView);

        AMap map = null;

        // If getMap or RouteSearch setup throws, the error is only logged, and the fields assigned
        // after the failing call stay unset.
        try {

            map = mapView.getMap();
            aMap = map;
            map.setOnMapTouchListener(mapGestureHandler);
            map.setAMapGestureListener(mapGestureHandler);
            map.setOnCameraChangeListener(mapGestureHandler);
            map.setOnMapLoadedListener(this);
            map.setOnMarkerClickListener(markerClickListener);
            map.setInfoWindowAdapter(infoWindowAdapter);
            map.setMyLocationEnabled(false);

            // The starting camera set from lastSeenLatLng applies only until an order's points are
            // drawn.
            MapSettings.applyDefaults(map, lastSeenLatLng);

            MapStyleLoader.applyCustomStyle(map, context);
            map.setMapCustomEnable(true);
            map.showMapText(true);

            // Walking results from drawWalkRoute come back through routeListener.
            routeSearch = new RouteSearch(context);
            routeSearch.setRouteSearchListener(routeListener);

        } catch (NullPointerException e) {
            Log.e(TAG, "AMap is null while init map", e);
        } catch (AMapException e) {
            Log.e(TAG, "initMapView", e);
        }
    }


    /**
     * Returns true when there is no model, no delivery info, or either rider coordinate is empty.
     * In that case, wait and delivery orders skip the route search.
     */
    private boolean isDeliveryLocationMissing() {
        if (orderModel == null) {
            return true;
        }
        OrderDetailModel.DeliveryInfo deliveryInfo = orderModel.getDelivery_info();
        if (deliveryInfo == null) {
            return true;
        }
        String latitude = deliveryInfo.getDelivery_latitude();
        String longitude = deliveryInfo.getDelivery_longitude();
        return TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude);
    }

    /**
     * Returns quietly when the map is not available yet.
     */
    private void refreshMap() {
        AMap map = mapView.getMap();
        if (map == null) {
            return;
        }

        loadOrderPoints(map);
    }

    /**
     * Maps the status to a view. wait and delivery search a walking route or show an overview;
     * waitshop shows the rider at the shop; waitreceive shows the waiting shop window; everything
     * else shows shop and customer.
     */
    private void applyOrderStatus() {

        if (orderModel == null) {
            return;
        }

        String status = orderModel.getOrder_status_type();
        // A null or empty status becomes "" so the switch does not throw and falls to the default
        // view.
        if (TextUtils.isEmpty(status)) {
            status = "";
        }
        switch (status) {
            // 待发货
            case "wait": {
                if (isDeliveryLocationMissing()) {
                    showDeliveryOverview();
                } else {
                    drawWalkRoute();
                }
                break;
            }
            // 待取货
            case "waitshop": {
                showDeliveringView();
                break;
            }
            // 待接单
            case "waitreceive": {
                showWaitingView();
                break;
            }
            // 已取货
            case "delivery": {
                if (isDeliveryLocationMissing()) {
                    showDeliveryOverview();
                } else {
                    drawWalkRoute();
                }
                break;
            }
            // 已取消、已完成
            case "cancel":
            case "finish": {
                showShopCustomerView();
                break;
            }
            // Unknown statuses are drawn like cancelled or finished orders.
            default: {
                showShopCustomerView();
                break;
            }
        }
    }

    /**
     * Used when rider coordinates are missing, so only shop and customer are drawn and fitted.
     */
    private void showDeliveryOverview() {
        clearMap();
        addShopMarker();
        addCustomerMarker();
        zoomToAllPoints();
    }

    /**
     * Used when the walking search fails or returns nothing. It draws all three markers and frames
     * the status points without a route.
     */
    private void showFallbackView() {
        clearMap();
        addShopMarker();
        addRiderMarker();
        addCustomerMarker();
        zoomToStatusPoints();
        riderMarker.showInfoWindow();
    }


    /**
     * Reads orderModel directly, so setOrderDetail must have supplied a model. Parsed coordinates
     * are cached in the LatLng fields before the status view is chosen.
     */
    private void loadOrderPoints(@NonNull final AMap map) {

        float shopLat = parseCoordinate(orderModel.getShip_address_latitude());
        float shopLng = parseCoordinate(orderModel.getShip_address_longitude());

        shopLatLng = new LatLng(shopLat, shopLng);

        float customerLatFloat = parseCoordinate(orderModel.getCustomer_address_latitude());
        float customerLngFloat = parseCoordinate(orderModel.getCustomer_address_longitude());

        customerLatLng = new LatLng(customerLatFloat, customerLngFloat);

        // Without delivery info, the rider is placed on the shop. With delivery info but empty
        // coordinates, parseCoordinate makes them 0.
        float riderLatFloat = shopLat;
        float riderLngFloat = shopLng;

        OrderDetailModel.DeliveryInfo deliveryInfo = orderModel.getDelivery_info();
        if (deliveryInfo != null) {
            riderLatFloat = parseCoordinate(deliveryInfo.getDelivery_latitude());
            riderLngFloat = parseCoordinate(deliveryInfo.getDelivery_longitude());
        }
        riderLatLng = new LatLng(riderLatFloat, riderLngFloat);
        applyOrderStatus();
    }

    /**
     * Adds both fixed endpoints of the order to the bounds.
     */
    private void includeShopAndCustomer(LatLngBounds.Builder builder) {
        if (orderModel == null) {
            return;
        }
        builder.include(shopLatLng);
        builder.include(customerLatLng);
    }

    /**
     * wait frames the shop and rider, and delivery frames the customer and rider. Other statuses
     * add nothing to the builder.
     */
    private void includeByStatus(LatLngBounds.Builder builder) {

        if (orderModel == null) {
            return;
        }

        String status = orderModel.getOrder_status_type();
        if (TextUtils.isEmpty(status)) {
            status = "";
        }
        switch (status) {
            case "wait": {
                builder.include(shopLatLng);
                builder.include(riderLatLng);
                break;
            }
            case "delivery": {
                builder.include(customerLatLng);
                builder.include(riderLatLng);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Fits the shop and customer inside getPaddingPx, then tilts and shifts the camera. The shift
     * comes last, so the fitted points move off center by getOffsetY.
     */
    private void zoomToAllPoints() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        includeShopAndCustomer(builder);
        CameraUpdate center = CameraUpdateFactory.newLatLngBounds(builder.build(), getPaddingPx());
        aMap.moveCamera(center);
        tiltCamera();
        scrollCameraByOffset();
    }

    /**
     * Same sequence as zoomToAllPoints, but with the points chosen by includeByStatus.
     */
    private void zoomToStatusPoints() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        includeByStatus(builder);
        CameraUpdate center = CameraUpdateFactory.newLatLngBounds(builder.build(), getPaddingPx());
        aMap.moveCamera(center);
        tiltCamera();
        scrollCameraByOffset();
    }

    /**
     * Empty or unparsable text gives 0 instead of throwing. Example: "31.2" gives 31.2, and "abc"
     * gives 0 after logging.
     */
    private float parseCoordinate(String value) {
        float baseFloat = 0;
        if (TextUtils.isEmpty(value)) {
            return baseFloat;
        }
        try {
            return Float.valueOf(value);
        } catch (Throwable throwable) {
            Log.e(TAG, "getLatLngFloat", throwable);
        }
        return baseFloat;
    }




    /**
     * Clears both gesture flags so the next drag can fire mapChangeCallback again, then redraws
     * from the current orderModel.
     */
    public void reload() {


        userTouching = false;
        cameraChangeHandled = false;

        AMap map = mapView.getMap();

        if (map == null) {
            return;
        }

        refreshMap();

    }

    /**
     * context is cleared before release, so views inflated after this have no context to use.
     */
    public void onDetach() {
        context = null;
        release();

    }

    /**
     * Stops ticks before destroying the MapView, then destroys the overlay and any marker still
     * referenced.
     */
    void release() {
        if (infoWindowAdapter != null) {
            infoWindowAdapter.stopTimer();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (overlayLayer != null) {
            overlayLayer.destroy();
        }
        destroyMarkers();
    }




    /**
     * A null model is ignored and the previous one stays. Otherwise the map is redrawn at once.
     */
    public void setOrderDetail(OrderDetailModel orderModel) {

        if (orderModel == null) {
            return;
        }
        this.orderModel = orderModel;
        refreshMap();
    }

    /**
     * 地图上出现两个地点：店铺，收件地址
     */
    void showShopCustomerView() {
        clearMap();
        addShopMarker();
        addCustomerMarker();
        // The camera centers on the shop at the default zoom rather than fitting both points.
        resetCamera();
    }

    /**
     * 底部浮层件 拉起时候，地图移动
     */
    @Override
    public void onSlide(int containerHeight, double offset, boolean y) {

        // The first collapsed slide, with an offset below 0.5, records the container height as the
        // baseline and moves nothing.
        if (lastSheetState == -1 && offset < 0.5) {
            lastSheetState = containerHeight;
            return;
        }

        // Half of the height change is used. Example: baseline 1000 and height 600 give -200, so
        // the map shifts by -200 px; before a baseline exists, the result is non-negative.
        int delta = (int) ((containerHeight - lastSheetState) / 2);

        // Zero or positive shifts are ignored, so the map only ever moves up from its resting
        // place.
        if (delta > -1) {
            return;
        }

        mapView.setTranslationY(delta);

        // A fully expanded sheet, with offset 1.0 or more, hides the map. Visibility is changed
        // only when it differs, to avoid needless layout passes.
        if (offset >= 1.0) {
            if (mapView.getVisibility() != View.INVISIBLE) {
                mapView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mapView.getVisibility() != View.VISIBLE) {
                mapView.setVisibility(View.VISIBLE);
            }
        }

        overlayLayer.setTranslationY(delta);
    }

    /**
     * 待接单状态
     * 地图上同时出现两个地点：店铺，收件地址
     */
    void showWaitingView() {
        clearMap();
        addCustomerMarker();
        addShopMarker();
        resetCamera();

        // Opening the shop window runs getInfoWindow, which fills the wait view and may subscribe
        // the countdown.
        shopMarker.showInfoWindow();

    }

    /**
     * 骑手已到店待取货
     * 骑手位置，店铺位置，收件地址
     */
    void showDeliveringView() {
        clearMap();
        addCustomerMarker();
        addShopMarker();
        addDeliveryRiderMarker();
        resetCamera();

        // The window is opened on the separate delivery marker, which uses the rider layout for
        // the waitshop status.
        deliveryMarker.showInfoWindow();
    }


    /**
     * 绘制步行路线
     */
    void drawWalkRoute() {

        // Only delivery routes from rider to customer; every other status routes from rider to
        // shop.
        if (orderModel == null) {
            return;
        }

        String status = orderModel.getOrder_status_type();
        if (TextUtils.isEmpty(status)) {
            status = "";
        }
        switch (status) {
            case "delivery": {
                // 从骑手位置到收件地址
                fromPoint = new LatLonPoint(riderLatLng.latitude, riderLatLng.longitude);
                toPoint = new LatLonPoint(customerLatLng.latitude, customerLatLng.longitude);
                break;
            }
            default: {
                // 从骑手位置到店铺
                fromPoint = new LatLonPoint(riderLatLng.latitude, riderLatLng.longitude);
                toPoint = new LatLonPoint(shopLatLng.latitude, shopLatLng.longitude);
                break;
            }
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);

        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);

        // The search runs asynchronously, and the map is redrawn later in onWalkRouteSearched.
        routeSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * The overlay layer is kept in the same visibility as the map.
     */
    public void setMapVisibility(int visibility) {
        mapView.setVisibility(visibility);
        overlayLayer.setVisibility(visibility);
    }

    protected float getOffsetX() {
        return 0;
    }

    /**
     * Half of 220 dp, converted to pixels. It is used as the vertical scroll after framing and as
     * the route overlay offset, and subclasses may override it.
     */
    protected float getOffsetY() {
        return InputViewUtils.dpToPx(220) / 2;
    }

    /**
     * An anchor of 0.5, 0.5 centers the icon on the coordinate; no info window is built for this
     * marker.
     */
    void addCustomerMarker() {
        MarkerOptions receiveOptions = new MarkerOptions();
        receiveOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.or_icon_map_receive_anchor));
        receiveOptions.anchor(0.5f, 0.5f);
        receiveOptions.position(customerLatLng);
        customerMarker = aMap.addMarker(receiveOptions);
    }

    /**
     * Uses the same icon as addDeliveryRiderMarker but fills riderMarker, which the route
     * callbacks open.
     */
    void addRiderMarker() {
        MarkerOptions riderOption = new MarkerOptions();
        riderOption.icon(BitmapDescriptorFactory.fromResource(DrawableIds.or_icon_map_rider_anchor));
        riderOption.anchor(0.5f, 0.5f);
        riderOption.position(riderLatLng);
        riderOption.setInfoWindowOffset(0, 30);
        riderMarker = aMap.addMarker(riderOption);
    }

    void addShopMarker() {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(DrawableIds.or_icon_map_shop_anchor));
        options.anchor(0.5f, 0.5f);
        options.position(shopLatLng);
        options.setInfoWindowOffset(0, 20);
        shopMarker = aMap.addMarker(options);
    }

    /**
     * Placed at the rider coordinate but kept in its own field, so the waitshop view can open its
     * window separately from riderMarker.
     */
    void addDeliveryRiderMarker() {
        MarkerOptions deliveryOption = new MarkerOptions();
        deliveryOption.icon(BitmapDescriptorFactory.fromResource(DrawableIds.or_icon_map_rider_anchor));
        deliveryOption.anchor(0.5f, 0.5f);
        deliveryOption.position(riderLatLng);
        deliveryOption.setInfoWindowOffset(0, 30);
        deliveryMarker = aMap.addMarker(deliveryOption);
    }


    /**
     * 地图移动改变监听器
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        // Fires mapChangeCallback once per touch gesture, and only while the user is dragging, so
        // camera moves made by this code do not trigger it.
        if (cameraChangeHandled) {
            return;
        }

        if (!userTouching) {
            return;
        }

        if (mapChangeCallback != null) {
            cameraChangeHandled = true;
            mapChangeCallback.onReady();
        }
    }


    @Override
    public void onTouch(MotionEvent motionEvent) {
        // DOWN re-arms the one-shot callback, MOVE marks dragging, and any other action ends
        // dragging.
        int action = motionEvent.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                cameraChangeHandled = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                userTouching = true;
                break;
            }
            default: {
                userTouching = false;
            }
        }
    }

    /**
     * 复位地图，定位回腰部
     */
    void resetCamera() {
        // Zooms before centering and scrolls last, so the shop ends up off center by getOffsetY at
        // the default zoom with a 45-degree tilt.
        zoomToDefault();
        centerOnShop();
        tiltCamera();
        scrollCameraByOffset();
    }

    /**
     * 清除地图上所有的内容
     */
    void clearMap() {
        // This removes every marker and overlay from the map; the marker fields keep their old
        // objects until the add methods reassign them.
        if (aMap != null) {
            aMap.clear();
        }
    }

    /**
     * 销毁所有marker
     */
    void destroyMarkers() {
        // Each marker is checked for null, since the delivery and rider markers exist only for
        // some statuses.
        if (shopMarker != null) {
            shopMarker.destroy();
        }
        if (riderMarker != null) {
            riderMarker.destroy();
        }
        if (customerMarker != null) {
            customerMarker.destroy();
        }
        if (deliveryMarker != null) {
            deliveryMarker.destroy();
        }
    }

    /**
     * 缩放到默认的级别
     */
    void zoomToDefault() {
        CameraUpdate zoomOut = CameraUpdateFactory.zoomTo(zoomLevel);
        aMap.moveCamera(zoomOut);
    }

    /**
     * 居中到店铺
     */
    void centerOnShop() {
        CameraUpdate center = CameraUpdateFactory.changeLatLng(shopLatLng);
        aMap.moveCamera(center);
    }

    /**
     * 3D效果
     */
    void tiltCamera() {
        CameraUpdate tilt = CameraUpdateFactory.changeTilt(45);
        aMap.moveCamera(tilt);
    }

    void scrollCameraByOffset() {
        CameraUpdate scroll = CameraUpdateFactory.scrollBy(getOffsetX(), getOffsetY());
        aMap.moveCamera(scroll);
    }

    /**
     * 115 dp in pixels, kept clear around points fitted by newLatLngBounds and around the route
     * overlay.
     */
    protected int getPaddingPx() {
        return InputViewUtils.dpToPx(115);
    }

    String formatTwoDigits(int value) {
        return timeFormat.format(value);
    }

    /**
     * Public entry point for initMapView; parent must contain the map view and the overlay layer.
     */
    public void createMapView(ViewGroup parent,
                              Bundle savedInstanceState, LatLng lastSeenLatLng) {
        initMapView(parent, savedInstanceState, lastSeenLatLng);
    }

    /**
     * The host must forward its pause and resume lifecycle calls here.
     */
    public void pauseMap() {
        mapView.onPause();
    }

    public void resumeMap() {
        mapView.onResume();
    }

    public void setMapChangeCallback(ReadyCallback readyCallback) {
        this.mapChangeCallback = readyCallback;
    }

    /**
     * Camera-finish, map-loaded, map-stable and sheet-state events are accepted but do nothing.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapStable() {

    }

    @Override
    public void onStateChanged(int state) {

    }

}
