/*
 * Shows a camera scan screen that hands its outcome back to the caller through setResult, with an
 * optional button to decode a code from a picked image. onCreate builds the scan view, choosing
 * the double-engine view unless the crash fallback check says otherwise, and wires a listener that
 * stores the outcome and finishes. Camera results can only arrive once camera permission is held,
 * because the listener is attached only then. Album images go to the double-engine decoder or
 * MaAnalyzeAPI according to the chosen mode. Every exit passes through finish, which packs
 * successData and errorData, or reports a cancel after back was pressed.
 */
package me.ele.hb.hybird.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;
import androidx.core.content.PermissionChecker;

import barcode.BarcodeDecoder;
import barcode.BarcodeDecoders;
import barcode.DecoderOptions;

import base.BaseActivity;

import com.alipay.ma.analyze.api.MaAnalyzeAPI;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;
import com.alipay.ma.util.ImageTool;
import com.google.mlkit.vision.common.InputImage;
import com.taobao.android.task.c_2;
import com.ut.device.UTDevice;

import compat.PermissionCompat;

import helper.LogUtil;
import helper.ScanConfig;
import helper.ScanFallbackStore;
import helper.ScreenUtil;

import java.io.File;
import java.util.List;

import permission.Permission;

import res.R;

import scan.OnScanListener;
import scan.ScanView;

import scanner.DefaultScanView;
import scanner.DoubleEngineScanView;

import track.ScanTracker;

import util.PermissionRequester;
import app.util10.ToastUtil;
import util.UriUtil;

/**
 * <p>Description: 扫码界面 </p>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HBScanActivity extends BaseActivity {
    private static final String TAG = HBScanActivity.class.getSimpleName();

    private FrameLayout rootLayout;
    private ScanView scanView;
    private TextView albumView;
    private OnScanListener scanListener;
    private boolean doubleEngineMode;
    /**
     * Both results start empty rather than null, so the result intent always carries strings; a
     * given outcome sets only one of them.
     */
    private String scanResult = "";
    private String errorResult = "";
    /**
     * Set by onBackPressed so that setScanResult reports RESULT_CANCELED instead of the scan data.
     */
    boolean backPressed = false;


    /**
     * <p>Description: 打开扫码界面，带相册按钮 </p>
     *
     * @param activity    调用扫码的页面
     * @param requestCode 请求码
     * @see #startScanForResult(Activity, boolean, int)
     */
    public static void startScanWithAlbum(final Activity activity, final int requestCode) {
        startScanForResult(activity, true, requestCode);
    }


    /**
     * <p>Description: 打开扫码界面 </p>
     *
     * @param activity    调用扫码的页面
     * @param showAlbum   是否显示相册按钮
     * @param requestCode 请求码
     * @see #startScanWithAlbum(Activity, int)
     */
    public static void startScanForResult(final Activity activity, final boolean showAlbum, final int requestCode) {
        // onCreate reads showAlbum back, and a missing extra defaults to true there.
        activity.startActivityForResult(new Intent(activity, HBScanActivity.class).putExtra("showAlbum", showAlbum), requestCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.hc_activity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hc_activity_scan);

        // rootLayout must be looked up before initScanView, which inserts the scan view into it.
        rootLayout = findViewById(R.id.root);

        initScanView();

        albumView = findViewById(R.id.album);
        // Each outcome stores its string, reports whether double-engine mode was used and the time
        // since startTime, then finishes so that setScanResult can return the data.
        scanListener = new OnScanListener() {
            @Override
            public void onScanSuccess(String result) {
                scanResult = result;
                ScanTracker.trackScan(true, doubleEngineMode, result, null, SystemClock.uptimeMillis() - startTime);
                finish();
            }

            @Override
            public void onScanFailed(String result) {
                errorResult = result;
                ScanTracker.trackScan(false, doubleEngineMode, null, result, SystemClock.uptimeMillis() - startTime);
                finish();
            }
        };
        albumView.setOnClickListener(v -> onAlbumClicked());

        boolean showAlbum = getIntent().getBooleanExtra("showAlbum", true);
        albumView.setVisibility(showAlbum ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) albumView.getLayoutParams();
        // Pushes the album button down by the status bar height.
        layoutParams.topMargin += ScreenUtil.getStatusBarHeight(this);
        albumView.setLayoutParams(layoutParams);

        // No scan listener is attached until camera permission is granted; a denial shows a toast
        // and closes the screen.
        checkCameraPermission();
        // startTime is the base for the durations reported with camera scan results.
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * 检查摄像头权限
     */
    private void checkCameraPermission() {
        if (hasPermission(this, Manifest.permission.CAMERA)) {
            scanView.setOnScanListener(scanListener);
        } else {
            PermissionRequester.getInstance().request(HBScanActivity.this, new PermissionRequester.Callback() {

                @Override
                public void onDenied(Permission[] permissionres) {
                    Toast.makeText(HBScanActivity.this, "拍照权限被拒绝", Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void onGranted(Permission[] permissionres) {
                    scanView.setOnScanListener(scanListener);
                }
            }, Manifest.permission.CAMERA);

        }
    }

    private boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        // Both the compat check and PermissionChecker must report granted for the permission to
        // count.
        return PermissionCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED &&
                PermissionChecker.b(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    private void initScanView() {
        // isFallbackEngineNeeded runs only when engine M is enabled, so its crash bookkeeping is
        // skipped otherwise.
        if (ScanConfig.isEngineMEnabled() && !isFallbackEngineNeeded()) {
            DoubleEngineScanView engineM = new DoubleEngineScanView(this);
            engineM.setDoubleEngineMode(true);
            engineM.setUseEngineM(true);
            doubleEngineMode = true;
            scanView = engineM;
        } else {
            doubleEngineMode = false;
            scanView = new DefaultScanView(this);
        }
        // Index 0 places the full-size scan view beneath the children already in rootLayout.
        rootLayout.addView((View) scanView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 判断是否需要降级处理，降级使用旧的扫码引擎
     */
    private boolean isFallbackEngineNeeded() {
        // A stored fallback flag wins at once and skips every other check.
        if (ScanFallbackStore.isFallback()) {
            ScanTracker.trackFallback(true, "already");
            return true;
        }
        long currentTime = System.currentTimeMillis();
        String sceneKey = "";
        boolean needFallback = false;
        boolean reset = true;
        List<String> deviceTokens = ScanConfig.getFallbackDevices();
        // A device whose UTDID appears in the configured fallback list is forced onto the default
        // engine.
        if (!deviceTokens.isEmpty() && deviceTokens.contains(UTDevice.getUtdid(this))) {
            needFallback = true;
            sceneKey = "orange";
        }
        //判断短期内闪退次数是否超过最大值
        if (!needFallback) {
            // Crash detection relies on onDestroy resetting the last create time to 0: a non-zero
            // value younger than the crash period means the previous screen ended without
            // onDestroy. The time is not refreshed while counting, so the window runs from the
            // first such launch. Example with a max count of 3: quick relaunches store counts 1
            // and 2, then reach 3, which triggers fallback and resets the count to 0.
            long lastCreateTime = ScanFallbackStore.getLastCreateTime();
            if (lastCreateTime > 0 && (currentTime - lastCreateTime) < ScanConfig.getCrashPeriod()) {
                reset = false;
                int crashCount = ScanFallbackStore.getCrashCount() + 1;
                if (crashCount < ScanConfig.getMaxCrashCount()) {
                    ScanFallbackStore.setCrashCount(crashCount);
                } else {
                    needFallback = true;
                    sceneKey = "check";
                    ScanFallbackStore.setCrashCount(0);
                }
            }
        }
        // A fallback is persisted so later launches take the early return; a normal launch records
        // the current time and clears the count.
        if (needFallback) {
            ScanFallbackStore.setFallback(true);
            ScanTracker.trackFallback(true, sceneKey);
        } else if (reset) {
            ScanFallbackStore.setLastCreateTime(currentTime);
            ScanFallbackStore.setCrashCount(0);
            ScanTracker.trackFallback(false, null);
        }
        return needFallback;
    }

    /**
     * volatile lets the double-checked locking in getDecoder publish a fully built decoder to
     * other threads.
     */
    private volatile BarcodeDecoder barcodeDecoder;
    private final Object decoderLock = new Object();
    private long startTime = 0;

    /**
     * Shows the loading indicator, then hands the decode to c_2.b; the mode picked in initScanView
     * decides which decoder runs.
     */
    private void decodeQRImage(final Uri imageUri) {
        showLoading();
        c_2.b(() -> {
            if (doubleEngineMode) {
                decodeWithMlKit(imageUri);
            } else {
                decodeWithMaAnalyze(imageUri);
            }
        });
    }

    @WorkerThread
    private void decodeWithMaAnalyze(Uri imageUri) {
        long start = SystemClock.uptimeMillis();
        DecodeResult decodeResult = MaAnalyzeAPI.decode(UriUtil.getPath(HBScanActivity.this, imageUri), DecodeType.DEFAULTCODE.getCodeType());
        // A null result or null code becomes a null url, which onQRImageDecoded treats as
        // unrecognized.
        String url = decodeResult == null ? null : decodeResult.strCode;
        ScanTracker.trackAlbumDecode(!TextUtils.isEmpty(url), doubleEngineMode, url, null, SystemClock.uptimeMillis() - start);
        onQRImageDecoded(url);
    }

    @WorkerThread
    private void decodeWithMlKit(Uri imageUri) {
        long start = SystemClock.uptimeMillis();
        try {
            String path = UriUtil.getPath(HBScanActivity.this, imageUri);
            // The picked image is reduced through createThumbnail with 1280 by 1280 as its size
            // limits, then wrapped with rotation 0.
            Bitmap bitmap = ImageTool.createThumbnail(new File(path), 1280, 1280, true);
            InputImage image = InputImage.fromBitmap(bitmap, 0);
            getDecoder().decode(image)
                    .addOnSuccessListener(barcodes -> {
                        String code = null;
                        if (barcodes != null && !barcodes.isEmpty()) {
                            // Only the first detected barcode is used; an empty list leaves code
                            // null, which the user sees as unrecognized.
                            code = barcodes.get(0).d();
                        }
                        ScanTracker.trackAlbumDecode(true, doubleEngineMode, code, null, SystemClock.uptimeMillis() - start);
                        onQRImageDecoded(code);
                    }).addOnFailureListener(e -> {
                        ScanTracker.trackAlbumDecode(false, doubleEngineMode, null, e.getMessage(), SystemClock.uptimeMillis() - start);
                        onQRImageDecoded(null);
                    });
        } catch (Exception e) {
            LogUtil.error(TAG, e);
            ScanTracker.trackAlbumDecode(false, doubleEngineMode, null, e.getMessage(), SystemClock.uptimeMillis() - start);
            decodeWithMaAnalyze(imageUri);
        }
    }

    /**
     * Built once on first use and shared by later album decodes; onDestroy closes it if it was
     * ever built.
     */
    private BarcodeDecoder getDecoder() {
        if (barcodeDecoder == null) {
            synchronized (decoderLock) {
                if (barcodeDecoder == null) {
                    barcodeDecoder = BarcodeDecoders.create(new DecoderOptions.Builder()
                            .setExecutor(c_2.d())
                            .build());
                }
            }
        }
        return barcodeDecoder;
    }

    /**
     * <p>Description: 点击相册按钮，从相册选取图片 </p>
     */
    private void onAlbumClicked() {
        // Camera scanning pauses while the album flow runs; it resumes when no image comes back or
        // the image can't be decoded.
        scanView.pauseScan();
        if (hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openAlbum();
        } else {
            PermissionRequester.getInstance().request(HBScanActivity.this, new PermissionRequester.Callback() {

                @Override
                public void onDenied(Permission[] permissionres) {

                }

                @Override
                public void onGranted(Permission[] permissionres) {
                    openAlbum();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    private void onQRImageDecoded(@Nullable final String sourceContent) {
        // Results arriving after the screen is finishing or destroyed are dropped; the rest move
        // to the UI thread, since the decode methods are marked as worker-thread code.
        if (isActivityGone()) return;
        runOnUiThread(() -> {
            hideLoading();
            // A failed decode keeps the screen open and resumes camera scanning; a hit becomes the
            // scan result and closes the screen.
            if (TextUtils.isEmpty(sourceContent)) {
                ToastUtil.show("无法识别到有效的结果, 请重试");
                scanView.restartScan();
            } else {
                scanResult = sourceContent;
                finish();
            }
        });
    }

    private boolean isActivityGone() {
        return isFinishing() || isDestroyed();
    }

    private void setScanResult() {
        // RESULT_CANCELED carries no data; otherwise RESULT_OK carries both strings, normally with
        // one of them empty.
        if (backPressed) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("successData", scanResult);
            intent.putExtra("errorData", errorResult);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * <p>Description: 打开相册 </p>
     */
    private void openAlbum() {
        // 打开相册
        Intent intent = new Intent();
        intent.setType("image/*");// 选择图片
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // 1001 is the request code that onActivityResult matches for the album reply.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void finish() {
        // Overriding finish makes every close path set the result first: the scan listener, a
        // decoded image and a back press all go through here.
        setScanResult();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // 相册返回
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    decodeQRImage(data.getData());
                } else {
                    // A cancelled pick or missing data resumes the camera scanning that
                    // onAlbumClicked paused.
                    scanView.restartScan();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so that a finish reached through the base handler sees the flag.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanView.onDestroy();
        // Resetting the last create time to 0 marks a normal exit, so the next launch's fallback
        // check doesn't count this session as a crash.
        ScanFallbackStore.setLastCreateTime(0);
        if (barcodeDecoder != null) {
            barcodeDecoder.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanView.onResume();
    }

}
