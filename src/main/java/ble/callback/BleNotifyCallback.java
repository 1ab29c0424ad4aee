/*
 * Notification callback: received bytes arrive through onSuccess, and errors arrive through
 * onFailure as a BleException.
 */
package ble.callback;

import me.ele.aiot.fastble.exception.BleException;

/**
 * 监听蓝牙数据回调
 */
public abstract class BleNotifyCallback extends BleCallback {
	public abstract void onFailure(BleException exception);
	public abstract void onSuccess(byte[] data);
}
