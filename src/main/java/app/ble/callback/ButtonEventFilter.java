/*
 * Callback contract that takes a device type and click event and returns a boolean.
 */
package app.ble.callback;

import me.ele.aiot.kernel.constants.BleDeviceTypeEnum;
import me.ele.aiot.kernel.constants.ClickEventEnum;

public interface ButtonEventFilter {

    boolean handleClickEvent(BleDeviceTypeEnum deviceType, ClickEventEnum eventType);
}
