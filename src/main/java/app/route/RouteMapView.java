/*
 * Shows a shop-to-receiver route on an AMap view embedded in a height-limited scroll view.
 * initView wires the map's touch, gesture and camera listeners and creates the route search.
 * setPoints or reload then parse the four coordinate strings and ask for a walking route
 * asynchronously. The search listener either places both markers and animates the camera to them,
 * or falls back to markers with a fitted, tilted camera. Touch handling stops the scroll view from
 * stealing map drags and notifies readyCallback once per drag that moves the camera.
 */
package app.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.view.MaxHeightScrollView;

import amap.MapGestureForwarder;
import amap.ReadyCallback;
import amap.MapSettings;
import amap.MapStyleLoader;
import amap.RouteOverlay;

public class RouteMapView implements MapGestureForwarder.MapEventCallback, AMap.OnMapLoadedListener {
	/**
	 * Tag for the error logs written by parseCoordinate and initMapView.
	 */
	private static final String TAG = "a";
	//默认缩放级别
	int zoomLevel = 17;

	MapView mapView;
	MaxHeightScrollView scrollView;
	AMap aMap;
	private MapGestureForwarder gestureHandler;
	private Context context;
	/**
	 * userTouching is set only on ACTION_MOVE and cleared on release. moveNotified limits
	 * readyCallback to one call per gesture and is reset on ACTION_DOWN.
	 */
	private boolean userTouching = false;
	private boolean moveNotified = false;


	String startLat;
	String startLng;
	String endLat;
	String endLng;
	/**
	 * Both points are built in initPoints and stay null until the first refresh. The marker,
	 * bounds and route-query methods all read them.
	 */
	LatLng shopLatLng = null;
	LatLng receiverLatLng = null;
	Marker shopMarker;
	Marker receiverMarker;

	/**
	 * Holds the distance of the first path from the last successful ride or walk result.
	 */
	private float routeDistance = 0.0f;


	RouteSearch routeSearch;
	LatLonPoint fromPoint;
	LatLonPoint toPoint;

	private ReadyCallback readyCallback;
	/**
	 * Returning true reports the click as handled, so the map skips its default marker-click
	 * handling.
	 */
	AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			return true;
		}
	};


	CameraPosition cameraPosition = null;

	public RouteMapView(Context context) {
		this.context = context;
		// The forwarder gets this instance as its callback, so map touch and camera events reach
		// onTouch and onCameraChange.
		gestureHandler = new MapGestureForwarder(this);
	}

	/**
	 * Parses both coordinate pairs and then starts a route query. An empty or bad string becomes
	 * 0, so a missing pair gives LatLng(0, 0) instead of an exception.
	 */
	private void initPoints(@NonNull AMap aMap) {
		float startLatFloat = parseCoordinate(startLat);
		float startLngFloat = parseCoordinate(startLng);
		shopLatLng = new LatLng(startLatFloat, startLngFloat);


		float endLatFloat = parseCoordinate(endLat);
		float endLngFloat = parseCoordinate(endLng);
		receiverLatLng = new LatLng(endLatFloat, endLngFloat);
		planRoute();
	}

	private void includeRoutePoints(LatLngBounds.Builder boundsBuilder) {
		boundsBuilder.include(shopLatLng);
		boundsBuilder.include(receiverLatLng);
	}

	/**
	 * The steps run in a fixed order: fit both points inside the padded bounds, tilt to 45
	 * degrees, then shift by the scroll offsets. The pixel shift is applied to the already-fitted
	 * view.
	 */
	private void fitCameraToRoute() {
		LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
		includeRoutePoints(boundsBuilder);
		CameraUpdate updateFactory = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), getMapPadding());
		aMap.moveCamera(updateFactory);
		tiltCamera();
		scrollCamera();
	}

	/**
	 * Values are parsed as float and widened to double in LatLng, so only about seven significant
	 * digits survive. For example, "31.23" gives 31.23f, while null, "" or "abc" give 0, and "abc"
	 * is also logged.
	 */
	private float parseCoordinate(String value) {
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		try {
			return Float.valueOf(value);
		} catch (Throwable e) {
			Log.e(TAG, "getLatLngFloat", e);
			return 0;
		}
	}

	private void initMapView(ViewGroup root, Bundle savedInstanceState, LatLng centerPoint) {
		scrollView = root.findViewById(ViewIds.maxHeightScrollView);
		mapView = root.findViewById(ViewIds.add_order_map_view);
		// onCreate is called before getMap so the view can restore its state from
		// savedInstanceState.
		mapView.onCreate(savedInstanceState);
		adjustMapHeight(root);
		// If any step throws, the later steps are skipped. routeSearch then stays null and
		// planWalkRoute cannot query.
		try {
			aMap = mapView.getMap();
			aMap.setOnMapTouchListener(gestureHandler);
			aMap.setAMapGestureListener(gestureHandler);
			aMap.setOnCameraChangeListener(gestureHandler);
			aMap.setOnMapLoadedListener(this);
			aMap.setOnMarkerClickListener(markerClickListener);
			aMap.setMyLocationEnabled(false);
			MapSettings.applyDefaults(aMap, centerPoint);
			MapStyleLoader.applyCustomStyle(aMap, context);
			aMap.setMapCustomEnable(true);
			aMap.showMapText(true);
			routeSearch = new RouteSearch(context);
			routeSearch.setRouteSearchListener(routeListener);
		} catch (NullPointerException e) {
			Log.e(TAG, "AMap is null while init map", e);
		} catch (AMapException e) {
			Log.e(TAG, "initMapView", e);
		}
	}

	/**
	 * Returns quietly while the map is unavailable, so stored coordinates wait for the next reload
	 * or setPoints.
	 */
	private void refreshMap() {
		AMap aMap = this.mapView.getMap();
		if (aMap == null) {
			return;
		}
		this.initPoints(aMap);
	}


	/**
	 * Used whenever no usable path comes back: the map shows just the two markers, framed by
	 * fitCameraToRoute.
	 */
	private void fallbackToPoints() {
		clearMap();
		addShopMarker();
		addReceiverMarker();
		fitCameraToRoute();
	}

	RouteSearch.OnRouteSearchListener routeListener = new RouteSearch.OnRouteSearchListener() {
		@Override
		public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

		}

		@Override
		public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

		}

		@Override
		public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
			// A non-success code, a null result, an empty path list or a null first path all end
			// in fallbackToPoints.
			if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
				if (rideRouteResult != null && rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0) {
					if (rideRouteResult.getPaths().size() > 0) {
						RidePath ridePath = rideRouteResult.getPaths()
								.get(0);
						if (ridePath == null) {
							fallbackToPoints();
							return;
						}
						//保存路线距离
						routeDistance = ridePath.getDistance();

						// Clearing first removes the markers and overlays of any earlier result
						// before the new route is drawn.
						clearMap();// 清理地图上的所有覆盖物
						RouteOverlay rideRouteOverlay = new RouteOverlay(
								context, aMap, ridePath,
								rideRouteResult.getStartPos(),
								rideRouteResult.getTargetPos());
						// Padding and vertical offset are set before the draw and fit calls run.
						rideRouteOverlay.padding = getMapPadding();
						rideRouteOverlay.offsetY = getScrollY();
						rideRouteOverlay.drawRoute();
						rideRouteOverlay.addStartEndMarkers();
						rideRouteOverlay.fitBounds();
						// The shop and receiver markers are added after the overlay's own start
						// and end markers.
						addShopMarker();
						addReceiverMarker();
					}
				}
				// 空数据处理
				else {

					fallbackToPoints();

				}
			} else {       // 失败处理
				fallbackToPoints();
			}
		}

		@Override
		public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
			// Unlike the ride branch, this success path draws no route line. It only places the
			// two markers and animates the camera to them.
			if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
				if (walkRouteResult != null && walkRouteResult.getPaths() != null && walkRouteResult.getPaths().size() > 0) {
					if (walkRouteResult.getPaths().size() > 0) {
						WalkPath walkPath = walkRouteResult.getPaths()
								.get(0);
						if (walkPath == null) {
							fallbackToPoints();
							return;
						}
						//保存路线距离
						routeDistance = walkPath.getDistance();
						clearMap();//清理地图上的所有覆盖物
						addShopMarker();
						addReceiverMarker();
						LatLngBounds.Builder builder = LatLngBounds.builder();
						builder.include(shopLatLng);
						builder.include(receiverLatLng);

						// Uses a fixed 30-pixel inset on each side with no tilt or scroll, unlike
						// fitCameraToRoute, which uses the padding from getMapPadding.
						CameraUpdate newLatLngBoundsRect = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 30, 30, 30, 30);
						if (aMap != null) {
							aMap.animateCamera(newLatLngBoundsRect);
						}
					}
				}
				// 空数据处理
				else {
					fallbackToPoints();
				}
			} else {       // 失败处理
				fallbackToPoints();
			}
		}
	};

	/**
	 * Needs shopLatLng, receiverLatLng and routeSearch to be set. The result arrives later in
	 * routeListener.onWalkRouteSearched.
	 */
	void planWalkRoute() {

		fromPoint = new LatLonPoint(shopLatLng.latitude, shopLatLng.longitude);
		toPoint = new LatLonPoint(receiverLatLng.latitude, receiverLatLng.longitude);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
		routeSearch.calculateWalkRouteAsyn(query);
	}

	/**
	 * 往地图上添加收货位置
	 */

	void addReceiverMarker() {
		MarkerOptions receiverMarkerOptions = new MarkerOptions();
		receiverMarkerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.or_icon_map_receive_anchor));
		// Centers the icon on the coordinate rather than pinning its bottom edge.
		receiverMarkerOptions.anchor(0.5f, 0.5f);
		receiverMarkerOptions.position(receiverLatLng);
		receiverMarker = aMap.addMarker(receiverMarkerOptions);
	}

	/**
	 * 往地图上添加商家位置
	 */


	void addShopMarker() {
		MarkerOptions shopMarkerOptions = new MarkerOptions();
		shopMarkerOptions.icon(BitmapDescriptorFactory.fromResource(DrawableIds.or_icon_map_shop_anchor));
		shopMarkerOptions.anchor(0.5f, 0.5f);
		shopMarkerOptions.position(shopLatLng);
		shopMarkerOptions.setInfoWindowOffset(0, 20);
		shopMarker = aMap.addMarker(shopMarkerOptions);
	}

	/**
	 * clear() removes every overlay, including the two markers, so they are added again
	 * afterwards.
	 */
	void clearMap() {
		if (aMap != null) {
			aMap.clear();
		}
	}

	void destroyMarkers() {
		if (shopMarker != null) {
			shopMarker.destroy();
		}

		if (receiverMarker != null) {
			receiverMarker.destroy();
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {

		// The camera event fires onReady only when the user is dragging. For example, DOWN resets
		// the flag, MOVE sets userTouching, the first camera change then calls onReady, and later
		// changes in the same drag do nothing.
		if (!moveNotified) {
			if (userTouching && readyCallback != null) {
				moveNotified = true;
				readyCallback.onReady();
			}
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// While a finger is down on the map, the scroll view may not intercept, so
				// vertical drags pan the map instead of scrolling.
				scrollView.requestDisallowInterceptTouchEvent(true);
				moveNotified = false;
				break;
			case MotionEvent.ACTION_MOVE:
				userTouching = true;
				break;
			case MotionEvent.ACTION_UP:
			// ACTION_UP falls through to default, so CANCEL and any other action also hand touches
			// back to the scroll view.
			default:
				scrollView.requestDisallowInterceptTouchEvent(false);
				userTouching = false;
				break;
		}
	}

	public void reload() {
		// Clears the gesture flags so a stale drag state cannot block or trigger readyCallback
		// after reloading.
		userTouching = false;
		moveNotified = false;
		if (this.mapView.getMap() == null) {
			return;
		}
		refreshMap();
	}

	public void release() {
		context = null;
		destroyMapView();
	}

	void destroyMapView() {
		if (mapView != null) {
			mapView.onDestroy();
		}
		destroyMarkers();

	}

	public void setPoints(String startLat, String startLng, String endLat, String endLng) {
		this.startLat = startLat;
		this.startLng = startLng;
		this.endLat = endLat;
		this.endLng = endLng;
		refreshMap();
	}

	/**
	 * The resize is posted so it runs after layout. The container's height becomes 40 % of the
	 * screen width, for example 1080 px wide gives 432 px high, and its parent must be a
	 * LinearLayout for the cast.
	 */
	private void adjustMapHeight(final ViewGroup root) {
		root.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout mapContainer = root.findViewById(ViewIds.rl_map_container);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mapContainer.getLayoutParams();
				layoutParams.height = (int)(CommonUtils.getScreenWidth() * 0.4f);
				mapContainer.setLayoutParams(layoutParams);
			}
		});
	}

	private void planRoute() {
		planWalkRoute();
	}

	/**
	 * 设置倾斜度
	 */
	void tiltCamera() {
		// Tilts the camera to 45 degrees.
		aMap.moveCamera(CameraUpdateFactory.changeTilt(45));
	}


	/**
	 * 移动地图 z中心点偏移中间部分
	 */
	void scrollCamera() {
		// Shifts the view by pixel offsets that are zero by default; subclasses can override
		// getScrollX and getScrollY.
		aMap.moveCamera(CameraUpdateFactory.scrollBy(getScrollX(), getScrollY()));
	}


	protected int getMapPadding() {
		// 30 dp converted to pixels, used as the bounds padding for fitCameraToRoute and the ride
		// overlay.
		return InputViewUtils.dpToPx(30.0f);
	}

	protected float getScrollX() {
		return 0;
	}

	protected float getScrollY() {
		return 0;
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {

	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public void onMapStable() {

	}

	/**
	 * Must run before setPoints or reload, because it sets mapView, aMap and routeSearch.
	 */
	public void initView(ViewGroup root, Bundle savedInstanceState, LatLng centerPoint) {
		initMapView(root, savedInstanceState, centerPoint);
	}

	public void pauseMap() {
		// The host must forward its pause and resume lifecycle calls to the map view.
		mapView.onPause();
	}

	public void resumeMap() {
		mapView.onResume();
	}

}
