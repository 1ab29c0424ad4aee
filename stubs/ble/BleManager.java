package ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import surgeon.SurgeonConfig;

/**
 * Stand-in for the manager of the BLE library (FastBle, a device SDK): it keeps its settings
 * and scans nothing.
 */
public class BleManager {
    private static final BleManager instance = new BleManager();
    private Application context;
    private boolean enabled;
    private SurgeonConfig scanConfig;

    public static BleManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.context = application;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSupportBle() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean checkBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setScanConfig(SurgeonConfig config) {
        this.scanConfig = config;
    }
}
