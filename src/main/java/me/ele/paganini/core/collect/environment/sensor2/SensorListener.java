/*
 * A SensorEventListener held through a single static field. Its private constructor looks up the
 * gyroscope, accelerometer and gravity sensors, allocates a three-element value buffer and two
 * Float lists, and then calls native d. Event handling and result building are native: both
 * listener callbacks are native overrides, and b returns a Map. Because the constructor is
 * private, instances can only be created from inside the class, for example by native factory a.
 */
package me.ele.paganini.core.collect.environment.sensor2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Map;

import loader.NativeLibLoader;
import me.ele.paganini.utils.NativeErrorReporter;

import p.r.o.x.y.PrivacyApi;

class SensorListener implements SensorEventListener {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    /**
     * These window, epsilon and interval constants (5000, 9.0E-5 and 500) are declared here, but
     * no Java code in the class reads them.
     */
    private static final int WINDOW_MS = 5000;
    private static final float EPSILON = (float) 9.0E-5;
    private static final int MIN_INTERVAL_MS = 500;
    /**
     * Because the shared instance holds the Context it was built with, that Context stays
     * reachable as long as the field does; the annotation silences the lint warning about this.
     */
    @SuppressLint("StaticFieldLeak")
    private static SensorListener instance = null;
    private boolean registered = false;
    private ArrayList<Float> accelValues = null;
    private ArrayList<Float> gyroValues = null;
    private SensorManager sensorManager = null;
    private Sensor gyroscope = null;
    private Sensor accelerometer = null;
    private Sensor gravity = null;
    private long lastUpdateTime = 0;
    private long lastSampleTime = 0;
    private Context context = null;
    private int sampleCount = 0;
    private float[] values = null;
    private int pendingCount = 0;
    private int peakCount = 0;
    private int stepCount = 0;
    private boolean started = false;
    private float axisX = (float) 0.0;
    private float axisY = (float) 0.0;
    private float axisZ = (float) 0.0;
    private long lastEventTime = 0;

    private SensorListener(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gyroscope = PrivacyApi.getDefaultSensor(sensorManager, Sensor.TYPE_GYROSCOPE);
        accelerometer = PrivacyApi.getDefaultSensor(sensorManager, Sensor.TYPE_ACCELEROMETER);
        gravity = PrivacyApi.getDefaultSensor(sensorManager, Sensor.TYPE_GRAVITY);
        // The buffers are allocated before d runs, so native setup and later callbacks find them
        // non-null even if d fails.
        values = new float[3];
        accelValues = new ArrayList<>();
        gyroValues = new ArrayList<>();
        // A failure in native setup d is reported under the tag DP2_COMMON_ERROR and swallowed, so
        // construction still completes.
        try {
            d();
        } catch (Exception ex) {
        	NativeErrorReporter.a("DP2_COMMON_ERROR", ex, null);
        }
    }




    static native SensorListener a(Context context);
    public native void a() ;
    @Override
    public native void onAccuracyChanged(Sensor sensor, int i) ;
    @Override
    public native void onSensorChanged(SensorEvent sensorEvent) ;


    private native void d();
    private native void c() ;
    private native void a(SensorEvent event) ;
    private native void b(SensorEvent event) ;
    private native void c(SensorEvent event) ;
    private native Map a(ArrayList<Float> vals) ;
    public native Map<String, Object> b();
    private native Map e() ;
}
