/*
 * Write callback reporting the bytes just written on success, a BleException on failure, and a
 * finish signal.
 */
package ble.callback;

import me.ele.aiot.fastble.exception.BleException;

/**
 * 向蓝牙写入数据回调
 */
public abstract class BleWriteCallback extends BleCallback {
	public abstract void onSuccess(byte[] justWrite);
	public abstract void onFailure(BleException exception);
	public abstract void onFinish();
}
