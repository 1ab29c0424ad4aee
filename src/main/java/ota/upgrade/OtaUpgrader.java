/*
 * Runs an over-the-air upgrade flow through one shared instance: a version check, a firmware
 * download and progress reports to a remote service. setDeviceModels fills a reusable
 * version-check request with per-module versions. checkUpgrade stamps that request, sends it
 * asynchronously and reports the outcome to an UpgradeListener, and startDownload hands a found
 * package's URL to the DownloadManager. The isChecking flag blocks overlapping checks, and each
 * outcome path in the check callback clears it. The records kept from the latest check answered
 * with code 200 supply the record id and version for the three report methods, so reports sent
 * before such a check carry only model type, status and stages.
 */
package ota.upgrade;

import androidx.annotation.NonNull;

import app.log3.LogDispatcher;
import app.log3.OtaLogger;

import util.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.ele.aiot.kernel.http.ota.net.model.CheckOTAProcessRequest;
import me.ele.aiot.kernel.http.ota.net.model.CheckOTAProcessResponse;
import me.ele.aiot.kernel.http.ota.net.model.CheckOTAVersionRequest;
import me.ele.aiot.kernel.http.ota.net.model.CheckOTAVersionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ota.download.DownloadListener2;
import ota.download.DownloadManager;

import ys.OtaApiClient;

/**
 *
 * 检查是否需要更新
 *
 */
public class OtaUpgrader {

    /**
     * Created lazily by getInstance, so every caller shares the same request, record list,
     * listener and busy flag held below.
     */
    private static OtaUpgrader instance;

    private OtaUpgrader() {
    }

    /**
     * Tests for null outside the lock as a fast path and again inside it, so two threads racing on
     * first use still construct only one instance.
     */
    public static OtaUpgrader getInstance() {
        if (instance == null) {
            synchronized (OtaUpgrader.class) {
                if (instance == null) {
                    instance = new OtaUpgrader();
                }
            }
        }
        return instance;
    }

    /**
     * Built once and then reused: the module entries set by setDeviceModels stay in place across
     * checks, while checkUpgrade overwrites the per-call fields each time.
     */
    private CheckOTAVersionRequest checkRequest;
    /**
     * Content of the latest response whose body code is 200. Element 0 is the offered upgrade and
     * the source of the record id and version in the reports. It stays null until such a response
     * arrives and keeps its previous value after failures.
     */
    private List<CheckOTAVersionResponse.OTAUpgradeVersionInfo> otaRecords;

    /**
     * Replaced by each accepted checkUpgrade call. If set, it gets one outcome per accepted check,
     * plus code 1 for each call refused while that check runs.
     */
    private UpgradeListener listener;
    private DownloadManager downloader = new DownloadManager();
    private DownloadListener2 downloadListener;


    /**
     * True from the moment checkUpgrade accepts a call until its callback resolves. While it is
     * true, setDeviceModels leaves device code and modules untouched and further checks are
     * refused with code 1.
     */
    private boolean isChecking = false;

    /**
     * Each notify helper calls the listener first and clears isChecking only afterwards, so a
     * listener that starts a new check from inside this callback is still refused with code 1.
     */
    private void notifyUpgradeFound(@NonNull CheckOTAVersionResponse.OTAUpgradeVersionInfo info) {
        if (listener != null) {
            listener.onUpdateFound(info);
        }
        isChecking = false;
    }

    private void notifyNoUpdate() {
        if (listener != null) {
            listener.onNoUpdate();
        }
        isChecking = false;
    }

    /**
     * Codes that arrive here are 2 for an unsuccessful HTTP status or an empty body, 3 for a
     * failed call, or the body's own code when it is not 200. Code 1, for an overlapping check, is
     * sent directly by checkUpgrade instead.
     */
    private synchronized void notifyFailure(int error) {
        if (listener != null) {
            listener.onFailure(error);
        }
        isChecking = false;
    }

    /**
     * Turns each module name into an entry of modelType, software version, hardware version and
     * serial number. Only sensor and load entries carry their own hardware version and serial; the
     * others share hardwareVersion and an empty serial. For example, ["dsp_main", "wifi"] yields
     * one entry using dspSoftwareVersion, because "wifi" matches no keyword. Null names are
     * skipped, and a null or empty list produces an empty module list.
     */
    public synchronized OtaUpgrader setDeviceModels(@NonNull String deviceCode,
                                       @NonNull String hardwareVersion,
                                       @NonNull String btSoftwareVersion,
                                       @NonNull String voiceSoftwareVersion,
                                       @NonNull String dspSoftwareVersion,
                                       @NonNull String sensorHardwareVersion,
                                       @NonNull String sensorSoftwareVersion,
                                       @NonNull String sensorSn,
                                       @NonNull String loadHardwareVersion,
                                       @NonNull String loadSoftwareVersion,
                                       @NonNull String loadSn,
                                       String size,
                                       ArrayList<String> modules) {

        if (checkRequest == null) {
            checkRequest = new CheckOTAVersionRequest();
        }
        if (!isChecking) {
            checkRequest.setDeviceCode(deviceCode);
            List<Map> ls = new ArrayList<>();
            if (modules != null && modules.size() > 0) {

                for (int i = 0; i < modules.size(); i++) {
                    if (modules.get(i) != null) {
                        // The keyword tests run in this order and the first match wins, so a name
                        // such as "voice_dsp" takes the voice branch and gets
                        // voiceSoftwareVersion.
                        if (modules.get(i).contains("bluetooth")) {
                            Map map2 = new HashMap();
                            map2.put("modelType", modules.get(i));
                            map2.put("modelSoftwareVersion", btSoftwareVersion);
                            map2.put("modelHardwareVersion", hardwareVersion);
                            map2.put("modelSn", "");
                            ls.add(map2);
                        } else if (modules.get(i).contains("voice")) {
                            Map map2 = new HashMap();
                            map2.put("modelType", modules.get(i));
                            map2.put("modelSoftwareVersion", voiceSoftwareVersion);
                            map2.put("modelHardwareVersion", hardwareVersion);
                            map2.put("modelSn", "");
                            ls.add(map2);
                        } else if (modules.get(i).contains("dsp")) {
                            Map map2 = new HashMap();
                            map2.put("modelType", modules.get(i));
                            map2.put("modelSoftwareVersion", dspSoftwareVersion);
                            map2.put("modelHardwareVersion", hardwareVersion);
                            map2.put("modelSn", "");
                            ls.add(map2);
                        } else if (modules.get(i).contains("sensor")) {
                            Map map2 = new HashMap();
                            map2.put("modelType", modules.get(i));
                            map2.put("modelSoftwareVersion", sensorSoftwareVersion);
                            map2.put("modelHardwareVersion", sensorHardwareVersion);
                            map2.put("modelSn", sensorSn);
                            ls.add(map2);
                        } else if (modules.get(i).contains("load")) {
                            Map map2 = new HashMap();
                            map2.put("modelType", modules.get(i));
                            map2.put("modelSoftwareVersion", loadSoftwareVersion);
                            map2.put("modelHardwareVersion", loadHardwareVersion);
                            map2.put("modelSn", loadSn);
                            ls.add(map2);
                        }
                    }
                }
            }

            // Sets the freshly built list, which is empty when no name matched a keyword.
            checkRequest.setModules(ls);
        }

        return this;
    }


    /**
     * Refuses overlapping checks. Otherwise it stamps the shared request with a new random request
     * id, the current time, OS type, product keys, city and environment, then sends it
     * asynchronously and returns at once. The outcome arrives later through the listener.
     * environmentType is sent as a decimal string, so 1 becomes "1".
     */
    public synchronized OtaUpgrader checkUpgrade(
            UpgradeListener upgrageListener,
            int environmentType,
            int cityId,
            String PRODUCT_KEY,
            String PRODUCT_TYPE_KEY
    ) {
        // The refusal goes to the listener of the running check, not to upgrageListener, and only
        // when upgrageListener is non-null.
        if (isChecking) {
            OtaLogger.logUpgradeCheck("check->isChecking");
            if (upgrageListener != null) {
                OtaLogger.logUpgradeCheck("upgrageListener != null");
                if (listener != null) {
                    listener.onFailure(1);
                }
            }
            return this;
        }
        // Set before sending. It stays true after this method returns, until the callback clears
        // it, and that is what refuses calls made in between.
        isChecking = true;
        OtaLogger.logUpgradeCheck("check->isNotChecking");

        if (this.checkRequest == null) {
            OtaLogger.logUpgradeCheck("check->this.checkOTAVersionRequest == null");
            this.checkRequest = new CheckOTAVersionRequest();
        }
        // Assigned only after the busy test, so a refused call never replaces the listener of the
        // running check.
        this.listener = upgrageListener;

        this.checkRequest.setRequestId(UUID.randomUUID().toString());
        this.checkRequest.setTimestamp(String.valueOf(Clock.now()));
        this.checkRequest.setOsType("android");
        this.checkRequest.setProductKey(PRODUCT_KEY);
        this.checkRequest.setProductTypeKey(PRODUCT_TYPE_KEY);
        this.checkRequest.setSize("");
        this.checkRequest.setSelfDeveloped(Integer.toString(environmentType));
        this.checkRequest.setCityId(cityId);
        OtaLogger.logUpgradeCheck("checkOTAVersionRequest:" + this.checkRequest.toString());

        OtaApiClient.getInstance().checkOtaVersion(checkRequest).enqueue(new Callback<CheckOTAVersionResponse>() {
            @Override
            public void onResponse(Call<CheckOTAVersionResponse> call,
                                   Response<CheckOTAVersionResponse> response) {
                // A non-2xx status maps to code 2, as does a 2xx reply with no body further below.
                if (response == null || !response.isSuccessful()) {
                    notifyFailure(2);
                } else {
                    CheckOTAVersionResponse availableVersion = response.body();
                    if (availableVersion != null) {


                        OtaLogger.logUpgradeCheck("checkOTAVersion CheckOTAVersionResponse:" + availableVersion);
                        // Only a body code of 200 counts as success. Any other body code is passed
                        // on unchanged as the failure code, so a body code of 500 reaches
                        // onFailure(500).
                        if (availableVersion.getCode() == 200) {
                            // Stored before it is inspected, so an empty or null list still
                            // replaces the earlier records, and later reports then leave out
                            // record id and version.
                            otaRecords = availableVersion.getContent();
                            // Only the first record is offered, even when the list holds several.
                            if (otaRecords != null && otaRecords.size() > 0
                                    && otaRecords.get(0) != null) {

                                notifyUpgradeFound(otaRecords.get(0));
                            } else {
                                notifyNoUpdate();
                            }
                        } else {
                            notifyFailure(availableVersion.getCode());
                        }

                    } else {
                        notifyFailure(2);
                    }
                }

                isChecking = false;

            }

            @Override
            public void onFailure(Call<CheckOTAVersionResponse> call, Throwable t) {
                OtaLogger.logUpgradeCheck("checkOTAVersion onFailure->" + t.getMessage());
                // Failures raised by the HTTP call itself, rather than by an error status, map to
                // code 3.
                notifyFailure(3);

                isChecking = false;
            }
        });


        return this;
    }

    /**
     * 开始下载最新版本
     */
    public void startDownload(@NonNull CheckOTAVersionResponse.OTAUpgradeVersionInfo info,
                              DownloadListener2 downloadListener) {
        // A file size of 0 is passed as 100; any other size passes through unchanged. Progress and
        // results go to downloadListener through the DownloadManager, not to the UpgradeListener,
        // and this method neither reads nor sets isChecking.
        if (info != null) {
            this.downloadListener = downloadListener;
            this.downloader.requestFirmware(
                    info.getUrl(),
                    info.getFileSize() == 0 ? 100L : info.getFileSize(),
                    downloadListener);
        }


    }

    /**
     * Reports a failed download to the app as status FAILED with two stage entries: downloadToApp
     * at downloadOtaStageTime and downloadToAppFail at failStageTime, both at progress 30. Like
     * the other report methods, it sends asynchronously, only logs the reply and notifies no
     * listener.
     */
    public synchronized OtaUpgrader reportDownloadFail(String deviceCode, String downloadOtaStageTime, String failStageTime, String modelType) {

        CheckOTAProcessRequest request = new CheckOTAProcessRequest();
        request.setDeviceCode(deviceCode);
        request.setRequestId(UUID.randomUUID().toString());
        List<Map> lists = new ArrayList<>();
        Map listsMap = new HashMap<String, String>();
        listsMap.put("modelType", modelType);
        // Record id and version come from the first record of the latest code-200 check. They are
        // left out while otaRecords is null or empty.
        if (otaRecords != null && otaRecords.size() > 0 && otaRecords.get(0) != null) {
            listsMap.put("upgradeOtaRecordId", otaRecords.get(0).getUpgradeOtaRecordId());
            listsMap.put("version", otaRecords.get(0).getVersion());
        }
        listsMap.put("upgradeOtaRecordStatus", "FAILED");
        List<Map> detailList = new ArrayList<>();
        Map detailMap = new HashMap<String, String>();
        detailMap.put("stage", "downloadToApp");
        detailMap.put("stageTime", downloadOtaStageTime);
        detailMap.put("progress", "30");
        detailList.add(detailMap);
        Map detailMap2 = new HashMap<String, String>();
        detailMap2.put("stage", "downloadToAppFail");
        detailMap2.put("stageTime", failStageTime);
        detailMap2.put("progress", "30");
        detailList.add(detailMap2);
        listsMap.put("detailParams", detailList);
        lists.add(listsMap);


        request.setRecordParams(lists);


        LogDispatcher.dispatch("HTTP", "reportAppDownFail" + request);

        OtaApiClient.getInstance().reportOtaProcess(request).enqueue(new Callback<CheckOTAProcessResponse>() {
            @Override
            public void onResponse(Call<CheckOTAProcessResponse> call,
                                   Response<CheckOTAProcessResponse> response) {

                LogDispatcher.dispatch("HTTP", "reportAppDownFail:" + response);

                // The reply is only logged. Nothing is retried or passed back to the caller,
                // whatever the outcome.
                if (response.isSuccessful()) {
                    CheckOTAProcessResponse responseBody = response.body();


                    if (responseBody != null) {
                        LogDispatcher.dispatch("HTTP", "reportAppDownFail:" + responseBody
                                .toString());
                        if (responseBody.getCode() == 200) {
                            LogDispatcher.dispatch("HTTP", "reportAppDownFail:OTAUpgrade b SUCCESS");
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<CheckOTAProcessResponse> call, Throwable t) {
                LogDispatcher.dispatch("HTTP", "otaUpgrade check: reportAppDownFail onFailure" + t.getMessage());
            }
        });


        return this;
    }


    /**
     * Reports progress toward the device as status PROCESS with a single downloadToHelmetProcess
     * stage that carries the caller's percent string as given, for example "45".
     */
    public synchronized OtaUpgrader reportDownloadProcess(String deviceCode,
                                                          String stageTime,
                                                          String percent,
                                                          String modelType) {

        CheckOTAProcessRequest request = new CheckOTAProcessRequest();
        request.setDeviceCode(deviceCode);
        request.setRequestId(UUID.randomUUID().toString());
        List<Map> lists = new ArrayList<>();
        Map listsMap = new HashMap<String, String>();
        listsMap.put("modelType", modelType);
        // Same rule as in reportDownloadFail: record id and version appear only after a check
        // answered with code 200 returned a non-null first record.
        if (otaRecords != null && otaRecords.size() > 0 && otaRecords.get(0) != null) {
            listsMap.put("upgradeOtaRecordId", otaRecords.get(0).getUpgradeOtaRecordId());
            listsMap.put("version", otaRecords.get(0).getVersion());
        }
        listsMap.put("upgradeOtaRecordStatus", "PROCESS");
        List<Map> detailList = new ArrayList<>();
        Map detailMap = new HashMap<String, String>();
        detailMap.put("stage", "downloadToHelmetProcess");
        detailMap.put("stageTime", stageTime);
        detailMap.put("progress", percent);
        detailList.add(detailMap);
        listsMap.put("detailParams", detailList);
        lists.add(listsMap);

        request.setRecordParams(lists);
        LogDispatcher.dispatch("HTTP", "reportOTAProcess" + request.toString());

        // Enqueued and returned at once. Reports from separate calls each run as their own
        // request, so they may reach the server in any order.
        OtaApiClient.getInstance().reportOtaProcess(request).enqueue(new Callback<CheckOTAProcessResponse>() {
            @Override
            public void onResponse(Call<CheckOTAProcessResponse> call,
                                   Response<CheckOTAProcessResponse> response) {

                LogDispatcher.dispatch("HTTP", "reportOTAProcess" + response);

                if (response.isSuccessful()) {
                    CheckOTAProcessResponse responseBody = response.body();
                    if (responseBody != null) {
                        LogDispatcher.dispatch("HTTP", "reportOTAProcess" + responseBody);
                        if (responseBody.getCode() == 200) {
                            LogDispatcher.dispatch("HTTP", "reportOTAProcess OTAUpgrade b SUCCESS");
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<CheckOTAProcessResponse> call, Throwable t) {
                LogDispatcher.dispatch("HTTP", " reportOTAProcess onFailure" + t.getMessage());
            }
        });


        return this;
    }


    /**
     * Reports a finished upgrade as status SUCCESS with three stages, each timed by the matching
     * argument: downloadToApp at 30, downloadToHelmet at 60 and done at 100.
     */
    public synchronized OtaUpgrader reportUpgradeSuccess(String deviceCode,
                                                         String downloadOtaStageTime,
                                                         String downloadToHelmetStageTime,
                                                         String OTAUpdateSuccessTime,
                                                         String modelType

    ) {


        CheckOTAProcessRequest request = new CheckOTAProcessRequest();
        request.setDeviceCode(deviceCode);
        request.setRequestId(UUID.randomUUID().toString());
        List<Map> lists = new ArrayList<>();

        Map listsMap = new HashMap<String, String>();
        listsMap.put("modelType", modelType);
        if (otaRecords != null && otaRecords.size() > 0 && otaRecords.get(0) != null) {
            listsMap.put("upgradeOtaRecordId", otaRecords.get(0).getUpgradeOtaRecordId());
            listsMap.put("version", otaRecords.get(0).getVersion());
        }
        listsMap.put("upgradeOtaRecordStatus", "SUCCESS");
        List<Map> detailList = new ArrayList<>();
        Map detailMap = new HashMap<String, String>();
        detailMap.put("stage", "downloadToApp");
        detailMap.put("stageTime", downloadOtaStageTime);
        detailMap.put("progress", "30");
        detailList.add(detailMap);
        Map detailMap2 = new HashMap<String, String>();
        detailMap2.put("stage", "downloadToHelmet");
        detailMap2.put("stageTime", downloadToHelmetStageTime);
        detailMap2.put("progress", "60");
        detailList.add(detailMap2);
        Map detailMap3 = new HashMap<String, String>();
        detailMap3.put("stage", "done");
        detailMap3.put("stageTime", OTAUpdateSuccessTime);
        detailMap3.put("progress", "100");
        detailList.add(detailMap3);
        listsMap.put("detailParams", detailList);
        lists.add(listsMap);


        request.setRecordParams(lists);


        LogDispatcher.dispatch("HTTP", "report_upgrade_process" + request);

        // The chained return value comes back before the server answers, so callers cannot tell
        // from it whether the report was accepted.
        OtaApiClient.getInstance().reportOtaProcess(request).enqueue(new Callback<CheckOTAProcessResponse>() {
            @Override
            public void onResponse(Call<CheckOTAProcessResponse> call,
                                   Response<CheckOTAProcessResponse> response) {

                LogDispatcher.dispatch("HTTP", "report_upgrade_process:" + response);

                if (response.isSuccessful()) {
                    CheckOTAProcessResponse responseBody = response.body();
                    if (responseBody != null) {

                        LogDispatcher.dispatch("HTTP", "report_upgrade_process" + responseBody);

                        if (responseBody.getCode() == 200) {
                            LogDispatcher.dispatch("HTTP", "report_upgrade_process b SUCCESS");
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<CheckOTAProcessResponse> call, Throwable t) {

                LogDispatcher.dispatch("HTTP", "report_upgrade_process check: CheckOTAProcessResponse onFailure" + t.getMessage());
            }
        });


        return this;

    }
}
