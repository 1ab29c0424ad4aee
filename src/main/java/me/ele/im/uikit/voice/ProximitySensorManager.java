/*
 * Wraps the device proximity sensor and reports near and far changes to a single listener. Sensor
 * registration follows setListener: a non-null listener registers for updates and null
 * unregisters. Callers must clear the listener to stop receiving events. isNear keeps the last
 * state that was derived.
 */
package me.ele.im.uikit.voice;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import p.r.o.x.y.PrivacyApi;

public class ProximitySensorManager implements SensorEventListener {
  private final SensorManager sensorManager;
  private final Sensor sensor;

  private boolean isNear;

  private Listener listener;

  ProximitySensorManager(Context context) {
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    // If there is no sensor manager or no proximity sensor, setListener never registers and isNear
    // stays false.
    sensor = sensorManager != null ? PrivacyApi.getDefaultSensor(sensorManager,
            Sensor.TYPE_PROXIMITY) : null;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // A reading below the sensor's maximum range counts as near. For example, with a range of 5, a
    // reading of 0 is near and a reading of 5 is far.
    boolean near = event.values[0] < event.sensor.getMaximumRange();
    // Only transitions are reported. Since isNear starts false, a first reading of far does not
    // notify the listener.
    if (isNear != near) {
      isNear = near;
      if (listener != null) {
        listener.onNear(near);
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  void setListener(Listener listener) {
    this.listener = listener;
    if (sensorManager != null && sensor != null) {
      if (listener != null) {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
      } else {
        sensorManager.unregisterListener(this);
      }
    }
  }

  boolean isNear() {
    return isNear;
  }


  interface Listener {
    void onNear(boolean isNear);
  }
}
