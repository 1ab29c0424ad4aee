package me.ele.aiot.fastble.data;

/**
 * Stand-in for the device record of the BLE library (FastBle, a device SDK).
 */
public class BleDevice {
}
