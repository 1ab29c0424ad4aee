/*
 * Static entry points for adding and removing device button callbacks and for reading helmet
 * status. Each call is passed to the KnightSmartDeviceManager instance obtained from the static
 * application field. Every method first offers the call to $surgeonFlag and returns early when
 * InstrumentAPI.support accepts its id.
 */
package app.ble.callback;

import android.app.Application;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.log3.LogDispatcher;
import device.manager.KnightSmartDeviceManager;

import me.ele.aiot.kernel.bean.BleDeviceStatusBean;
import me.ele.aiot.kernel.constants.BleDeviceStatusEnum;
import me.ele.aiot.kernel.constants.BleDeviceTypeEnum;

/**
 * 设备API
 */
public class KnightSmartDeviceApi {

    private static transient ISurgeon $surgeonFlag;

    public static boolean enabled = true;
    /**
     * Must be assigned before use. While it is null, adding a callback logs and returns, removing
     * returns silently, and the status query returns an UNKNOWN, NOT_BINDING bean.
     */
    public static Application application;

    /**
     * 设置设备 点击回调
     */
    public static void addBleDeviceButtonCallback(ButtonEventFilter callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{callback});
            return;
        }
        // No manager can be obtained without an application, so the callback is dropped here
        // rather than kept for later.
        if (application == null) {
            LogDispatcher.dispatch("KnightSmartDeviceApi",
                    "addBleDeviceButtonCallback  mApplication ==null");
            return;
        }
        LogDispatcher.dispatch("KnightSmartDeviceApi",
                "addBleDeviceButtonCallback");
        KnightSmartDeviceManager.getInstance(application).addButtonCallback(callback);
    }

    /**
     * 移除设备 点击回调
     */
    public static void removeBleDeviceButtonCallback(ButtonEventFilter callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{callback});
            return;
        }
        if (application == null) {
            return;
        }
        LogDispatcher.dispatch("KnightSmartDeviceApi",
                "removeBleDeviceButtonCallback");
        KnightSmartDeviceManager.getInstance(application).removeButtonCallback(callback);
    }

    /**
     * 获取绑定的头盔的状态信息
     */
    public static BleDeviceStatusBean getHelmetDeviceStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            // The dispatched result is cast to BleDeviceStatusBean, so the dispatcher must return
            // that type or null.
            return (BleDeviceStatusBean) surgeon.surgeon$dispatch("10", new Object[0]);
        }
        if (application == null) {
            LogDispatcher.dispatch("KnightSmartDeviceApi", "getHelmetDeviceStatus = mApplication is null");
            return new BleDeviceStatusBean(BleDeviceTypeEnum.UNKNOWN, BleDeviceStatusEnum.NOT_BINDING);
        }

        return KnightSmartDeviceManager.getInstance(application).getDeviceStatus();
    }
}
