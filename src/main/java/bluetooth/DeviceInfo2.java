/*
 * Read-only holder of a Bluetooth device and an integer state, whose getters defer to an installed
 * patch when it supports their dispatch id and otherwise return the stored field.
 */
package bluetooth;

import android.bluetooth.BluetoothDevice;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class DeviceInfo2 {
    // Hotpatch hook: when set, a patch may take over the methods below.
    private static transient ISurgeon $surgeonFlag;
    private BluetoothDevice device;
    private int state;

    public BluetoothDevice getDevice() {
        ISurgeon surgeon = $surgeonFlag;
        // Id "2" routes this getter to the patch, which receives this object and whose result is
        // cast back to the return type.
        if (InstrumentAPI.support(surgeon, "2")) {
            return (BluetoothDevice) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return device;
    }

    public int getState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return state;
    }
}
