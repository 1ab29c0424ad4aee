/*
 * Indicate callback reporting failure as a BleException, or success with current and total counts
 * plus the bytes just written.
 */
package ble.callback;

import me.ele.aiot.fastble.exception.BleException;

/**
 * Indicate数据回调（指示）
 */
public abstract class BleIndicateCallback extends BleCallback {
	public abstract void onFailure(BleException exception);
	public abstract void onSuccess(int current, int total, byte[] justWrite);
}
