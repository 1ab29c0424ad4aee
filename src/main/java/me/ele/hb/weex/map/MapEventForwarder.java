/*
 * Relays AMap map-loaded, camera-change and touch events to one MapEventCallback supplied at
 * construction, and also implements AMap's gesture listener. Every handler first reads the static
 * hook field. If InstrumentAPI reports that the hook supports the handler's id, the arguments,
 * with this first, go to the hook instead. Otherwise the four callback-backed handlers forward the
 * event inside a try block that prints and swallows any Exception, so a failing callback does not
 * propagate into the map SDK's listener call. The eight gesture handlers have no body of their own
 * and do nothing unless the hook takes them.
 */
package me.ele.hb.weex.map;

import android.view.MotionEvent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;

public class MapEventForwarder implements AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMapGestureListener {

  /**
   * Receiving side of the forwarder, with one method per relayed event; each method gets the same
   * argument object that the map SDK passed in.
   */
  public interface MapEventCallback {

    void onMapLoaded();

    void onCameraChange(CameraPosition cameraPosition);

    void onCameraChangeFinish(CameraPosition cameraPosition);

    void onTouch(MotionEvent motionEvent);

  }

  /**
   * Static hook read by every handler. Each handler uses its own string id, and the class uses
   * twelve distinct ids, 1 to 12.
   */
  private static transient ISurgeon $surgeonFlag;
  /**
   * Target of the four relayed events, assigned only in the constructor. A null callback surfaces
   * as a NullPointerException that the catch blocks print and drop.
   */
  private MapEventCallback callback;

  public MapEventForwarder(MapEventCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
    ISurgeon surgeon = $surgeonFlag;
    // When the hook takes id 1, it receives this and the position, and the return skips local
    // forwarding.
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, cameraPosition});
      return;
    }
    try {
      callback.onCameraChange(cameraPosition);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, cameraPosition});
      return;
    }
    try {
      callback.onCameraChangeFinish(cameraPosition);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onMapLoaded() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this});
      return;
    }
    try {
      callback.onMapLoaded();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onTouch(MotionEvent motionEvent) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      surgeon.surgeon$dispatch("4", new Object[]{this, motionEvent});
      return;
    }
    try {
      callback.onTouch(motionEvent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike the handlers above, the gesture handlers need no return after dispatch because no local
   * code follows. Without hook support the gesture is ignored.
   */
  @Override
  public void onDoubleTap(float v, float v1) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      surgeon.surgeon$dispatch("5", new Object[]{this, v, v1});
    }
  }

  @Override
  public void onDown(float v, float v1) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "10")) {
      surgeon.surgeon$dispatch("10", new Object[]{this, v, v1});
    }
  }

  @Override
  public void onFling(float v, float v1) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      surgeon.surgeon$dispatch("7", new Object[]{this, v, v1});
    }
  }

  @Override
  public void onLongPress(float v, float v1) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "9")) {
      surgeon.surgeon$dispatch("9", new Object[]{this, v, v1});
    }
  }

  @Override
  public void onMapStable() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "12")) {
      surgeon.surgeon$dispatch("12", new Object[]{this});
    }
  }

  @Override
  public void onScroll(float v, float v1) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      surgeon.surgeon$dispatch("8", new Object[]{this, v, v1});
    }
  }

  @Override
  public void onSingleTap(float v, float v1) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      surgeon.surgeon$dispatch("6", new Object[]{this, v, v1});
    }
  }

  @Override
  public void onUp(float v, float v1) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "11")) {
      surgeon.surgeon$dispatch("11", new Object[]{this, v, v1});
    }
  }
}
