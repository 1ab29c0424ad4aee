/*
 * Runnable that reads version strings from a SensorGattCallback and asks the OtaUpgrader singleton
 * whether an update exists. If one does, it downloads the update and hands the firmware bytes back
 * to the same callback through startUpgrade. run picks a branch by device address, stamps the
 * current time with setImuVersion and calls requestUpgrade; the download and install then proceed
 * from the UpgradeListener and DownloadListener2 callbacks. outputFile is the state these steps
 * share: onComplete sets it before installOta reads it. A null SensorGattCallback makes run return
 * at once.
 */
package ota;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import device.uuid.StringUtils;

import app.log3.OtaLogger;

import util.Clock;

import me.ele.aiot.kernel.http.ota.net.model.CheckOTAVersionResponse;
import me.ele.aiot.sensor.internal.SensorGattCallback;

import okio.BufferedSource;
import okio.Okio;

import ota.upgrade.OtaUpgrader;
import ota.upgrade.UpgradeListener;

import ota.download.DownloadListener2;
import ota.download.DownloadTask;

/**
 * ota升级任务
 */
public class OtaUpgradeTask implements Runnable {
    /**
     * The source of all version data and the target of setImuVersion, setBleStackVersion and
     * startUpgrade.
     */
    private SensorGattCallback sensorDetector;
    /**
     * Stays null until a download completes in onComplete.
     */
    private File outputFile;

    public OtaUpgradeTask(SensorGattCallback s) {
        sensorDetector = s;
    }

    @Override
    public void run() {
        if (sensorDetector == null) {
            return;
        }
        OtaLogger.logUpgradeCheck("CheckUpgradeOTATask 1");
        // Only an address equal to the literal "TKX_7_1" takes this branch, which requires certain
        // versions to be non-empty; any other address, including null, takes the else branch,
        // which has no emptiness check.
        if("TKX_7_1".equals(sensorDetector.getDeviceAddress())) {
            OtaLogger.logUpgradeCheck("TKX_7_1 CheckUpgradeOTATask in");
            String tkxBluetoothHardwareVersion = sensorDetector.getBluetoothHardwareVersion();
            String tkxBluetoothSoftwareVersion = sensorDetector.getBluetoothSoftwareVersion();
            String tkxBluetoothVoiceVersion = sensorDetector.getBluetoothVoiceVersion();
            String tkxBluetoothBuildVersion = sensorDetector.getBluetoothBuildVersion();

            String tkxSensorHardwareVersion = sensorDetector.getSensorHardwareVersion();
            String tkxSensorSoftwareVersion = sensorDetector.getSensorBuildVersion();
            String tkxLoadHardwareVersion = sensorDetector.getLoadHardwareVersion();
            String tkxLoadVersion = sensorDetector.getLoadSoftwareVersion();

            String wb = sensorDetector.getDeviceCode();
            String tkxSensorBuildVersion = sensorDetector.getSensorSoftwareVersion();
            String tkxLoadBuildVersion = sensorDetector.getLoadBuildVersion();
            // The check returns when the bluetooth hardware, bluetooth software, sensor hardware
            // or load hardware version is empty; the voice, build and load software versions and
            // the device code are not tested.
            if (StringUtils.isEmpty(tkxBluetoothHardwareVersion) || StringUtils.isEmpty(tkxBluetoothHardwareVersion)
                    || StringUtils.isEmpty(tkxBluetoothSoftwareVersion) || StringUtils.isEmpty(tkxSensorHardwareVersion)
                    || StringUtils.isEmpty(tkxSensorHardwareVersion) || StringUtils.isEmpty(tkxLoadHardwareVersion)
                    || StringUtils.isEmpty(tkxLoadHardwareVersion)) {
                return;
            }

            OtaLogger.logUpgradeCheck("CheckForOTATask1 2");
            // The check time is formatted as yyyy-MM-dd HH:mm:ss in the default time zone, and
            // onError later reads it back through getImuVersion for the failure report.
            Date date = new Date(Clock.now());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sensorDetector.setImuVersion(df.format(date));
            // The local names are crossed: tkxSensorSoftwareVersion holds getSensorBuildVersion
            // and fills the sensorBuildVersion parameter, so both branches pass the same getter
            // values in the same slots.
            requestUpgrade(wb, tkxBluetoothHardwareVersion, tkxBluetoothSoftwareVersion, tkxBluetoothVoiceVersion, tkxBluetoothBuildVersion, tkxSensorHardwareVersion,
                    tkxSensorSoftwareVersion, tkxSensorBuildVersion,
                    tkxLoadHardwareVersion, tkxLoadVersion, tkxLoadBuildVersion);
            OtaLogger.logUpgradeCheck("CheckForOTATask1 3");
        } else {
            OtaLogger.logUpgradeCheck("LIWO CheckUpgradeOTATask in");
            SensorGattCallback tkxSensorDetection = sensorDetector;
            if (tkxSensorDetection == null) {
                OtaLogger.logUpgradeCheck("LIWO CheckUpgradeOTATask sensorDetector is null");
                return;
            }

            String tkxBluetoothHardwareVersion = tkxSensorDetection.getBluetoothHardwareVersion();
            String tkxBluetoothSoftwareVersion = tkxSensorDetection.getBluetoothSoftwareVersion();
            String tkxBluetoothVoiceVersion = tkxSensorDetection.getBluetoothVoiceVersion();
            String tkxBluetoothBuildVersion = tkxSensorDetection.getBluetoothBuildVersion();

            String tkxSensorHardwareVersion = tkxSensorDetection.getSensorHardwareVersion();
            String tkxSensorBuildVersion = tkxSensorDetection.getSensorBuildVersion();
            String tkxLoadHardwareVersion = tkxSensorDetection.getLoadHardwareVersion();
            String tkxLoadSoftwareVersion = tkxSensorDetection.getLoadSoftwareVersion();

            String tkxDeviceCode = tkxSensorDetection.getDeviceCode();
            String tkxSensorSoftwareVersion = tkxSensorDetection.getSensorSoftwareVersion();
            String tkxLoadBuildVersion = tkxSensorDetection.getLoadBuildVersion();
            OtaLogger.logUpgradeCheck("LIWO CheckForOTATask1 2");
            Date date = new Date(Clock.now());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sensorDetector.setImuVersion(df.format(date));
            // Whatever the getters return is passed on here, including empty strings.
            requestUpgrade(tkxDeviceCode, tkxBluetoothHardwareVersion, tkxBluetoothSoftwareVersion, tkxBluetoothVoiceVersion, tkxBluetoothBuildVersion, tkxSensorHardwareVersion,
                    tkxSensorBuildVersion, tkxSensorSoftwareVersion, tkxLoadHardwareVersion, tkxLoadSoftwareVersion, tkxLoadBuildVersion);
            OtaLogger.logUpgradeCheck("LIWO CheckForOTATask1 3");
        }
    }

    /**
     * Puts all versions, plus the device address and pending tags, into the OtaUpgrader singleton,
     * then runs checkUpgrade with the sensor mode, connection state, bluetooth device name and
     * product type key, all read from the device at call time.
     */
    private void requestUpgrade(@NonNull String deviceCode, @NonNull String bluetoothHardwareVersion,
                                @NonNull String bluetoothSoftwareVersion, @NonNull String bluetoothVoiceVersion,
                                @NonNull String bluetoothBuildVersion, @NonNull String sensorHardwareVersion,
                                @NonNull String sensorBuildVersion, @NonNull String sensorSoftwareVersion,
                                @NonNull String loadHardwareVersion, @NonNull String loadSoftwareVersion,
                                @NonNull String loadBuildVersion) {
        if (outputFile != null) {
            boolean isExists = outputFile.exists();
        }
        // This summary is for the log only and leaves out the device code, sensor software and
        // load build versions. Only hardwareVersion has '=', so other keys run into their values,
        // as in ",loadVersion1.2".
        String tKXDeviceInfo = "SensorOTA" + ", hardwareVersion=" + bluetoothHardwareVersion + ",bluetoothVersion" + bluetoothSoftwareVersion
                + ",voiceVersion" + bluetoothVoiceVersion + ",dspVersion" + bluetoothBuildVersion
                + ",sensorHardwareVersion" + sensorHardwareVersion + ",sensorVersion" + sensorBuildVersion
                + ",loadHardwareVersion" + loadHardwareVersion + ",loadVersion" + loadSoftwareVersion;
        OtaLogger.logUpgradeCheck(tKXDeviceInfo);

        // setDeviceModels returns the object that checkUpgrade is called on, so the models are set
        // before the check starts.
        OtaUpgrader.getInstance().setDeviceModels(deviceCode, bluetoothHardwareVersion, bluetoothSoftwareVersion,
                bluetoothVoiceVersion, bluetoothBuildVersion,
                sensorHardwareVersion, sensorBuildVersion, sensorSoftwareVersion,
                loadHardwareVersion, loadSoftwareVersion, loadBuildVersion,
                sensorDetector.getDeviceAddress(), sensorDetector.getPendingTags())
                .checkUpgrade(new UpgradeListener() {
                    @Override
                    public void onUpdateFound(final @NonNull CheckOTAVersionResponse.OTAUpgradeVersionInfo info) {
                        OtaLogger.logUpgradeCheck("grand_find_ota_version " + info);
                        sensorDetector.setDeviceRevision(info.getUpgradeOtaRecordId());
                        OtaUpgrader.getInstance().startDownload(info, new DownloadListener2() {
                            @Override
                            public void onComplete(DownloadTask task) {
                                Date date = new Date(Clock.now());
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // The completion time is stored with setBleStackVersion.
                                sensorDetector.setBleStackVersion(df.format(date));

                                OtaLogger.logUpgradeCheck("OTA download success");
                                // installOta reads this field instead of taking the file as an
                                // argument, so the assignment must come first.
                                outputFile = task.getFile();
                                installOta(info.getModelType(), 0);
                            }

                            @Override
                            public void onError(int errorType) {
                                Log.e("OTA", "onDownloadFailure: " + errorType);
                                Date date = new Date(Clock.now());
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // The report sends the device code, the check-time stamp from
                                // setImuVersion, the failure time and the model type; errorType is
                                // only logged.
                                OtaUpgrader.getInstance().reportDownloadFail(sensorDetector.getDeviceCode(), sensorDetector.getImuVersion(),
                                        df.format(date), info.getModelType());
                            }

                            @Override
                            public void onProgress(long process) {
                                Log.d("OTA", "onProgressChanged progress: " + process);
                            }
                        });
                    }

                    @Override
                    public void onNoUpdate() {
                        Log.e("OTA", "No new version");
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // No retry is scheduled here; the task ends after logging.
                        Log.e("OTA", "upgrade failure: " + errorCode);
                    }
                }, sensorDetector.getSensorMode(), sensorDetector.getConnectionState(), sensorDetector.getBluetoothDeviceName(), sensorDetector.getProductTypeKey());
    }

    /**
     * Reads the whole downloaded file into memory and passes both the bytes and the File to
     * startUpgrade, along with the model type and mode. An IOException while opening or reading is
     * logged, and startUpgrade is then skipped.
     */
    private void installOta(String modeType, int upgradeMode) {
        BufferedSource bufferedSource = null;
        OtaLogger.logUpgradeCheck("OTA upgrade");
        try {
            bufferedSource = Okio.buffer(Okio.source(outputFile));
            OtaLogger.logUpgradeCheck("CheckForOTATask ota_file_path:" + outputFile.getAbsolutePath());
            byte[] firmDataBytes = bufferedSource.readByteArray();
            sensorDetector.startUpgrade(firmDataBytes, outputFile, modeType, upgradeMode);
        } catch (IOException e) {
            OtaLogger.logUpgradeCheck("OTA error:" + e.getMessage());
        } finally {
            if (bufferedSource != null) {
                try {
                    bufferedSource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
