package me.ele.aiot.fastble.exception;

/**
 * Stand-in for the error type of the BLE library (FastBle, a device SDK).
 */
public class BleException {
}
