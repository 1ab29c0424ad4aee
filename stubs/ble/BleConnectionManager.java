package ble;

import me.ele.aiot.fastble.data.BleDevice;

/**
 * Stand-in for the connection manager of the BLE library (FastBle, a device SDK): no device is
 * ever connected.
 */
public class BleConnectionManager {
    private static final BleConnectionManager instance = new BleConnectionManager();

    public static BleConnectionManager getInstance() {
        return instance;
    }

    public boolean isConnected(BleDevice device) {
        return false;
    }

    public void disconnect(BleDevice device) {
    }
}
