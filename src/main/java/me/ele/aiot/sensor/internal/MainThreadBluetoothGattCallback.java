package me.ele.aiot.sensor.internal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;

/**
 * Moves every GATT callback from the Binder thread to the main looper. The value of a
 * characteristic or descriptor is copied when the callback arrives.
 */
public abstract class MainThreadBluetoothGattCallback extends BluetoothGattCallback {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Characteristic changed (notification). */
    abstract void n(BluetoothGatt gatt, BluetoothGattCharacteristic chr, byte[] data);

    /** Characteristic read. */
    abstract void o(BluetoothGatt gatt, BluetoothGattCharacteristic chr, byte[] data, int status);

    /** Characteristic written. */
    abstract void p(BluetoothGatt gatt, BluetoothGattCharacteristic chr, byte[] data, int status);

    /** Connection state changed. */
    abstract void q(BluetoothGatt gatt, int status, int newState);

    /** Connection parameters updated (not delivered by the public platform API). */
    abstract void r(BluetoothGatt gatt, int interval, int latency, int timeout, int status);

    /** Descriptor read. */
    abstract void s(BluetoothGatt gatt, BluetoothGattDescriptor desc, byte[] data, int status);

    /** Descriptor written. */
    abstract void t(BluetoothGatt gatt, BluetoothGattDescriptor desc, byte[] data, int status);

    /** MTU changed. */
    abstract void u(BluetoothGatt gatt, int mtu, int status);

    /** PHY read. */
    abstract void v(BluetoothGatt gatt, int txPhy, int rxPhy, int status);

    /** PHY updated. */
    abstract void w(BluetoothGatt gatt, int txPhy, int rxPhy, int status);

    /** Remote RSSI read. */
    abstract void x(BluetoothGatt gatt, int rssi, int status);

    /** Reliable write completed. */
    abstract void y(BluetoothGatt gatt, int status);

    /** Services discovered. */
    abstract void z(BluetoothGatt gatt, int status);

    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic chr) {
        final byte[] data = chr.getValue();
        handler.post(() -> n(gatt, chr, data));
    }

    @Override
    public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic chr, final int status) {
        final byte[] data = chr.getValue();
        handler.post(() -> o(gatt, chr, data, status));
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic chr, final int status) {
        final byte[] data = chr.getValue();
        handler.post(() -> p(gatt, chr, data, status));
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        handler.post(() -> q(gatt, status, newState));
    }

    @Override
    public void onDescriptorRead(final BluetoothGatt gatt, final BluetoothGattDescriptor desc, final int status) {
        final byte[] data = desc.getValue();
        handler.post(() -> s(gatt, desc, data, status));
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor desc, final int status) {
        final byte[] data = desc.getValue();
        handler.post(() -> t(gatt, desc, data, status));
    }

    @Override
    public void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
        handler.post(() -> u(gatt, mtu, status));
    }

    @Override
    public void onPhyRead(final BluetoothGatt gatt, final int txPhy, final int rxPhy, final int status) {
        handler.post(() -> v(gatt, txPhy, rxPhy, status));
    }

    @Override
    public void onPhyUpdate(final BluetoothGatt gatt, final int txPhy, final int rxPhy, final int status) {
        handler.post(() -> w(gatt, txPhy, rxPhy, status));
    }

    @Override
    public void onReadRemoteRssi(final BluetoothGatt gatt, final int rssi, final int status) {
        handler.post(() -> x(gatt, rssi, status));
    }

    @Override
    public void onReliableWriteCompleted(final BluetoothGatt gatt, final int status) {
        handler.post(() -> y(gatt, status));
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        handler.post(() -> z(gatt, status));
    }
}
