package request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import command.CommandCallback;
import me.ele.aiot.sensor.internal.CharacteristicId;

/**
 * Writes one packet to a characteristic; the packet is built only when the write runs.
 */
public class WriteRequest implements CommandCallback {
    private final CharacteristicId id;
    private final PacketSupplier supplier;

    public WriteRequest(CharacteristicId id, PacketSupplier supplier) {
        this.id = id;
        this.supplier = supplier;
    }

    @Override
    public boolean execute(BluetoothGatt gatt) {
        BluetoothGattCharacteristic characteristic = id.get(gatt);
        if (characteristic == null) {
            return false;
        }
        characteristic.setValue(supplier.getPacket());
        return gatt.writeCharacteristic(characteristic);
    }

    public interface PacketSupplier {
        byte[] getPacket();
    }
}
