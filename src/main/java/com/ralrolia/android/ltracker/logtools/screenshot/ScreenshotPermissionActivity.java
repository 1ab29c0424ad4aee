package com.ralrolia.android.ltracker.logtools.screenshot;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.ralrolia.android.ltracker.listener.LTrackerListenerMgr;
import com.ralrolia.android.ltracker.logtools.heatmap.HeatMapRuntime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import compat.ContextColors;

import p.r.o.x.y.PrivacyApi;

/**
 * Runs the runtime permission request and then the system screen-capture consent. The result goes
 * either to ImageRecorder or to a service looked up by name. The activity finishes once the
 * consent result arrives.
 */
public class ScreenshotPermissionActivity extends Activity {

    /**
     * Shares the value 10001 with PERMISSIONS_OK, but the two arrive through different callbacks,
     * so they never clash.
     */
    public static final int REQUEST_CODE_A = 10001;
    private MediaProjectionManager mMediaProjectionManager;
    private boolean isScreenshoting = false;
    private static final int PERMISSIONS_OK = 10001;
    /**
     * Holds RECORD_AUDIO and CAMERA, and all of them must be granted before consent is requested.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LTrackerListenerMgr.instance.onPermissionActivityCreated(this);
        // Runtime permissions exist only above LOLLIPOP_MR1. Older devices grant them at install,
        // so consent is requested directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!checkPermissionAllGranted(PERMISSIONS_STORAGE)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, PERMISSIONS_OK);
                LTrackerListenerMgr.instance.onRequestPermissions(this, PERMISSIONS_STORAGE);
            } else {
                requestScreenshotPermission();
            }
        } else {
            requestScreenshotPermission();
        }
    }

    /**
     * Returns true for an empty array.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextColors.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void requestScreenshotPermission() {
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // onActivityResult checks this flag, so a projection is passed on only after this activity
        // asked for consent.
        isScreenshoting = true;
        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE_A);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_OK) {
            // An empty grantResults, as happens when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                requestScreenshotPermission();
                LTrackerListenerMgr.instance.onPermissionsGranted(this, permissions);
            } else {
                // Permission Denied
                showWaringDialog();
            }
        }
    }

    /**
     * The button only dismisses the dialog; the activity is not finished here.
     */
    private void showWaringDialog() {
        new AlertDialog.Builder(this)
                .setTitle("警告！")
                .setMessage("请前往设置->应用->示例应用->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * NEW_TASK is required because the caller passes the application context rather than an
     * activity.
     */
    public static void tryStartScreenshot(Context context) {
        Intent intent = new Intent(context, ScreenshotPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // For targets up to 28 the projection is taken here directly. Newer targets need it
            // obtained from a foreground service, so the result is handed to that class instead.
            if (getApplicationInfo().targetSdkVersion <= 28) {
                // Returns null when the user declined, which is reported as
                // SCREENSHOT_ERROR_MEDIA_PROJECTION_NULL.
                MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
                if (mediaProjection != null) {
                    if (isScreenshoting) {
                        // 启动截屏录制
                        ImageRecorder.instance().prepare(mediaProjection);
                    }
                } else {
                    ImageRecorder.instance().notifyScreenshotError(ImageRecorder.SCREENSHOT_ERROR_MEDIA_PROJECTION_NULL);
                }
            } else {
                try {
                    // If the class or method is absent, the exception is only printed and no error
                    // reaches the screenshot callback. The receiver is null, so start must be
                    // static.
                    Class<?> clzz = Class.forName("com.ralrolia.android.ltracker.adapter.MediaProjectionService");
                    Method method = clzz.getDeclaredMethod("start", Activity.class, int.class, Intent.class);
                    method.setAccessible(true);
                    PrivacyApi.invoke(method, null, HeatMapRuntime.INSTANCE.getCurActivity(), resultCode, data);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Placed in finally so the activity closes on every path, including exceptions.
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
