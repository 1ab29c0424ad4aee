/*
 * A SurfaceView that ties a camera preview to its surface lifecycle. surfaceCreated opens the
 * default camera and starts the preview, surfaceChanged stops and restarts it for the new size,
 * and surfaceDestroyed stops and releases it. startPreview applies orientation and parameters; if
 * any step throws, it retries with orientation 0 and drops the camera when that also fails. The
 * previewing flag links preview and capture, so takePicture fires only while it is set and then
 * clears it. Preview only starts when the view's context is an Activity.
 */
package me.ele.shopcenter.widge;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Iterator;
import java.util.List;

import me.ele.shopcenter.util.CameraUtils;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Kept so the preview code can cast it to Activity to set the display orientation.
     */
    private Context context;
    private Camera camera;
    /**
     * Set when a preview start is attempted and cleared by takePicture.
     */
    private boolean previewing = false;

    public CameraSurfaceView(Context context) {
        super(context);
        this.init(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        SurfaceHolder holder = this.getHolder();
        // These callbacks are the only place the camera is opened, previewed and released.
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        holder.setType(3);
    }

    /**
     * At both call sites the camera parameter and the camera field hold the same object; the field
     * is what gets released on failure.
     */
    private void startPreview(Activity context, Camera camera, SurfaceHolder holder) {
        // Set to true even if both attempts below fail; the camera is then null, so takePicture
        // still does nothing.
        this.previewing = true;

        try {
            this.camera.setPreviewDisplay(holder);
            CameraUtils.getInstance().setCameraDisplayOrientation(context, 0, camera);
            // setupCamera sizes the preview from the view's current width and height, and any
            // exception it throws also lands in the fallback below.
            setupCamera(this.camera);
            this.camera.startPreview();
        } catch (Exception e) {
            // 配置失败时以默认方向重新开始预览
            try {
                // The fallback does not rerun setupCamera; it only resets display orientation and
                // rotation to 0, then restarts the preview and triggers autofocus.
                Camera.Parameters cameraParameters = this.camera.getParameters();
                this.camera.setDisplayOrientation(0);
                cameraParameters.setRotation(0);
                this.camera.setParameters(cameraParameters);
                this.camera.startPreview();
                this.autoFocus();
            } catch (Exception ex) {
                e.printStackTrace();
                // The field is nulled after release, so autoFocus, takePicture and releaseCamera
                // become no-ops.
                this.camera.release();
                this.camera = null;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // openCamera returns null when Camera.open throws, for example when the camera is held
        // elsewhere; nothing else happens then.
        this.camera = this.openCamera();
        if (this.camera != null) {
            if (this.context instanceof Activity) {
                startPreview((Activity) this.context, this.camera, surfaceHolder);
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        if (this.camera != null) {
            // The preview is stopped first so startPreview can reapply the preview size for the
            // new surface dimensions.
            this.camera.stopPreview();
            if (context instanceof Activity) {
                startPreview((Activity) this.context, this.camera, surfaceHolder);
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.releaseCamera();
    }

    private void releaseCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }

    }

    public void autoFocus() {
        if (this.camera != null) {
            this.camera.autoFocus(null);
        }

    }

    /**
     * Only one capture per preview start: previewing is cleared before the call, so further calls
     * are ignored until the surface starts the preview again. The image arrives in the callback.
     */
    public void takePicture(Camera.PictureCallback callback) {
        if (this.previewing && this.camera != null) {
            this.previewing = false;
            this.camera.takePicture(null, null, callback);
        }


    }

    /**
     * Picks the widest size whose float width/height equals 1.7777778F. Example: from 1280x720,
     * 1440x1080 and 1920x1080 it returns 1920x1080, because 1440x1080 fails the ratio test. It
     * returns null for an empty list or when no size matches, and when two sizes have the same
     * width the first one is kept.
     */
    public static Camera.Size choose16x9Size(List<Camera.Size> supportedPreviewSizes) {
        Camera.Size bestSize = null;
        Iterator itr = supportedPreviewSizes.iterator();

        while (true) {
            Camera.Size size;
            do {
                do {
                    if (!itr.hasNext()) {
                        return bestSize;
                    }

                    size = (Camera.Size) itr.next();
                } while ((float) size.width / (float) size.height != 1.7777778F);
            } while (bestSize != null && size.width <= bestSize.width);

            bestSize = size;
        }
    }

    /**
     * Static, and it catches any exception, so callers get null instead of a throw.
     */
    public static Camera openCamera() {
        Camera camera = null;

        try {
            camera = Camera.open();
            return camera;
        } catch (Exception ex) {

            return camera;
        }
    }


    private void setupCamera(Camera camera) {
        Camera.Parameters cameraParameters = camera.getParameters();
        List previewSizes = cameraParameters.getSupportedPreviewSizes();
        List focusModes = cameraParameters.getSupportedFocusModes();
        // Continuous picture focus is set only where the camera lists it; otherwise the default
        // mode stays.
        if (focusModes.contains("continuous-picture")) {
            cameraParameters.setFocusMode("continuous-picture");
        }

        List pictureSizes = cameraParameters.getSupportedPictureSizes();
        // The picture size comes from CameraUtils with 800 and the preview size from the view's
        // dimensions, and both are applied in the single setParameters call.
        Camera.Size pictureSize = CameraUtils.getInstance().getPictureSize(pictureSizes, 800);
        cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
        Camera.Size previewSize = CameraUtils.getOptimalPreviewSize(true, this.getWidth(), this.getHeight(), previewSizes);
        cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
        camera.setParameters(cameraParameters);
    }
}
