package headset;

import android.bluetooth.BluetoothAdapter;

/**
 * What is plugged in or paired for sound: a wired headset, a Bluetooth headset, and whether
 * Bluetooth is on. The headset receiver keeps the first two up to date.
 */
public class HeadSetState {

    private static final HeadSetState INSTANCE = new HeadSetState();

    private volatile boolean wiredConnected;
    private volatile boolean wireless;

    public static HeadSetState getInstance() {
        return INSTANCE;
    }

    public boolean isWiredConnected() {
        return wiredConnected;
    }

    public void setWiredConnected(boolean wiredConnected) {
        this.wiredConnected = wiredConnected;
    }

    /** A Bluetooth headset is connected. */
    public boolean isWireless() {
        return wireless;
    }

    public void setWireless(boolean wireless) {
        this.wireless = wireless;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
