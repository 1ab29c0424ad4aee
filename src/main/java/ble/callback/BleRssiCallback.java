/*
 * RSSI callback delivering the signal strength as an int on success, or a BleException on failure.
 */
package ble.callback;

import me.ele.aiot.fastble.exception.BleException;

/**
 * 读取蓝牙Rssi数据回调
 */
public abstract class BleRssiCallback extends BleCallback {
	public abstract void onFailure(BleException exception);
	public abstract void onSuccess(int rssi);
}
