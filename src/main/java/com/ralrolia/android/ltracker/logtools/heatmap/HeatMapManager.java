/*
 * Runs one heatmap session: it checks the connection with the server for a QR code id, then takes
 * periodic screenshots and uploads each new frame with its SPM layout data. start stops any
 * previous session, stores the parameters and calls checkConnect; a successful check calls
 * startInner, which wires HeatMapRuntime for foreground tracking and starts ImageRecorder with
 * this object as its callback. screenshotSuccess builds and sends uploads, and
 * handleUploadResponse counts failures and calls stop once they reach the cap. stop tears the
 * runtime and recorder down and tells HeatMap listeners the session closed.
 */
package com.ralrolia.android.ltracker.logtools.heatmap;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.SpmLog;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.logtools.net.HttpRequest;
import com.ralrolia.android.ltracker.logtools.net.IRequestListener;
import com.ralrolia.android.ltracker.logtools.screenshot.ImageRecorder;
import com.ralrolia.android.ltracker.logtools.screenshot.ScreenshotCallback;
import com.ralrolia.android.ltracker.logtools.spmlocation.HeatMapInfo;
import com.ralrolia.android.ltracker.logtools.spmlocation.SpmLocation;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;

import java.util.HashMap;
import java.util.Map;

public class HeatMapManager implements ScreenshotCallback, HeatMapRuntime.HeatMapRuntimeListener {

    interface HeatMapInnerListener {
        void onSuccess();  // 连接成功

        void onFail();  // 连接失败
    }

    private final String TAG = HeatMapManager.class.getSimpleName();

    /**
     * Upload failures counted up to this value end the session through stop.
     */
    private final int FAIL_COUNT_MAX = 5;

    /**
     * Values the server returns in the "data" field of its JSON reply.
     */
    private final String RESULT_SUCCESS = "0";
    private final String RESULT_FAILED = "1";
    private final String RESULT_DISCONNECT = "2";
    /**
     * The given URL prefix fills %s, so both endpoints share one base.
     */
    private final String QUERYSTATUS_URL_FORMAT = "%s/api/v1/heatMap/findConnectionStatus";
    private final String UPLOAD_URL_FORMAT = "%s/api/v1/heatMap/addReportData";

    /**
     * Reset to zero by a successful upload and by stop.
     */
    private int failCount;

    private String qrcodeId;
    private String uploadUrl;
    private String checkUrl;
    private String getPageSpmJs;
    private String webJsUrl;
    private String bizCode;
    //上次生成的base64数据，用于对比是否相同
    private String lastBase64;
    private long screenshotInterval;
    private JSONArray expandList;

    private HeatMapManager() {
    }

    public static HeatMapManager instance() {
        return InstanceHolder.instance;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getPageSpmJs() {
        return getPageSpmJs;
    }

    public String getWebJsUrl() {
        return webJsUrl;
    }

    /**
     * Never returns null; a missing list is replaced by a stored empty array.
     */
    public JSONArray getExpandList() {
        if (expandList == null) {
            expandList = new JSONArray();
        }
        return expandList;
    }

    /**
     * Holder class is initialised only on the first instance() call, and the JVM makes that
     * initialisation happen once.
     */
    private static class InstanceHolder {
        private static HeatMapManager instance = new HeatMapManager();
    }


    /**
     * Sends the QR code id to the status URL; only a reply whose data is "0" starts capture, and
     * startInner runs before the listener's onSuccess.
     */
    private void checkConnect(final HeatMapInnerListener heatMapInnerListener) {

        Map<String, String> params = new HashMap<>();
        params.put("qrCodeId", qrcodeId);
        HttpRequest.instance.request(checkUrl, params, new IRequestListener() {
            @Override
            public void onResponse(int code, String header, String response) {
                if (handleCheckResponse(code, response)) {
                    // 连接成功开始HeatMap
                    startInner();
                    if (heatMapInnerListener != null) {
                        heatMapInnerListener.onSuccess();
                    }

                } else {
                    if (heatMapInnerListener != null) {
                        heatMapInnerListener.onFail();
                    }
                }
            }
        });
    }

    /**
     * Anything other than HTTP 200 with data equal to "0" counts as not connected.
     */
    private boolean handleCheckResponse(int code, String response) {
        boolean result = false;
        if (code == 200) {
            JSONObject jsonObject = JSON.parseObject(response);
            String data = jsonObject.getString("data");
            result = RESULT_SUCCESS.equals(data);
        }
        return result;
    }

    /**
     * "0" resets the counter and succeeds; "1" or a non-200 code adds one; "2" jumps straight to
     * the cap. E.g. four failures then a "0" gives 0, but a fifth failure reaches 5 and calls
     * stop.
     */
    private boolean handleUploadResponse(int code, String response) {
        boolean result = false;
        if (code == 200) {
            JSONObject jsonObject = JSON.parseObject(response);
            String data = jsonObject.getString("data");
            switch (data) {
                case RESULT_SUCCESS:
                    result = true;
                    failCount = 0;
                    break;
                case RESULT_FAILED:
                    failCount++;
                    break;
                case RESULT_DISCONNECT:
                    //主动断开链接
                    failCount = FAIL_COUNT_MAX;
                    break;
            }
        } else {
            failCount++;
        }
        if (failCount >= FAIL_COUNT_MAX) {
            //主动断开链接
            stop();
        }
        return result;
    }


    private void startInner() {

        HeatMapRuntime.INSTANCE.initial();
        HeatMapRuntime.INSTANCE.setHeatMapRuntimeListener(this);
        // Counting a null activity as started makes isAppForground true and, from a count of zero,
        // fires onAppForeground, which unsuspends the recorder.
        HeatMapRuntime.INSTANCE.onActivityStarted(null);
        // A non-positive interval leaves the recorder's existing interval in place.
        if (screenshotInterval > 0) {
            ImageRecorder.instance().setTimeInterval(screenshotInterval);
        }
        ImageRecorder.instance().tryStartScreenshot(this);
    }


    public void start(String qrCodeId, String urlPrefix, long interval, String getPageSpmJs, JSONArray expandList, String webJsUrl, JSONObject heatmapParams, final HeatMapInnerListener heatMapInnerListener) {
        // Any running session is torn down first, so HeatMap listeners get onClose before this
        // session's connection result.
        stop();
        qrcodeId = qrCodeId;
        uploadUrl = String.format(UPLOAD_URL_FORMAT, urlPrefix);
        checkUrl = String.format(QUERYSTATUS_URL_FORMAT, urlPrefix);
        this.getPageSpmJs = getPageSpmJs;
        this.webJsUrl = webJsUrl;
        screenshotInterval = interval;
        this.expandList = expandList;
        // bizCode is read from the raw parameters and later included in each upload.
        bizCode = heatmapParams.getString("bizCode");
        checkConnect(heatMapInnerListener);

    }

    /**
     * Safe to call with no session running; it still notifies HeatMap listeners of a close.
     */
    public void stop() {
        failCount = 0;
        HeatMapRuntime.INSTANCE.destroy();
        ImageRecorder.instance().stop();
        HeatMap.instance().notifyHeatMapOnClose();
    }

    @Override
    public void onAppForeground() {
        ImageRecorder.instance().setSuspend(false);
    }

    @Override
    public void onAppBackground() {
        ImageRecorder.instance().setSuspend(true);
    }

    @Override
    public void screenshotError(int errorCode) {

    }

    @Override
    public void screenshotSuccess(final Bitmap bitmap) {
        // Screenshots are skipped unless the app is both the top running task and counted as in
        // the foreground.
        if (bitmap == null) {
            SpmLog.warn(TAG, "observe screenshot bitmap, bitmap is null");
            return;
        }

        SpmLog.warn(TAG, "observe screenshot isTopRunningTask LTrackerUtils.isTopRunningTask():" + LTrackerUtils.isTopRunningTask());

        if (!LTrackerUtils.isTopRunningTask() || !HeatMapRuntime.INSTANCE.isAppForground()) {
            SpmLog.warn(TAG, "observe screenshot isTopRunningTask false");
            return;
        }
        final String imageBase64 = ImageRecorder.instance().toBase64(bitmap);
        // An image identical to the last uploaded one is not sent again.
        if (lastBase64 != null && lastBase64.equals(imageBase64)) {
            //两次截图一致
            return;
        }
        final Activity curActivity = HeatMapRuntime.INSTANCE.getCurActivity();
        // The SPM lookup reports back through a callback, so the upload is built there.
        SpmLocation.instance.getHeadMapInfo(curActivity, LTracker.getTopPage(), bitmap.getWidth(), bitmap.getHeight(), new SpmLocation.SpmLocationListener() {
            @Override
            public void onGetSpmDetails(HeatMapInfo heatMapInfo) {
                if (heatMapInfo != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("qrCodeId", qrcodeId);
                    params.put("dataType", heatMapInfo.getPageType());
                    params.put("appKey", LTracker.getAppKey());
                    params.put("bizCode", HeatMapManager.instance().getBizCode());
                    params.put("dataContent", heatMapInfo.createDataContent());
                    params.put("imageCode", imageBase64);

                    SpmLog.warn(TAG, "observe screenshot isTopRunningTask LTrackerUtils.isTopRunningTask()111:" + LTrackerUtils.isTopRunningTask());
                    // Foreground state is checked again because it may have changed while the SPM
                    // lookup ran.
                    if (!LTrackerUtils.isTopRunningTask() || !HeatMapRuntime.INSTANCE.isAppForground()) {
                        SpmLog.warn(TAG, "observe screenshot isTopRunningTask false");
                        return;
                    }
                    HttpRequest.instance.request(uploadUrl, params, new IRequestListener() {
                        @Override
                        public void onResponse(int code, String header, String response) {
                            // lastBase64 is only updated after an accepted upload, so a frame
                            // whose upload failed is sent again if the next screenshot matches it.
                            if (handleUploadResponse(code, response)) {
                                lastBase64 = imageBase64;
                            }
                        }
                    });
                }
            }
        });
    }

}
