package request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import command.CommandCallback;
import me.ele.aiot.sensor.internal.CharacteristicId;

/**
 * Reads one characteristic; the reply comes back as an event of the sensor connection.
 */
public class ReadRequest implements CommandCallback {
    private final CharacteristicId id;
    private final ReadCallback callback;

    public ReadRequest(CharacteristicId id, ReadCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    @Override
    public boolean execute(BluetoothGatt gatt) {
        BluetoothGattCharacteristic characteristic = id.get(gatt);
        return characteristic != null && gatt.readCharacteristic(characteristic);
    }

    /**
     * Marks the party waiting for the read; the parsed reply reaches it through its event handler.
     */
    public interface ReadCallback {
    }
}
