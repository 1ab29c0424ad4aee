/*
 * Shows a camera preview on this surface, takes one photo per preview start, and switches the
 * torch on or off from ambient light readings. The light sensor listener is registered in the
 * constructor and stays active until unregisterSensor is called. The caller opens the camera with
 * openCameraPreview, which needs an Activity context to start the preview. surfaceChanged restarts
 * the preview on an already open camera, and surfaceDestroyed releases it. pictureReady links
 * startPreview and takePhoto: it is set whenever a preview starts and cleared by each capture.
 */
package me.ele.shopcenter.sendorder.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jalvavel.CameraHelper;

import java.util.List;

import p.r.o.x.y.PrivacyApi;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SensorManager sensorManager;
    private Sensor lightSensor;
    /**
     * Last lux value from the light sensor; it is stored but read only inside the listener.
     */
    private float lightLevel;

    private boolean closeLight;//关闭自动点灯
    private Context context;
    private Camera camera;

    /**
     * Set by startPreview and cleared by takePhoto, so only one capture is taken per preview
     * start.
     */
    private boolean pictureReady = false;

    LightChangeListener lightChangeListener;

    public interface LightChangeListener {
        void onTorchChanged(boolean on);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = PrivacyApi.getDefaultSensor(sensorManager, Sensor.TYPE_LIGHT);
        // The listener runs from construction onward, even before a camera is open;
        // unregisterSensor must be called to stop it.
        sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Does nothing until openCameraPreview has opened a camera; the preview is stopped so that
        // display and sizes can be set again for the new surface.
        if (null != camera) {

            camera.stopPreview();
            if (context instanceof Activity) {
                startPreview((Activity) context, camera, holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * The preview callback is cleared before release, and the field is set to null afterwards so
     * that the null checks in other methods skip the released camera.
     */
    private void releaseCamera() {
        try {
            if (null != camera) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Throwable throwable) {
            Log.e("CameraSurfaceView", "release", throwable);
        }
    }

    /**
     * 开启预览
     */
    private void startPreview(Activity activity, Camera camera, SurfaceHolder holder) {
        // Set before the attempt; if both attempts fail, camera becomes null and takePhoto still
        // refuses to capture.
        pictureReady = true;
        try {
            camera.setPreviewDisplay(holder);
            CameraHelper.getInstance().setCameraDisplayOrientation(activity, 0, camera);
            setupCamera(camera);
            camera.startPreview();
        } catch (Throwable throwable) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                camera.setDisplayOrientation(0);
                parameters.setRotation(0);
                camera.setParameters(parameters);
                camera.startPreview();
            } catch (Throwable e) {
                Log.e("CameraSurfaceView", "startPreview", throwable);
                try {
                    camera.release();
                } catch (Throwable ignored) {
                }
                this.camera = null;
            }

        }
    }

    private void setupCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        List<String> afList = parameters.getSupportedFocusModes();
        //“持续对焦”模式
        if (afList.contains("continuous-picture")) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The picture size is picked by CameraHelper with an argument of 800, and the preview size
        // from the view's current width and height, so the view should already be laid out.
        Camera.Size size = CameraHelper.getInstance().getPictureSize(parameters.getSupportedPictureSizes(), 800);
        parameters.setPictureSize(size.width, size.height);
        size = CameraHelper.getOptimalPreviewSize(true, getWidth(), getHeight(), parameters.getSupportedPreviewSizes());

        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);

    }

    public void stopCamera() {
        if (null != camera) {
            // releaseCamera stops the preview again, so a stopped camera is also fully released
            // and set to null.
            camera.stopPreview();
            releaseCamera();
        }
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                //根据lux值判断关闭自动点灯

                lightLevel = event.values[0];
                // With automatic lighting on, each reading below 80 lux turns the torch on and any
                // other reading turns it off. For example, 50 lux turns it on and 120 lux turns it
                // off. closeLight set to true skips both.
                if (!closeLight) {
                    if (lightLevel < 80) {
                        turnOnFlash();
                    } else {
                        turnOffFlash();
                    }
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public void setCloseLight(boolean closeLight) {
        this.closeLight = closeLight;
    }

    /**
     * Any failure is swallowed, including the case where no camera is open, and then the listener
     * is not notified. The listener is called only after the flash mode has been applied.
     */
    public void turnOffFlash() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            lightChangeListener.onTorchChanged(false);
        } catch (Throwable ignored) {
        }
    }

    public void turnOnFlash() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            lightChangeListener.onTorchChanged(true);
        } catch (Throwable throwable) {
        }

    }


    public void unregisterSensor() {
        if (null != sensorManager) {
            sensorManager.unregisterListener(sensorListener, lightSensor);
        }
    }

    public void setLightChangeListener(LightChangeListener lightChangeListener) {
        this.lightChangeListener = lightChangeListener;
    }


    public void openCameraPreview(Context context) {
        // If opening fails, camera stays null and no preview starts. A context that is not an
        // Activity leaves the camera open without a preview.
        camera = openCamera();
        if (null != camera) {
            if (context instanceof Activity) {
                startPreview((Activity) context, camera, getHolder());
            }
        }
    }

    /**
     * Returns null instead of throwing when the camera cannot be opened.
     */
    public static Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Throwable e) {

        }
        return camera;
    }

    public void autoFocus() {
        if (null != camera) {
            camera.autoFocus(null);
        }
    }

    public void takePhoto(Camera.PictureCallback pictureCallback) {
        // Ignored when no preview has started since the last capture or when no camera is open;
        // the flag is cleared before the call, so a failed capture also needs a new preview.
        if (pictureReady && null != camera) {
            pictureReady = false;
            try {
                camera.takePicture(null, null, pictureCallback);
            } catch (Throwable e) {
                Log.e("CameraSurfaceView", "takePhoto", e);
            }
        }
    }
}
