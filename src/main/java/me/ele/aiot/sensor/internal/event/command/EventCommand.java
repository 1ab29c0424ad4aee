/*
 * Maps each device event command to the byte code built from its hex string, and turns received
 * bytes back into a constant by comparing whole arrays.
 */
package me.ele.aiot.sensor.internal.event.command;

import java.util.Arrays;

import codec.PacketCodec;

public enum EventCommand {
    TIME_SYNC("01"),
    APPLY_AUTH_CODE("02"),
    SEND_AUTH_CODE("03"),
    BLUETOOTH_VERSION("11"),
    SENSOR_VERSION("12"),
    LOAD_VERSION("13"),
    CLASSIC_BLUETOOTH("14"),
    CONTROL_STATUS("21"),
    CONTROL_SCAN_BEACON("22"),
    CONTROL_SCAN_WIFI("23"),
    SENSOR_CONFIG("31"),
    BLUETOOTH_CONFIG("32"),
    TONE_CONFIG("35"),
    BLUETOOTH_OTA("41"),
    VOICE_OTA("42"),
    SENSOR_OTA("43"),
    DSP_OTA("44"),
    LOAD_OTA("45"),
    PRODUCT_TEST("51"),
    HEARTBEAT_EVENT("61"),
    IMU_DATA("62"),
    CORE_DATA("6B");

    private byte[] code;

    EventCommand(String hex) {
        this.code = PacketCodec.fromHex(hex);
    }


    /**
     * Scans every constant in order and returns null when no code matches, so callers must handle
     * unknown commands.
     */
    public static EventCommand fromCode(byte[] code) {
        for (EventCommand ec : values()) {
            if (Arrays.equals(ec.getCode(), code)) {
                return ec;
            }
        }
        return null;
    }


    public byte[] getCode() {
        return code;
    }


    /**
     * Reads only the first byte, masked with 0xFF so a negative byte such as -107 yields 149
     * instead of a negative int.
     */
    public int getInt() {
        return (((int) code[0]) & 0x000000FF);
    }
}
