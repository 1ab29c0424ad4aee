// Stand-in for the camera manager of the libzxing QR library (com.xys.libzxing, not served): the back camera and its preview frames.
package com.xys.libzxing.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {

    private Camera camera;

    /** Opens the back camera onto the surface; false when the device has none. */
    public boolean open(SurfaceHolder holder) throws IOException {
        camera = Camera.open();
        if (camera == null) {
            return false;
        }
        camera.setPreviewDisplay(holder);
        return true;
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /** The next preview frame goes to the handler as (what, width, height, data). */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera == null || handler == null) {
            return;
        }
        camera.setOneShotPreviewCallback((data, previewCamera) -> {
            Camera.Size size = c();
            handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
        });
    }

    /** The preview size, as a copy: the decoder turns its sides round for the upright frame. */
    public Camera.Size c() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        return camera.new Size(size.width, size.height);
    }

    public void close() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
