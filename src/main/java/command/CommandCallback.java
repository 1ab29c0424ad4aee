package command;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;

/**
 * A command that a sensor connection runs against its open GATT (a characteristic read or write).
 */
public interface CommandCallback {

    /**
     * Starts the command on the GATT; false when it could not be started.
     */
    boolean execute(BluetoothGatt gatt);

    /**
     * One queued run of a command on a GATT handle, posted to the handler when one is given.
     */
    class CommandRequest implements Runnable {
        private final BluetoothGatt gatt;
        private final CommandCallback callback;

        public CommandRequest(BluetoothGatt gatt, Handler handler, CommandCallback callback) {
            this.gatt = gatt;
            this.callback = callback;
            if (handler != null) {
                handler.post(this);
            }
        }

        @Override
        public void run() {
            if (gatt != null) {
                callback.execute(gatt);
            }
        }
    }
}
