// Stand-in for the QR capture screen of the libzxing library (com.xys.libzxing, not served): preview frames go to the app's decoder (app.scan), a code read is returned as "result".
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.xys.libzxing.zxing.camera.CameraManager;

import app.resources.ViewIds;
import app.scan.DecodeThread;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /** Bar codes and QR codes. */
    private static final int ALL_MODE = 768;

    private final CameraManager cameraManager = new CameraManager();
    private final Handler handler = new Handler(Looper.getMainLooper(), this::onDecoded);
    private DecodeThread decodeThread;
    private Rect cropRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (!cameraManager.open(holder)) {
                cancel();
                return;
            }
        } catch (Exception e) {
            cancel();
            return;
        }
        // The whole frame, in the upright frame's sides that the decoder crops from.
        Camera.Size size = cameraManager.c();
        cropRect = new Rect(0, 0, size.height, size.width);
        decodeThread = new DecodeThread(this, ALL_MODE);
        decodeThread.start();
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), ViewIds.decode);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stop();
    }

    private boolean onDecoded(Message message) {
        if (message.what == ViewIds.decode_succeeded) {
            setResult(RESULT_OK, new Intent().putExtra("result", ((Result) message.obj).getText()));
            finish();
        } else if (message.what == ViewIds.decode_failed && decodeThread != null) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), ViewIds.decode);
        }
        return true;
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void stop() {
        if (decodeThread != null) {
            Message.obtain(decodeThread.getHandler(), ViewIds.quit).sendToTarget();
            decodeThread = null;
        }
        cameraManager.close();
    }

    /** The camera. */
    public CameraManager x0() {
        return cameraManager;
    }

    /** The part of the upright frame that is decoded. */
    public Rect y0() {
        return cropRect;
    }

    /** The screen's handler, told of each frame's outcome. */
    public Handler z0() {
        return handler;
    }
}
