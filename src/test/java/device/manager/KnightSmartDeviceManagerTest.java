package device.manager;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import me.ele.aiot.kernel.bean.KnightSmartDeviceInfoBean;
import me.ele.aiot.sensor.internal.SensorGattCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class KnightSmartDeviceManagerTest {

    @Test
    public void aBoundHelmetsHeartbeatMarksItsBeanConnected() {
        KnightSmartDeviceManager manager = ReflectionHelpers.callConstructor(KnightSmartDeviceManager.class,
                ClassParameter.from(Application.class, RuntimeEnvironment.getApplication()));
        KnightSmartDeviceInfoBean bean =
                new KnightSmartDeviceInfoBean("D001", "pk", "helmet", "Helmet", "AA:BB:CC:DD:EE:01", false, 0);
        List<KnightSmartDeviceInfoBean> bound = ReflectionHelpers.getField(manager, "deviceInfoList");
        bound.add(bean);
        SensorGattCallback sensor = new SensorGattCallback();
        ReflectionHelpers.setField(sensor, "deviceAddress", "AA:BB:CC:DD:EE:01");
        ReflectionHelpers.setField(sensor, "deviceModel", "H1");
        ReflectionHelpers.setField(sensor, "heartbeatStatus", 1);

        manager.sensorDataListener.onSensorStatusChanged(sensor);

        assertTrue(bean.isConnected());
    }
}
