/*
 * Abstract base for the BLE callbacks, holding a name and an Android Handler set through setters.
 */
package ble.callback;

import android.os.Handler;

public abstract class BleCallback  {
	private String name;
	private Handler handler;

	public void setHandler(Handler handler) {
        this.handler = handler;
    }

	public void setName(String name) {
		this.name = name;
	}
}
