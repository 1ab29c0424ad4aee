/*
 * Exposes an AMap map as a Weex platform view. Properties tagged WXComponentProp go to the cached
 * UiSettings or AMap. JSMethod calls either go to MapUnicornLayout for overlays, camera moves and
 * routing, or read camera and projection state from AMap and answer through a ResultCallback with
 * a map whose numbers are turned into strings. The constructor builds the layout first and takes
 * AMap and UiSettings from it, so every other member depends on that step. Lifecycle callbacks
 * pass pause, resume and destroy to the layout, and the layout sends events back through
 * notifyFrontEnd.
 */
package me.ele.hb.weex.map;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;
import com.socks.library.KLog;
import com.taobao.android.weex_framework.MUSValue;
import com.taobao.android.weex_framework.platform.JSMethod;
import com.taobao.android.weex_framework.platform.WXComponentProp;

import io.unicorn.plugin.platform.WeexPlatformView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import bridge.ResultCallback;

/**
 * Implements MapViewHost so the layout it owns can fire front-end events through this view.
 */
public class WeexMapPlatformView extends WeexPlatformView implements MapUnicornLayout.MapViewHost {
  /**
   * Log tag shared by the Log and KLog calls in the error paths below.
   */
  private final String TAG = "[dornetro]WeexMapPlatformView";
  /**
   * Taken from the layout once in the constructor; when it is null, UiSettings also stays null and
   * the map-backed setters and getters do nothing.
   */
  private AMap mMap;
  private MapUnicornLayout mRootView;
  private UiSettings mUiSettings;


  /**
   * 设置是否显示缩放控件，参数只可设置为 true 和 false
   */
  @WXComponentProp(name = "enableShowZoom")
  public void setEnableShowZoom(boolean enableShow) {
    // Each UI setting is dropped without error when no map was obtained, so a property set then
    // has no effect.
    if (mUiSettings != null) {
      mUiSettings.setZoomControlsEnabled(enableShow);
    }
  }


  /**
   * 设置是否显示默认定位按钮，参数只可设置为true和false
   */
  @WXComponentProp(name = "enableShowMyLocation")
  public void setEnableShowMyLocation(boolean enableShowMyLocation) {
    if (mUiSettings != null) {
      mUiSettings.setMyLocationButtonEnabled(enableShowMyLocation);
    }
  }


  /**
   * 设置滑动手势，参数只可设置为true和false
   */
  @WXComponentProp(name = "enableScrollGestures")
  public void setEnableScrollGestures(boolean enableScroll) {
    if (mUiSettings != null) {
      mUiSettings.setScrollGesturesEnabled(enableScroll);
    }
  }


  /**
   * 设置缩放手势，参数只可设置为true和false
   */
  @WXComponentProp(name = "enableZoomGestures")
  public void setEnableZoomGestures(boolean enableScroll) {
    if (mUiSettings != null) {
      mUiSettings.setZoomGesturesEnabled(enableScroll);
    }
  }


  /**
   * 设置是否显示比例尺控件，参数只可设置为 true 和 false
   */
  @WXComponentProp(name = "enableScaleControls")
  public void setEnableScaleControls(boolean enableShow) {
    if (mUiSettings != null) {
      mUiSettings.setScaleControlsEnabled(enableShow);
    }
  }


  /**
   * 设置是否显示指南针，参数只可设置为true和false
   */
  @WXComponentProp(name = "enableShowCompass")
  public void setEnableShowCompass(boolean enableShow) {
    if (mUiSettings != null) {
      mUiSettings.setCompassEnabled(enableShow);
    }
  }


  /**
   * 设置旋转手势，参数只可设置为true和false
   */
  @WXComponentProp(name = "enableRotateGestures")
  public void setEnableRotate(boolean enableRotate) {
    if (mUiSettings != null) {
      mUiSettings.setRotateGesturesEnabled(enableRotate);
    }
  }


  /**
   * 设置logo位置
   */
  @WXComponentProp(name = "logoPosition")
  public void setLogoPosition(int logoPosition) {
    // The int is passed unchanged to UiSettings; no range check is done here.
    if (mUiSettings != null) {
      mUiSettings.setLogoPosition(logoPosition);
    }
  }


  /**
   * 设置缩放按钮位置
   */
  @WXComponentProp(name = "zoomPosition")
  public void setZoomPosition(int zoomPosition) {
    if (mUiSettings != null) {
      mUiSettings.setZoomPosition(zoomPosition);
    }
  }


  /**
   * 设置定位经纬度
   */
  @WXComponentProp(name = "cameraLatLng")
  public void setCameraLatLng(HashMap<String, String> cameraLatLng) {
    // mRootView is assigned in the constructor and never reassigned, so this and the other
    // forwarding methods call it without a guard.
    mRootView.moveToLocationFromMap(cameraLatLng);
  }


  /**
   * 设置缩放范围，取 maxLevel 与 minLevel，缺省为 19 与 3
   */
  @WXComponentProp(name = "zoomLevelConfig")
  public void setZoomLevelConfig(HashMap<String, String> zoomLevelConfig) {
    // A value that cannot be parsed throws before either setter runs; the catch logs it and both
    // zoom limits stay unchanged.
    try {
      if (mMap != null && null != zoomLevelConfig) {
        String strMaxZoomLevel = zoomLevelConfig.get("maxLevel");
        String strMinZoomLevel = zoomLevelConfig.get("minLevel");
        Float floatMaxZoomLevel = com.alibaba.fastjson.util.TypeUtils.castToFloat(strMaxZoomLevel);
        Float floatMinZoomLevel = com.alibaba.fastjson.util.TypeUtils.castToFloat(strMinZoomLevel);
        // Missing keys fall back to defaults, so {"maxLevel":"17"} yields max 17 and min 3.
        float maxZoomLevel = 19;
        if (null != floatMaxZoomLevel) {
          maxZoomLevel = floatMaxZoomLevel;
        }
        float minZoomLevel = 3;
        if (null != floatMinZoomLevel) {
          minZoomLevel = floatMinZoomLevel;
        }
        // Max is applied before min, and there is no check here that min is at most max.
        mMap.setMaxZoomLevel(maxZoomLevel);
        mMap.setMinZoomLevel(minZoomLevel);
      }

    } catch (Exception e) {
      Log.e(TAG, "setZoomLevelConfig: " + e.getMessage());
      e.printStackTrace();
    }
  }


  /**
   * 设置地图样式
   */
  @WXComponentProp(name = "mapType")
  public void setmMapType(int mMapType) {
    // Same effect as the setMapType JS method below, reached as a property instead.
    if (mMap != null) {
      mMap.setMapType(mMapType);
    }
  }


  /**
   * 设置地图的缩放级别的方法
   */
  @JSMethod()
  public void setZoomLevel(float zoomLevel) {
    mRootView.setZoomLevel(zoomLevel);
  }


  /**
   * 获取地图缩放等级
   */
  @JSMethod()
  public void getZoomLevel(ResultCallback cb) {
    try {
      // When the callback, the map or its camera position is missing, the callback is never
      // invoked, so the JS side gets no answer.
      if (cb != null && mMap != null && null != mMap.getCameraPosition()) {
        Map<String, String> dataMap = new HashMap<>(1);
        // The float zoom is turned into a string, so zoom 15.5 is returned as
        // {"zoomLevel":"15.5"}.
        dataMap.put("zoomLevel", mMap.getCameraPosition().zoom + "");
        cb.invoke(MUSValue.ofJSON(dataMap));
      }
    } catch (Exception e) {
      Log.e(TAG, "getZoomLevel: " + e.getMessage());
      e.printStackTrace();
    }
  }


  /**
   * 获取地图中心点的回调
   */
  @JSMethod()
  public void getCenterLocation(ResultCallback cb) {
    try {
      if (cb != null && mMap != null && null != mMap.getCameraPosition()) {
        Map<String, String> dataMap = new HashMap<>(2);
        // The camera target is the map centre; both coordinates are returned as decimal strings.
        LatLng latLng = mMap.getCameraPosition().target;
        dataMap.put("latitude", latLng.latitude + "");
        dataMap.put("longitude", latLng.longitude + "");
        cb.invoke(MUSValue.ofJSON(dataMap));
      }
    } catch (Exception e) {
      Log.e(TAG, "getCenterLocation: " + e.getMessage());
      e.printStackTrace();
    }
  }


  /**
   * 设置角度
   */
  @JSMethod()
  public void setSkew(float colorId) {
    // The value is passed to the layout as the camera tilt.
    mRootView.setTilt(colorId);
  }


  /**
   * 获取旋转角，以正北方向为0度
   */
  @JSMethod()
  public void getRotate(ResultCallback cb) {
    // Unlike the nearby getters, this one has no try/catch, so an exception from the map reaches
    // the caller.
    if (cb != null && mMap != null && null != mMap.getCameraPosition()) {
      Map<String, String> dataMap = new HashMap<>(1);
      // Bearing is read from the current camera position, with north as 0 degrees.
      dataMap.put("rotate", mMap.getCameraPosition().bearing + "");
      cb.invoke(MUSValue.ofJSON(dataMap));
    }

  }


  /**
   * 获取俯仰角
   */
  @JSMethod()
  public void getSkew(ResultCallback cb) {
    if (cb != null && mMap != null && null != mMap.getCameraPosition()) {
      Map<String, String> dataMap = new HashMap<>(1);
      dataMap.put("skew", mMap.getCameraPosition().tilt + "");
      cb.invoke(MUSValue.ofJSON(dataMap));
    }
  }


  /**
   * 获取地图可视区域
   */
  @JSMethod()
  public void getRegion(ResultCallback cb) {
    try {
      if (cb != null && mMap != null && null != mMap.getProjection()) {
        Map<String, Map<String, String>> resultMap = new HashMap<String, Map<String, String>>(2);
        // The nearLeft corner is reported as "southwest" and farRight as "northeast", each a
        // nested map of latitude and longitude strings.
        VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();
        Map<String, String> tempMap = new HashMap<>();
        Map<String, String> tempMap2 = new HashMap<>();
        tempMap.put("latitude", visibleRegion.nearLeft.latitude + "");
        tempMap.put("longitude", visibleRegion.nearLeft.longitude + "");
        tempMap2.put("latitude", visibleRegion.farRight.latitude + "");
        tempMap2.put("longitude", visibleRegion.farRight.longitude + "");
        resultMap.put("southwest", tempMap);
        resultMap.put("northeast", tempMap2);
        cb.invoke(MUSValue.ofJSON(resultMap));
      }
    } catch (Exception e) {
      Log.e(TAG, "getRegion: " + e.getMessage());
      e.printStackTrace();
    }
  }


  /**
   * 设置地图样式
   */
  @JSMethod()
  public void setMapType(int colorId) {
    if (mMap != null) {
      mMap.setMapType(colorId);
    }
  }


  /**
   * 添加地图覆盖物,传入的参数需是一个 JSON
   */
  @JSMethod()
  public void drawMarker(JSONObject markerJsonObject) {
    // The JSON is handed to the layout unparsed; the layout decides which keys it reads.
    mRootView.drawMarker(markerJsonObject);
  }

  /**
   * 批量添加 marker 覆盖物
   */
  @JSMethod()
  public void drawMarkers(JSONArray markersJsonArray) {
    mRootView.drawMarkers(markersJsonArray);
  }


  /**
   * 移除覆盖物,传入的参数需是一个JSON
   */
  @JSMethod()
  public void removeMarker(JSONObject removeMarketJsonObject) {
    mRootView.removeMarker(removeMarketJsonObject);
  }


  @Override
  public View getView() {
    // Returns the layout built in the constructor, which holds the map widget.
    return mRootView;
  }

  /**
   * 清除所有覆盖物.
   */
  @JSMethod()
  public void clearAllMarkers() {
    mRootView.clearAllMarkers();
  }

  /**
   * 添加线覆盖物,传入的参数需是一个 JSON
   */
  @JSMethod()
  public void drawLine(JSONObject lineJsonObject) {
    mRootView.drawPolyline(lineJsonObject);
  }


  /**
   * 移除某一条线段
   */
  @JSMethod()
  public void removeLine(JSONObject removeLineJsonObject) {
    mRootView.removeLine(removeLineJsonObject);
  }


  /**
   * 清除所有线
   */
  @JSMethod()
  public void clearAllPolylines() {
    mRootView.clearAllPolylines();
  }


  /**
   * 添加面覆盖物
   */
  @JSMethod()
  public void drawPolygon(JSONObject lineJsonObject) {
    mRootView.drawPolygon(lineJsonObject);
  }


  /**
   * 移除某一条面
   */
  @JSMethod()
  public void removePolygon(JSONObject lineJsonObject) {
    mRootView.removePolygon(lineJsonObject);
  }


  /**
   * 清除所有面
   */
  @JSMethod()
  public void clearAllPolygon() {
    mRootView.clearAllPolygons();
  }

  /**
   * 添加圆覆盖物
   */
  @JSMethod()
  public void drawCircle(JSONObject lineJsonObject) {
    mRootView.drawCircle(lineJsonObject);
  }

  /**
   * 移除某一条圆
   */
  @JSMethod()
  public void removeCircle(JSONObject lineJsonObject) {
    mRootView.removeCircle(lineJsonObject);
  }

  /**
   * 清除所有圆
   */
  @JSMethod()
  public void clearAllCircles() {
    mRootView.clearAllCircles();
  }

  /**
   * 某个覆盖物，平移到当前的中央位置
   */
  @JSMethod()
  public void moveToLocation(JSONObject lineJsonObject) {
    mRootView.moveToLocation(lineJsonObject);
  }

  /**
   * 设置地图包含某些点
   */
  @JSMethod()
  public void includePoints(JSONObject lineJsonObject) {
    mRootView.includePoints(lineJsonObject);
  }

  /**
   * 更新覆盖物的信息窗口
   */
  @JSMethod()
  public void updateInfoWindow(JSONObject lineJsonObject) {
    mRootView.updateInfoWindow(lineJsonObject);
  }


  /**
   * 判断点是否在面覆盖物内
   */
  @JSMethod()
  public void polygonContainsPoint(JSONObject lineJsonObject, ResultCallback cb) {
    try {
      if (cb != null && mMap != null && lineJsonObject != null) {
        Map<String, String> resultMap = new HashMap<String, String>(1);
        // optString gives an empty string when "polygonId" is absent, and that is passed on to the
        // layout as is.
        String polygonId = lineJsonObject.optString("polygonId");
        // If "point" is absent, pointMap is null and the next line throws; the catch logs it and
        // the callback is not invoked.
        JSONObject pointMap = lineJsonObject.optJSONObject("point");
        double centreLatitude = pointMap.optDouble("latitude", 0);
        double centreLongitude = pointMap.optDouble("longitude", 0);
        LatLng point = new LatLng(centreLatitude, centreLongitude);
        // The layout's string answer is returned unchanged under "isContains".
        String pointInPolygon = mRootView.isPointInPolygon(polygonId, point);
        resultMap.put("isContains", pointInPolygon);
        cb.invoke(MUSValue.ofJSON(resultMap));
      }
    } catch (Exception e) {
      Log.e(TAG, "polygonContainsPoint: " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * 屏幕坐标转经纬度
   */
  @JSMethod()
  public void screenToMap(JSONObject lineJsonObject, ResultCallback cb) {
    try {
      if (cb != null && mMap != null && null != mMap.getProjection() && lineJsonObject != null) {
        Map<String, String> resultMap = new HashMap<String, String>(2);
        // Missing x or y defaults to 0, so an empty object converts screen point (0,0).
        int x = lineJsonObject.optInt("x", 0);
        int y = lineJsonObject.optInt("y", 0);
        Point point = new Point(x, y);
        LatLng latLng = mMap.getProjection().fromScreenLocation(point);
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        resultMap.put("latitude", latitude + "");
        resultMap.put("longitude", longitude + "");
        cb.invoke(MUSValue.ofJSON(resultMap));
      }
    } catch (Exception e) {
      Log.e(TAG, "screenToMap: " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * 经纬度转屏幕坐标
   */
  @JSMethod()
  public void mapToScreen(JSONObject lineJsonObject, ResultCallback cb) {
    try {
      if (cb != null && mMap != null && null != mMap.getProjection() && lineJsonObject != null) {
        Map<String, String> resultMap = new HashMap<String, String>(2);
        // Missing coordinates default to 0, so an empty object is converted as latitude 0,
        // longitude 0.
        double lineLatitude = lineJsonObject.optDouble("latitude", 0);
        double lineLongitude = lineJsonObject.optDouble("longitude", 0);
        LatLng latLng = new LatLng(lineLatitude, lineLongitude);
        Point point = mMap.getProjection().toScreenLocation(latLng);
        int x = point.x;
        int y = point.y;
        resultMap.put("x", x + "");
        resultMap.put("y", y + "");
        cb.invoke(MUSValue.ofJSON(resultMap));
      }
    } catch (Exception e) {
      Log.e(TAG, "mapToScreen: " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * 地图的基本信息，适配等等
   */
  @JSMethod()
  public void getMapInfo(ResultCallback cb) {
    // No null check on cb here, and the sizes read are the last measured ones, which are 0 before
    // the view has been measured.
    Map<String, String> resultMap = new HashMap<>();
    int width = mRootView.getMeasuredWidth();
    int height = mRootView.getMeasuredHeight();
    resultMap.put("width", width + "");
    resultMap.put("height", height + "");
    // The map SDK version string is added next to the measured width and height.
    resultMap.put("sdkVersion", AMap.getVersion());
    cb.invoke(MUSValue.ofJSON(resultMap));
  }

  /**
   * 导航获取两点之间的距离
   */
  @JSMethod()
  public void calculateRouteDistance(JSONObject lineJsonObject,
      final ResultCallback cb) {
    try {
      if (cb != null && mMap != null && lineJsonObject != null) {
        final JSONObject startPointObject = lineJsonObject.optJSONObject("startPoint");
        final JSONObject endPointObject = lineJsonObject.optJSONObject("endPoint");
        // The route type defaults to 0 and is echoed back in every reply so the caller can match
        // it.
        int routeType = lineJsonObject.optInt("type", 0);
        // A missing start or end object gets an immediate reply with isSuccess "false" and no
        // route search.
        if (startPointObject == null || endPointObject == null) {
          Map<String, String> dataMap = new HashMap<>(1);
          dataMap.put("isSuccess", "false");
          dataMap.put("type", routeType + "");
          cb.invoke(MUSValue.ofJSON(dataMap));
          KLog.e(TAG, "calculateRouteDistance 参数错误 startPoint or endPoint is null");
          return;
        }
        double startPointLatitude = startPointObject.optDouble("latitude", 0);
        double startPointLongitude = startPointObject.optDouble("longitude", 0);

        double endPointLatitude = endPointObject.optDouble("latitude", 0);
        double endPointLongitude = endPointObject.optDouble("longitude", 0);
        // Any coordinate exactly 0 is rejected, including values that defaulted from missing keys,
        // so a start of (0, 121.5) fails here.
        if (startPointLatitude == 0 || startPointLongitude == 0 || endPointLatitude == 0
            || endPointLongitude == 0) {
          Map<String, String> dataMap = new HashMap<>(1);
          dataMap.put("isSuccess", "false");
          dataMap.put("type", routeType + "");
          cb.invoke(MUSValue.ofJSON(dataMap));
          KLog.e(TAG, "calculateRouteDistance 参数错误 startPoint or endPoint 经纬度不正确");
          return;
        }
        // The search runs in the layout and answers later through the callback, so cb is not
        // invoked before this method returns.
        mRootView.searchRoute(startPointLatitude, startPointLongitude, endPointLatitude,
            endPointLongitude, routeType, new MapUnicornLayout.RouteDistanceCallback() {
              @Override
              public void onRouteDistance(int type, boolean isSuccess, float distance) {
                // The reply carries the type, success flag and distance given by the layout, all
                // as strings.
                Map<String, String> dataMap = new HashMap<>(2);
                dataMap.put("distance", distance + "");
                dataMap.put("isSuccess", isSuccess + "");
                dataMap.put("type", type + "");
                cb.invoke(MUSValue.ofJSON(dataMap));
              }
            });
      }
    } catch (Exception e) {
      Log.e(TAG, "calculateRouteDistance: " + e.getMessage());
    }

  }


  @Override
  public void onActivityPause() {
    // The superclass hook runs first, then the map layout is paused.
    super.onActivityPause();
    mRootView.pause();
  }

  @Override
  public void onActivityResume() {
    super.onActivityResume();
    // Resumes the map layout after the superclass has handled the resume.
    mRootView.resume();
  }

  @Override
  public void onActivityDestroy() {
    super.onActivityDestroy();
    // The layout is destroyed here and again in onDispose, so destroy can run twice when both
    // callbacks occur.
    mRootView.destroy();
  }


  public WeexMapPlatformView(Context context, int viewId) {
    super(context, viewId);
    // Passing this as host lets the layout call notifyFrontEnd for map events.
    mRootView = new MapUnicornLayout(context, this);
    // The map is fetched only once; if the layout returns null it is not fetched again later.
    mMap = mRootView.getAMap();
    if (mMap != null) {
      mUiSettings = mMap.getUiSettings();
    }
  }


  @Override
  protected void onCreated() {
    super.onCreated();
  }

  @Override
  public void notifyFrontEnd(String eventId, com.alibaba.fastjson.JSONObject buildJsonObject) {
    // Fires the layout's event to the Weex side under the given id, with the fastjson object as
    // payload.
    fireEvent(eventId, buildJsonObject);
  }


  @Override
  protected void onDispose() {
    super.onDispose();
    // Tears down the layout when the platform view is disposed.
    mRootView.destroy();
  }

}
