/*
 * Keeps one process-wide manager for a Bluetooth LE sensor device. It initializes time calibration
 * and BLE support once, then receives every sensor callback through a single listener. It fans
 * those callbacks out to a host-registered data callback, one-shot button filters, OTA upgrade
 * reporting and an HTTP event report. Sensor events flow from sensorDataListener into
 * callBackHelmetEventData, which builds JSON for the host, and into reportEvent, which POSTs to
 * the server. The server's reply can change the sensor's BLE state or switch event reporting off.
 * Every method first offers its call to an instrumentation hook, keyed by a string, and runs its
 * own body only when the hook declines.
 */
package device.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import bluetooth.BtKeys;
import bluetooth.DeviceInfo2;

import app.callback.Listener;
import app.callback.Provider;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

import util.Clock;

import me.ele.aiot.kernel.bean.BleDeviceStatusBean;
import me.ele.aiot.kernel.bean.DiscoveredBleDeviceBean;
import me.ele.aiot.kernel.bean.KnightSmartDeviceInfoBean;
import me.ele.aiot.kernel.constants.BleDeviceStatusEnum;
import me.ele.aiot.kernel.constants.BleDeviceTypeEnum;
import me.ele.aiot.kernel.constants.ClickEventEnum;
import me.ele.aiot.kernel.constants.KnightWorkStatusEnum;
import me.ele.aiot.kernel.constants.LibConstant;
import me.ele.aiot.kernel.http.ota.net.model.ReportEvent;
import me.ele.aiot.sensor.internal.SensorDataListener;
import me.ele.aiot.sensor.internal.data.CoreDataBean;
import me.ele.aiot.sensor.internal.data.ReportItem;
import me.ele.aiot.sensor.internal.SensorGattCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.ble.callback.ButtonEventFilter;
import app.ble.callback.DeviceEventCallback;
import app.ble.callback.DeviceScanCallback;

import device.uuid.ParcelUuidConverter;
import device.uuid.StringUtils;

import app.log3.LogDispatcher;
import app.log3.OtaLogger;

import ble.BleManager;

import surgeon.SurgeonConfig;

import app.net2.NetworkClient;

import ota.upgrade.OtaUpgrader;

import ota.OtaUpgradeTask;

import executor.IoExecutor;

import app.time.TimeCalibrator2;

/**
 * Instances come only from getInstance, because the constructor is private; the object stored in
 * the static instance field is the one every caller shares.
 */
public class KnightSmartDeviceManager {
    /**
     * Hook read at the top of each method; InstrumentAPI.support decides per string key whether
     * the call is diverted to surgeon$dispatch, with the same arguments, instead of running the
     * body.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final Provider<DeviceInfo2> deviceProvider = new BtKeys();
    /**
     * Plain ArrayList of filters for device button clicks. Duplicates are kept out by
     * addButtonCallback, and a filter is dropped inside onUpgradeEvent as soon as it reports that
     * it handled a click.
     */
    private final List<ButtonEventFilter> buttonCallbacks;
    /**
     * Static, so it is shared by every instance; getDeviceStatus pairs it with the instance's
     * deviceType.
     */
    public static BleDeviceStatusEnum deviceStatus = BleDeviceStatusEnum.NOT_BINDING;
    /**
     * Starts as UNKNOWN in the constructor and is passed to each button filter, so filters can
     * decide by device kind.
     */
    private BleDeviceTypeEnum deviceType;
    private long lastEventTime;
    private static KnightSmartDeviceManager instance;
    /**
     * The connected sensor, or null; every use in this class checks for null first. sendHeartbeat,
     * the Bluetooth-off branch of the receiver and reportEvent's response handler all read it.
     */
    public SensorGattCallback sensorDetector;
    private final long connectTimeoutMs = 3000L;
    private int retryCount = 0;
    private Context appContext;
    private Application application;
    private String deviceNo = "";
    private String hardwareModel = "";
    private String serialNumber = "";
    private String bindToken = "";
    /**
     * Sequence number for heartbeats; sendHeartbeat post-increments it only when a sensor is
     * present, so successive heartbeats carry 0, 1, 2 and so on.
     */
    private long appReportIndex;
    private Map<String, Integer> counterMap = new ConcurrentHashMap();
    private List<KnightSmartDeviceInfoBean> deviceInfoList = new CopyOnWriteArrayList();
    private List<String> macList = new CopyOnWriteArrayList();
    private boolean isReportRunning = false;
    private Map<String, ReportItem> reportItemMap = new ConcurrentHashMap();
    private Map<String, ReportItem> pendingReportMap = new ConcurrentHashMap();
    /**
     * Once the server answers an event report with result code 208, this becomes true and every
     * later reportEvent returns before building a request.
     */
    private boolean needDemoteReportEvent = false;
    private Map<String, String> valueMap = new ConcurrentHashMap();
    /**
     * Sent as-is in every event report; it starts as the empty string.
     */
    private String productTypeKey = "";
    private boolean isInitialized = false;
    private KnightWorkStatusEnum workStatus;
    private boolean isScanEnabled = false;
    private Map<String, DeviceInfo2> scanResultMap = new ConcurrentHashMap();
    private List<ScheduledFuture<?>> scheduledTasks = new CopyOnWriteArrayList();
    private Map<String, DeviceInfo2> discoveredDeviceMap = new ConcurrentHashMap();
    private List<ScheduledFuture<?>> pendingTasks = new CopyOnWriteArrayList();
    /**
     * Host sink for the device list; it receives updates from updateDeviceState and scan results
     * from collectScanResults. Null means those updates are dropped.
     */
    private DeviceScanCallback deviceListCallback;
    /**
     * Host sink for JSON event data, core data, pressure, state and heartbeat payloads. Each
     * caller checks for null, so nothing is delivered until it is set.
     */
    private DeviceEventCallback dataCallback;
    private Handler mainHandler;
    /**
     * Single list reused by sendHeartbeat: it is cleared at the start of each heartbeat and
     * serialized in the same call, so it only ever holds the latest report.
     */
    List<ReportItem> reportItems;
    /**
     * Shared Gson instance used by onCoreDataCallback; the other methods create their own Gson per
     * call.
     */
    private Gson gson;
    private long lastScanTime;
    private long lastHeartbeatTime;
    private long reportDelayMs;
    private long reportIntervalMs;
    private long heartbeatIntervalMs;
    Runnable scanReportTask;
    Listener scanCallback;
    SensorDataListener sensorDataListener;
    BroadcastReceiver bluetoothStateReceiver;

    /**
     * Sets the timing defaults and builds the listeners before storing the application. Only the
     * application context is kept for appContext, not the caller's context.
     */
    private KnightSmartDeviceManager(Application application) {
        this.deviceType = BleDeviceTypeEnum.UNKNOWN;
        this.workStatus = KnightWorkStatusEnum.UNKNOWN;
        this.buttonCallbacks = new ArrayList();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.gson = new Gson();
        this.lastEventTime = 0L;
        this.appReportIndex = 0L;
        this.lastScanTime = 0L;
        this.lastHeartbeatTime = 0L;
        // 5000 ms is a five-second delay; the next two values are 1,800,000 ms, which is 30
        // minutes, and 60,000 ms, which is one minute.
        this.reportDelayMs = 5000L;
        this.reportIntervalMs = 1800000L;
        this.heartbeatIntervalMs = 60000L;
        // Task whose run simply pushes the current scan results to the host through
        // collectScanResults.
        this.scanReportTask = new Runnable() {
            private static transient /* synthetic */ ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                } else {
                    KnightSmartDeviceManager.this.collectScanResults();
                }
            }
        };
        this.scanCallback = new Listener<DeviceInfo2>() {
            private static transient /* synthetic */ ISurgeon $surgeonFlag;
        };
        // Bridge from the sensor layer to this manager. Each override forwards to the host, to OTA
        // reporting or to a private method of the manager.
        this.sensorDataListener = new SensorDataListener() {
            private static transient /* synthetic */ ISurgeon $surgeonFlag;

            // Passes the raw state and timestamp straight through; when no data callback is set,
            // the event is dropped.
            @Override
            public void onStateCallback(int state, long timestamp) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "12")) {
                    surgeon.surgeon$dispatch("12", new Object[]{this, state, timestamp});
                } else if (KnightSmartDeviceManager.this.dataCallback != null) {
                    KnightSmartDeviceManager.this.dataCallback.onStateCallback(state, timestamp);
                }
            }

            // Converts the core data to JSON with the shared Gson before handing it to the host.
            // Any Throwable, including one thrown by the host's callback, is logged instead of
            // reaching the caller.
            @Override
            public void onCoreDataCallback(CoreDataBean coreData) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "11")) {
                    surgeon.surgeon$dispatch("11", new Object[]{this, coreData});
                } else {
                    try {
                        String json = KnightSmartDeviceManager.this.gson.toJson(coreData);
                        if (KnightSmartDeviceManager.this.dataCallback != null && !StringUtils.isEmpty(json)) {
                            KnightSmartDeviceManager.this.dataCallback.onCoreDataCallback(json);
                        }
                    } catch (Throwable throwable) {
                        LogDispatcher.dispatch("EXCEPTION", "onCoreDataCallback throwable:" + throwable);
                    }
                }
            }

            // The pressure value is logged on every call, even when no data callback is set to
            // receive it.
            @Override
            public void onPressureCallBack(float pressure, long timestamp) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "10")) {
                    surgeon.surgeon$dispatch("10", new Object[]{this, pressure, timestamp});
                } else {
                    LogDispatcher.dispatch("PRESSURE", "pressure:" + pressure + ",timestamp:" + timestamp);
                    try {
                        if (KnightSmartDeviceManager.this.dataCallback != null) {
                            KnightSmartDeviceManager.this.dataCallback.onPressureCallBack(pressure, timestamp);
                        }
                    } catch (Throwable throwable) {
                        LogDispatcher.dispatch("EXCEPTION", "onPressureCallBack throwable:" + throwable);
                    }
                }
            }

            // sendHeartbeat already catches Exception itself; this catch also covers anything the
            // hook path or the call setup throws.
            @Override
            public void onHeartbeatCallBack() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "9")) {
                    surgeon.surgeon$dispatch("9", new Object[]{this});
                } else {
                    try {
                        KnightSmartDeviceManager.this.sendHeartbeat();
                    } catch (Exception exception) {
                        LogDispatcher.dispatch("EXCEPTION", "onHeartbeatCallBack exception:" + exception);
                    }
                }
            }

            // Three steps run in a fixed order: the host gets the JSON event first, then the event
            // is reported to the server, and only then do the button filters run. A failure in the
            // server report is caught inside reportEvent, so the button filters still run.
            @Override
            public void onUpgradeEvent(boolean isHelp, String deviceCodeHelp, long eventTime, long eventIndex,
                    long reportIndex, String deviceCode, String eventType, String eventValue, long eventReportType) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, isHelp, deviceCodeHelp, eventTime, eventIndex,
                            reportIndex, deviceCode, eventType, eventValue, eventReportType});
                } else {
                    KnightSmartDeviceManager.this.callBackHelmetEventData(isHelp, deviceCodeHelp, eventTime, eventIndex,
                            reportIndex, deviceCode, eventType, eventValue, eventReportType);
                    KnightSmartDeviceManager.this.reportEvent(isHelp, deviceCodeHelp, eventTime, eventIndex,
                            reportIndex, deviceCode, eventType, eventValue, eventReportType);
                    LogDispatcher.dispatch("KnightSmartDeviceManager", "eventType:" + eventType + ",eventValue:" + eventValue);
                    LogDispatcher.dispatch("KnightSmartDeviceManager",
                            "bleDeviceButtonCallbacks is null:" + (KnightSmartDeviceManager.this.buttonCallbacks == null));
                    // A single click of the device button is handed to the registered callbacks
                    if (KnightSmartDeviceManager.this.buttonCallbacks != null && "buttonEvent".equals(eventType)
                            && "2".equals(eventValue)) {
                        // The iterator is used so a filter can be removed while looping; calling
                        // remove on the ArrayList inside this loop would throw
                        // ConcurrentModificationException.
                        Iterator<ButtonEventFilter> iterator = KnightSmartDeviceManager.this.buttonCallbacks.iterator();
                        while (iterator.hasNext()) {
                            LogDispatcher.dispatch("KnightSmartDeviceManager",
                                    "onUpgradeEvent bleDeviceButtonCallback has callback");
                            ButtonEventFilter callback = iterator.next();
                            // A filter that returns true has consumed the click and is removed, so
                            // it fires at most once. For example, with two filters where only the
                            // first returns true, one filter is left for the next click.
                            if (callback.handleClickEvent(KnightSmartDeviceManager.this.deviceType, ClickEventEnum.ONCE_CLICK)) {
                                LogDispatcher.dispatch("KnightSmartDeviceManager",
                                        "onUpgradeEvent bleDeviceButtonCallback had execute\uff0c then remove it");
                                iterator.remove();
                            }
                        }
                    }
                }
            }

            // Runs the OTA check on the IO executor, so this listener returns without waiting for
            // the upgrade work.
            @Override
            public void onCheckUpgrade(SensorGattCallback sensor) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, sensor});
                } else {
                    IoExecutor.getInstance().execute(new OtaUpgradeTask(sensor));
                }
            }

            // Passes the five strings to reportUpgradeSuccess unchanged and in the same order.
            @Override
            public void onUpgradeResult(String arg1, String arg2, String arg3, String arg4, String arg5) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    surgeon.surgeon$dispatch("6", new Object[]{this, arg1, arg2, arg3, arg4, arg5});
                } else {
                    OtaUpgrader.getInstance().reportUpgradeSuccess(arg1, arg2, arg3, arg4, arg5);
                }
            }

            // A null sensor is ignored; otherwise the matching device entry is refreshed through
            // updateDeviceState.
            @Override
            public void onSensorStatusChanged(SensorGattCallback sensor) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, sensor});
                } else if (sensor != null) {
                    KnightSmartDeviceManager.this.updateDeviceState(sensor);
                }
            }

            // Passes the four strings to reportDownloadProcess unchanged and in the same order.
            @Override
            public void onUpgradeStatus(String arg1, String arg2, String arg3, String arg4) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, arg1, arg2, arg3, arg4});
                } else {
                    OtaUpgrader.getInstance().reportDownloadProcess(arg1, arg2, arg3, arg4);
                }
            }
        };
        this.reportItems = new ArrayList();
        // Reacts only to the adapter STATE_CHANGED broadcast; any other action falls through with
        // no effect.
        this.bluetoothStateReceiver = new BroadcastReceiver() {
            private static transient /* synthetic */ ISurgeon $surgeonFlag;

            @Override
            public void onReceive(Context context, Intent intent) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
                } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                    // Integer.MIN_VALUE is the default when the extra is missing, and it is
                    // treated as an error state below.
                    int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    if (state != Integer.MIN_VALUE) {
                        // 10, 11, 12 and 13 are the Android BluetoothAdapter constants for off,
                        // turning on, on and turning off. Only off has an effect, telling the
                        // current sensor callback; the other states are only logged.
                        switch (state) {
                            case 10: {
                                LogDispatcher.dispatch("BLUETOOTH_ADAPTER_STATE_CHANGED", "Bluetooth state is OFF");
                                SensorGattCallback detector = KnightSmartDeviceManager.this.sensorDetector;
                                if (detector != null) {
                                    detector.onBluetoothOff();
                                }
                                break;
                            }
                            case 11:
                                LogDispatcher.dispatch("BLUETOOTH_ADAPTER_STATE_CHANGED", "onReceive: "
                                        + intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE));
                                break;
                            case 12:
                                LogDispatcher.dispatch("BLUETOOTH_ADAPTER_STATE_CHANGED", "onReceive STATE_ON....");
                                break;
                            case 13:
                                LogDispatcher.dispatch("BLUETOOTH_ADAPTER_STATE_CHANGED", "Bluetooth state is turning off");
                                break;
                            default:
                                break;
                        }
                    } else {
                        LogDispatcher.dispatch("BLUETOOTH_ADAPTER_STATE_CHANGED", "Bluetooth state is ERROR");
                    }
                }
            }
        };
        this.application = application;
        this.appContext = application.getApplicationContext();
    }

    /**
     * Builds a flat map of the event plus phone details and hands it to the host as JSON. isHelp
     * decides which index field carries reportIndex: with isHelp true and reportIndex 7,
     * appReportIndex is 0, appReportIndexHelp is 7 and eventFrom is "help". With isHelp false, the
     * values are 7, 0 and "embedded".
     */
    private void callBackHelmetEventData(boolean isHelp, String deviceCodeHelp, long eventTime, long eventIndex,
            long reportIndex, String deviceCode, String eventType, String eventValue, long eventReportType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, isHelp, deviceCodeHelp, eventTime, eventIndex,
                    reportIndex, deviceCode, eventType, eventValue, eventReportType});
        } else {
            try {
                HashMap params = new HashMap();
                String systemVersion = Build.VERSION.RELEASE;
                // The Build fields are added only when non-empty, so the host must accept JSON
                // without systemVersion, deviceBrand or deviceModel.
                if (!StringUtils.isEmpty(systemVersion)) {
                    params.put("systemVersion", systemVersion);
                }
                String brand = Build.BRAND;
                if (!StringUtils.isEmpty(brand)) {
                    params.put("deviceBrand", brand);
                }
                String model = Build.MODEL;
                if (!StringUtils.isEmpty(model)) {
                    params.put("deviceModel", model);
                }
                if (!StringUtils.isEmpty("")) {
                    params.put("sdkVersion", "1.1.26");
                }
                params.put("platform", "Android");
                params.put("eventTime", eventTime);
                params.put("eventIndex", eventIndex);
                params.put("deviceCode", deviceCode);
                params.put("eventType", eventType);
                params.put("eventValue", eventValue);
                params.put("deviceCodeHelp", deviceCodeHelp);
                if (isHelp) {
                    params.put("appReportIndex", 0);
                    params.put("appReportIndexHelp", reportIndex);
                    params.put("eventFrom", "help");
                } else {
                    params.put("appReportIndex", reportIndex);
                    params.put("appReportIndexHelp", 0);
                    params.put("eventFrom", "embedded");
                }
                params.put("eventReportType", eventReportType);
                // A fresh Gson is created per call, and the long parameters are serialized as JSON
                // numbers.
                String json = new Gson().toJson(params);
                if (this.dataCallback != null && !StringUtils.isEmpty(json)) {
                    this.dataCallback.onEventDataCallback(json);
                }
            } catch (Exception exception) {
                LogDispatcher.dispatch("EXCEPTION", "callBackHelmetEventData exception:" + exception);
            }
        }
    }

    /**
     * Double-checked creation under the class lock, so only the first non-null application builds
     * the instance. A null application never creates one: before the first creation this returns
     * null, and afterwards it returns the existing instance.
     */
    public static KnightSmartDeviceManager getInstance(Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (KnightSmartDeviceManager) surgeon.surgeon$dispatch("1", new Object[]{application});
        } else {
            if (instance == null && application != null) {
                synchronized (KnightSmartDeviceManager.class) {
                    if (instance == null) {
                        // The setup order is construct, calibrate time, initialize and enable BLE,
                        // log support checks, then configure scanning. Every later call skips all
                        // of these steps.
                        instance = new KnightSmartDeviceManager(application);
                        initTimeCalibrator(application.getApplicationContext());
                        BleManager.getInstance().init(application);
                        BleManager.getInstance().setEnabled(true);
                        if (!BleManager.getInstance().isSupportBle()) {
                            LogDispatcher.dispatch("KnightSmartDeviceManager", "Bluetooth not supportBle!");
                        }

                        if (BleManager.getInstance().checkBluetoothEnabled()) {
                            LogDispatcher.dispatch("KnightSmartDeviceManager", "Bluetooth not enable!");
                        }

                        // Configures scanning with a timeout of 5000 ms.
                        startScan(5000L);
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Only stores a scan configuration in BleManager; nothing here starts a scan. The filter is a
     * single service UUID built from LibConstant.seedBytes, and the config is built with
     * setEnabled(false) and the given timeout.
     */
    private static void startScan(long timeoutMillis) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{timeoutMillis});
        } else {
            SurgeonConfig config = (new SurgeonConfig.Builder()).setUuids(new UUID[]{ParcelUuidConverter.toParcelUuid(LibConstant.seedBytes).getUuid()}).setEnabled(false).setTimeoutMillis(timeoutMillis).build();
            BleManager.getInstance().setScanConfig(config);
        }
    }

    /**
     * Static and synchronized so the calibrator is initialized under the class lock. A null
     * context is skipped, and a failure is logged so that singleton creation still finishes.
     */
    private static synchronized void initTimeCalibrator(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60")) {
            surgeon.surgeon$dispatch("60", new Object[]{context});
        } else if (context != null) {
            try {
                TimeCalibrator2.getInstance().init(context);
            } catch (Exception exception) {
                LogDispatcher.dispatch("EXCEPTION", "initTimeCalibrator exception:" + exception);
            }
        }

    }

    /**
     * Refreshes the bean whose MAC matches the sensor's address, comparing with TextUtils.equals.
     * The host is notified only when the bean first becomes connected, or when battery or wear
     * state changed. For example, a connected bean at 80% battery and a sensor reporting 75% leads
     * to an update and a callback with the whole list.
     */
    private void updateDeviceState(SensorGattCallback sensor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this, sensor});
        } else {
            Iterator iterator = this.deviceInfoList.iterator();

            while (iterator.hasNext()) {
                KnightSmartDeviceInfoBean bean = (KnightSmartDeviceInfoBean) iterator.next();
                LogDispatcher.dispatch("UI_SHOW", "bindingKnightSmartDeviceInfoBeanList :" + this.deviceInfoList + ",sensorDetector.getMacAddress():" + sensor.getDeviceAddress());
                if (TextUtils.equals(bean.getMacAddress(), sensor.getDeviceAddress())) {
                    LogDispatcher.dispatch("UI_SHOW", "Battery :" + sensor.getRemainingBattery() + "isWearComplete:  " + bean.isWearComplete());
                    // Only a heartbeat status of 1 updates anything; any other status leaves the
                    // bean, including its connected flag, unchanged.
                    if (sensor.getHeartbeatStatus() == 1) {
                        if (!bean.isConnected()) {
                            bean.setConnected(true);
                            bean.setWearComplete(sensor.isWorn());
                            bean.setPowerBattery(sensor.getRemainingBattery());
                            if (this.deviceListCallback != null) {
                                this.deviceListCallback.onKnightDevicesLoaded(this.deviceInfoList);
                            }
                        } else if (bean.getPowerBattery() != sensor.getRemainingBattery() || bean.isWearComplete() != sensor.isWorn()) {
                            bean.setWearComplete(sensor.isWorn());
                            bean.setPowerBattery(sensor.getRemainingBattery());
                            if (this.deviceListCallback != null) {
                                this.deviceListCallback.onKnightDevicesLoaded(this.deviceInfoList);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Turns the scan result map into a list of address and state pairs. Entries are skipped when
     * their value, device or address is null or empty. The host is called even when the list is
     * empty, so it always sees the current result.
     */
    private void collectScanResults() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
        } else {
            ArrayList discoveredDevices = new ArrayList();
            Iterator iterator = this.scanResultMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry != null && entry.getValue() != null && ((DeviceInfo2) entry.getValue()).getDevice() != null && !StringUtils.isEmpty(((DeviceInfo2) entry.getValue()).getDevice().getAddress())) {
                    LogDispatcher.dispatch("BLUETOOTH_SCAN", "scan :mac =" + ((DeviceInfo2) entry.getValue()).getDevice().getAddress() + ",rssi =" + ((DeviceInfo2) entry.getValue()).getState());
                    DiscoveredBleDeviceBean discoveredDevice = new DiscoveredBleDeviceBean(((DeviceInfo2) entry.getValue()).getDevice().getAddress(), ((DeviceInfo2) entry.getValue()).getState());
                    LogDispatcher.dispatch("BLUETOOTH_SCAN", "discoveredTKXDeviceBeans :" + discoveredDevices + ",discoveredTKXDeviceBean :" + discoveredDevice);
                    // Deduplication relies on DiscoveredBleDeviceBean's equals; two map entries
                    // that compare equal yield one list item.
                    if (!discoveredDevices.contains(discoveredDevice)) {
                        discoveredDevices.add(discoveredDevice);
                    }
                }
            }

            if (this.deviceListCallback != null) {
                this.deviceListCallback.onDevicesDiscovered(discoveredDevices);
            }
        }
    }

    /**
     * Adding a filter that is already present, as judged by equals, does nothing, so each filter
     * can fire at most once per click.
     */
    public void addButtonCallback(ButtonEventFilter callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this, callback});
        } else {
            LogDispatcher.dispatch("KnightSmartDeviceManager", "addBleDeviceButtonCallback1");
            if (!this.buttonCallbacks.contains(callback)) {
                LogDispatcher.dispatch("KnightSmartDeviceManager", "addBleDeviceButtonCallback2");
                this.buttonCallbacks.add(callback);
            }

        }
    }

    /**
     * Builds a status payload from the current sensor and hands it to the host as JSON. Without a
     * sensor, reportItems stays empty and the method returns before anything is built, so
     * appReportIndex does not advance.
     */
    public void sendHeartbeat() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this});
        } else {
            try {
                this.reportItems.clear();
                if (this.sensorDetector != null) {
                    // The report is added even if getReport returns null, which makes the list
                    // non-empty and lets the heartbeat go out.
                    ReportItem item = this.sensorDetector.getReport(false);
                    this.reportItems.add(item);
                }

                if (this.reportItems.isEmpty()) {
                    return;
                }

                HashMap params = new HashMap();
                params.put("reportList", this.reportItems);
                params.put("cityId", LibConstant.getMode());
                if (this.sensorDetector != null) {
                    // Post-increment: the current value is sent and the counter moves on. For
                    // example, the first heartbeat sends 0 and leaves the counter at 1.
                    params.put("appReportIndex", this.appReportIndex++);
                }

                params.put("appReportTime", Clock.currentTime());
                if (this.sensorDetector != null) {
                    params.put("isRealTime", this.sensorDetector.getHeartbeatStatus());
                    params.put("volume", this.sensorDetector.getVolume());
                    params.put("voltage", this.sensorDetector.getVoltage());
                    params.put("infrared", this.sensorDetector.getInfrared());
                }

                // Each version field is added only when the sensor reports a non-empty string, so
                // the payload's keys vary with what the firmware exposes.
                if (this.sensorDetector != null && !StringUtils.isEmpty(this.sensorDetector.getBluetoothHardwareVersion())) {
                    params.put("hardwareVersion", this.sensorDetector.getBluetoothHardwareVersion());
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty(this.sensorDetector.getBluetoothSoftwareVersion())) {
                    params.put("bluetoothVersion", this.sensorDetector.getBluetoothSoftwareVersion());
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty(this.sensorDetector.getBluetoothVoiceVersion())) {
                    params.put("voiceVersion", this.sensorDetector.getBluetoothVoiceVersion());
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty(this.sensorDetector.getBluetoothBuildVersion())) {
                    params.put("dspVersion", this.sensorDetector.getBluetoothBuildVersion());
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty(this.sensorDetector.getSensorHardwareVersion())) {
                    params.put("sensorHardwareVersion", this.sensorDetector.getSensorHardwareVersion());
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty(this.sensorDetector.getSensorBuildVersion())) {
                    params.put("sensorVersion", this.sensorDetector.getSensorBuildVersion());
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty(this.sensorDetector.getLoadHardwareVersion())) {
                    params.put("loadHardwareVersion", this.sensorDetector.getLoadHardwareVersion());
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty(this.sensorDetector.getLoadSoftwareVersion())) {
                    params.put("loadVersion", this.sensorDetector.getLoadSoftwareVersion());
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty(Build.VERSION.RELEASE)) {
                    params.put("systemVersion", Build.VERSION.RELEASE);
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty(Build.BRAND)) {
                    params.put("deviceBrand", Build.BRAND);
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty(Build.MODEL)) {
                    params.put("deviceModel", Build.MODEL);
                }

                if (this.sensorDetector != null && !StringUtils.isEmpty("")) {
                    params.put("sdkVersion", "1.1.26");
                }

                params.put("platform", "Android");
                Gson heartbeatGson = new Gson();
                String json = heartbeatGson.toJson(params);
                // The payload is delivered through the data callback's onDeviceDisconnected and
                // also written to the OTA log; nothing is sent when no callback is set.
                if (this.dataCallback != null && !StringUtils.isEmpty(json)) {
                    this.dataCallback.onDeviceDisconnected(json);
                    OtaLogger.logOtaHeartbeat("reportDataCollection callBackHelmetHeartbeatData->json:" + json);
                }
            } catch (Exception exception) {
                LogDispatcher.dispatch("HTTP", "callBackHelmetHeartbeatData message  fail :" + exception.getMessage());
            }

        }
    }

    /**
     * Returns a new bean on each call, holding a snapshot of deviceType and the static
     * deviceStatus.
     */
    public BleDeviceStatusBean getDeviceStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            return (BleDeviceStatusBean) surgeon.surgeon$dispatch("42", new Object[]{this});
        } else {
            LogDispatcher.dispatch("KnightSmartDeviceManager", "getHelmetDeviceStatus =" + deviceStatus);
            return new BleDeviceStatusBean(this.deviceType, deviceStatus);
        }
    }

    /**
     * Removing a filter that is not present only logs; the contains check keeps remove from being
     * called for absent filters.
     */
    public void removeButtonCallback(ButtonEventFilter callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            surgeon.surgeon$dispatch("45", new Object[]{this, callback});
        } else {
            LogDispatcher.dispatch("KnightSmartDeviceManager", "removeHelmetButtonCallback1");
            if (this.buttonCallbacks.contains(callback)) {
                LogDispatcher.dispatch("KnightSmartDeviceManager", "removeHelmetButtonCallback2");
                this.buttonCallbacks.remove(callback);
            }

        }
    }

    /**
     * Posts one event to the server asynchronously. The body is nested as params, then param, then
     * eventInfoList, where eventInfoList holds one entry with the eventType and eventValue.
     * Because the method is synchronized, concurrent calls build and enqueue their requests one at
     * a time. The reply is handled later on OkHttp's callback thread, outside this lock.
     */
    public synchronized void reportEvent(final boolean isHelp, String deviceCodeHelp, long eventTime, long eventIndex, final long reportIndex, String deviceCode, final String eventType, final String eventValue, final long eventReportType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "62")) {
            surgeon.surgeon$dispatch("62", new Object[]{this, isHelp, deviceCodeHelp, eventTime, eventIndex, reportIndex, deviceCode, eventType, eventValue, eventReportType});
        } else {
            try {
                // While reporting is switched off, the event is dropped; callBackHelmetEventData
                // has already given it to the host.
                if (this.needDemoteReportEvent) {
                    LogDispatcher.dispatch("HTTP", "in report_event needDemoteReportEvent = :true");
                    return;
                }

                HashMap body = new HashMap();
                HashMap wrapper = new HashMap();
                HashMap param = new HashMap();
                if (isHelp) {
                    param.put("appReportIndex", 0);
                    param.put("appReportIndexHelp", reportIndex);
                    param.put("eventFrom", "help");
                } else {
                    param.put("appReportIndex", reportIndex);
                    param.put("appReportIndexHelp", 0);
                    param.put("eventFrom", "embedded");
                }

                param.put("deviceCode", deviceCode);
                // A random UUID per call gives each report its own request id, even when identical
                // events repeat.
                param.put("requestId", UUID.randomUUID().toString());
                param.put("productTypeKey", this.productTypeKey);
                param.put("eventTime", eventTime);
                param.put("appReportTime", Clock.currentTime());
                param.put("eventIndex", eventIndex);
                param.put("deviceCodeHelp", deviceCodeHelp);
                param.put("eventReportType", eventReportType);
                ArrayList eventInfoList = new ArrayList();
                HashMap eventInfo = new HashMap();
                eventInfo.put("eventType", eventType);
                eventInfo.put("eventValue", eventValue);
                eventInfoList.add(eventInfo);
                param.put("eventInfoList", eventInfoList);
                wrapper.put("param", param);
                body.put("params", wrapper);
                final Gson reportGson = new Gson();
                String json = reportGson.toJson(body);
                // The URL is the current environment's domain plus a fixed path, and the JSON is
                // posted with a UTF-8 JSON content type.
                Request.Builder requestBuilder = (new Request.Builder()).url(NetworkClient.getEnv().getDomainName() + "/xtop/xtop.aiot.lab.beacon.knight.device.report.event/1.0").post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json));
                LogDispatcher.dispatch("HTTP", "report_event_check url:" + NetworkClient.getEnv().getDomainName() + "/xtop/xtop.aiot.lab.beacon.knight.device.report.event/1.0" + "report_event_check->json:" + json);
                NetworkClient.getInstance().getClient().newCall(requestBuilder.build()).enqueue(new Callback() {
                    private static transient /* synthetic */ ISurgeon $surgeonFlag;

                    @Override
                    public void onFailure(Call call, IOException exception) {
                        ISurgeon callbackSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(callbackSurgeon, "1")) {
                            callbackSurgeon.surgeon$dispatch("1", new Object[]{this, call, exception});
                        } else {
                            LogDispatcher.dispatch("HTTP", "report_event_check: ReportEventResponse onResponse->onFailure:" + exception.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        ISurgeon callbackSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(callbackSurgeon, "2")) {
                            callbackSurgeon.surgeon$dispatch("2", new Object[]{this, call, response});
                        } else {
                            try {
                                LogDispatcher.dispatch("HTTP", "report_event_check: ReportEventResponse onResponse->onResponse:" + response.code() + "" + response.message() + ", Requestid:" + response.header("X-Echo-Requestid"));
                                // The body is read fully into a string once; it is read before the
                                // success check so that error bodies are logged too.
                                String responseText = response.body().string();
                                LogDispatcher.dispatch("HTTP", "report_event_check message:" + responseText);
                                if (response.isSuccessful()) {
                                    LogDispatcher.dispatch("HTTP", "report_event_check message1:");
                                    ReportEvent event = reportGson.fromJson(responseText, ReportEvent.class);
                                    LogDispatcher.dispatch("HTTP", "report_event_check message2:");
                                    // Both the outer code and the nested result must be present,
                                    // and the outer code must be 200, before the result code is
                                    // inspected.
                                    if (event != null && event.getCode() == 200 && event.getResult() != null) {
                                        LogDispatcher.dispatch("HTTP", "report_event_check message3:");
                                        if (event.getResult().getCode() == 200) {
                                            LogDispatcher.dispatch("HTTP", "report_event_check message4:");
                                            // Only a wear event with value "3" or "4" and
                                            // eventReportType 2 touches the sensor. For example,
                                            // "3" sets the BLE state to 1 and "4" sets it to 0;
                                            // any other combination leaves it unchanged.
                                            if (KnightSmartDeviceManager.this.sensorDetector != null && "wearEvent".equalsIgnoreCase(eventType) && ("3".equalsIgnoreCase(eventValue) || "4".equalsIgnoreCase(eventValue)) && 2L == eventReportType) {
                                                LogDispatcher.dispatch("HTTP", "report_event_check message5:");
                                                if ("3".equalsIgnoreCase(eventValue)) {
                                                    LogDispatcher.dispatch("HTTP", "report_event_check message6:");
                                                    KnightSmartDeviceManager.this.sensorDetector.setBleState(1);
                                                } else if ("4".equalsIgnoreCase(eventValue)) {
                                                    LogDispatcher.dispatch("HTTP", "report_event_check message7:");
                                                    KnightSmartDeviceManager.this.sensorDetector.setBleState(0);
                                                }

                                                LogDispatcher.dispatch("HTTP", "report_event_check mSensorDetectorImpl.setServerWearStatus = :" + KnightSmartDeviceManager.this.sensorDetector.getBleState());
                                            }
                                        } else if (event.getResult().getCode() == 208) {
                                            // The server asks to stop reporting events
                                            KnightSmartDeviceManager.this.needDemoteReportEvent = true;
                                            LogDispatcher.dispatch("HTTP", "report_event_check needDemoteReportEvent = :trueresponse.code() =" + response.code());
                                        }
                                    }
                                } else {
                                    LogDispatcher.dispatch("HTTP", "report_event_check onError: message" + responseText);
                                }
                            } catch (Throwable throwable) {
                                LogDispatcher.dispatch("HTTP", "report_event_check throwable:" + throwable.getMessage());
                            }

                        }
                    }
                });
            } catch (Throwable throwable) {
                LogDispatcher.dispatch("HTTP", "report_event_check: ReportEventResponse message  fail :" + throwable);
            }

        }
    }

}
