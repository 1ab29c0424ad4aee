/*
 * Keeps the state of one sensor device and turns decoded device events into reports, result
 * callbacks and queued reply tasks. Decoded events arrive at onShortEvent, which routes them by
 * type. Auth, command-result and version events complete whichever result callback is registered.
 * Heartbeats rebuild the shared reportItem and raise wear, button, phone and crash events through
 * onUpgradeEvent, and core-data events are acknowledged and parsed into coreDataBean. Outgoing
 * work goes through submitTask into taskQueue; each entry is posted with the main-looper Handler
 * and removed when its finish listener fires. Firmware upgrades start at startUpgrade, and
 * startOta queues a typed OTA task only when the versions stored by earlier version events match
 * the image header. Connection changes tear the link down with disconnect and closeGatt, then
 * broadcast a ConnectionStateEvent to the registered EventHandlers.
 */
package me.ele.aiot.sensor.internal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import sensor.event.AuthShortEvent;
import sensor.event.BluetoothVersionEvent;
import sensor.event.CallbackShortEvent;
import sensor.event.ClassicBluetoothEvent;
import sensor.event.ConnectionStateEvent;
import sensor.event.CoreDataEvent;
import sensor.event.Event;
import sensor.event.EventHandler;
import sensor.event.HeartbeatEvent;
import sensor.event.LoadVersionEvent;
import sensor.event.SendAuthEvent;
import sensor.event.SensorVersionEvent;

import app.ota.BaseTask;
import app.ota.BluetoothOtaTask;
import app.ota.EventResponseListener;
import app.ota.EventResultCallback;
import app.ota.LoadOtaTask;
import app.ota.SensorOtaTask;
import app.ota.ShortEventTask;
import app.ota.VoiceOtaTask;
import app.ota.WaitConnectionTask;

import command.CommandCallback;

import firmware.FirmwareImage;

import app.log3.LogDispatcher;
import app.log3.OtaLogger;

import analytics.AnswersLogger;

import ble.BleConnectionManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import util.BluetoothUtils;
import util.Clock;
import codec.PacketCodec;

import me.ele.aiot.fastble.data.BleDevice;
import me.ele.aiot.sensor.internal.data.BtPeripheralDetail;
import me.ele.aiot.sensor.internal.data.CollectionDetail;
import me.ele.aiot.sensor.internal.data.CollectionRawDetail;
import me.ele.aiot.sensor.internal.data.ComponentErrorDetail;
import me.ele.aiot.sensor.internal.data.CoreDataBean;
import me.ele.aiot.sensor.internal.data.ImuDetail;
import me.ele.aiot.sensor.internal.data.ImuDetailItem;
import me.ele.aiot.sensor.internal.data.PDRDataBean;
import me.ele.aiot.sensor.internal.data.PDRDetailBean;
import me.ele.aiot.sensor.internal.data.ReportItem;
import me.ele.aiot.sensor.internal.data.SensorDetail;
import me.ele.aiot.sensor.internal.event.command.EventCommand;
import me.ele.aiot.sensor.internal.event.command.EventResult;

/**
 * Most fields are package-private and are written without locking. Only parseCoreData is
 * synchronized and only lastCoreDataNo is volatile, so a read from another thread sees whatever
 * the last event handler happened to store.
 */
public class SensorGattCallback extends MainThreadBluetoothGattCallback {
    /**
     * Static, so every instance shares this main-looper Handler. Tasks and event dispatch are
     * handed to PacketCodec.post with it, and the reconnect, delay and connect-timeout runnables
     * are removed from it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The raw strings and unsuffixed readings in this block feed buildReportItem(false). The
     * fields ending in Latest feed buildReportItem(true).
     */
    String runningStateRaw;
    String workingModeRaw;
    String wearEventRaw;
    String buttonEventRaw;
    String imuRaw;
    /**
     * getRemainingBattery reads -1 here as no reading and then falls back to the battery on the
     * last report.
     */
    int remainingBattery;
    int lightIntensity;
    int pressure;
    long latestCollectTime;
    long latestCollectIndex;
    int workingMode;
    int imuPitch;
    int imuRoll;
    int imuYaw;
    int stepTotal;
    /**
     * Error flags without a suffix are read by buildReportItem(false), and those ending in Latest
     * by buildReportItem(true). Each flag that is set adds one ComponentErrorDetail with value 1.
     */
    boolean imuErrorFlag;
    boolean wearErrorFlag;
    boolean ledErrorFlag;
    boolean pressureErrorFlag;
    boolean photosensitiveErrorFlag;
    boolean wearErrorLatest;
    boolean ledErrorLatest;
    boolean pressureErrorLatest;
    boolean photosensitiveErrorLatest;
    boolean imuErrorLatest;
    /**
     * collectTime2 and collectIndex supply the collect time and index only for
     * buildReportItem(false).
     */
    long collectTime2;
    long collectIndex;
    /**
     * The report objects from here down are single shared instances that buildReportItem and the
     * heartbeat handler overwrite in place. A ReportItem obtained earlier therefore changes when
     * the next heartbeat or rebuild runs.
     */
    ImuDetailItem imuDetailItem;
    ReportItem reportItem;
    SensorDetail sensorDetail;
    CollectionDetail collectionDetail;
    BtPeripheralDetail btPeripheralDetail;
    ImuDetail imuDetail;
    ArrayList<ImuDetailItem> imuDetailItems;
    ArrayList<ComponentErrorDetail> componentErrors;
    ComponentErrorDetail imuErrorDetail;
    ComponentErrorDetail wearErrorDetail;
    ComponentErrorDetail ledErrorDetail;
    ComponentErrorDetail pressureErrorDetail;
    ComponentErrorDetail photosensitiveErrorDetail;
    CollectionRawDetail collectionRawDetail;
    String runningStateRawLatest;
    String workingModeRawLatest;
    String wearEventRawLatest;
    int remainingBatteryLatest;
    int workingModeLatest;
    int bluetoothState;
    /**
     * Set to 1 by a type-2 heartbeat and to 0 by any heartbeat type other than 1 or 2. Type 1
     * leaves it unchanged.
     */
    int heartbeatStatus;
    int progress;
    int loadState;
    /**
     * Heartbeat wear codes 1 or 3 set it true and codes 2 or 4 set it false. Any other code leaves
     * it as it was.
     */
    private boolean wearState;
    private BluetoothGatt bluetoothGatt;
    /**
     * onShortEvent completes the callbacks from here down. EventResponseListener ones get the
     * version event's toString on success; EventResultCallback ones get the auth code, the
     * bluetooth info or null. Both kinds get the EventResult on failure.
     */
    private EventResponseListener bluetoothVersionCallback;
    private EventResponseListener sensorVersionCallback;
    private EventResponseListener classicLoadVersionCallback;
    private EventResultCallback classicCallback;
    private EventResultCallback timeSyncCallback;
    private EventResultCallback controlStatusCallback;
    private EventResultCallback sensorConfigCallback;
    private EventResultCallback bluetoothConfigCallback;
    private EventResultCallback toneConfigCallback;
    private EventResultCallback productTestCallback;
    private EventResultCallback scanBeaconCallback;
    private EventResultCallback scanWifiCallback;
    private EventResultCallback applyAuthCallback;
    private EventResultCallback sendAuthCallback;
    /**
     * onEvent copies this list before each delivery, so a handler can add or remove listeners
     * during delivery without disturbing the loop.
     */
    private ArrayList<EventHandler> eventListeners = new ArrayList<>();
    private int mtu;
    private String bluetoothBuildVersion;
    private String sensorSoftwareVersion;
    private String bluetoothSoftwareVersion;
    private String sensorBuildVersion;
    private String loadBuildVersion;
    private String bluetoothVoiceVersion;
    /**
     * The heartbeat handler takes and increments this for each event it passes to onUpgradeEvent,
     * so every raised event gets its own seq value within this instance.
     */
    private long eventSequence;
    /**
     * While set, the next heartbeat with wear code 1 or 2 raises one wearEvent with eventType 2,
     * then clears the flag so the event fires once.
     */
    private boolean upgradePending;
    private String deviceRevision;
    private String bleStackVersion;
    private String imuVersion;
    private String loadHardwareVersion;
    private String audioVersion;
    private int connectionStatus;
    private int connectionState;
    private long lastConnectTime;
    private boolean heartbeatReceived;
    /**
     * lastHeartbeatTimeMillis marks the last type-2 heartbeat that was acted on.
     * lastEventTimeMillis is refreshed by every heartbeat, including the ones the 500 ms window
     * skips.
     */
    private long lastHeartbeatTimeMillis;
    private long lastEventTimeMillis;
    private BleDevice bleDevice;
    private String deviceAddress;
    private String bluetoothDeviceName;
    private String bluetoothHardwareVersion;
    private int bleState;
    private int sensorMode;
    /**
     * enqueueTask reads connected to decide whether a task waits for the connection. closeGatt
     * reads connecting as one of its guards.
     */
    private boolean connected;
    private boolean connecting;
    /**
     * Holds the latest core-data event seen, whether or not it was parsed.
     */
    private CoreDataEvent lastCoreEvent;
    private SensorDataListener sensorDataListener;
    private ArrayList<String> pendingTags;
    private long sampleInterval;
    private Runnable servicesReadyRunnable;
    private Runnable delayRunnable;
    private String sensorHardwareVersion;
    private Runnable reconnectRunnable;
    private String loadSoftwareVersion;
    /**
     * Reused for every parse, so the listener receives the same CoreDataBean instance each time
     * and the next parseCoreData refills it.
     */
    private CoreDataBean coreDataBean;
    private PDRDataBean pdrDataBean;
    private List<PDRDetailBean> pdrDetailBeans;
    /**
     * Entries stay here from enqueueTask until their finish listener removes them. hasTaskOfType
     * scans this list for submitTaskOnce.
     */
    private ArrayList<BaseTask> taskQueue = new ArrayList<>();
    private int reconnectCount;
    /**
     * Number of the last core-data event that was parsed. It is volatile so the duplicate check
     * sees a change made on another thread.
     */
    private volatile long lastCoreDataNo;
    private String deviceCode;
    private String deviceModel;
    private Runnable connectTimeoutRunnable;
    /**
     * When false, every report path sets collectionRawData to null instead of filling
     * collectionRawDetail.
     */
    private boolean rawDataEnabled;
    public Runnable timeoutCallback;
    public Runnable retryCallback;
    private String productTypeKey;
    /**
     * majorVersion*10+minorVersion is compared with 13 in getReport and with 8 in the heartbeat
     * raw section. For example, 1 and 3 give 13, and so do 0 and 13; 0 and 9 give 9.
     */
    private int majorVersion;
    private int minorVersion;
    public Runnable readyCallback;

    private void cleanUp() {
        try {
            throw null;
        } catch (Exception ex) {
            OtaLogger.logUpgrade("clean_up" + ex.getMessage());
        }
    }

    /**
     * Each of the four sections runs when type contains its keyword as a substring, so one type
     * string can name several targets; they are checked in the order bluetooth, sensor, load,
     * voice. An early return for a missing version or null header ends the whole method, so later
     * sections are skipped. A section that fails its match deletes zipFile; one that passes queues
     * its task through submitTaskOnce.
     */
    private void startOta(FirmwareImage image, File zipFile, String type, int progressVer) {
        OtaLogger.logBluetooth("startOTA1");
        if (type.contains("bluetooth")) {
            OtaLogger.logBluetooth("startOTA1 bluetooth");
            // Both values come from a BluetoothVersionEvent handled in onShortEvent. Until one has
            // arrived, the upgrade stops here and zipFile is kept.
            if (TextUtils.isEmpty(getBluetoothHardwareVersion()) || TextUtils.isEmpty(getBluetoothSoftwareVersion())) {
                OtaLogger.logBluetooth("startOTA2");
                return;
            }
            if (image.getHeader() == null) {
                OtaLogger.logBluetooth("startOTA3");
                return;
            }
            // The image's hardware pair is formatted as "major.minor", so 2 and 1 become "2.1",
            // and matched against the reported hardware version. The current version must also be
            // below the image's software version.
            OtaLogger.logBluetooth("startOTAa6" + PacketCodec.matchesHardwareVersion(getBluetoothHardwareVersion(), String.format("%d.%d", image.getHeader().hardMajorVersion, image.getHeader().getHardMinorVersion())));
            // This task gets zipFile along with the image. The sensor and load tasks below are
            // built without it.
            if (PacketCodec.matchesHardwareVersion(getBluetoothHardwareVersion(), String.format("%d.%d", image.getHeader().hardMajorVersion, image.getHeader().getHardMinorVersion())) && PacketCodec.isVersionInRange(getBluetoothSoftwareVersion(), image.getHeader().getSoftMajorVersion(), image.getHeader().getSoftMinorVersion())) {
                OtaLogger.logBluetooth("startOTA6");
                submitTaskOnce(new BluetoothOtaTask(this, image, progressVer, zipFile, type));
            } else {
                OtaLogger.logBluetooth("startOTA5");
                // A package that fails either the hardware or the software check is removed. A
                // failure inside the delete is swallowed so the remaining sections still run.
                if (zipFile != null) {
                    try {
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Reached only if the bluetooth section did not return early.
        if (type.contains("sensor")) {
            OtaLogger.logSensor("startOTA1 sensor");
            // The sensor section compares the build version from getSensorVersion with the image's
            // software range, not the value getSensorSoftwareVersion returns.
            if (TextUtils.isEmpty(getSensorHardwareVersion()) || TextUtils.isEmpty(getSensorBuildVersion())) {
                OtaLogger.logUpgrade("startOTA2 sensor");
                return;
            }
            if (image.getHeader() == null) {
                OtaLogger.logSensor("startOTA3");
                return;
            }
            OtaLogger.logUpgrade("startOTAa6" + PacketCodec.matchesHardwareVersion(getSensorHardwareVersion(), String.format("%d.%d", image.getHeader().hardMajorVersion, image.getHeader().getHardMinorVersion())));
            if (PacketCodec.matchesHardwareVersion(getSensorHardwareVersion(), String.format("%d.%d", image.getHeader().hardMajorVersion, image.getHeader().getHardMinorVersion())) && PacketCodec.isVersionInRange(getSensorBuildVersion(), image.getHeader().getSoftMajorVersion(), image.getHeader().getSoftMinorVersion())) {
                OtaLogger.logSensor("startOTA6");
                submitTaskOnce(new SensorOtaTask(this, image, progressVer, type));
            } else {
                OtaLogger.logSensor("startOTA5");
                if (zipFile != null) {
                    try {
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (type.contains("load")) {
            OtaLogger.logUpgradeLoad("startOTA1 load");
            // These versions come from a LoadVersionEvent.
            if (TextUtils.isEmpty(getLoadHardwareVersion()) || TextUtils.isEmpty(getLoadSoftwareVersion())) {
                OtaLogger.logUpgrade("startOTA2 load");
                return;
            }
            if (image.getHeader() == null) {
                OtaLogger.logUpgradeLoad("startOTA3");
                return;
            }
            OtaLogger.logUpgradeLoad("startOTAa6" + PacketCodec.matchesHardwareVersion(getLoadHardwareVersion(), String.format("%d.%d", image.getHeader().hardMajorVersion, image.getHeader().getHardMinorVersion())));
            if (PacketCodec.matchesHardwareVersion(getLoadHardwareVersion(), String.format("%d.%d", image.getHeader().hardMajorVersion, image.getHeader().getHardMinorVersion())) && PacketCodec.isVersionInRange(getLoadSoftwareVersion(), image.getHeader().getSoftMajorVersion(), image.getHeader().getSoftMinorVersion())) {
                OtaLogger.logUpgradeLoad("startOTA6");
                submitTaskOnce(new LoadOtaTask(this, image, progressVer, type));
            } else {
                OtaLogger.logUpgradeLoad("startOTA5");
                if (zipFile != null) {
                    try {
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (type.contains("voice")) {
            OtaLogger.logVoice("startOTA1 voice");
            // Voice firmware is matched against the bluetooth hardware version and the separately
            // reported voice version.
            if (TextUtils.isEmpty(getBluetoothHardwareVersion()) || TextUtils.isEmpty(getBluetoothVoiceVersion())) {
                OtaLogger.logVoice("startOTA2 voice");
                return;
            }
            if (image.getHeader() == null) {
                OtaLogger.logVoice("startOTA3");
                return;
            }
            OtaLogger.logVoice("startOTAa6" + PacketCodec.matchesHardwareVersion(getBluetoothHardwareVersion(), String.format("%d.%d", image.getHeader().hardMajorVersion, image.getHeader().getHardMinorVersion())));
            if (PacketCodec.matchesHardwareVersion(getBluetoothHardwareVersion(), String.format("%d.%d", image.getHeader().hardMajorVersion, image.getHeader().getHardMinorVersion())) && PacketCodec.isVersionInRange(getBluetoothVoiceVersion(), image.getHeader().getSoftMajorVersion(), image.getHeader().getSoftMinorVersion())) {
                OtaLogger.logVoice("startOTA6");
                submitTaskOnce(new VoiceOtaTask(this, image, progressVer, zipFile, type));
            } else {
                OtaLogger.logVoice("startOTA5");
                if (zipFile != null) {
                    try {
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * wrapWithWait matters only while connected is false; submitTask always passes true. The task
     * is queued and posted at once, not held until earlier entries finish.
     */
    private void enqueueTask(final BaseTask task, boolean wrapWithWait) {
        BaseTask wrappedTask = task;
        // Until connected, the task waits for the connection before it runs
        if (!connected && wrapWithWait) {
            wrappedTask = new WaitConnectionTask(this, task);
        }
        final BaseTask queuedTask = wrappedTask;
        // The listener is attached to the queued entry, which may be a wait wrapper. On finish that
        // entry is removed by reference and then cancelled. A wrapper resubmits its task, which
        // then gets its own listener.
        queuedTask.setFinishListener(new BaseTask.FinishListener() {
            @Override
            public void onFinish() {
                OtaLogger.logUpgrade("Task onFinish task size: " + taskQueue.size() + " class name: " + String.valueOf(queuedTask.getClass()));
                removeFinishedTask(taskQueue, queuedTask);
                OtaLogger.logUpgrade("Task  onFinished task size: " + taskQueue.size());
                queuedTask.cancel();
            }
        });
        OtaLogger.logUpgrade("Task start Task size: " + taskQueue.size() + "isConnected=" + connected + " add task name: " + String.valueOf(queuedTask.getClass()));
        // The cap is checked after the listener is attached. With 50 entries the task is added as
        // the 51st; with 51 it is returned without being queued or posted. The queue therefore
        // never holds more than 51 entries.
        if (taskQueue != null && taskQueue.size() > 50) {
            return;
        }
        // Adding before posting means the entry is already in taskQueue when it runs and later
        // calls its finish listener.
        taskQueue.add(queuedTask);
        PacketCodec.post(mainHandler, queuedTask);
    }

    /**
     * Matches against each entry's getNextTask() result, not the entry itself. isInstance also
     * counts subclasses of aClass, and an empty queue gives false.
     */
    private boolean hasTaskOfType(Class aClass) {
        for (BaseTask task : taskQueue) {
            if (aClass.isInstance(task.getNextTask())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized so two parses cannot interleave on the shared coreDataBean, pdrDataBean and
     * pdrDetailBeans. Any Throwable, including one from a listener callback, is logged and
     * swallowed. The listener may then have had the pressure or state callback for this event but
     * not onCoreDataCallback.
     */
    private synchronized void parseCoreData(CoreDataEvent event) {
        try {
            // Cleared first because the same list is attached on every parse; without this,
            // records from earlier events would pile up.
            pdrDetailBeans.clear();
            coreDataBean.setNo(event.getNo());
            coreDataBean.setTimestamp(event.getTimestamp());
            coreDataBean.setEmbeddedTimestamp(event.getEmbeddedTimestamp());
            coreDataBean.setWearStatus(event.getWearState());
            coreDataBean.setCautionLightMode(event.getCautionLightMode());
            coreDataBean.setRemainingBattery(event.getRemainingBattery());
            coreDataBean.setLightIntensity(event.getLightIntensity());
            coreDataBean.setPressure(event.getPressure());
            if (sensorDataListener != null) {
                // The timestamp is divided by 1000 here, so 5000 becomes 5. onStateCallback below
                // receives it undivided.
                sensorDataListener.onPressureCallBack(event.getPressure(), event.getTimestamp() / 1000L);
            }
            coreDataBean.setTemperature(event.getTemperature());
            coreDataBean.setRunStatus(PacketCodec.toHexString(event.getRunStatus()));
            coreDataBean.setFallOverValue(event.getFallOverValue());
            // Only a positive fall-over value reaches the listener and the analytics log. Zero or
            // a negative value is still stored on the bean.
            if (event.getFallOverValue() > 0) {
                if (sensorDataListener != null) {
                    sensorDataListener.onStateCallback(event.getFallOverValue(), event.getTimestamp());
                }
                HashMap<String, String> hashMap_fallOver = new HashMap<>();
                hashMap_fallOver.put("fallOverValue", String.valueOf(event.getFallOverValue()));
                AnswersLogger.getInstance().logInfo("KNIGHT_SMART_DEVICE", null, hashMap_fallOver, "FALL_OVER");
            }
            byte pdrPackageSize = event.getPdrPackageSize();
            // Only a package size of exactly 5 is decoded; any other size sets the PDR bean to
            // null. A size of 5 with null data leaves whatever PDR bean coreDataBean already had.
            if (pdrPackageSize == 5) {
                // 1000 / 5 gives 200, stored as the frequency and used as the spacing between
                // record times.
                int real_sample_interval = 1000 / pdrPackageSize;
                byte[] pdrData = event.getPdrData();
                if (pdrData != null) {
                    // The collect time sits 2000 before the event timestamp; a timestamp of 10000
                    // gives 8000.
                    pdrDataBean.setCollectTime(event.getTimestamp() - 2000L);
                    pdrDataBean.setFrequency(real_sample_interval);
                    pdrDataBean.setPackageSize(pdrPackageSize);
                    // Each PDR record is 12 bytes: a 4-byte value followed by a little-endian double
                    for (int i = 0; i < pdrData.length; i += 12) {
                        // A trailing chunk shorter than 12 bytes is skipped. For example, 30 bytes
                        // yield records 0 and 1, and the last 6 bytes are dropped.
                        if (i + 12 <= pdrData.length) {
                            byte[] record = Arrays.copyOfRange(pdrData, i, i + 12);
                            // Record k is timed at timestamp - 2000 - 200 * (5 - k). With
                            // timestamp 10000, k 0 gives 7000, k 4 gives 7800 and k 5 gives 8000,
                            // the collect time itself. The long is PacketCodec.toLong of the whole
                            // 12-byte record, and the double is read from bytes 4 to 11.
                            pdrDetailBeans.add(new PDRDetailBean(i / 12, PacketCodec.toLong(record), ByteBuffer.wrap(Arrays.copyOfRange(record, 4, 12)).order(ByteOrder.LITTLE_ENDIAN).getDouble(), event.getTimestamp() - 2000L - (long) real_sample_interval * (pdrPackageSize - i / 12)));
                        }
                    }
                    pdrDataBean.setPdrDetailBeanList(pdrDetailBeans);
                    coreDataBean.setPdrDataBean(pdrDataBean);
                }
            } else {
                coreDataBean.setPdrDataBean(null);
            }
            // Both the CORE_DATA log and the callback need a listener. Without one, the bean is
            // filled but nobody is told.
            if (sensorDataListener != null) {
                LogDispatcher.dispatch("CORE_DATA", "mCoreDataBean:" + coreDataBean);
                sensorDataListener.onCoreDataCallback(coreDataBean);
            }
        } catch (Throwable throwable) {
            LogDispatcher.dispatch("EXCEPTION", "parsingCoreDataFromEmbedded throwable:" + throwable);
        }
    }

    /**
     * Compares by reference, so an equal but distinct task stays, and every occurrence of the same
     * object is removed. An exception during the iteration is logged, so the calling finish
     * listener goes on to cancel the task.
     */
    private void removeFinishedTask(ArrayList<BaseTask> queue, BaseTask task) {
        try {
            Iterator<BaseTask> iterator = queue.iterator();
            while (iterator.hasNext()) {
                if (task == iterator.next()) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            LogDispatcher.dispatch("EXCEPTION", "removeFinishedTask exception:" + e);
        }
    }

    /**
     * Closes only when connecting is false and the connection manager no longer reports the device
     * connected; otherwise nothing happens and bluetoothGatt is kept. Setting the field to null
     * makes later calls skip the close.
     */
    public void closeGatt() {
        try {
            if (bluetoothGatt != null && !isConnecting() && !isDeviceConnected()) {
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
        } catch (Exception ex) {
            OtaLogger.logUpgrade("close" + ex.getMessage());
        }
    }

    /**
     * The local flags are cleared first, so isConnecting is false as soon as this returns.
     * reconnectCount and lastConnectTime return to zero. The manager is asked to disconnect only
     * while it still reports bleDevice connected.
     */
    public void disconnect() {
        try {
            reconnectCount = 0;
            connecting = false;
            connected = false;
            lastConnectTime = 0L;
            if (bleDevice != null && BleConnectionManager.getInstance().isConnected(bleDevice)) {
                BleConnectionManager.getInstance().disconnect(bleDevice);
            }
            cleanUp();
        } catch (Exception ex) {
            OtaLogger.logUpgrade("disconnect" + ex.getMessage());
        }
    }

    /**
     * A null task is ignored. The duplicate test looks at the next-task class of entries already
     * queued, so a second task of the same kind is dropped while the first is still pending.
     */
    public void submitTaskOnce(BaseTask task) {
        if (task != null && !hasTaskOfType(task.getClass())) {
            submitTask(task);
        }
    }

    /**
     * If FirmwareImage.parse returns null, nothing else happens and zipFile is left in place,
     * since only startOta deletes it.
     */
    public void startUpgrade(byte[] firmwareBytes, File zipFile, String upgradeType, int progressVer) {
        FirmwareImage image = FirmwareImage.parse(firmwareBytes);
        OtaLogger.logUpgrade("upgrade1");
        if (image != null) {
            OtaLogger.logUpgrade("upgrade2");
            startOta(image, zipFile, upgradeType, progressVer);
        }
    }

    /**
     * Fills the shared report from cached fields rather than from a heartbeat. true reads the
     * Latest battery, working mode, error flags and raw wear, mode and running strings, plus
     * latestCollectTime and latestCollectIndex; false reads the unsuffixed ones plus collectTime2
     * and collectIndex. Values with no cache — IMU x/y/z, button, wear, crash and the raw IMU
     * event — are written as -1 or "-1". The same reportItem instance is returned each time.
     */
    public ReportItem buildReportItem(boolean sensor) {
        if (sensor) {
            reportItem.setDeviceCode(deviceCode);
            reportItem.setProductTypeKey(productTypeKey);
            reportItem.setCollectTime(latestCollectTime);
            reportItem.setCollectIndex(latestCollectIndex);
            reportItem.setCollectFrom("connection");
            sensorDetail.setLightIntensity(lightIntensity);
            sensorDetail.setPressure(pressure);
            sensorDetail.setWorkingMode(workingModeLatest);
            sensorDetail.setButtonEvent(-1);
            sensorDetail.setWearEvent(-1);
            collectionDetail.setSensor(sensorDetail);
            btPeripheralDetail.setRemainingBattery(remainingBatteryLatest);
            OtaLogger.logHeartbeat("onShortEvent1 newRealRemainingBattery: " + remainingBatteryLatest);
            // Cleared first so the list holds exactly the one shared item after this call.
            imuDetailItems.clear();
            imuDetailItem.setImuX(-1);
            imuDetailItem.setImuY(-1);
            imuDetailItem.setImuZ(-1);
            imuDetailItem.setImuPitch(imuPitch);
            imuDetailItem.setImuRoll(imuRoll);
            imuDetailItem.setImuYaw(imuYaw);
            imuDetailItems.add(imuDetailItem);
            imuDetail.setImuDetails(imuDetailItems);
            imuDetail.setStepTotal(stepTotal);
            imuDetail.setCrashEvent(-1);
            btPeripheralDetail.setImu(imuDetail);
            collectionDetail.setBtPeripheral(btPeripheralDetail);
            // Unlike the heartbeat path, this reuses one detail object per error type, so the list
            // holds at most five entries and earlier reports see the same objects.
            componentErrors.clear();
            if (imuErrorLatest) {
                imuErrorDetail.setErrorType("imu");
                imuErrorDetail.setErrorValue(1);
                componentErrors.add(imuErrorDetail);
            }
            if (wearErrorLatest) {
                wearErrorDetail.setErrorType("wear");
                wearErrorDetail.setErrorValue(1);
                componentErrors.add(wearErrorDetail);
            }
            if (ledErrorLatest) {
                ledErrorDetail.setErrorType("led");
                ledErrorDetail.setErrorValue(1);
                componentErrors.add(ledErrorDetail);
            }
            if (pressureErrorLatest) {
                pressureErrorDetail.setErrorType("pressure");
                pressureErrorDetail.setErrorValue(1);
                componentErrors.add(pressureErrorDetail);
            }
            if (photosensitiveErrorLatest) {
                photosensitiveErrorDetail.setErrorType("photosensitiveSensor");
                photosensitiveErrorDetail.setErrorValue(1);
                componentErrors.add(photosensitiveErrorDetail);
            }
            collectionDetail.setComponentError(componentErrors);
            reportItem.setCollectionData(collectionDetail);
            // The try guards only the raw setters; the raw detail is attached even if one of them
            // failed part way.
            if (rawDataEnabled) {
                try {
                    collectionRawDetail.setButtonEventRaw(buttonEventRaw);
                    collectionRawDetail.setWearEventRaw(wearEventRawLatest);
                    collectionRawDetail.setWorkingModeRaw(workingModeRawLatest);
                    collectionRawDetail.setImuEventRaw("-1");
                    collectionRawDetail.setImuRaw(imuRaw);
                    collectionRawDetail.setRunningStateRaw(runningStateRawLatest);
                } catch (Exception exceptionRaw) {
                    OtaLogger.logOtaHeartbeat("Raw Exception" + exceptionRaw.toString());
                }
                reportItem.setCollectionRawData(collectionRawDetail);
            } else {
                reportItem.setCollectionRawData(null);
            }
        } else {
            reportItem.setDeviceCode(deviceCode);
            reportItem.setProductTypeKey(productTypeKey);
            reportItem.setCollectTime(collectTime2);
            reportItem.setCollectIndex(collectIndex);
            reportItem.setCollectFrom("connection");
            sensorDetail.setLightIntensity(lightIntensity);
            sensorDetail.setPressure(pressure);
            sensorDetail.setWorkingMode(workingMode);
            sensorDetail.setButtonEvent(-1);
            sensorDetail.setWearEvent(-1);
            collectionDetail.setSensor(sensorDetail);
            btPeripheralDetail.setRemainingBattery(remainingBattery);
            OtaLogger.logHeartbeat("onShortEvent1 newRemainingBattery: " + remainingBattery);
            imuDetailItems.clear();
            imuDetailItem.setImuX(-1);
            imuDetailItem.setImuY(-1);
            imuDetailItem.setImuZ(-1);
            imuDetailItem.setImuPitch(imuPitch);
            imuDetailItem.setImuRoll(imuRoll);
            imuDetailItem.setImuYaw(imuYaw);
            imuDetailItems.add(imuDetailItem);
            imuDetail.setImuDetails(imuDetailItems);
            imuDetail.setStepTotal(stepTotal);
            imuDetail.setCrashEvent(-1);
            btPeripheralDetail.setImu(imuDetail);
            collectionDetail.setBtPeripheral(btPeripheralDetail);
            componentErrors.clear();
            if (imuErrorFlag) {
                imuErrorDetail.setErrorType("imu");
                imuErrorDetail.setErrorValue(1);
                componentErrors.add(imuErrorDetail);
            }
            if (wearErrorFlag) {
                wearErrorDetail.setErrorType("wear");
                wearErrorDetail.setErrorValue(1);
                componentErrors.add(wearErrorDetail);
            }
            if (ledErrorFlag) {
                ledErrorDetail.setErrorType("led");
                ledErrorDetail.setErrorValue(1);
                componentErrors.add(ledErrorDetail);
            }
            if (pressureErrorFlag) {
                pressureErrorDetail.setErrorType("pressure");
                pressureErrorDetail.setErrorValue(1);
                componentErrors.add(pressureErrorDetail);
            }
            if (photosensitiveErrorFlag) {
                photosensitiveErrorDetail.setErrorType("photosensitiveSensor");
                photosensitiveErrorDetail.setErrorValue(1);
                componentErrors.add(photosensitiveErrorDetail);
            }
            collectionDetail.setComponentError(componentErrors);
            reportItem.setCollectionData(collectionDetail);
            if (rawDataEnabled) {
                try {
                    collectionRawDetail.setButtonEventRaw(buttonEventRaw);
                    collectionRawDetail.setWearEventRaw(wearEventRaw);
                    collectionRawDetail.setWorkingModeRaw(workingModeRaw);
                    collectionRawDetail.setImuEventRaw("-1");
                    collectionRawDetail.setImuRaw(imuRaw);
                    collectionRawDetail.setRunningStateRaw(runningStateRaw);
                } catch (Exception exceptionRaw) {
                    OtaLogger.logOtaHeartbeat("Raw Exception" + exceptionRaw.toString());
                }
                reportItem.setCollectionRawData(collectionRawDetail);
            } else {
                reportItem.setCollectionRawData(null);
            }
        }
        return reportItem;
    }

    /**
     * Returns the cached battery unless it is -1. It then falls back to the battery on the last
     * report, and returns -1 when the report has no collection data.
     */
    public int getRemainingBattery() {
        if (remainingBattery != -1) {
            return remainingBattery;
        } else if (reportItem != null && reportItem.getCollectionData() != null) {
            return reportItem.getCollectionData().getBtPeripheral().getRemainingBattery();
        }
        return -1;
    }

    /**
     * Volume, voltage and infrared are not carried by this firmware's frames; -1 means no
     * reading, as in the report.
     */
    public int getVolume() {
        return -1;
    }

    public int getVoltage() {
        return -1;
    }

    public int getInfrared() {
        return -1;
    }

    /**
     * The adapter was switched off, so the link is torn down as on a disconnect and the
     * connection-lost event goes to the handlers.
     */
    public void onBluetoothOff() {
        disconnect();
        closeGatt();
        onEvent(new ConnectionStateEvent.ConnectionStateEventAlt());
    }

    /**
     * Only a combined version of 13 rebuilds the report from cached fields. Any other version
     * returns reportItem as last filled, which holds heartbeat content if a heartbeat ran since
     * the last rebuild. forceRaw only chooses which cached set buildReportItem reads: true reads
     * the Latest fields.
     */
    public ReportItem getReport(boolean forceRaw) {
        if (majorVersion * 10 + minorVersion == 13) {
            return buildReportItem(forceRaw);
        }
        return reportItem;
    }

    @Override
    void n(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic chr, @Nullable byte[] data) {
        CharacteristicId id = CharacteristicId.from(chr);
        if (id != null) {
            id.parseEvent(chr.getValue());
            throw null;
        }
    }

    /**
     * Dispatch is handed to PacketCodec.post with the main-looper Handler instead of calling the
     * handlers directly. Null entries in the list are skipped.
     */
    public void onEvent(final Event event) {
        OtaLogger.logUpgrade("override onEvent");
        PacketCodec.post(mainHandler, new Runnable() {
            @Override
            public void run() {
                // The copy is made when the runnable runs, not when onEvent is called. An add or
                // remove made between posting and running does affect this delivery; one made by a
                // handler inside the loop does not.
                ArrayList<EventHandler> handlers = new ArrayList<>(eventListeners);
                for (EventHandler eventHandler : handlers) {
                    if (eventHandler != null) {
                        eventHandler.handle(event, SensorGattCallback.this);
                    }
                }
            }
        });
    }

    /**
     * Routes one decoded event by its runtime type; only the first matching branch runs, and any
     * other type is ignored. Outside the core-data branch and the heartbeat pressure callback,
     * exceptions from callbacks and listeners are not caught and reach the caller.
     */
    @RequiresApi
    public void onShortEvent(Event event) {
        // For both auth kinds, a null callback drops the result. Success passes the auth code, and
        // any other result passes the EventResult itself.
        if (event instanceof AuthShortEvent) {
            OtaLogger.logUpgrade("onShortEvent1 ApplyAuthEvent in");
            AuthShortEvent shortEvent0 = (AuthShortEvent) event;
            if (applyAuthCallback != null) {
                OtaLogger.logUpgrade("onShortEvent1 ApplyAuthEvent has callback");
                if (shortEvent0.getResult() == EventResult.OP_SUCCESS) {
                    applyAuthCallback.onSuccess(shortEvent0.getAuthCode());
                    OtaLogger.logUpgrade("onShortEvent1 ApplyAuthEvent excute success callback");
                } else {
                    applyAuthCallback.onFail(shortEvent0.getResult());
                    OtaLogger.logUpgrade("onShortEvent1 ApplyAuthEvent excute fail callback");
                }
            }
        } else if (event instanceof SendAuthEvent) {
            OtaLogger.logUpgrade("onShortEvent1 SendAuthEvent in");
            SendAuthEvent sendAuthEvent = (SendAuthEvent) event;
            if (sendAuthCallback != null) {
                OtaLogger.logUpgrade("onShortEvent1 SendAuthEvent has callback");
                if (sendAuthEvent.getResult() == EventResult.OP_SUCCESS) {
                    sendAuthCallback.onSuccess(sendAuthEvent.getAuthCode());
                    OtaLogger.logUpgrade("onShortEvent1 SendAuthEvent excute success callback");
                } else {
                    sendAuthCallback.onFail(sendAuthEvent.getResult());
                    OtaLogger.logUpgrade("onShortEvent1 SendAuthEvent excute fail callback");
                }
            }
        } else if (event instanceof CallbackShortEvent) {
            OtaLogger.logUpgrade("onShortEvent1 CallbackShortEvent in");
            CallbackShortEvent callbackEvent = (CallbackShortEvent) event;
            if (callbackEvent != null) {
                EventResultCallback callback = null;
                // Commands without a case here, and commands whose callback field is null, leave
                // callback null, so nothing is called. The two scan commands are taken without
                // logging.
                switch (callbackEvent.getCmd()) {
                    case CONTROL_STATUS:
                        OtaLogger.logUpgrade("onShortEvent1 CONTROL_STATUS in");
                        if (controlStatusCallback != null) {
                            OtaLogger.logUpgrade("onShortEvent1 CONTROL_STATUS has callback");
                            callback = controlStatusCallback;
                        }
                        break;
                    case SENSOR_CONFIG:
                        OtaLogger.logUpgrade("onShortEvent1 SENSOR_CONFIG in");
                        if (sensorConfigCallback != null) {
                            OtaLogger.logUpgrade("onShortEvent1 SENSOR_CONFIG has callback");
                            callback = sensorConfigCallback;
                        }
                        break;
                    case BLUETOOTH_CONFIG:
                        OtaLogger.logUpgrade("onShortEvent1 BLUETOOTH_CONFIG in");
                        if (bluetoothConfigCallback != null) {
                            OtaLogger.logUpgrade("onShortEvent1 BLUETOOTH_CONFIG has callback");
                            callback = bluetoothConfigCallback;
                        }
                        break;
                    case TONE_CONFIG:
                        OtaLogger.logUpgrade("onShortEvent1 TONE_CONFIG in");
                        if (toneConfigCallback != null) {
                            OtaLogger.logUpgrade("onShortEvent1 TONE_CONFIG has callback");
                            callback = toneConfigCallback;
                        }
                        break;
                    case PRODUCT_TEST:
                        OtaLogger.logUpgrade("onShortEvent1 PRODUCT_TEST in");
                        if (productTestCallback != null) {
                            OtaLogger.logUpgrade("onShortEvent1 PRODUCT_TEST has callback");
                            callback = productTestCallback;
                        }
                        break;
                    case CONTROL_SCAN_BEACON:
                        callback = scanBeaconCallback;
                        break;
                    case CONTROL_SCAN_WIFI:
                        callback = scanWifiCallback;
                        break;
                    case TIME_SYNC:
                        OtaLogger.logUpgrade("onShortEvent1 TIME_SYNC in");
                        if (timeSyncCallback != null) {
                            OtaLogger.logUpgrade("onShortEvent1 TIME_SYNC has callback");
                            callback = timeSyncCallback;
                        }
                        break;
                }
                if (callback != null) {
                    OtaLogger.logUpgrade("onShortEvent1 mLocalTaskCallback has callback");
                    if (callbackEvent.getResult() == EventResult.OP_SUCCESS) {
                        // Command results carry no payload, so success always reports null.
                        callback.onSuccess(null);
                        OtaLogger.logUpgrade("onShortEvent1 mLocalTaskCallback excute success callback");
                    } else {
                        callback.onFail(callbackEvent.getResult());
                        OtaLogger.logUpgrade("onShortEvent1 mLocalTaskCallback excute fail callback");
                    }
                }
            }
        } else if (event instanceof BluetoothVersionEvent) {
            BluetoothVersionEvent versionEvent = (BluetoothVersionEvent) event;
            OtaLogger.logUpgrade("onShortEvent1 BluetoothVersionEvent in version = " + versionEvent.toString());
            // Versions are stored before the callback is checked and whatever the result, so a
            // failed reply still overwrites them with what the event holds. startOta later
            // compares against these stored values.
            deviceCode = versionEvent.getDeviceCode();
            setBluetoothHardwareVersion(versionEvent.getHardwareVersion());
            setBluetoothSoftwareVersion(versionEvent.getBluetoothVersion());
            setBluetoothVoiceVersion(versionEvent.getVoiceVersion());
            setBluetoothBuildVersion(versionEvent.getDspVersion());
            OtaLogger.logUpgrade("onShortEvent1 BLUETOOTH_VERSION in");
            if (bluetoothVersionCallback != null) {
                OtaLogger.logUpgrade("onShortEvent1 BLUETOOTH_VERSION has callback");
                if (versionEvent.getResult() == EventResult.OP_SUCCESS) {
                    bluetoothVersionCallback.onSuccess(versionEvent.toString());
                    OtaLogger.logUpgrade("onShortEvent1 mBluetoothVersionCallback excute success callback");
                } else {
                    bluetoothVersionCallback.onFail(versionEvent.getResult());
                    OtaLogger.logUpgrade("onShortEvent1 mBluetoothVersionCallback excute fail callback");
                }
            }
            // The upgrade check runs after every bluetooth version event, successful or not, and
            // after the callback, so the listener sees the versions just stored.
            if (sensorDataListener != null) {
                sensorDataListener.onCheckUpgrade(this);
            }
        } else if (event instanceof SensorVersionEvent) {
            SensorVersionEvent versionEvent = (SensorVersionEvent) event;
            OtaLogger.logUpgrade("onShortEvent1 SensorVersionEvent in version = " + versionEvent.toString());
            setSensorHardwareVersion(versionEvent.getSensorHardwareVersion());
            setSensorBuildVersion(versionEvent.getSensorVersion());
            // The event's SN value goes into sensorSoftwareVersion, while startOta checks the
            // build version set just above.
            sensorSoftwareVersion = versionEvent.getSN();
            if (sensorVersionCallback != null) {
                OtaLogger.logUpgrade("onShortEvent1 SENSOR_VERSION has callback");
                if (versionEvent.getResult() == EventResult.OP_SUCCESS) {
                    sensorVersionCallback.onSuccess(versionEvent.toString());
                    OtaLogger.logUpgrade("onShortEvent1 mSensorCallback excute success callback");
                } else {
                    sensorVersionCallback.onFail(versionEvent.getResult());
                    OtaLogger.logUpgrade("onShortEvent1 mSensorCallback excute fail callback");
                }
            }
        } else if (event instanceof LoadVersionEvent) {
            LoadVersionEvent versionEvent = (LoadVersionEvent) event;
            OtaLogger.logUpgrade("onShortEvent1 LoadVersionEvent in version = " + versionEvent.toString());
            setLoadHardwareVersion(versionEvent.getLoadHardwareVersion());
            setLoadSoftwareVersion(versionEvent.getLoadVersion());
            // loadBuildVersion takes the SN value here, while startOta reads loadSoftwareVersion.
            loadBuildVersion = versionEvent.getSN();
            if (classicLoadVersionCallback != null) {
                OtaLogger.logUpgrade("onShortEvent1 LOAD_VERSION has callback");
                if (versionEvent.getResult() == EventResult.OP_SUCCESS) {
                    classicLoadVersionCallback.onSuccess(versionEvent.toString());
                    OtaLogger.logUpgrade("onShortEvent1 mClassicLoadVersionCallback excute success callback");
                } else {
                    classicLoadVersionCallback.onFail(versionEvent.getResult());
                    OtaLogger.logUpgrade("onShortEvent1 mClassicLoadVersionCallback excute fail callback");
                }
            }
        } else if (event instanceof ClassicBluetoothEvent) {
            OtaLogger.logUpgrade("onShortEvent1 ClassicBluetoothEvent in");
            ClassicBluetoothEvent bluetoothEvent = (ClassicBluetoothEvent) event;
            if (classicCallback != null) {
                OtaLogger.logUpgrade("onShortEvent1 ClassicBluetoothEvent has callback");
                if (bluetoothEvent.getResult() == EventResult.OP_SUCCESS) {
                    classicCallback.onSuccess(bluetoothEvent.getBluetoothInfo());
                    OtaLogger.logUpgrade("onShortEvent1 ClassicBluetoothEvent excute success callback");
                } else {
                    classicCallback.onFail(bluetoothEvent.getResult());
                    OtaLogger.logUpgrade("onShortEvent1 ClassicBluetoothEvent excute fail callback");
                }
            }
        } else if (event instanceof HeartbeatEvent) {
            String eventString = event.toString();
            HeartbeatEvent heartbeatEvent = (HeartbeatEvent) event;
            OtaLogger.logOtaHeartbeat("onShortEvent1 event HEARTBEAT_EVENT 回复=" + eventString + "type =" + heartbeatEvent.getType());
            // Type 2 refreshes the report and raises wear events only while an upgrade event is
            // pending. Type 1 only raises button, phone, wear and crash events, and any other type
            // does both.
            if (2 == heartbeatEvent.getType()) {
                heartbeatStatus = 1;
                heartbeatReceived = true;
                lastEventTimeMillis = Clock.currentTimeMillis();
                // Replies arriving within 500 ms of the last handled one are ignored
                if (lastEventTimeMillis - lastHeartbeatTimeMillis < 500L) {
                    return;
                }
                // Set only when a heartbeat gets past the window, so the window runs from the last
                // handled one: heartbeats at 0, 300 and 600 ms are handled, skipped and handled. A
                // skipped one returns before the reply below is queued, yet heartbeatStatus,
                // heartbeatReceived and lastEventTimeMillis have already changed.
                lastHeartbeatTimeMillis = Clock.currentTimeMillis();
                // Each handled heartbeat is answered with a HEARTBEAT_EVENT task that carries the
                // event's number and no payload. It goes through submitTask, so the wrapping rule
                // in enqueueTask applies.
                submitTask(new ShortEventTask(this, EventCommand.HEARTBEAT_EVENT, heartbeatEvent.getNo(), 0) {
                    @Override
                    public byte[] getPayload() {
                        return null;
                    }
                });
                // The shared report objects are overwritten field by field, so a report obtained
                // earlier from getReport now shows this heartbeat's values.
                reportItem.setDeviceCode(deviceCode);
                reportItem.setProductTypeKey(productTypeKey);
                reportItem.setCollectTime(heartbeatEvent.getNowTime());
                reportItem.setCollectIndex(heartbeatEvent.getNo());
                reportItem.setCollectFrom("connection");
                sensorDetail.setLightIntensity(heartbeatEvent.getLightIntensity());
                // The report keeps pressure truncated to int, while the listener below receives it
                // divided by 1000 as a float: 101325 becomes 101.325.
                sensorDetail.setPressure((int) heartbeatEvent.getPressure());
                sensorDetail.setWorkingMode(heartbeatEvent.getWorkingMode());
                sensorDetail.setButtonEvent(heartbeatEvent.getButtonEvent());
                sensorDetail.setWearEvent(heartbeatEvent.getWearEvent());
                collectionDetail.setSensor(sensorDetail);
                btPeripheralDetail.setRemainingBattery(heartbeatEvent.getRemainingBattery());
                OtaLogger.logOtaHeartbeat("onShortEvent1 RemainingBattery: " + heartbeatEvent.getRemainingBattery());
                imuDetailItems.clear();
                imuDetailItem.setImuX(heartbeatEvent.getImuX());
                imuDetailItem.setImuY(heartbeatEvent.getImuY());
                imuDetailItem.setImuZ(heartbeatEvent.getImuZ());
                imuDetailItem.setImuPitch(heartbeatEvent.getPitch());
                imuDetailItem.setImuRoll(heartbeatEvent.getRoll());
                imuDetailItem.setImuYaw(heartbeatEvent.getYaw());
                imuDetailItems.add(imuDetailItem);
                imuDetail.setImuDetails(imuDetailItems);
                // Step total and crash event arrive as byte arrays and are converted by
                // PacketCodec. Only the first byte of imuEvent is tested for a crash further down.
                imuDetail.setStepTotal((int) PacketCodec.toLong(heartbeatEvent.getStepTotal()));
                imuDetail.setCrashEvent(PacketCodec.toInt(heartbeatEvent.getImuEvent()));
                btPeripheralDetail.setImu(imuDetail);
                collectionDetail.setBtPeripheral(btPeripheralDetail);
                componentErrors.clear();
                // Only byte 0 of each error array is read. Sensor bits 0 to 4 map to
                // functionButton, wear, led, pressure and photosensitiveSensor; for example, 0x0A
                // sets bits 1 and 3 and adds wear and pressure. A fresh ComponentErrorDetail is
                // created for each set bit.
                byte[] sensorErrorType = heartbeatEvent.getSensorErrorType();
                if ((sensorErrorType[0] & 1) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("functionButton");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((sensorErrorType[0] & 2) >> 1) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("wear");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((sensorErrorType[0] & 4) >> 2) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("led");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((sensorErrorType[0] & 8) >> 3) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("pressure");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((sensorErrorType[0] & 16) >> 4) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("photosensitiveSensor");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                // Bluetooth bits 0 to 2 map to imu, speaker and mic, and higher bits are ignored.
                // So 0x07 adds all three errors and 0x08 adds none.
                byte[] bluetoothErrorType = heartbeatEvent.getBluetoothErrorType();
                if ((bluetoothErrorType[0] & 1) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("imu");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((bluetoothErrorType[0] & 2) >> 1) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("speaker");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((bluetoothErrorType[0] & 4) >> 2) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("mic");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                OtaLogger.logOtaHeartbeat("onShortEvent1 SensorErrorType[0]=" + PacketCodec.toHexString(sensorErrorType) + "; onShortEvent1 BluetoothErrorType[0]=" + PacketCodec.toHexString(bluetoothErrorType));
                collectionDetail.setComponentError(componentErrors);
                reportItem.setCollectionData(collectionDetail);
                if (rawDataEnabled) {
                    try {
                        // Single bytes are wrapped in one-element arrays so the same hex helper
                        // handles them. The try guards only these raw setters.
                        collectionRawDetail.setButtonEventRaw(PacketCodec.toHexString(new byte[]{heartbeatEvent.getButtonEvent()}));
                        collectionRawDetail.setWearEventRaw(PacketCodec.toHexString(new byte[]{heartbeatEvent.getWearEvent()}));
                        collectionRawDetail.setWorkingModeRaw(PacketCodec.toHexString(new byte[]{heartbeatEvent.getWorkingMode()}));
                        collectionRawDetail.setImuEventRaw(PacketCodec.toHexString(heartbeatEvent.getImuEvent()));
                        collectionRawDetail.setImuRaw(PacketCodec.toHexString(heartbeatEvent.getImuData()));
                        // Running-state raw is written only for a combined version of 8 or more,
                        // such as 0 and 8, or 1 and 0 giving 10. Below that, the shared raw detail
                        // keeps its previous running state.
                        if (majorVersion * 10 + minorVersion >= 8) {
                            collectionRawDetail.setRunningStateRaw(PacketCodec.toHexString(heartbeatEvent.getRunStatus()));
                        }
                    } catch (Exception exceptionRaw) {
                        OtaLogger.logOtaHeartbeat("Raw Exception" + exceptionRaw.toString());
                    }
                    reportItem.setCollectionRawData(collectionRawDetail);
                } else {
                    reportItem.setCollectionRawData(null);
                }
                byte buttonEvent = heartbeatEvent.getButtonEvent();
                byte wearEvent = heartbeatEvent.getWearEvent();
                byte[] imuEvent = heartbeatEvent.getImuEvent();
                // Wear codes 1 and 2 update wearState on every type-2 heartbeat. They raise an
                // event only while upgradePending is set, and then report startFrom 3 and 4 with
                // eventType 2 instead of 1.
                if (PacketCodec.byteUnsigned(wearEvent) == 1) {
                    wearState = true;
                    if (upgradePending) {
                        upgradePending = false;
                        onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "wearEvent", "3", 2L);
                    }
                    OtaLogger.logOtaHeartbeat("wearEventType wearEventType ==1");
                } else if (PacketCodec.byteUnsigned(wearEvent) == 2) {
                    wearState = false;
                    if (upgradePending) {
                        upgradePending = false;
                        onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "wearEvent", "4", 2L);
                    }
                    OtaLogger.logOtaHeartbeat("wearEventType wearEventType ==2");
                }
                OtaLogger.logOtaHeartbeat("SensorDetectorUtils.byteUnsigned(buttonEventType)" + PacketCodec.byteUnsigned(buttonEvent) + "SensorDetectorUtils.byteUnsigned(wearEventType)" + PacketCodec.byteUnsigned(wearEvent) + "crashEvent SensorDetectorUtils.byteUnsigned(imuEvent)" + PacketCodec.byteUnsigned(imuEvent[0]));
                if (sensorDataListener != null) {
                    sensorDataListener.onSensorStatusChanged(this);
                    sensorDataListener.onHeartbeatCallBack();
                    // Only the pressure callback is guarded. An exception from onSensorStatusChanged or
                    // onHeartbeatCallBack propagates out of this handler after the report is already
                    // updated.
                    try {
                        sensorDataListener.onPressureCallBack(heartbeatEvent.getPressure() / (float) 1000, heartbeatEvent.getNowTime());
                    } catch (Throwable throwable) {
                        OtaLogger.logUpgrade("onPressureCallBack throwable:" + throwable);
                    }
                }
            } else if (1 == heartbeatEvent.getType()) {
                lastEventTimeMillis = Clock.currentTimeMillis();
                submitTask(new ShortEventTask(this, EventCommand.HEARTBEAT_EVENT, heartbeatEvent.getNo(), 0) {
                    @Override
                    public byte[] getPayload() {
                        return null;
                    }
                });
                OtaLogger.logOtaHeartbeat("onShortEvent1 RemainingBattery: " + heartbeatEvent.getRemainingBattery());
                byte buttonEvent = heartbeatEvent.getButtonEvent();
                byte wearEvent = heartbeatEvent.getWearEvent();
                byte[] imuEvent = heartbeatEvent.getImuEvent();
                // Button codes 1 to 4 go out as buttonEvent and 5 to 7 as phoneEvent, each with
                // its code as startFrom and eventType 1; other codes raise nothing. Each raised
                // event takes the next eventSequence value.
                if (PacketCodec.byteUnsigned(buttonEvent) == 1) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "buttonEvent", "1", 1L);
                    OtaLogger.logOtaHeartbeat("getButtonEvent buttonEvent ==1");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 2) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "buttonEvent", "2", 1L);
                    OtaLogger.logOtaHeartbeat("getButtonEvent buttonEvent ==2");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 3) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "buttonEvent", "3", 1L);
                    OtaLogger.logOtaHeartbeat("getButtonEvent buttonEvent ==3");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 4) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "buttonEvent", "4", 1L);
                    OtaLogger.logOtaHeartbeat("getButtonEvent buttonEvent ==4");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 5) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "phoneEvent", "5", 1L);
                    OtaLogger.logOtaHeartbeat("getPhoneEvent phoneEvent ==5");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 6) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "phoneEvent", "6", 1L);
                    OtaLogger.logOtaHeartbeat("getPhoneEvent phoneEvent ==6");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 7) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "phoneEvent", "7", 1L);
                    OtaLogger.logOtaHeartbeat("getPhoneEvent phoneEvent ==7");
                }
                // Wear codes 3 and 4 always set wearState and raise an event, while codes 1 and 2
                // are not handled in this branch.
                if (PacketCodec.byteUnsigned(wearEvent) == 3) {
                    wearState = true;
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "wearEvent", "3", 1L);
                    OtaLogger.logOtaHeartbeat("wearEventType wearEventType ==3");
                } else if (PacketCodec.byteUnsigned(wearEvent) == 4) {
                    wearState = false;
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "wearEvent", "4", 1L);
                    OtaLogger.logOtaHeartbeat("wearEventType wearEventType ==4");
                }
                if (PacketCodec.byteUnsigned(imuEvent[0]) == 1) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "crashEvent", "1", 1L);
                    OtaLogger.logOtaHeartbeat("wearEventType crashEvent ==3");
                }
                OtaLogger.logOtaHeartbeat("SensorDetectorUtils.byteUnsigned(buttonEventType)" + PacketCodec.byteUnsigned(buttonEvent) + "SensorDetectorUtils.byteUnsigned(wearEventType)" + PacketCodec.byteUnsigned(wearEvent) + "crashEvent SensorDetectorUtils.byteUnsigned(imuEvent)" + PacketCodec.byteUnsigned(imuEvent[0]));
                if (sensorDataListener != null) {
                    sensorDataListener.onSensorStatusChanged(this);
                }
            } else {
                heartbeatStatus = 0;
                heartbeatReceived = true;
                lastEventTimeMillis = Clock.currentTimeMillis();
                submitTask(new ShortEventTask(this, EventCommand.HEARTBEAT_EVENT, heartbeatEvent.getNo(), 0) {
                    @Override
                    public byte[] getPayload() {
                        return null;
                    }
                });
                reportItem.setDeviceCode(deviceCode);
                reportItem.setProductTypeKey(productTypeKey);
                reportItem.setCollectTime(heartbeatEvent.getNowTime());
                reportItem.setCollectIndex(heartbeatEvent.getNo());
                reportItem.setCollectFrom("connection");
                sensorDetail.setLightIntensity(heartbeatEvent.getLightIntensity());
                sensorDetail.setPressure((int) heartbeatEvent.getPressure());
                sensorDetail.setWorkingMode(heartbeatEvent.getWorkingMode());
                sensorDetail.setButtonEvent(heartbeatEvent.getButtonEvent());
                sensorDetail.setWearEvent(heartbeatEvent.getWearEvent());
                collectionDetail.setSensor(sensorDetail);
                btPeripheralDetail.setRemainingBattery(heartbeatEvent.getRemainingBattery());
                OtaLogger.logOtaHeartbeat("onShortEvent1 RemainingBattery: " + heartbeatEvent.getRemainingBattery());
                imuDetailItems.clear();
                imuDetailItem.setImuX(heartbeatEvent.getImuX());
                imuDetailItem.setImuY(heartbeatEvent.getImuY());
                imuDetailItem.setImuZ(heartbeatEvent.getImuZ());
                imuDetailItem.setImuPitch(heartbeatEvent.getPitch());
                imuDetailItem.setImuRoll(heartbeatEvent.getRoll());
                imuDetailItem.setImuYaw(heartbeatEvent.getYaw());
                imuDetailItems.add(imuDetailItem);
                imuDetail.setImuDetails(imuDetailItems);
                imuDetail.setStepTotal((int) PacketCodec.toLong(heartbeatEvent.getStepTotal()));
                imuDetail.setCrashEvent(PacketCodec.toInt(heartbeatEvent.getImuEvent()));
                btPeripheralDetail.setImu(imuDetail);
                collectionDetail.setBtPeripheral(btPeripheralDetail);
                componentErrors.clear();
                byte[] sensorErrorType = heartbeatEvent.getSensorErrorType();
                if ((sensorErrorType[0] & 1) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("functionButton");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((sensorErrorType[0] & 2) >> 1) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("wear");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((sensorErrorType[0] & 4) >> 2) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("led");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((sensorErrorType[0] & 8) >> 3) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("pressure");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((sensorErrorType[0] & 16) >> 4) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("photosensitiveSensor");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                byte[] bluetoothErrorType = heartbeatEvent.getBluetoothErrorType();
                if ((bluetoothErrorType[0] & 1) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("imu");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((bluetoothErrorType[0] & 2) >> 1) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("speaker");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                if (((bluetoothErrorType[0] & 4) >> 2) == 1) {
                    ComponentErrorDetail detail = new ComponentErrorDetail();
                    detail.setErrorType("mic");
                    detail.setErrorValue(1);
                    componentErrors.add(detail);
                }
                OtaLogger.logOtaHeartbeat("onShortEvent1 SensorErrorType[0]=" + PacketCodec.toHexString(sensorErrorType) + "; onShortEvent1 BluetoothErrorType[0]=" + PacketCodec.toHexString(bluetoothErrorType));
                collectionDetail.setComponentError(componentErrors);
                reportItem.setCollectionData(collectionDetail);
                if (rawDataEnabled) {
                    try {
                        collectionRawDetail.setButtonEventRaw(PacketCodec.toHexString(new byte[]{heartbeatEvent.getButtonEvent()}));
                        collectionRawDetail.setWearEventRaw(PacketCodec.toHexString(new byte[]{heartbeatEvent.getWearEvent()}));
                        collectionRawDetail.setWorkingModeRaw(PacketCodec.toHexString(new byte[]{heartbeatEvent.getWorkingMode()}));
                        collectionRawDetail.setImuEventRaw(PacketCodec.toHexString(heartbeatEvent.getImuEvent()));
                        collectionRawDetail.setImuRaw(PacketCodec.toHexString(heartbeatEvent.getImuData()));
                        if (majorVersion * 10 + minorVersion >= 8) {
                            collectionRawDetail.setRunningStateRaw(PacketCodec.toHexString(heartbeatEvent.getRunStatus()));
                        }
                    } catch (Exception exceptionRaw) {
                        OtaLogger.logOtaHeartbeat("Raw Exception" + exceptionRaw.toString());
                    }
                    reportItem.setCollectionRawData(collectionRawDetail);
                } else {
                    reportItem.setCollectionRawData(null);
                }
                byte buttonEvent = heartbeatEvent.getButtonEvent();
                byte wearEvent = heartbeatEvent.getWearEvent();
                byte[] imuEvent = heartbeatEvent.getImuEvent();
                // This branch maps only button codes 1 to 6; code 7, which type 1 reports as
                // phoneEvent, raises nothing here.
                if (PacketCodec.byteUnsigned(buttonEvent) == 1) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "buttonEvent", "1", 1L);
                    OtaLogger.logOtaHeartbeat("getButtonEvent buttonEvent ==1");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 2) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "buttonEvent", "2", 1L);
                    OtaLogger.logOtaHeartbeat("getButtonEvent buttonEvent ==2");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 3) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "buttonEvent", "3", 1L);
                    OtaLogger.logOtaHeartbeat("getButtonEvent buttonEvent ==3");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 4) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "buttonEvent", "4", 1L);
                    OtaLogger.logOtaHeartbeat("getButtonEvent buttonEvent ==4");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 5) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "phoneEvent", "5", 1L);
                    OtaLogger.logOtaHeartbeat("getButtonEvent buttonEvent ==5");
                } else if (PacketCodec.byteUnsigned(buttonEvent) == 6) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "phoneEvent", "6", 1L);
                    OtaLogger.logOtaHeartbeat("getButtonEvent buttonEvent ==6");
                }
                // Codes 3 and 4 raise an event at once, while codes 1 and 2 raise one only while
                // upgradePending is set, as in the type-2 branch.
                if (PacketCodec.byteUnsigned(wearEvent) == 3) {
                    wearState = true;
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "wearEvent", "3", 1L);
                    OtaLogger.logOtaHeartbeat("wearEventType wearEventType ==3");
                } else if (PacketCodec.byteUnsigned(wearEvent) == 4) {
                    wearState = false;
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "wearEvent", "4", 1L);
                    OtaLogger.logOtaHeartbeat("wearEventType wearEventType ==4");
                } else if (PacketCodec.byteUnsigned(wearEvent) == 1) {
                    wearState = true;
                    if (upgradePending) {
                        upgradePending = false;
                        onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "wearEvent", "3", 2L);
                    }
                    OtaLogger.logOtaHeartbeat("wearEventType wearEventType ==1");
                } else if (PacketCodec.byteUnsigned(wearEvent) == 2) {
                    wearState = false;
                    if (upgradePending) {
                        upgradePending = false;
                        onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "wearEvent", "4", 2L);
                    }
                    OtaLogger.logOtaHeartbeat("wearEventType wearEventType ==2");
                }
                if (PacketCodec.byteUnsigned(imuEvent[0]) == 1) {
                    onUpgradeEvent(false, "", heartbeatEvent.getNowTime(), heartbeatEvent.getNo(), eventSequence++, getDeviceCode(), "crashEvent", "1", 1L);
                    OtaLogger.logOtaHeartbeat("wearEventType crashEvent ==3");
                }
                OtaLogger.logOtaHeartbeat("SensorDetectorUtils.byteUnsigned(buttonEventType)" + PacketCodec.byteUnsigned(buttonEvent) + "SensorDetectorUtils.byteUnsigned(wearEventType)" + PacketCodec.byteUnsigned(wearEvent) + "crashEvent SensorDetectorUtils.byteUnsigned(imuEvent)" + PacketCodec.byteUnsigned(imuEvent[0]));
                // Unlike the type-2 branch, this branch makes no pressure callback.
                if (sensorDataListener != null) {
                    sensorDataListener.onSensorStatusChanged(this);
                    sensorDataListener.onHeartbeatCallBack();
                }
            }
        } else if (event instanceof CoreDataEvent) {
            // Every core-data event is acknowledged with its number, repeats included, so the
            // device gets a reply even when parsing is skipped.
            try {
                lastCoreEvent = (CoreDataEvent) event;
                submitTask(new ShortEventTask(this, EventCommand.CORE_DATA, lastCoreEvent.getNo(), 0) {
                    @Override
                    public byte[] getPayload() {
                        return null;
                    }
                });
                // A repeat of the last parsed number is skipped. The test is equality only, so a
                // number older than the last is still parsed. lastCoreDataNo starts at 0, so an
                // event numbered 0 arriving first is skipped.
                if (lastCoreDataNo != lastCoreEvent.getNo()) {
                    // Stored before parsing, so a parse that throws still counts as done and that
                    // number is not parsed again.
                    lastCoreDataNo = lastCoreEvent.getNo();
                    parseCoreData(lastCoreEvent);
                }
            } catch (Throwable throwable_coreEvent) {
                OtaLogger.logUpgrade("CoreEvent throwable:" + throwable_coreEvent);
            }
        }
    }

    /**
     * Forwards the nine values unchanged to the listener. Without a listener the event is lost,
     * though the heartbeat handler has already advanced eventSequence.
     */
    public void onUpgradeEvent(boolean upgrading, String detail, long cur, long curIndex, long seq, String deviceCode, String startType, String startFrom, long eventType) {
        if (sensorDataListener != null) {
            sensorDataListener.onUpgradeEvent(upgrading, detail, cur, curIndex, seq, deviceCode, startType, startFrom, eventType);
        }
    }

    /**
     * newState uses the BluetoothProfile constants, 2 for connected and 0 for disconnected. Any
     * other value only clears connecting and cancels the reconnect and delay runnables.
     */
    @Override
    void q(@NonNull BluetoothGatt gatt, int status, final int newState) {
        OtaLogger.logUpgrade("onConnectionStateChangeSafeonConnectionStateChangeSafe status =" + status + "newState=" + newState);
        // Pending reconnect and delay runnables are cancelled on every state change, before the
        // state is examined.
        mainHandler.removeCallbacks(reconnectRunnable);
        connecting = false;
        mainHandler.removeCallbacks(delayRunnable);
        if (newState == 2) {
            connectionStatus = status;
            if (status == 0) {
                connected = true;
                throw null;
            }
            // A connected state with a non-zero status counts as a failed connect: the link is
            // torn down and the default connection-state event is sent.
            connecting = false;
            connected = false;
            // Flags are cleared and disconnect runs before closeGatt, because closeGatt closes
            // only when connecting is false and the manager no longer reports the device
            // connected.
            disconnect();
            closeGatt();
            cleanUp();
            onEvent(new ConnectionStateEvent.ConnectionStateEventDefault());
        } else if (newState == 0) {
            // The connect timeout is cancelled first, so it does not run after the link is already
            // down.
            mainHandler.removeCallbacks(connectTimeoutRunnable);
            reconnectCount = 0;
            connected = false;
            connecting = false;
            disconnect();
            closeGatt();
            cleanUp();
            onEvent(new ConnectionStateEvent.ConnectionStateEventAlt());
            // 257 is the BluetoothGatt GATT_FAILURE status. It gets extra handling after the
            // connection-lost event has been handed off.
            if (status == 257) {
                BluetoothUtils.handleGattFailure();
            }
        }
    }

    @Override
    void r(@NonNull BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
        OtaLogger.logUpgrade("override onConnectionUpdatedSafe");
        throw null;
    }

    /**
     * Passes the five strings to onUpgradeResult; without a listener nothing happens.
     */
    public void notifyDeviceInfo(String category, String name, String value, String extra, String detail) {
        if (sensorDataListener != null) {
            sensorDataListener.onUpgradeResult(category, name, value, extra, detail);
        }
    }

    /**
     * Passes the four strings to onUpgradeStatus; without a listener nothing happens.
     */
    public void notifySensorInfo(String category, String name, String value, String extra) {
        if (sensorDataListener != null) {
            sensorDataListener.onUpgradeStatus(category, name, value, extra);
        }
    }

    @Override
    void u(@NonNull BluetoothGatt gatt, int mtu, int status) {
        OtaLogger.logUpgrade("override onMtuChangedSafe");
        this.mtu = mtu;
        throw null;
    }

    @Override
    void v(@NonNull BluetoothGatt gatt, int txP, int rxP, int status) {
        OtaLogger.logUpgrade("override onPhyReadSafe");
        throw null;
    }

    @Override
    void w(@NonNull BluetoothGatt gatt, int txP, int rxP, int status) {
        OtaLogger.logUpgrade("override onPhyUpdateSafe");
        throw null;
    }

    /**
     * Cancels the connect timeout, zeroes the reconnect count and marks the device connected
     * before running servicesReadyRunnable. That runnable, and any task it submits, therefore sees
     * connected true and is queued without the wait wrapper.
     */
    @Override
    void z(@NonNull BluetoothGatt gatt, int status) {
        mainHandler.removeCallbacks(connectTimeoutRunnable);
        reconnectCount = 0;
        connecting = false;
        connected = true;
        servicesReadyRunnable.run();
    }

    public void setImuVersion(String imuVersion) {
        this.imuVersion = imuVersion;
    }

    public void setBluetoothBuildVersion(String bluetoothBuildVersion) {
        this.bluetoothBuildVersion = bluetoothBuildVersion;
    }

    /**
     * The hardware and software version setters hold the values startOta matches against a
     * firmware header, and onShortEvent fills them from version events. Setting one to null or
     * empty makes that upgrade kind stop at its first check.
     */
    public void setBluetoothHardwareVersion(String bluetoothHardwareVersion) {
        this.bluetoothHardwareVersion = bluetoothHardwareVersion;
    }

    public void setLoadHardwareVersion(String loadHardwareVersion) {
        this.loadHardwareVersion = loadHardwareVersion;
    }

    /**
     * Null is ignored and duplicates are kept, so a handler added twice is called twice per event.
     */
    public void addEventListener(EventHandler handler) {
        if (handler != null) {
            eventListeners.add(handler);
        }
    }

    public void setLoadSoftwareVersion(String loadSoftwareVersion) {
        this.loadSoftwareVersion = loadSoftwareVersion;
    }

    public void setSampleInterval(long interval) {
        this.sampleInterval = interval;
    }

    public void setSensorHardwareVersion(String sensorVersion) {
        this.sensorHardwareVersion = sensorVersion;
    }

    public void setSensorBuildVersion(String sensorBuildVersion) {
        this.sensorBuildVersion = sensorBuildVersion;
    }

    public void sendCommand(CommandCallback cb) {
        if (cb != null) {
            new CommandCallback.CommandRequest(bluetoothGatt, null, cb);
            throw null;
        }
    }

    public void setBleState(int bleState) {
        this.bleState = bleState;
    }

    public void sendCommandFlagged(boolean flag, CommandCallback cb) {
        if (cb != null) {
            new CommandCallback.CommandRequest(bluetoothGatt, null, cb);
            throw null;
        }
    }

    public void setDeviceRevision(String deviceRevision) {
        this.deviceRevision = deviceRevision;
    }

    public String getBluetoothSoftwareVersion() {
        return bluetoothSoftwareVersion;
    }

    public void setBluetoothVoiceVersion(String bluetoothVoiceVersion) {
        this.bluetoothVoiceVersion = bluetoothVoiceVersion;
    }

    public String getBleStackVersion() {
        return bleStackVersion;
    }

    public String getAudioVersion() {
        return audioVersion;
    }

    public String getImuVersion() {
        return imuVersion;
    }

    /**
     * Always asks for the wait wrapper, so every task submitted here while connected is false is
     * wrapped before it is queued.
     */
    public void submitTask(BaseTask task) {
        enqueueTask(task, true);
    }

    public int getConnectionState() {
        return connectionState;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getBluetoothBuildVersion() {
        return bluetoothBuildVersion;
    }

    public String getBluetoothHardwareVersion() {
        return bluetoothHardwareVersion;
    }

    public String getLoadHardwareVersion() {
        return loadHardwareVersion;
    }

    public String getLoadBuildVersion() {
        return loadBuildVersion;
    }

    public String getLoadSoftwareVersion() {
        return loadSoftwareVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Returns the list itself, so changes the caller makes to it affect this object.
     */
    public ArrayList<String> getPendingTags() {
        return pendingTags;
    }

    public int getMtu() {
        return mtu;
    }

    public int getProgress() {
        return progress;
    }

    public int getLoadState() {
        return loadState;
    }

    public int getBluetoothState() {
        return bluetoothState;
    }

    public String getBluetoothDeviceName() {
        return bluetoothDeviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getProductTypeKey() {
        return productTypeKey;
    }

    public String getSensorHardwareVersion() {
        return sensorHardwareVersion;
    }

    public String getSensorSoftwareVersion() {
        return sensorSoftwareVersion;
    }

    public String getSensorBuildVersion() {
        return sensorBuildVersion;
    }

    public int getBleState() {
        return bleState;
    }

    /**
     * The voice section of startOta reads this together with the bluetooth hardware version.
     */
    public String getBluetoothVoiceVersion() {
        return bluetoothVoiceVersion;
    }

    /**
     * Asks the connection manager about bleDevice rather than reading the connected field, so the
     * result reflects the manager's view.
     */
    public boolean isDeviceConnected() {
        return BleConnectionManager.getInstance().isConnected(bleDevice);
    }

    public boolean isConnecting() {
        return connecting;
    }

    @Override
    void o(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic chr, @Nullable byte[] data, int status) {
        throw null;
    }

    public int getHeartbeatStatus() {
        return heartbeatStatus;
    }

    @Override
    void p(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic chr, @Nullable byte[] data, int status) {
        throw null;
    }

    public int getSensorMode() {
        return sensorMode;
    }

    public boolean isWorn() {
        return wearState;
    }

    @Override
    void s(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattDescriptor desc, @Nullable byte[] data, int status) {
        throw null;
    }

    @Override
    void t(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattDescriptor desc, @Nullable byte[] data, int status) {
        throw null;
    }

    /**
     * Removes only the first matching entry. A delivery already running in onEvent uses its own
     * copy and still reaches the handler.
     */
    public void removeEventListener(EventHandler handler) {
        if (handler != null) {
            eventListeners.remove(handler);
        }
    }

    @Override
    void x(@NonNull BluetoothGatt gatt, int type, int len) {
        throw null;
    }

    public void setBluetoothSoftwareVersion(String bluetoothSoftwareVersion) {
        this.bluetoothSoftwareVersion = bluetoothSoftwareVersion;
    }

    @Override
    void y(@NonNull BluetoothGatt gatt, int status) {
        throw null;
    }

    public void setBleStackVersion(String bleStackVersion) {
        this.bleStackVersion = bleStackVersion;
    }

    public void setAudioVersion(String audioVersion) {
        this.audioVersion = audioVersion;
    }
}
