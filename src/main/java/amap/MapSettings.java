/*
 * Applies a fixed UI setup to an AMap instance, with controls, tilt and rotate gestures off and
 * the logo at bottom left, then optionally centres the camera.
 */
package amap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;

public class MapSettings {
  public static void applyDefaults(AMap mMap, LatLng center) {

    UiSettings uiSettings = mMap.getUiSettings();
    uiSettings.setZoomControlsEnabled(false);
    uiSettings.setScaleControlsEnabled(false);
    uiSettings.setMyLocationButtonEnabled(false);
    uiSettings.setTiltGesturesEnabled(false);
    uiSettings.setRotateGesturesEnabled(false);
    uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);

    // A null center changes only the UI settings and leaves the camera where it is.
    if (center == null) {
      return;
    } else {
      moveCameraTo(mMap, center);
    }
  }

  public static void moveCameraTo(AMap mMap, LatLng center) {
    // Moves without animation to zoom level 17, so each call resets the zoom as well as the
    // center.
    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 17.0f));
  }
}
