/*
 * Hosts an AMap TextureMapView inside a FrameLayout and lets a front end draw and remove markers,
 * ripple markers, circles, polylines and polygons from JSON, move the camera and run route
 * searches. Each overlay kind is kept in a map keyed by its id, so drawing with an id already in
 * use replaces the old overlay, and the remove and clear calls find overlays there. The
 * constructor creates the view before wiring the map; if setup fails, aMap stays null and most
 * public methods then return without effect, as they also do after destroy. Map events come back
 * through MapEventForwarder into the callback methods, which report camera and load state to
 * FrontEndListener. Route results go once to the RouteCallback given to searchRoute, and info
 * windows are built by MapInfoWindowAdapter through the InfoWindowContract implementation looked
 * up at construction.
 */
package me.ele.hb.weex.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.ele.hb.weex.map.model.WeexMarkerInfo;
import me.ele.omniknight.ScopeProvider;

import org.json.JSONArray;

import listener.MapListener;
import infowindow.InfoWindowContract;
import app.util10.DensityUtils;

public class MapUnicornLayout extends FrameLayout implements MapEventForwarder.MapEventCallback, RouteSearch.OnRouteSearchListener {
    private final String logTag = "[dornetro]MapUnicornLayout";
    private TextureMapView mapView;
    private AMap aMap;
    /**
     * Set by setOnMapMarkerClickListener and cleared by destroy.
     */
    private RemoteIconSource markerClickListener;
    private List<Pair<View, JSONObject>> viewDataPairs = new ArrayList<>();
    private List<MapListener> listeners = new ArrayList<>();
    private FrontEndListener frontEndListener;
    /**
     * Stays null when the scope lookup in the constructor fails; without it no ripple markers are
     * added and the adapter builds no info window views.
     */
    private InfoWindowContract infoWindowProvider;
    private boolean mapLoadPending;

    private RouteSearch routeSearch;

    /**
     * Holds a single pending route request: searchRoute overwrites it, and dispatchRouteResult
     * clears it after the first delivery.
     */
    private RouteCallback routeCallback;
    /**
     * Kept in a field so updateInfoWindow can reach the view the adapter built most recently.
     */
    private MapInfoWindowAdapter infoWindowAdapter;

    /**
     * Holds both normal markers under their marker id and ripple markers under "ripple_" plus that
     * id. A ConcurrentHashMap lets the clear methods iterate the keys while entries are being
     * removed.
     */
    private Map<String, Marker> markers = new ConcurrentHashMap<>();

    private Rect visibleRect;

    /**
     * Polygons by polygonId; isPointInPolygon tests against these entries, so a removed polygon
     * always reports false.
     */
    private Map<String, Polygon> polygons = new ConcurrentHashMap<>();
    private Map<String, Polyline> polylines = new ConcurrentHashMap<>();

    private Map<String, Circle> circles = new ConcurrentHashMap<>();

    /**
     * The frontEndListener may be null; sendToFrontEnd then drops every event.
     */
    public MapUnicornLayout(@NonNull Context context, FrontEndListener frontEndListener) {
        super(context);
        this.infoWindowAdapter = new MapInfoWindowAdapter();
        this.frontEndListener = frontEndListener;
        mapLoadPending = false;
        visibleRect = new Rect();
        // A failed lookup is only logged, leaving infoWindowProvider null, so the map still works
        // without custom info windows or ripples.
        try {
            infoWindowProvider = ScopeProvider.getAppScope().getInstance(InfoWindowContract.class);
        } catch (Exception e) {
            KLog.w(logTag, "can not find impl clazz is null", e);
        }
        // initMapView must run first because initMap reads mapView; if the view could not be
        // created, initMap's call on the null mapView is caught and aMap stays null.
        initMapView(context);
        initMap();
    }

    /**
     * Single exit for front-end events; after destroy clears frontEndListener, events are dropped
     * here.
     */
    private void sendToFrontEnd(String event, JSONObject data) {
        if (frontEndListener != null) {
            frontEndListener.notifyFrontEnd(event, data);
        }
    }

    /**
     * Each pending callback fires at most once. A result for a request whose callback was already
     * used or replaced by a later searchRoute reaches the newer callback or nobody.
     */
    private void dispatchRouteResult(int type, boolean isSuccess, float distance) {
        if (routeCallback != null) {
            routeCallback.onRouteResult(type, isSuccess, distance);
            // 重置回调，防止重复调用
            routeCallback = null;
        }
    }

    /**
     * Ripple markers live in the same map under "ripple_" plus the marker id, so removing marker
     * "a" removes entry "ripple_a". The map entry is removed even when no marker was stored.
     */
    private void removeRippleMarker(String id) {
        String rippleMarkerId = "ripple_" + id;
        Marker marker = markers.get(rippleMarkerId);
        if (marker != null) {
            marker.remove();
        }
        markers.remove(rippleMarkerId);
    }


    /**
     * Caller is drawMarker. The ripple is placed before the main marker, and the new main marker
     * is added before the old one with the same id is removed, so the map always has at most one
     * live marker per id.
     */
    private void addMarker(@NonNull WeexMarkerInfo markerData) {
        LatLng latLng = new LatLng(markerData.getLatitude(), markerData.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.zIndex(markerData.getzIndex());
        // With an empty icon name no icon is set on the options and the SDK's default marker image
        // is used.
        if (!TextUtils.isEmpty(markerData.getIcon())) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(MapUtils.getDrawableId(markerData.getIcon())));
        }
        if (markerData.getAnchor() != null) {
            markerOptions.anchor(markerData.getAnchor().getAnchorU(), markerData.getAnchor().getAnchorV());
        }
        if (markerData.getInfoWindowOffset() != null) {
            markerOptions.setInfoWindowOffset(markerData.getInfoWindowOffset().getX(), markerData.getInfoWindowOffset().getY());
        }

        String id = markerData.getId();
        // Replaces or removes any ripple for this id according to the new data, even when the main
        // marker cannot be added.
        addRippleMarker(markerData);
        Marker marker = aMap.addMarker(markerOptions);
        if (marker != null) {
            Marker oldMarker = markers.get(id);
            if (oldMarker != null) {
                oldMarker.remove();
            }
            // The WeexMarkerInfo is attached to the marker so the info window adapter and
            // updateInfoWindow can read it back from the Marker.
            marker.setObject(markerData);
            // Called after setObject, with the marker itself, so a remote icon can be applied to
            // this marker once it loads.
            MapUtils.loadRemoteIcon(getContext(), markerData, marker);
            if (markerData.isShowInfoWindow()) {
                marker.showInfoWindow();
            }
            // Stored only when addMarker returned a marker; a null result leaves the previous
            // marker for this id in place.
            markers.put(id, marker);
        }

    }

    /**
     * Draws a pulsing circle icon under a marker at the same position, taking its image from
     * infoWindowProvider.getDefaultIcon().
     */
    private void addRippleMarker(WeexMarkerInfo markerData) {
        // Returns before removing anything, so with no provider an existing ripple for the id is
        // left as it is.
        if (markerData == null || infoWindowProvider == null) {
            return;
        }
        String rippleMarkerId = "ripple_" + markerData.getId();

        // Clears the previous ripple first, so turning isShowRippleAnimation off on a redraw
        // removes it.
        removeRippleMarker(markerData.getId());

        if (!markerData.isShowRippleAnimation()) {
            return;
        }

        LatLng latLng = new LatLng(markerData.getLatitude(), markerData.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // zIndex 0 keeps the ripple under a main marker whose zIndex is above 0; a main marker
        // drawn with the default zIndex 0 sits at the same level.
        markerOptions.zIndex(0f); // 确保动画在下层

        markerOptions.icon(BitmapDescriptorFactory.fromResource(MapUtils.getDrawableId(infoWindowProvider.getDefaultIcon())));
        // Centred anchor so the icon scales outward around the marker position.
        markerOptions.anchor(0.5f, 0.5f);

        Marker rippleMarker = aMap.addMarker(markerOptions);
        if (rippleMarker != null) {
            // Not clickable, so taps go to the marker above it.
            rippleMarker.setClickable(false);
            // Shares the same WeexMarkerInfo object as the main marker, so updates to that object
            // are seen through both markers.
            rippleMarker.setObject(markerData);
            markers.put(rippleMarkerId, rippleMarker);
            startRippleAnimation(rippleMarker);
        }
    }

    /**
     * Builds the camera payload for onMapLoaded and onCameraChangeFinish. Every value is sent as a
     * string, e.g. a camera at zoom 15 gives "zoomLevel" as "15.0". Returns null when the map or
     * its camera position is missing.
     */
    private JSONObject getMapData() {
        if (aMap != null && aMap.getCameraPosition() != null) {
            CameraPosition position = aMap.getCameraPosition();
            JSONObject latLng = new JSONObject();
            double latitude = position.target.latitude;
            double longitude = position.target.longitude;
            float zoomLevel = position.zoom;
            latLng.put("latitude", "" + latitude);
            latLng.put("longitude", "" + longitude);
            latLng.put("zoomLevel", "" + zoomLevel);
            latLng.put("skew", "" + position.tilt);
            latLng.put("bearing", "" + position.bearing);
            return latLng;
        }
        return null;
    }


    /**
     * Receives events by name, such as "onMapLoaded", "onCameraChangeFinish" and
     * "onInfoWindowClick", with their JSON payload, which may be null.
     */
    public interface FrontEndListener {
        void notifyFrontEnd(String event, JSONObject jsonObject);
    }

    /**
     * Reads the platform dimension resource named status_bar_height; returns 0 when the resource
     * id is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Both parts run for 2000 ms with a linear interpolator, so each cycle fades from alpha 0.5 to
     * 0 while growing from 1x to 3.5x; a repeat count of -1 keeps the cycle repeating.
     */
    private static void startRippleAnimation(Marker marker) {
        // 创建动画集合
        AnimationSet animationSet = new AnimationSet(true);

        // 淡出
        Animation alphaAnimation = new AlphaAnimation(0.5f, 0.0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(-1);

        // 放大效果
        Animation scaleAnimation = new ScaleAnimation(1f, 3.5f, 1f, 3.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatCount(-1);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setInterpolator(new LinearInterpolator());
        marker.setAnimation(animationSet);
        marker.startAnimation();
    }


    /**
     * aMap is assigned only after getMap returns non-null, so a failure here leaves aMap null and
     * every method that checks it returns early.
     */
    private void initMap() {
        try {
            AMap map = mapView.getMap();
            if (map == null) {
                return;
            }
            aMap = map;
            // One forwarder serves touch, gesture, camera change and map loaded events and sends
            // them back to this class through MapEventCallback.
            MapEventForwarder mapGestureListener = new MapEventForwarder(this);
            map.setOnMapTouchListener(mapGestureListener);
            map.setAMapGestureListener(mapGestureListener);
            map.setOnCameraChangeListener(mapGestureListener);
            map.setOnMapLoadedListener(mapGestureListener);
            MapUtils.configureUiSettings(map);
            // Zoom is limited to the range 3 to 19; setZoomLevel values outside it are held within
            // these limits by the map.
            map.setMaxZoomLevel(19f);
            map.setMinZoomLevel(3f);
            map.setInfoWindowAdapter(infoWindowAdapter);
            // The route search object is created only here, so searchRoute needs initMap to have
            // gotten past getMap.
            routeSearch = new RouteSearch(getContext());
            routeSearch.setRouteSearchListener(this);
        } catch (Exception e) {
            Log.e(logTag, "aMap is null while init map");
            e.printStackTrace();
        }
    }

    /**
     * onCreate with a null bundle means no saved map state is restored. The view fills the layout.
     */
    private void initMapView(Context context) {
        try {
            mapView = new TextureMapView(context);
            mapView.onCreate(null);
            addView(mapView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
        } catch (Exception e) {
            Log.e(logTag, "initMapView is null while init map");
            e.printStackTrace();
        }

    }


    /**
     * After this, aMap is null, so drawing and camera calls return early and a pending onMapLoaded
     * runnable does nothing. Overlay maps and routeCallback are not cleared here.
     */
    public void destroy() {
        try {
            if (mapView != null) {
                mapView.onDestroy();
                mapView = null;
            }
            aMap = null;
            frontEndListener = null;
            markerClickListener = null;
        } catch (Exception e) {
        }
    }


    /**
     * Passes host lifecycle to the map view; both pause and resume do nothing after destroy.
     */
    public void pause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void resume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Expects a "circleId" key; a missing or empty id leaves every circle untouched.
     */
    public void removeCircle(org.json.JSONObject circleData) {
        try {
            if (aMap == null || circleData == null) {
                return;
            }
            String circleId = circleData.optString("circleId");
            if (TextUtils.isEmpty(circleId))
                return;

            Circle oldCircle = circles.get(circleId);
            if (oldCircle != null) {
                oldCircle.remove();
            }
            // The map entry is removed even when no circle was stored under that id.
            circles.remove(circleId);
            Log.i(logTag, "removeCircle: id:" + circleId);

        } catch (Exception e) {
            Log.e(logTag, "removeCircle: " + e.getMessage());
        }

    }

    /**
     * Works like removeCircle, keyed by "lineId" in polylines.
     */
    public void removeLine(org.json.JSONObject lineData) {
        try {
            if (aMap == null || lineData == null) {
                return;
            }
            String lineId = lineData.optString("lineId");
            if (TextUtils.isEmpty(lineId))
                return;

            Polyline oldPolyline = polylines.get(lineId);
            if (oldPolyline != null) {
                oldPolyline.remove();
            }
            polylines.remove(lineId);
            Log.e(logTag, "removeLine: id:" + lineId);

        } catch (Exception e) {
            Log.e(logTag, "removeLine: " + e.getMessage());
        }

    }

    /**
     * Removes both the marker and its "ripple_" entry, so a ripple is cleared even if the main
     * marker was already gone.
     */
    public void removeMarker(org.json.JSONObject markerData) {
        try {
            if (aMap == null || markerData == null) {
                return;
            }
            String markerId = markerData.optString("markerId");
            if (TextUtils.isEmpty(markerId))
                return;
            Marker marker = markers.get(markerId);
            if (marker != null) {
                marker.remove();
            }
            markers.remove(markerId);
            removeRippleMarker(markerId);
            Log.e(logTag, "removeMarker: ");

        } catch (Exception e) {
            Log.e(logTag, "removeMarker: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Works like removeCircle, keyed by "polygonId" in polygons.
     */
    public void removePolygon(org.json.JSONObject polygonData) {
        try {
            if (aMap == null || polygonData == null) {
                return;
            }
            String polygonId = polygonData.optString("polygonId");
            if (TextUtils.isEmpty(polygonId))
                return;
            Polygon polygon = polygons.get(polygonId);
            if (polygon != null) {
                polygon.remove();
            }
            polygons.remove(polygonId);
            Log.i(logTag, "removePolygon: id:" + polygonId);

        } catch (Exception e) {
            Log.e(logTag, "removePolygon: " + e.getMessage());
        }

    }

    /**
     * The new data replaces the marker's info window data. Extra data gets every key of the
     * argument, including markerId, title and subtitle. The adapter only rebinds the info view it
     * created most recently, and only when that view belongs to this marker; otherwise the data is
     * used the next time a window is built.
     */
    public void updateInfoWindow(org.json.JSONObject markerData) {
        try {
            if (aMap == null || markerData == null) {
                return;
            }
            // A missing markerId becomes the empty string and is looked up as that key.
            String markerId = markerData.optString("markerId");
            Marker marker = markers.get(markerId);
            if (marker != null) {
                Object tag = marker.getObject();
                if (tag instanceof WeexMarkerInfo) {
                    WeexMarkerInfo markerInfo = (WeexMarkerInfo) tag;
                    String title = markerData.optString("title");
                    String subtitle = markerData.optString("subtitle");
                    WeexMarkerInfo.InfoWindowData infoWindowData = new WeexMarkerInfo.InfoWindowData();
                    infoWindowData.setTitle(title);
                    infoWindowData.setSubtitle(subtitle);
                    Iterator<String> iterator = markerData.keys();
                    HashMap<String, Object> extraData = new HashMap<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Uses get rather than opt, so a key whose value is JSON null throws and
                        // the whole update is dropped by the catch below.
                        extraData.put(key, markerData.get(key));
                    }
                    infoWindowData.setExtraData(extraData);
                    markerInfo.setInfoWindowData(infoWindowData);

                    if (TextUtils.equals(markerId, infoWindowAdapter.infoViewMarkerId)) {
                        infoWindowAdapter.updateInfoWindowData(markerInfo.getInfoWindowData());
                    }
                    // The object is already attached, so this re-sets the same instance; the new
                    // data was written into it by setInfoWindowData above.
                    marker.setObject(markerInfo);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "drawMarker: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * routeType 0 is walk, 1 ride and 2 drive; any other value starts no query but still stores
     * the callback. The result arrives asynchronously in the matching on...RouteSearched method.
     */
    public void searchRoute(double startLatitude, double startLongitude, double endLatitude, double endLongitude, int routeType, RouteCallback routeCallback) {
        // Stored before the query starts, so the listener finds it whenever the asynchronous
        // result comes back.
        this.routeCallback = routeCallback;
        final LatLonPoint from = new LatLonPoint(startLatitude, startLongitude);
        final LatLonPoint to = new LatLonPoint(endLatitude, endLongitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        if (routeType == 0) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询

        } else if (routeType == 1) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            routeSearch.calculateRideRouteAsyn(query);
        } else if (routeType == 2) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Moves the camera at once without animation; nothing happens before the map exists or after
     * destroy.
     */
    public void setTilt(float tiltLevel) {
        if (aMap == null)
            return;
        aMap.moveCamera(CameraUpdateFactory.changeTilt(tiltLevel));

    }

    /**
     * Unlike clearAllMarkers this does not check aMap, so it also clears the map entries after
     * destroy.
     */
    public void clearAllCircles() {
        try {
            if (circles == null || circles.isEmpty())
                return;
            for (String circleId : circles.keySet()) {
                Circle circle = circles.get(circleId);
                if (circle != null) {
                    circle.remove();
                }
            }
            circles.clear();

        } catch (Exception e) {
            Log.e(logTag, "clearAllCircles: " + e.getMessage());
        }

    }

    /**
     * Because ripple markers share the markers map, this removes them along with the normal
     * markers.
     */
    public void clearAllMarkers() {
        try {
            if (aMap == null) {
                return;
            }
            for (String markerId : markers.keySet()) {
                Marker marker = markers.get(markerId);
                if (marker != null) {
                    marker.remove();
                }
            }
            markers.clear();


        } catch (Exception e) {
            Log.e(logTag, "clearAllMarkers: " + e.getMessage());
            e.printStackTrace();
        }

    }

    public void clearAllPolygons() {
        try {
            if (polygons == null || polygons.isEmpty())
                return;
            for (String polygonId : polygons.keySet()) {
                Polygon polygon = polygons.get(polygonId);
                if (polygon != null) {
                    polygon.remove();
                }
            }
            polygons.clear();

        } catch (Exception e) {
            Log.e(logTag, "clearAllPolygon: " + e.getMessage());
        }

    }

    public void clearAllPolylines() {
        try {
            if (polylines == null || polylines.isEmpty())
                return;
            for (String polylineId : polylines.keySet()) {
                Polyline polyline = polylines.get(polylineId);
                if (polyline != null) {
                    polyline.remove();
                }
            }
            polylines.clear();

        } catch (Exception e) {
            Log.e(logTag, "clearAllPolylines: " + e.getMessage());
        }

    }

    /**
     * The circle is drawn from "center", "radius", "strokeWidth", "zIndex", "fillColor" and
     * "strokeColor". A missing center stops the draw; other missing numbers become 0.
     */
    public void drawCircle(org.json.JSONObject circleData) {
        try {
            if (aMap == null || circleData == null) {
                return;
            }
            String circleId = circleData.optString("circleId");
            org.json.JSONObject jsonObject = circleData.optJSONObject("center");
            if (jsonObject == null) return;
            double latitude = jsonObject.optDouble("latitude", 0);
            double longitude = jsonObject.optDouble("longitude", 0);
            LatLng center = new LatLng(latitude, longitude);
            double radius = circleData.optDouble("radius", 0);
            double stroke = circleData.optDouble("strokeWidth", 0);
            float zIndex = (float) circleData.optDouble("zIndex", 0);

            // Stays 0, a fully transparent color, when no fillColor is given. An unparseable color
            // string throws, is caught below, and nothing is drawn.
            int fillColor = 0;
            String fillColorString = circleData.optString("fillColor");
            if (!TextUtils.isEmpty(fillColorString)) {
                fillColor = Color.parseColor(fillColorString);
            }

            int strokeColor = 0;
            String strokeColorString = circleData.optString("strokeColor");
            if (!TextUtils.isEmpty(strokeColorString)) {
                strokeColor = Color.parseColor(strokeColorString);
            }

            // strokeWidth is given in dp and converted to pixels before use.
            int strokeWidth = DensityUtils.dp2px(getContext(), (float) stroke);
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.zIndex(zIndex)
                    .strokeColor(strokeColor)
                    .fillColor(fillColor)
                    .center(center)
                    .radius(radius)
                    .strokeWidth(strokeWidth);

            // The new circle is added before the old one with the same id is removed, so redrawing
            // id "a" swaps the overlay in place; all circles without an id share the empty-string
            // key and replace each other.
            Circle circle = aMap.addCircle(circleOptions);
            if (circle != null) {
                Circle oldCircle = circles.get(circleId);
                if (oldCircle != null) {
                    oldCircle.remove();
                }
                circles.put(circleId, circle);
            }


        } catch (Exception e) {
            Log.e(logTag, "drawCircle: " + e.getMessage());
        }

    }

    /**
     * A missing or empty "points" array draws nothing. The width is in dp and converted to pixels,
     * and round caps and joins are used.
     */
    public void drawPolyline(org.json.JSONObject lineData) {
        try {
            if (aMap == null || lineData == null) {
                return;
            }

            String lineId = lineData.optString("lineId");
            double width = lineData.optDouble("width", 0);
            int lineWidth = DensityUtils.dp2px(getContext(), (float) width);

            boolean isDotted = lineData.optBoolean("isDottedLine", false);
            JSONArray jsonArray = lineData.optJSONArray("points");
            if (jsonArray == null || jsonArray.length() == 0)
                return;
            String colorString = lineData.optString("color");
            int color = 0;
            if (!TextUtils.isEmpty(colorString)) {
                color = Color.parseColor(colorString);
            }
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.lineCapType(PolylineOptions.LineCapType.LineCapRound);
            polylineOptions.lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);
            polylineOptions.width(lineWidth);
            polylineOptions.setDottedLine(isDotted);
            polylineOptions.color(color);

            for (int i = 0; i < jsonArray.length(); i++) {
                org.json.JSONObject point = jsonArray.optJSONObject(i);
                // Non-object entries in points are skipped; a point missing latitude or longitude
                // uses 0 for it.
                if (point != null) {
                    double latitude = point.optDouble("latitude", 0);
                    double longitude = point.optDouble("longitude", 0);
                    LatLng latLng = new LatLng(latitude, longitude);
                    polylineOptions.add(latLng);
                }

            }
            // As with circles, the old polyline with the same lineId is removed only after the new
            // one has been added.
            Polyline polyline = aMap.addPolyline(polylineOptions);
            if (polyline != null) {
                Polyline oldPolyline = polylines.get(lineId);
                if (oldPolyline != null) {
                    oldPolyline.remove();
                }
                polylines.put(lineId, polyline);
            }


        } catch (Exception e) {
            Log.e(logTag, "drawLine: " + e.getMessage());
        }

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        // Only the end of a camera move is reported; onCameraChange during the move sends nothing.
        sendToFrontEnd("onCameraChangeFinish", getMapData());

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Only rCode 1000 leads to reading paths; any other code reports failure with distance 0.
        // Type 2 marks a drive result.
        if (rCode == 1000) {
            // After destroy the method returns without dispatching, so the callback stays stored.
            if (aMap == null) {
                return;
            }
            if (result == null || result.getPaths() == null || result.getPaths().size() == 0) {
                dispatchRouteResult(2, false, 0f);
                return;
            }
            if (result.getPaths().size() > 0) {
                DrivePath drivePath = result.getPaths().get(0);
                if (drivePath == null) {
                    dispatchRouteResult(2, false, 0f);
                    return;
                }
                // The first path's distance is reported; other paths are ignored.
                dispatchRouteResult(2, true, drivePath.getDistance());
            }
        } else {
            dispatchRouteResult(2, false, 0f);
        }
    }

    /**
     * Same flow as the drive handler, reporting type 1.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        if (rCode == 1000) {
            if (aMap == null) {
                return;
            }
            if (result == null || result.getPaths() == null || result.getPaths().size() == 0) {
                dispatchRouteResult(1, false, 0f);
                return;
            }
            if (result.getPaths().size() > 0) {
                RidePath ridePath = result.getPaths().get(0);
                if (ridePath == null) {
                    dispatchRouteResult(1, false, 0f);
                    return;
                }
                dispatchRouteResult(1, true, ridePath.getDistance());
            }
        } else {
            dispatchRouteResult(1, false, 0f);
        }
    }

    /**
     * Same flow as the drive handler, reporting type 0.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        if (rCode == 1000) {
            if (aMap == null) {
                return;
            }
            if (result == null || result.getPaths() == null || result.getPaths().size() == 0) {
                dispatchRouteResult(0, false, 0f);
                return;
            }
            if (result.getPaths().size() > 0) {
                WalkPath walkPath = result.getPaths().get(0);
                if (walkPath == null) {
                    dispatchRouteResult(0, false, 0f);
                    return;
                }
                dispatchRouteResult(0, true, walkPath.getDistance());
            }
        } else {
            dispatchRouteResult(0, false, 0f);
        }

    }


    /**
     * Turns the front-end JSON into a WeexMarkerInfo and hands it to addMarker. Missing
     * coordinates become 0, and a missing anchor becomes the centre (0.5, 0.5).
     */
    public void drawMarker(org.json.JSONObject markerData) {
        try {
            if (aMap == null || markerData == null) {
                return;
            }
            WeexMarkerInfo markerInfo = new WeexMarkerInfo();
            String id = markerData.optString("markerId");
            double latitude = markerData.optDouble("latitude", 0);
            double longitude = markerData.optDouble("longitude", 0);
            String icon = markerData.optString("icon");
            float zIndex = (float) markerData.optDouble("zIndex", 0);
            markerInfo.setId(id);
            markerInfo.setLatitude(latitude);
            markerInfo.setLongitude(longitude);
            markerInfo.setIcon(icon);
            markerInfo.setzIndex(zIndex);
            org.json.JSONObject remoteIconData = markerData.optJSONObject("remoteIcon");
            if (remoteIconData != null) {
                String iconUrl = remoteIconData.optString("iconUrl");
                float width = (float) remoteIconData.optDouble("width", 0);
                float height = (float) remoteIconData.optDouble("height", 0);
                WeexMarkerInfo.RemoteIcon remoteIcon = new WeexMarkerInfo.RemoteIcon();
                remoteIcon.setIconUrl(iconUrl);
                remoteIcon.setWidth(width);
                remoteIcon.setHeight(height);
                markerInfo.setRemoteIcon(remoteIcon);
            }
            org.json.JSONObject anchor = markerData.optJSONObject("anchor");
            if (anchor != null) {
                float anchorU = (float) anchor.optDouble("anchorU", 0.5);
                float anchorV = (float) anchor.optDouble("anchorV", 0.5);
                markerInfo.setAnchor(new WeexMarkerInfo.MarkerAnchor(anchorU, anchorV));
            } else {
                markerInfo.setAnchor(new WeexMarkerInfo.MarkerAnchor(0.5f, 0.5f));
            }
            // Missing flags read as false, so by default there is no ripple and no info window.
            boolean isShowRippleAnimation = markerData.optBoolean("isShowRippleAnimation");
            boolean isShowInfoWindow = markerData.optBoolean("isShowInfoWindow");
            markerInfo.setShowRippleAnimation(isShowRippleAnimation);
            markerInfo.setShowInfoWindow(isShowInfoWindow);
            org.json.JSONObject infoWindowData = markerData.optJSONObject("infoWindowData");
            // Info window data and offset are read only when isShowInfoWindow is true and
            // infoWindowData is present; otherwise the marker carries no window data and the
            // adapter builds no custom view for it.
            if (isShowInfoWindow && infoWindowData != null) {
                org.json.JSONObject infoWindowOffset = markerData.optJSONObject("infoWindowOffset");
                String title = infoWindowData.optString("title");
                String subtitle = infoWindowData.optString("subtitle");
                WeexMarkerInfo.InfoWindowData info = new WeexMarkerInfo.InfoWindowData();
                info.setTitle(title);
                info.setSubtitle(subtitle);
                Iterator<String> iterator = infoWindowData.keys();
                HashMap<String, Object> extraData = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // All keys, title and subtitle included, are copied into extraData; opt keeps
                    // a JSON null value instead of throwing.
                    extraData.put(key, infoWindowData.opt(key));
                }
                info.setExtraData(extraData);
                markerInfo.setInfoWindowData(info);
                if (infoWindowOffset != null) {
                    // Offsets are given in dp and converted to pixels; a missing offsetX or
                    // offsetY counts as 0.
                    int offsetX = DensityUtils.dp2px(getContext(), (float) infoWindowOffset.optDouble("offsetX", 0));
                    int offsetY = DensityUtils.dp2px(getContext(), (float) infoWindowOffset.optDouble("offsetY", 0));
                    markerInfo.setInfoWindowOffset(new WeexMarkerInfo.MarkerOffset(offsetX, offsetY));
                }
            }

            addMarker(markerInfo);
        } catch (Exception e) {
            Log.e(logTag, "drawMarker: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Each entry is drawn on its own; a null or invalid entry is skipped by drawMarker's own
     * checks without stopping the rest.
     */
    public void drawMarkers(JSONArray markersArray) {
        if (markersArray == null || markersArray.length() == 0) return;
        for (int i = 0; i < markersArray.length(); i++) {
            drawMarker(markersArray.optJSONObject(i));
        }
    }

    /**
     * Same flow as drawCircle, but the shape comes from the "points" list, entries that are not
     * objects are skipped, and the id key is "polygonId".
     */
    public void drawPolygon(org.json.JSONObject polygonData) {
        try {
            if (aMap == null || polygonData == null) {
                return;
            }
            String id = polygonData.optString("polygonId");
            JSONArray jsonArray = polygonData.optJSONArray("points");
            if (jsonArray == null || jsonArray.length() == 0)
                return;
            double stroke = polygonData.optDouble("strokeWidth", 0);
            float zIndex = (float) polygonData.optDouble("zIndex", 0);
            int fillColor = 0;
            String fillColorString = polygonData.optString("fillColor");
            if (!TextUtils.isEmpty(fillColorString)) {
                fillColor = Color.parseColor(fillColorString);
            }
            int strokeColor = 0;
            String strokeColorString = polygonData.optString("strokeColor");
            if (!TextUtils.isEmpty(strokeColorString)) {
                strokeColor = Color.parseColor(strokeColorString);
            }

            int strokeWidth = DensityUtils.dp2px(getContext(), (float) stroke);
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.zIndex(zIndex).strokeColor(strokeColor).fillColor(fillColor).strokeWidth(strokeWidth);
            for (int i = 0; i < jsonArray.length(); i++) {
                org.json.JSONObject point = jsonArray.optJSONObject(i);
                if (point != null) {
                    double latitude = point.optDouble("latitude", 0);
                    double longitude = point.optDouble("longitude", 0);
                    LatLng latLng = new LatLng(latitude, longitude);
                    polygonOptions.add(latLng);
                }

            }
            Polygon polygon = aMap.addPolygon(polygonOptions);
            if (polygon != null) {
                Polygon oldPolygon = polygons.get(id);
                if (oldPolygon != null) {
                    oldPolygon.remove();
                }
                polygons.put(id, polygon);
            }


        } catch (Exception e) {
            Log.e(logTag, "drawPolygon: " + e.getMessage());
        }

    }

    /**
     * Zooms around the current camera target, so the centre stays where it is.
     */
    public void setZoomLevel(float zoomLevel) {
        try {
            if (aMap == null || aMap.getCameraPosition() == null)
                return;

            LatLng targetCameraLatLng = aMap.getCameraPosition().target;
            MapUtils.moveCameraToLatLng(aMap, targetCameraLatLng, zoomLevel, false);
        } catch (Exception e) {
            Log.e(logTag, "setZoomLevel: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Fits the camera to all given points. Padding is in dp: a single value is used on every side,
     * e.g. [20] gives 20 dp all round, while a longer array passes entries 0 to 3 as the four side
     * paddings, e.g. [10, 20] gives 10, 20, 0, 0. Without "padding" the bounds touch the view
     * edges.
     */
    public void includePoints(org.json.JSONObject data) {
        try {
            if (aMap == null || data == null)
                return;

            JSONArray points = data.optJSONArray("points");
            // Animates unless "animated" is explicitly false.
            boolean animated = data.optBoolean("animated", true);
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (int i = 0; i < points.length(); i++) {
                org.json.JSONObject point = points.optJSONObject(i);
                double latitude = point.optDouble("latitude", 0);
                double longitude = point.optDouble("longitude", 0);
                LatLng latLng = new LatLng(latitude, longitude);
                builder.include(latLng);
            }
            LatLngBounds latLngBounds = builder.build();
            CameraUpdate cameraUpdate;
            if (data.has("padding")) {
                JSONArray padding = data.optJSONArray("padding");
                if (padding.length() == 1) {
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, DensityUtils.dp2px(getContext(), padding.optInt(0, 0)));
                } else {
                    cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(latLngBounds,
                            DensityUtils.dp2px(getContext(), padding.optInt(0, 0)),
                            DensityUtils.dp2px(getContext(), padding.optInt(1, 0)),
                            DensityUtils.dp2px(getContext(), padding.optInt(2, 0)),
                            DensityUtils.dp2px(getContext(), padding.optInt(3, 0)));

                }
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 0);
            }
            if (animated) {
                aMap.animateCamera(cameraUpdate);
            } else {
                aMap.moveCamera(cameraUpdate);
            }


        } catch (Exception e) {
            Log.e(logTag, "includePoints: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Returns false for an empty id, a null point or an id with no stored polygon; otherwise the
     * polygon's own contains test decides.
     */
    public boolean isPointInPolygon(String polygonId, LatLng point) {
        if (TextUtils.isEmpty(polygonId) || point == null)
            return false;
        boolean containsPolygon = polygons.containsKey(polygonId);
        if (containsPolygon) {
            Polygon polygon = polygons.get(polygonId);
            if (polygon != null) {
                return polygon.contains(point);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Values arrive as strings and are cast by fastjson's TypeUtils; a missing value becomes 0,
     * and a value that cannot be cast throws and is caught. The camera animates to zoom 17.
     */
    public void moveToLocationFromMap(HashMap<String, String> locationData) {
        try {
            if (aMap == null || locationData == null) return;
            Double latitude = TypeUtils.castToDouble(locationData.get("latitude"));
            Double longitude = TypeUtils.castToDouble(locationData.get("longitude"));
            LatLng latLng = new LatLng(latitude == null ? 0 : latitude, longitude == null ? 0 : longitude);
            MapUtils.moveCameraToLatLng(aMap, latLng, 17, true);
        } catch (Exception e) {
            Log.e(logTag, "moveToLocation: " + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * Same move as moveToLocationFromMap, reading numbers from org.json with 0 for missing values.
     */
    public void moveToLocation(org.json.JSONObject locationData) {
        try {
            if (aMap == null || locationData == null) return;
            double latitude = locationData.optDouble("latitude", 0);
            double longitude = locationData.optDouble("longitude", 0);
            LatLng latLng = new LatLng(latitude, longitude);
            MapUtils.moveCameraToLatLng(aMap, latLng, 17, true);
        } catch (Exception e) {
            Log.e(logTag, "moveToLocation: " + e.getMessage());
            e.printStackTrace();
        }

    }


    private int getToolbarHeight() {
        return getStatusBarHeight(getContext());
    }

    private void setMarkerClickListener(MapListener listener) {
    }

    /**
     * Returns null before a successful initMap and after destroy.
     */
    public AMap getAMap() {
        return aMap;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onMapLoaded() {
        // Posted to the view's queue, so the front end is told after the current work on the UI
        // thread ends. The aMap check inside skips the event if destroy ran in between.
        post(new Runnable() {
            @Override
            public void run() {
                if (aMap == null) {
                    return;
                }
                mapLoadPending = false;
                JSONObject object = getMapData();
                sendToFrontEnd("onMapLoaded", object);
            }
        });
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    public void setOnMapMarkerClickListener(RemoteIconSource markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    /**
     * infoView holds the last window view created and infoViewMarkerId the id of its marker, so
     * updates go only to that single view.
     */
    public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {
        View infoView;
        String infoViewMarkerId;

        public void updateInfoWindowData(WeexMarkerInfo.InfoWindowData infoWindowData) {
            if (infoView == null) {
                return;
            }
            if (infoWindowProvider != null) {
                infoWindowProvider.bindInfoWindow(infoView, infoWindowData);
            }
        }

        /**
         * A marker whose object is a WeexMarkerInfo with window data gets a view from the
         * provider, which is then remembered as the single current infoView; one without window
         * data, or with no provider, gets null. Any other marker object gets an empty TextView.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            View view = null;
            Object tag = marker.getObject();
            if (tag instanceof WeexMarkerInfo) {
                WeexMarkerInfo markerInfo = (WeexMarkerInfo) tag;
                if (markerInfo.getInfoWindowData() != null) {
                    WeexMarkerInfo.InfoWindowData infoWindowData = markerInfo.getInfoWindowData();

                    if (infoWindowProvider != null) {
                        view = infoWindowProvider.createInfoWindow(getContext(), markerInfo);
                        infoView = view;
                        infoViewMarkerId = markerInfo.getId();
                        // Binds right after creation, so a new view shows the current data without
                        // waiting for updateInfoWindow.
                        updateInfoWindowData(infoWindowData);
                    }

                    // Clicks on the window, not the marker, produce the onInfoWindowClick event; a
                    // null view gets no listener.
                    bindClickListener(view, markerInfo);
                }
            } else {
                view = new TextView(getContext());
            }
            return view;
        }

        private void bindClickListener(View view, WeexMarkerInfo markerInfo) {
            if (view == null)
                return;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payload holds markerId plus latitude and longitude as strings, e.g.
                    // "31.2" for 31.2.
                    JSONObject markerData = new JSONObject();
                    if (markerInfo != null) {
                        markerData.put("markerId", markerInfo.getId());
                        markerData.put("latitude", "" + markerInfo.getLatitude());
                        markerData.put("longitude", "" + markerInfo.getLongitude());
                    }
                    sendToFrontEnd("onInfoWindowClick", markerData);
                }
            });
        }

        @Override
        public View getInfoContents(Marker marker) {
            // getInfoWindow supplies the whole window view, so no separate contents view is
            // returned.
            return null;
        }
    }

    /**
     * Receives the route type (0 walk, 1 ride, 2 drive), whether a path was found and the first
     * path's distance, or 0 on failure.
     */
    public interface RouteCallback {
        void onRouteResult(int type, boolean isSuccess, float distance);
    }


}
