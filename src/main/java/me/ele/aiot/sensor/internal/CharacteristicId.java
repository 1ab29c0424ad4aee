/*
 * Enum naming two GATT characteristics by service and characteristic UUID, each with an optional
 * event parser. from maps a characteristic from Android's Bluetooth stack back to its constant by
 * comparing both UUIDs. get looks the characteristic up on a BluetoothGatt. parseEvent turns raw
 * bytes into an Event, but only for a constant that has a parser.
 */
package me.ele.aiot.sensor.internal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import sensor.event.Event;
import sensor.event.ShortEventParser;

import java.util.ConcurrentModificationException;
import java.util.UUID;

public enum CharacteristicId {
    SHORT_SEND("4a822a40-cf3a-11e1-9ab4-0002a5d5c52b",
            "4a822a42-cf3a-11e1-9ab4-0002a5d5c52b", null),
    /**
     * Both constants share one service UUID and differ only in the characteristic UUID.
     */
    SHORT_RECEIVE("4a822a40-cf3a-11e1-9ab4-0002a5d5c52b",
            "4a822a41-cf3a-11e1-9ab4-0002a5d5c52b", ShortEventParser.parser);

    private UUID serviceUUID;
    private UUID characteristicUUID;
    private Event.EventFactory parser;

    CharacteristicId(String serviceUuid, String characteristicUuid, Event.EventFactory parser) {
        serviceUUID = UUID.fromString(serviceUuid);
        characteristicUUID = UUID.fromString(characteristicUuid);
        this.parser = parser;
    }

    public static CharacteristicId from(BluetoothGattCharacteristic characteristic) {
        for (CharacteristicId id : CharacteristicId.values()) {
            if (id.serviceUUID.equals(characteristic.getService().getUuid()) &&
                    id.characteristicUUID.equals(characteristic.getUuid())) {
                return id;
            }
        }
        // Returns null when the UUID pair matches neither constant, so callers must check for
        // null.
        return null;
    }

    public BluetoothGattCharacteristic get(BluetoothGatt gatt) {
        if (gatt == null) return null;
        // The loop retries the service lookup until it completes without
        // ConcurrentModificationException, pausing about 100 ms between attempts; it has no
        // attempt limit.
        while (true) {
            BluetoothGattService service;
            try {
                service = gatt.getService(serviceUUID);
            } catch (ConcurrentModificationException e) {
                try {
                    Thread.sleep(100);
                    continue;
                } catch (InterruptedException ex) {
                    continue;
                }
            }
            // Null when the GATT has no service with this UUID; getCharacteristic may itself
            // return null.
            if (service == null) return null;
            return service.getCharacteristic(characteristicUUID);
        }
    }

    public Event parseEvent(byte[] code) {
        // SHORT_SEND has no parser, so for it this returns null for any input.
        if (parser == null) return null;
        return parser.create(code);
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }
}
