package app.ble.callback;

import java.util.List;

import me.ele.aiot.kernel.bean.DiscoveredBleDeviceBean;
import me.ele.aiot.kernel.bean.KnightSmartDeviceInfoBean;

/**
 * 设备管理
 */
public interface DeviceScanCallback {

    /**
     * 扫描到设备回调
     */
    void onDevicesDiscovered(List<DiscoveredBleDeviceBean> deviceList);

    /**
     *  加载的设备列表回调
     */
    void onKnightDevicesLoaded(List<KnightSmartDeviceInfoBean> knightSmartDeviceInfoBeanList);
}
