/*
 * Shows one order's rider, consignee and merchant as markers on an AMap map, and keeps them
 * current from the server while the screen is visible. onCreate prepares the map, reads the Order
 * that start put into the intent, and draws through updateMap. A 30-second interval calls
 * loadOrder, which fetches the order through OrderService, replaces the order field and redraws.
 * onPause stops the interval, and onDestroy stops both the interval and any pending load. The
 * activity closes itself when it has no order, no map, or a rider position of exactly 0 and 0.
 */
package me.ele.shopcenter.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.concurrent.TimeUnit;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.util.ToastUtil;

import rx.Observable;
import rx.Subscription;

@ActivityLayout(R.layout.activity_order_map)
public class OrderMapActivity extends BaseActivity {
    /**
     * The same key is written by start and read by initOrder.
     */
    private static final String EXTRA_ORDER = "order";
    /**
     * Used as both the initial delay and the period in startPolling, so the first reload comes 30
     * seconds after polling starts, not at once.
     */
    public static final int REFRESH_INTERVAL_SECONDS = 30;

    @Bind(R.id.map)
    MapView mapView;
    private AMap aMap;
    private OrderService orderService;
    private Subscription orderSubscription;
    private Subscription pollSubscription;

    /**
     * Replaced as a whole by each loaded order. The info window adapter reads it when the window
     * is drawn, not when the marker is made.
     */
    Order order;
    private Marker riderMarker;
    private Marker consigneeMarker;
    private Marker merchantMarker;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window extend past the screen bounds, so the map can draw under the system
        // bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initMap(savedInstanceState);
        initOrder();

        // updateMap runs even if initOrder has already called finish. With order still null, it
        // finishes again and returns before touching the map.
        updateMap();
    }

    private void initMap(Bundle savedInstanceState){
        // The MapView must receive onCreate with the saved state before getMap is used. The other
        // lifecycle overrides pass resume, pause, save and destroy on to it in the same way.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            initUiSettings();
        }

    }

    private void initUiSettings() {
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setLogoPosition(2);

        aMap.setInfoWindowAdapter(new MapInfoWindowAdapter());
    }

    private void initOrder() {
        orderService = OrderService.getInstance();

        // A missing extra finishes the activity but leaves order null, and later code checks for
        // that.
        if (getIntent().getParcelableExtra(EXTRA_ORDER) == null) {
            finish();
        } else {
            order = getIntent().getParcelableExtra(EXTRA_ORDER);
        }

    }

    final void updateMap() {
        // && binds tighter than ||. This finishes when there is no order, when the rider
        // coordinates are exactly 0 and 0, or when there is no map.
        if (order == null || order.getRiderLatitude() == 0 && order.getRiderLongitude() == 0 || aMap == null) {
            finish();
            return;
        } else {
            // Starts polling only when no interval is active. A redraw triggered by loadOrder
            // therefore keeps the running timer instead of resetting it.
            if (pollSubscription == null || pollSubscription.isUnsubscribed()) {
                startPolling(order.getOrderId());
            }
        }
        // Removes the previous markers, so each refresh leaves only the three markers added below.
        aMap.clear();

        // Recenters on the rider at zoom 16 on every refresh, so any pan or zoom by the user is
        // undone every 30 seconds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(order.getRiderLatitude(),
                order.getRiderLongitude()), 16));
        riderMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(order.getRiderLatitude(), order.getRiderLongitude()))
                .title("骑手")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.drawable.img_map_defeat_icon)))
                .draggable(true));
        // Showing the window makes the adapter's getInfoWindow render it from the current order.
        riderMarker.showInfoWindow();

        consigneeMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(order.getConsigneeLatitude(), order.getConsigneeLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_map_consignee))
                .draggable(true));

        merchantMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(order.getMerchantLatitude(), order.getMerchantLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_map_merchant))
                .draggable(true));
    }

    @OnClick(R.id.iv_close)
    public void onBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // On first launch updateMap has already started an interval. startPolling cancels it and
        // starts a new one, so only one interval runs at a time.
        if (order != null && order.getOrderId() != null) {
            startPolling(order.getOrderId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }
    }

    /**
     * Every way out, including the automatic finish in updateMap, plays zoom_out, which mirrors
     * the zoom_in in start.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.zoom_out);
    }

    public static void start(Activity from, Order order) {
        Intent intent = new Intent(from, OrderMapActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        ActivityCompat.startActivity(from, intent, null);
        from.overridePendingTransition(R.anim.zoom_in, 0);
    }


    // Reloads the order every REFRESH_INTERVAL_SECONDS seconds
    private void startPolling(final String orderId) {
        // Cancelling before reassigning keeps at most one interval alive.
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        pollSubscription = rx.Observable.interval(REFRESH_INTERVAL_SECONDS, REFRESH_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .subscribe(tick -> loadOrder(orderId));
    }

    private void loadOrder(String orderId){
        // Cancelling the previous request stops a slow, older response from overwriting a newer
        // order.
        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }
        orderSubscription = orderService.getOrder(orderId)
                .subscribe(loaded -> {
                    order = loaded;
                    updateMap();
                }, error -> ToastUtil.show(error.getMessage()));
    }

    public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            // Inflated fresh on each call with no parent, so each window gets its own view.
            final View view = getLayoutInflater().inflate(R.layout.custom_map_info_window, null);
            renderInfoWindow(marker, view);
            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // getInfoWindow always returns a view, so this content-only hook is never needed and
            // returns null.
            return null;
        }

        private void renderInfoWindow(Marker marker, View view) {
            final TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            // Reads the activity's order at draw time, so the text shows the distance from the
            // most recently loaded order.
            tvDistance.setText(order.getRiderDistance());
        }
    }
}
