/*
 * Decodes one raw reply frame from the device into a typed Event, returning null when the command
 * is unhandled or decoding throws. The shared parser reads a fixed header (two checksum bytes, a
 * command byte, a status byte, a sequence number at offset 4 and a payload length at offset 8),
 * checks the checksum, logs a summary, then switches on the command to build the matching event
 * from the payload. A failed checksum does not stop the parse; the flag is passed into the event.
 * The parser holds no fields, so calls share no state.
 */
package sensor.event;

import java.util.Arrays;

import app.log3.OtaLogger;
import me.ele.aiot.sensor.internal.event.command.EventCommand;
import me.ele.aiot.sensor.internal.event.command.PackageDesc;
import util.Clock;
import codec.PacketCodec;

public interface ShortEventParser extends Event {

    EventFactory parser = new EventFactory() {
        @Override
        public Event create(byte[] responseData) {
            // The raw frame is logged before any field is read, so frames that later fail to
            // decode still leave a trace.
            OtaLogger.logUpgrade("ShortEvent6 " + "PARSER1接收:" + PacketCodec.toHexString(responseData));
            OtaLogger.logHeartbeat("ShortEvent6 " + "PARSER1接收:" + PacketCodec.toHexString(responseData));
            try {
                PackageDesc PackageDesc = null;
                // Status byte at index 3: 0 or 7 means success, 3, 4 or 5 failure, and any other
                // value leaves PackageDesc null, which the CommandEvent branches pass on as is.
                if ((responseData[3] & 0xff) == 0x0 || (responseData[3] & 0xff) == 0x7) {
                    // 应答成功
                    PackageDesc = PackageDesc.SUCCESS;
                }
                if ((responseData[3] & 0xff) == 0x3 || (responseData[3] & 0xff) == 0x4 || (responseData[3] & 0xff) == 0x5) {
                    PackageDesc = PackageDesc.FAILED;
                }
                // The payload runs from index 10 to 10 + len, so a len of 4 makes the frame span
                // indices 0 to 13.
                short len = PacketCodec.readShort(responseData, 8);
                // The checksum covers indices 2 to len + 9, everything after the checksum bytes,
                // and is compared as hex text, ignoring case, with bytes 0 and 1.
                String crc = PacketCodec.checksumHex(Arrays.copyOfRange(responseData, 2, len + 10));
                boolean dataValid = crc.equalsIgnoreCase(PacketCodec.toHexString(Arrays.copyOfRange(responseData, 0, 2)));
                long no = PacketCodec.readUnsignedInt(responseData, 4);
                // Exactly len bytes long; Arrays.copyOfRange pads with zeros when the frame is
                // shorter than 10 + len, so the index reads below depend on len, not on the
                // received length.
                byte[] result = Arrays.copyOfRange(responseData, 10, len + 10);


                EventCommand type = EventCommand.fromCode(new byte[]{responseData[2]});
                // Commands whose code string is "61" log to the OTA heartbeat channel; all others
                // log to both the upgrade and heartbeat channels with the payload in hex.
                if ("61".equals(type.getCode())) {
                    OtaLogger.logOtaHeartbeat("ShortEvent6 " + "PARSER1接收 value= "
                            + responseData[2] + "=type=: "
                            + type + "=no=: "
                            + no + "=len=: "
                            + len + "=xor=: "
                            + crc + "=dataValid=: "
                            + dataValid + "=getCRC=: "
                            + PacketCodec.toHexString(Arrays.copyOfRange(responseData, 0, 2)) + "=result=: "
                            + result);
                } else {
                    OtaLogger.logUpgrade("ShortEvent6 " + "PARSER1接收 value=" + responseData[2] + ",type=: " + type + ",no=:" + no + ",len=:" + len + ",xor=:" + crc +
                            ",dataValid=:" + dataValid + ",getCRC=:" + PacketCodec.toHexString(Arrays.copyOfRange(responseData, 0, 2)) + ",result=:" + PacketCodec.toHexString(result));
                    OtaLogger.logHeartbeat("ShortEvent6 " + "PARSER1接收 value=" + responseData[2] + ",type:" + type + ",no=:" + no + ",len=:" + len + ",xor=:" + crc +
                            ",dataValid=:" + dataValid + ",getCRC=:" + PacketCodec.toHexString(Arrays.copyOfRange(responseData, 0, 2)) + ",result=:" + PacketCodec.toHexString(result));
                }
                switch (type) {
                    case APPLY_AUTH_CODE: {
                        // The auth code is the first eight payload bytes; the status byte is
                        // passed along unchecked.
                        return new AuthShortEvent(dataValid, Arrays.copyOfRange(result, 0, 8), new byte[]{responseData[3]});
                    }
                    case SEND_AUTH_CODE: {
                        return new SendAuthEvent(dataValid, Arrays.copyOfRange(result, 0, 2), new byte[]{responseData[3]});
                    }
                    case TIME_SYNC:
                    case CONTROL_STATUS:
                    case SENSOR_CONFIG:
                    case BLUETOOTH_CONFIG:
                    case CONTROL_SCAN_BEACON:
                    case CONTROL_SCAN_WIFI:
                    // These commands carry no data, so the event keeps only the checksum flag, the
                    // status byte and the command byte that identifies which request was
                    // acknowledged.
                    case TONE_CONFIG: {
                        return new CallbackShortEvent(dataValid, new byte[]{responseData[3]}, new byte[]{responseData[2]});
                    }
                    case BLUETOOTH_VERSION: {
                        // Only status 0 carries a version payload: 13 bytes of UTF-8 text, four
                        // byte pairs each rendered as "major.minor" (bytes 1 and 2 give "1.2"),
                        // and byte 21 read unsigned; a len below 22 throws on the index read and
                        // ends in null.
                        if ((responseData[3] & 0xff) == 0x0) {
                            OtaLogger.logUpgrade("ShortEvent6 " + "BluetoothVersionEvent = "
                                    + "param1 =" + dataValid + ""
                                    + ", p2=" + new String(Arrays.copyOfRange(result, 0, 13), "UTF-8")
                                    + ", p3=" + String.format("%d.%d", result[13], result[14])
                                    + ", p4=" + String.format("%d.%d", result[15], result[16])
                                    + ", p5=" + String.format("%d.%d", result[17], result[18])
                                    + ", p6=" + String.format("%d.%d", result[19], result[20])
                                    + ", p7=" + (result[21] & 0xff));
                            return new BluetoothVersionEvent(dataValid,
                                    new String(Arrays.copyOfRange(result, 0, 13), "UTF-8"),
                                    String.format("%d.%d", result[13], result[14]),
                                    String.format("%d.%d", result[15], result[16]),
                                    String.format("%d.%d", result[17], result[18]),
                                    String.format("%d.%d", result[19], result[20]),
                                    result[21] & 0xff, new byte[]{responseData[3]});
                        }
                        // Failure statuses give a generic CommandEvent with the sequence number;
                        // any other status breaks out and returns null.
                        if ((responseData[3] & 0xff) == 0x3 || (responseData[3] & 0xff) == 0x4
                                || (responseData[3] & 0xff) == 0x5) {
                            return new CommandEvent(dataValid, new byte[]{responseData[2]}, new byte[]{responseData[3]}, no, PackageDesc);
                        }
                        break;
                    }
                    case SENSOR_VERSION: {
                        // Same pattern as the Bluetooth case with a shorter layout: the 11-byte
                        // serial, then versions from bytes 11-12 and 13-14.
                        if ((responseData[3] & 0xff) == 0x0) {
                            OtaLogger.logUpgrade("ShortEvent6 " + "SensorVersionEvent = "
                                    + "param1 =" + dataValid + ""
                                    + "p2=" + new String(Arrays.copyOfRange(result, 0, 11), "UTF-8")
                                    + "p3=" + String.format("%d.%d", result[11], result[12])
                                    + "p4=" + String.format("%d.%d", result[13], result[14]));
                            return new SensorVersionEvent(dataValid, new String(Arrays.copyOfRange(result, 0, 11), "UTF-8"),
                                    String.format("%d.%d", result[11], result[12]),
                                    String.format("%d.%d", result[13], result[14]), new byte[]{responseData[3]});


                        }
                        if ((responseData[3] & 0xff) == 0x3 || (responseData[3] & 0xff) == 0x4
                                || (responseData[3] & 0xff) == 0x5) {
                            return new CommandEvent(dataValid, new byte[]{responseData[2]}, new byte[]{responseData[3]}, no, PackageDesc);

                        }
                        break;
                    }
                    case LOAD_VERSION: {
                        // Same layout as the sensor version reply.
                        if ((responseData[3] & 0xff) == 0x0) {
                            OtaLogger.logUpgrade("ShortEvent6 " + "LoadVersionEvent = "
                                    + "param1 =" + dataValid + ""
                                    + "p2=" + new String(Arrays.copyOfRange(result, 0, 11), "UTF-8")
                                    + "p3=" + String.format("%d.%d", result[11], result[12])
                                    + "p4=" + String.format("%d.%d", result[13], result[14]));
                            return new LoadVersionEvent(dataValid, new String(Arrays.copyOfRange(result, 0, 11), "UTF-8"),
                                    String.format("%d.%d", result[11], result[12]),
                                    String.format("%d.%d", result[13], result[14]), new byte[]{responseData[3]});

                        }
                        if ((responseData[3] & 0xff) == 0x3 || (responseData[3] & 0xff) == 0x4
                                || (responseData[3] & 0xff) == 0x5) {
                            return new CommandEvent(dataValid, new byte[]{responseData[2]}, new byte[]{responseData[3]}, no, PackageDesc);

                        }
                        break;
                    }

                    case BLUETOOTH_OTA:
                    case SENSOR_OTA:
                    case LOAD_OTA:
                    // These replies put a short in the first two payload bytes, and it takes the
                    // place of the sequence number in the CommandEvent.
                    case VOICE_OTA: {
                        OtaLogger.logUpgrade("ShortEvent6 " + "PARSER1接收 result[0]=" + PacketCodec.readShort(result, 0));
                        return new CommandEvent(dataValid, new byte[]{responseData[2]}, new byte[]{responseData[3]}, PacketCodec.readShort(result, 0), PackageDesc);
                    }
                    case CLASSIC_BLUETOOTH: {
                        return new ClassicBluetoothEvent(dataValid, Arrays.copyOfRange(result, 0, 6), new byte[]{responseData[3]});
                    }
                    case HEARTBEAT_EVENT: {
                        // Payload bytes 0 to 3 are skipped, and the six shorts at offsets 24 to 34
                        // reread the bytes of the 24-36 slice; at exactly 36 bytes the last
                        // argument is 0.
                        if (len == 36) {
                            // The timestamp is Clock.now() divided by 1000, while CORE_DATA passes
                            // Clock.now() undivided.
                            return new HeartbeatEvent(no, Clock.now() / 1000L, result[4], result[5], result[6], PacketCodec.toUnsigned(result[7]),
                                    PacketCodec.readUnsignedShort(result, 8), PacketCodec.readUnsignedInt(result, 10),
                                    Arrays.copyOfRange(result, 14, 16), Arrays.copyOfRange(result, 16, 18),
                                    Arrays.copyOfRange(result, 18, 20), Arrays.copyOfRange(result, 20, 24),
                                    Arrays.copyOfRange(result, 24, 36),
                                    PacketCodec.readShort(result, 24), PacketCodec.readShort(result, 26), PacketCodec.readShort(result, 28),
                                    PacketCodec.readShort(result, 30), PacketCodec.readShort(result, 32), PacketCodec.readShort(result, 34), 0);
                        } else {
                            // Any other len reads byte 36 unsigned, so a len below 36 throws here
                            // and the frame yields null.
                            HeartbeatEvent heartbeatEvent = new HeartbeatEvent(no, Clock.now() / 1000L, result[4], result[5], result[6], PacketCodec.toUnsigned(result[7]),
                                    PacketCodec.readUnsignedShort(result, 8), PacketCodec.readUnsignedInt(result, 10),
                                    Arrays.copyOfRange(result, 14, 16), Arrays.copyOfRange(result, 16, 18),
                                    Arrays.copyOfRange(result, 18, 20), Arrays.copyOfRange(result, 20, 24),
                                    Arrays.copyOfRange(result, 24, 36),
                                    PacketCodec.readShort(result, 24), PacketCodec.readShort(result, 26), PacketCodec.readShort(result, 28),
                                    PacketCodec.readShort(result, 30), PacketCodec.readShort(result, 32), PacketCodec.readShort(result, 34),
                                    PacketCodec.toUnsigned(result[36]));
                            // Only a 41-byte payload supplies the run status from bytes 37 to 40;
                            // other lengths leave it unset.
                            if (len == 41) {
                                heartbeatEvent.setRunStatus(Arrays.copyOfRange(result, 37, 41));
                            }
                            return heartbeatEvent;
                        }
                    }
                    case CORE_DATA: {
                        // An unsigned int at 9 is scaled by 1/1000 (2500 gives 2.5) and a short at
                        // 13 by 1/10 (235 gives 23.5); byte 17 is read both alone and inside the
                        // 15-19 slice, and a len below 20 makes the last copyOfRange throw,
                        // yielding null.
                        return new CoreDataEvent(no, Clock.now(), PacketCodec.readLeadingValue(result), result[4],
                                result[5], PacketCodec.toUnsigned(result[6]), PacketCodec.readUnsignedShort(result, 7), (PacketCodec.readUnsignedInt(result, 9) / 1000.0f),
                                (PacketCodec.readShort(result, 13) / 10.0f), Arrays.copyOfRange(result, 15, 19), result[17],
                                result[19], Arrays.copyOfRange(result, 20, len));
                    }
                    default: {
                        // do nothing
                    }
                }
            } catch (Throwable t) {
                // Any decoding error, such as an index past the payload or a negative len, is
                // logged and swallowed so the caller gets null rather than an exception.
                OtaLogger.logHeartbeat("event parse throwable:" + t);
            }
            // Reached by unhandled commands, version replies with other statuses, and failed
            // decodes, so callers must handle null.
            return null;
        }
    };

}
