/*
 * Adapts three AMap listener interfaces to the smaller MapEventCallback, so one object can be
 * registered for touch, gesture and camera events on a map. Only touch, map-stable and the two
 * camera events are passed on.
 */
package amap;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;

public class MapGestureForwarder implements AMap.OnMapTouchListener, com.amap.api.maps.model.AMapGestureListener, AMap.OnCameraChangeListener {
  /**
   * Set once in the constructor and marked non-null, so the forwarding methods call it without
   * checks.
   */
  private MapEventCallback listener;

  public MapGestureForwarder(@NonNull MapEventCallback _listener) {
    listener = _listener;
  }

  @Override
  public void onTouch(MotionEvent motionEvent) {
    listener.onTouch(motionEvent);
  }

  /**
   * This and the following gesture callbacks up to onUp do nothing, so taps, flings, scrolls and
   * presses never reach MapEventCallback.
   */
  @Override
  public void onDoubleTap(float v, float v1) {

  }

  @Override
  public void onSingleTap(float v, float v1) {

  }

  @Override
  public void onFling(float v, float v1) {

  }

  @Override
  public void onScroll(float v, float v1) {

  }

  @Override
  public void onLongPress(float v, float v1) {

  }

  @Override
  public void onDown(float v, float v1) {

  }

  @Override
  public void onUp(float v, float v1) {

  }

  @Override
  public void onMapStable() {
    listener.onMapStable();
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
    listener.onCameraChange(cameraPosition);
  }

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    listener.onCameraChangeFinish(cameraPosition);
  }

  public interface MapEventCallback {
    void onTouch(MotionEvent motionEvent);

    void onMapStable();

    void onCameraChange(CameraPosition cameraPosition);

    void onCameraChangeFinish(CameraPosition cameraPosition);
  }

}
