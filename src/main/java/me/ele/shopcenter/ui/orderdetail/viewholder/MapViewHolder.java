/*
 * Shows a small, fixed map with the rider's position inside the order detail screen. The
 * constructor binds the views, keeps the context and callback, and creates the map from the saved
 * state. bindOrder then uses the order's status category to hide the map, or to show it, attach
 * the tap handler and place the rider marker. The marker's info window comes from the inner
 * adapter, which reads the distance from the callback's current order rather than from the order
 * passed to bindOrder. When no rider position is known, the map is hidden and the callback is
 * told.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderStatusCategory;
import me.ele.shopcenter.ui.order.OrderMapActivity;
import me.ele.shopcenter.ui.orderdetail.OrderDetailActivity;
import me.ele.shopcenter.ui.orderdetail.mvp.contract.OrderDetailCallback;
import me.ele.shopcenter.ui.widget.AspectRatioRelativeLayout;
import me.ele.shopcenter.util.EventTracker;

public class MapViewHolder {

    @Bind(R.id.layout_map)
    AspectRatioRelativeLayout layoutMap;
    @Bind(R.id.mapView)
    TextureMapView mapView;
    @Bind(R.id.v_transparent)
    View vTransparent;

    Context context;
    private AMap map;
    private OrderDetailCallback orderProvider;

    /**
     * ButterKnife.bind must run before initMap, because initMap calls mapView.onCreate and mapView
     * is null until it is bound.
     */
    public MapViewHolder(View view, OrderDetailCallback provider, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        orderProvider = provider;
        initMap(savedInstanceState);
    }

    /**
     * A null order does nothing. A null category also leaves the map's visibility as it was.
     */
    public void bindOrder(Order order) {
        if (order == null) {
            return;
        }
        OrderStatusCategory statusCategory = OrderStatusCategory.getStatusCategory(order.getStatusCode());
        if (statusCategory != null) {
            switch (statusCategory) {
                case WAIT_OPERATE:
                case WAIT_RECEIVE:
                case FINISHED:
                    layoutMap.setVisibility(View.GONE);
                    break;
                case WAIT_TAKE:
                case DISPATCHING:
                    // The layout is made visible here, but showRiderMarker may hide it again if
                    // the rider position is unknown or the map is missing.
                    layoutMap.setVisibility(View.VISIBLE);
                    bindClickListener(order);
                    showRiderMarker(order);
                    break;
            }
        }
    }

    /**
     * Each call replaces the overlay's previous listener, so the handler always uses the most
     * recently bound order. Codes 20 and 30 each send their own tracking event and other codes
     * send none. The view's context must be an OrderDetailActivity, or the cast throws
     * ClassCastException.
     */
    private void bindClickListener(Order order) {
        // Track the click by order status, then open the full-screen map
        vTransparent.setOnClickListener(view -> {
            if (order.getStatusCode() == 20) {
                new EventTracker(context).setPageId("490").setEventId("3899").send();
            } else if (order.getStatusCode() == 30) {
                new EventTracker(context).setPageId("490").setEventId("3900").send();
            }
            OrderMapActivity.start((OrderDetailActivity) context, order);
        });
    }

    /**
     * Because && binds tighter than ||, the check means "both coordinates are exactly 0, or there
     * is no map". For example, latitude 0 with longitude 121 still shows the marker.
     */
    private void showRiderMarker(Order order) {
        if (order.getRiderLatitude() == 0 && order.getRiderLongitude() == 0 || map == null) {
            layoutMap.setVisibility(View.GONE);
            orderProvider.onRiderLocationUnavailable();
            return;
        }
        layoutMap.setVisibility(View.VISIBLE);
        // Clearing first removes the marker from an earlier bind, so repeated binds do not stack
        // markers.
        map.clear();
        // The camera centre is 0.003 degrees north of the rider, at zoom 14, so the marker appears
        // below the middle of the view. For example, a rider at 31.200 gives a centre at 31.203.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(order.getRiderLatitude() + 0.003, order.getRiderLongitude()), 14));
        // showInfoWindow opens the window straight away, which asks MapInfoWindowAdapter for its
        // view.
        map.addMarker(new MarkerOptions()
                .position(new LatLng(order.getRiderLatitude(), order.getRiderLongitude()))
                .title(context.getString(R.string.iv_description_horseman))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.img_map_defeat_icon)))
                .draggable(true)).showInfoWindow();
    }

    /**
     * The map is fetched and configured only while the map field is null, so the UI setup runs
     * once.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        if (map == null) {
            map = mapView.getMap();
            setupMapUi();
        }
    }

    /**
     * Turning off scroll and zoom gestures and all controls makes the map a static preview. Taps
     * are handled by the overlay listener instead.
     */
    private void setupMapUi() {
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setLogoPosition(2);
        map.setInfoWindowAdapter(new MapInfoWindowAdapter());
    }

    public TextureMapView getMapView() {
        return mapView;
    }

    public AMap getMap() {
        return map;
    }


    /**
     * Builds a custom info window for the rider marker. Because getInfoWindow returns a full view,
     * the null from getInfoContents is never used as the window.
     */
    public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            // A new view is inflated on every request, so each opening shows the current distance.
            View infoWindow = LayoutInflater.from(context).inflate(R.layout.custom_map_info_window, null);
            setDistanceText(marker, infoWindow);
            return infoWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        /**
         * If the callback has no order, the distance text stays as it was defined in the layout.
         */
        private void setDistanceText(Marker marker, View infoWindow) {
            if (orderProvider.getOrder() != null) {
                TextView tvDistance = (TextView) infoWindow.findViewById(R.id.tv_distance);
                tvDistance.setText(orderProvider.getOrder().getRiderDistance());
            }
        }
    }

}
