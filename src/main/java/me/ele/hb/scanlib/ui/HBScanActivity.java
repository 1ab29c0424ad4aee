/*
 * A barcode-scanning screen that embeds an UltimateScanView and picks, once per launch, between a
 * dual engine with ML Kit and the Ali engine alone. The camera listener is attached only after
 * camera permission is confirmed. Live-scan callbacks or an album image decoded off the UI thread
 * fill scanResult or errorMessage, set the activity result and finish. onDestroy always broadcasts
 * the same fields with bizCode. It also clears the stored last-check time, which shouldDowngrade
 * uses to count launches that never reached onDestroy.
 */
package me.ele.hb.scanlib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.ma.analyze.api.MaAnalyzeAPI;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;
import com.alipay.ma.util.ImageTool;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.socks.library.KLog;
import com.taobao.android.task.c_2;
import com.ut.device.UTDevice;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import permission.model.Permission;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

import app.loading.BaseActivity2;

import app.scan2.ScanHelper;
import app.scan2.ScanSession;
import app.scan2.ScanView;

import app.util10.DensityUtils;
import app.util10.FileUriUtils;
import app.util10.PermissionManager;
import app.util10.ToastUtil;

import scan.view.UltimateScanView;

import config.ScanConfig;
import config.ScanPrefs;

/**
 * @description 自定义的hb扫码界面
 */
public class HBScanActivity extends BaseActivity2 {
    /**
     * Log tag passed to KLog when the ML Kit album decode throws.
     */
    private static final String TAG = "HBScanActivity";

    /**
     * Container the scan view is inserted into at index 0, so the album and torch views drawn
     * later stay on top.
     */
    private FrameLayout rootLayout;
    /**
     * Typed as the ScanSession interface but always holds the UltimateScanView built in
     * initScanView; every lifecycle forward and start/stop goes through it.
     */
    private ScanSession scanView;
    private TextView albumView;
    private ImageView torchView;
    /**
     * Empty until a decode succeeds; sent as successData both in the activity result and in the
     * destroy broadcast.
     */
    private String scanResult = "";
    private String errorMessage = "";
    /**
     * Set only by onBackPressed; when true, setActivityResult returns RESULT_CANCELED with no
     * data, while the broadcast still reports isCancelled.
     */
    boolean cancelled = false;
    private ScanView scanCallback;
    /**
     * Volatile so that the double-checked creation in getBarcodeScanner publishes a fully built
     * client to other threads.
     */
    private volatile BarcodeScanner barcodeScanner;
    private final Object lock = new Object();
    /**
     * Decided in initScanView; selects the album decoder and fills the engineType tag of both
     * scan-result events.
     */
    private boolean useMlKit;
    /**
     * Taken from the launch intent, or "default" when empty; echoed back in the result and the
     * broadcast.
     */
    private String bizCode;

    /**
     * Set at the end of onCreate; live-scan callbacks report their cost as uptime elapsed since
     * this point.
     */
    private long startTime = 0;



    @Override
    protected int getLayoutId() {
        return LayoutIds.sc_lc_activity_hb_scan;
    }

    /**
     * Attaches scanCallback only once camera permission is held or granted; denial sets an empty
     * result, since neither field has been filled, and closes the screen.
     */
    private void requestCameraPermission() {
        if (hasPermission(this, Manifest.permission.CAMERA)) {
            // 有权限
            scanView.setOnScanListener(scanCallback);
        } else {
            PermissionManager.getInstance().requestPermission(this, new PermissionManager.PermissionCallback() {
                @Override
                public void onGranted(Permission[] permissions) {
                    scanView.setOnScanListener(scanCallback);
                }

                @Override
                public void onDenied(Permission[] permissions) {
                    Toast.makeText(HBScanActivity.this, "拍照权限被拒绝", Toast.LENGTH_LONG).show();
                    setActivityResult();
                    finish();
                }
            }, Manifest.permission.CAMERA);
        }
    }

    private void decodeQrImage(Uri uri) {
        showLoading();
        c_2.b(() -> {
            if (useMlKit) {
                decodeWithMlKit(uri);
            } else {
                decodeWithAli(uri);
            }
        });

    }

    /**
     * Synchronous file decode with the Ali engine; a null result or empty strCode is logged as
     * failure and passed on as null.
     */
    @WorkerThread
    private void decodeWithAli(Uri uri) {
        long startTime = SystemClock.uptimeMillis();
        DecodeResult result = MaAnalyzeAPI.decode(FileUriUtils.getPath(this, uri), DecodeType.DEFAULTCODE.getCodeType());
        String resultCodeString = null;
        if (result != null) {
            resultCodeString = result.strCode;
        }
        logScanResult(!TextUtils.isEmpty(resultCodeString), resultCodeString, null, SystemClock.uptimeMillis() - startTime);
        onQrImageDecoded(resultCodeString);
    }

    /**
     * Decodes a thumbnail of the picked file with ML Kit and reports through asynchronous
     * listeners; any exception while preparing falls back to decodeWithAli, after first logging a
     * failure.
     */
    @WorkerThread
    private void decodeWithMlKit(Uri uri) {
        long startTime = SystemClock.uptimeMillis();
        try {
            String path = FileUriUtils.getPath(this, uri);
            // The bitmap is scaled to fit within 1280 by 1280 before decoding, with rotation 0.
            InputImage image = InputImage.fromBitmap(ImageTool.createThumbnail(new File(path), 1280, 1280, true), 0);
            // Only the first detected barcode's raw value is used; an empty list reaches
            // onQrImageDecoded as null.
            getBarcodeScanner().process(image).addOnSuccessListener(barcodes -> {
                String resultCodeString = null;
                if (barcodes != null && !barcodes.isEmpty()) {
                    resultCodeString = barcodes.get(0).getRawValue();
                }
                logScanResult(true, resultCodeString, null, SystemClock.uptimeMillis() - startTime);
                onQrImageDecoded(resultCodeString);
            }).addOnFailureListener(e -> {
                logScanResult(false, null, e.getMessage(), SystemClock.uptimeMillis() - startTime);
                onQrImageDecoded(null);
            });
        } catch (Exception e) {
            KLog.e(TAG, e);
            logScanResult(false, null, e.getMessage(), SystemClock.uptimeMillis() - startTime);
            // Fallback runs on the same thread, so the Ali result still goes through
            // onQrImageDecoded.
            decodeWithAli(uri);
        }
    }

    /**
     * Creates the ML Kit client lazily with double-checked locking on lock, so the album path and
     * onDestroy share one instance; the client runs on the executor from c_2.d().
     */
    private BarcodeScanner getBarcodeScanner() {
        if (barcodeScanner == null) {
            synchronized (lock) {
                if (barcodeScanner == null) {
                    barcodeScanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setExecutor(c_2.d()).build());
                }
            }
        }
        return barcodeScanner;
    }


    /**
     * Permission counts as held only if both the ContextCompat check and the PermissionChecker
     * check report PERMISSION_GRANTED.
     */
    private boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Must run after rootLayout is found; builds the scan view and decides useMlKit.
     */
    private void initScanView() {
        UltimateScanView ultimateScanView = new UltimateScanView(this);

        // ML Kit is used only if remote config enables it, shouldDowngrade returns false and the
        // caller did not set preferMLKit to false. Because && short-circuits, shouldDowngrade and
        // its counting are skipped when config disables ML Kit.
        if (ScanConfig.isMlKitEnabled() && !shouldDowngrade() && getIntent().getBooleanExtra("preferMLKit", true)) {
            ultimateScanView.setDoubleEngineMode(true);
            ultimateScanView.setUseEngineM(true);
            useMlKit = true;
        } else {
            useMlKit = false;
            ultimateScanView.setDoubleEngineMode(false);
            ultimateScanView.setUseEngineM(false);
        }
        scanView = ultimateScanView;
        rootLayout.addView((View) scanView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );
    }

    /**
     * 是否降级为阿里扫码引擎
     */
    private boolean shouldDowngrade() {
        // A downgrade is stored in ScanPrefs and stays set, so every later launch returns true
        // here before any other check.
        if (ScanPrefs.isAlreadyDowngraded()) {
            logDowngrade(true,"already");
            return true;
        }

        long nowStamp = System.currentTimeMillis();
        boolean useAliScanner = false;
        boolean needUpdateCheckTime = false;
        String reason = null;

        List<String> blockUtdids = ScanConfig.getBlockedUtdids();
        // A device whose UTDID is on the configured block list is downgraded with reason "orange".
        if (!blockUtdids.isEmpty() && blockUtdids.contains(UTDevice.getUtdid(getApplicationContext()))) {
            reason = "orange";
            useAliScanner = true;
        }

        if (!useAliScanner) {
            // 如果当前距离上一次检测设备的时间已经超过了设定的时间间隔，则需要重新检测
            long lastCheckStamp = ScanPrefs.getLastCheckTime();
            // onDestroy resets the last check time to 0, so this branch runs only when the
            // previous launch stored a time and never reached onDestroy. A zero time or an elapsed
            // interval takes the else branch and starts a new window.
            if (lastCheckStamp > 0 && nowStamp - lastCheckStamp < ScanConfig.getCheckIntervalMs()) {
                int checkCount = ScanPrefs.getCheckCount() + 1;
                // Example with max count 3: a stored count of 0 becomes 1 and is saved, 1 becomes
                // 2 and is saved, and 2 becomes 3, which fails the test, so the count resets to 0
                // and the device downgrades with reason "check".
                if (checkCount < ScanConfig.getMaxCheckCount()) {
                    ScanPrefs.setCheckCount(checkCount);
                } else {
                    ScanPrefs.setCheckCount(0);
                    reason = "check";
                    useAliScanner = true;
                }
            } else {
                needUpdateCheckTime = true;
            }
        } else {
            needUpdateCheckTime = true;
        }

        // A downgrade leaves the stored check time as it was; a new window stores now and zeroes
        // the count; a counted repeat logs nothing here.
        if (useAliScanner) {
            ScanPrefs.setDowngraded(true);
            logDowngrade(true,reason);
        } else if (needUpdateCheckTime) {
            ScanPrefs.setLastCheckTime(nowStamp);
            ScanPrefs.setCheckCount(0);
            logDowngrade(false,null);
        }
        return useAliScanner;
    }


    /**
     * Can be called from a worker thread or from ML Kit listeners; results that arrive after the
     * activity starts closing are dropped.
     */
    private void onQrImageDecoded(@Nullable String result) {
        if (isActivityClosing()) {
            return;
        }
        runOnUiThread(() -> {
            hideLoading();
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showToast("无法识别到有效的结果, 请重试");
                // The preview was stopped in chooseFromAlbum, so a failed album decode must
                // restart it to keep live scanning working.
                scanView.start();
                return;
            }

            scanResult = result;
            setActivityResult();
            finish();
        });
    }

    /**
     * Reports an album decode as event hbscan_scanResult: tags hold engine and outcome, data holds
     * the result or the error, and the metrics hold cost and a 1/0 success flag.
     */
    private void logScanResult(boolean success, String result, String errMsg, long cost) {
        HashMap<String, String> tagMap = new HashMap<>();
        tagMap.put("engineType", useMlKit ? "mlkit" : "ali");
        tagMap.put("isSuccess", String.valueOf(success));

        HashMap<String, Object> dataMap = new HashMap<>();
        if (success) {
            dataMap.put("result", result);
        } else {
            dataMap.put("errMsg", errMsg);
        }

        HashMap<String, Number> resultMap = new HashMap<>();
        resultMap.put("cost", cost);
        resultMap.put("success", success ? 1 : 0);
        VelveTro.getInstance().trackNumericEventDetailed("hbscan_scanResult", resultMap, tagMap, dataMap, "HBScan", APFAnswersLogLevel.Info);
    }

    /**
     * Reports the engine decision with value 1 for a downgrade or 0 otherwise; a reason tag is
     * added only when downgrading.
     */
    private void logDowngrade(boolean downgrade, @Nullable String reason) {
        HashMap<String, String> tagMap = new HashMap<>();
        tagMap.put("downgrade", String.valueOf(downgrade));
        if (downgrade) {
            tagMap.put("reason", reason);
        }
        VelveTro.getInstance().trackTimedEventWithLevel("hbscan_scanDowngrade", downgrade ? 1L : 0L, null, tagMap, "HBScan", APFAnswersLogLevel.Info);
    }

    /**
     * True once finish has been called or the activity is destroyed.
     */
    private boolean isActivityClosing() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Same event and fields as logScanResult, called from the live-camera callbacks, with cost
     * measured from onCreate.
     */
    private void logScanOutcome(boolean success, String result, String errMsg, long cost) {
        HashMap<String, String> tagMap = new HashMap<>();
        tagMap.put("engineType", useMlKit ? "mlkit" : "ali");
        tagMap.put("isSuccess", String.valueOf(success));

        HashMap<String, Object> dataMap = new HashMap<>();
        if (success) {
            dataMap.put("result", result);
        } else {
            dataMap.put("errMsg", errMsg);
        }

        HashMap<String, Number> resultMap = new HashMap<>();
        resultMap.put("cost", cost);
        resultMap.put("success", success ? 1 : 0);
        VelveTro.getInstance().trackNumericEventDetailed("hbscan_scanResult", resultMap, tagMap, dataMap, "HBScan", APFAnswersLogLevel.Info);
    }

    /**
     * Stops the preview before leaving for the picker; each path that does not decode an image
     * restarts it.
     */
    private void chooseFromAlbum() {
        scanView.stop();
        // From API 33 the system photo picker is used, so READ_EXTERNAL_STORAGE is requested only
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickImageFromAlbum();
        } else {
            if (hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pickImageFromAlbum();
            } else {
                PermissionManager.getInstance().requestPermission(this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted(Permission[] permissions) {
                        pickImageFromAlbum();
                    }

                    @Override
                    public void onDenied(Permission[] permissions) {

                        scanView.start();
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Sent from onDestroy on every exit, including back presses, so local receivers get the
     * outcome even when the caller ignores the activity result.
     */
    private void broadcastResult() {
        Intent resultIntent = new Intent("hb_scan_result");
        resultIntent.putExtra("successData", scanResult);
        resultIntent.putExtra("errorData", errorMessage);
        resultIntent.putExtra("isCancelled", cancelled);
        resultIntent.putExtra("bizCode", bizCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
    }

    /**
     * Must be called before finish to take effect; a cancelled result carries no intent.
     */
    private void setActivityResult() {
        Intent resultIntent = new Intent("hb_scan_result");
        resultIntent.putExtra("successData", scanResult);
        resultIntent.putExtra("errorData", errorMessage);
        resultIntent.putExtra("isCancelled", cancelled);
        resultIntent.putExtra("bizCode", bizCode);
        if (cancelled) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK, resultIntent);
        }
    }

    /**
     * Entry point for callers; the extras set here are read in initScanView and onCreate, and each
     * boolean defaults to true when absent.
     */
    public static void start(Activity activity, String bizCode, boolean preferMLKit, boolean showAlbum, int requestCode) {
        Intent intent = new Intent(activity, HBScanActivity.class);
        intent.putExtra("bizCode", bizCode);
        intent.putExtra("preferMLKit", preferMLKit);
        intent.putExtra("showAlbum", showAlbum);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request code 1001 is the one onActivityResult matches to decode the chosen image.
     */
    private void pickImageFromAlbum() {
        Intent pickerIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickerIntent.setAction(MediaStore.ACTION_PICK_IMAGES).setType("image/*");
        } else {
            pickerIntent.setType("image/*");
            pickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(pickerIntent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // A cancelled pick or missing URI restarts the preview that chooseFromAlbum stopped.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                decodeQrImage(data.getData());
            } else {
                scanView.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity, and the flag is set before onDestroy broadcasts it;
        // setActivityResult is not called here.
        super.onBackPressed();
        cancelled = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = findViewById(ViewIds.root);
        initScanView();
        albumView = findViewById(ViewIds.album);
        torchView = findViewById(ViewIds.iv_torch);
        // Created before requestCameraPermission, which attaches it to the scan view; both outcome
        // callbacks record the value, log, set the result and finish.
        scanCallback = new ScanView() {
            @Override
            public void onScanResult(ScanSession scanSession, String value) {
                ScanHelper.handleScanCode(this, scanSession, value);
            }

            @Override
            public void onCameraReady(ScanSession scanSession) {
                ScanHelper.attachScanSession(this, scanSession);
            }

            @Override
            public void onError(String value) {
                errorMessage = value;
                logScanOutcome(false, null, value, SystemClock.uptimeMillis() - startTime);
                setActivityResult();
                finish();
            }

            @Override
            public void onScanCode(String value) {
                scanResult = value;
                logScanOutcome(true, value, null, SystemClock.uptimeMillis() - startTime);
                setActivityResult();
                finish();
            }

            @Override
            public void onTorchChanged(boolean isOn) {
                ScanHelper.setTorchState(this, isOn);
            }
        };
        torchView.setOnClickListener(v -> {
            if (scanView != null) {
                scanView.setTorch(!scanView.isTorchOn());
            }
        });
        FrameLayout.LayoutParams torchLayoutParams = (FrameLayout.LayoutParams) torchView.getLayoutParams();
        // Shifts the torch button down by the status bar height so it sits below the status bar.
        torchLayoutParams.topMargin += DensityUtils.getStatusBarHeight(this);
        torchView.setLayoutParams(torchLayoutParams);
        albumView.setOnClickListener(v -> chooseFromAlbum());
        // The album button is shown unless the caller passed showAlbum as false.
        boolean showAlbum = getIntent().getBooleanExtra("showAlbum", true);
        albumView.setVisibility(showAlbum ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) albumView.getLayoutParams();
        layoutParams.topMargin += DensityUtils.getStatusBarHeight(this);
        albumView.setLayoutParams(layoutParams);
        requestCameraPermission();
        startTime = SystemClock.uptimeMillis();

        bizCode = getIntent().getStringExtra("bizCode");
        if (TextUtils.isEmpty(bizCode)) {
            bizCode = "default";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanView.onDestroy();
        broadcastResult();

        // Clearing the check time marks this launch as having ended normally, so shouldDowngrade
        // will not count it.
        ScanPrefs.setLastCheckTime(0);
        // Only closes the ML Kit client if an album decode created it.
        if (barcodeScanner != null) {
            barcodeScanner.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the scan view.
        scanView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the scan view.
        scanView.onResume();
    }

}
