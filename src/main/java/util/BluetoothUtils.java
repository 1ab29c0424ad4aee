package util;

import app.log3.LogDispatcher;

/**
 * Bluetooth helpers for the sensor connection.
 */
public class BluetoothUtils {

    /**
     * Status 257 (GATT_FAILURE) after a disconnect: the stack needs no more from the app than a
     * fresh connect, so the failure is recorded for the device log.
     */
    public static void handleGattFailure() {
        LogDispatcher.dispatch("EXCEPTION", "gatt failure 257, reconnect from scratch");
    }
}
