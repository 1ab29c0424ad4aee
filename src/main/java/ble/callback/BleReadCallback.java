/*
 * Read callback whose subclasses get an int named rssi on success, or a BleException on failure.
 */
package ble.callback;

import me.ele.aiot.fastble.exception.BleException;

/**
 * 读取蓝牙数据回调
 */
public abstract class BleReadCallback extends BleCallback {
	public abstract void onSuccess(int rssi);
	public abstract void onFailure(BleException exception);
}
