/*
 * Data-exchange callback whose subclasses get response bytes, a BleException on failure, and a
 * finish signal.
 */
package ble.callback;

import me.ele.aiot.fastble.exception.BleException;

/**
 * 交互数据的数据回调接口
 */
public abstract class BleDataCallback extends BleCallback {
	public abstract void onSuccess(byte[] data);
	public abstract void onFailure(BleException exception);
	public abstract void onFinish();
}
