/*
 * Runs a firmware transfer under the VOICE_OTA command. The image is cut into MTU-sized slices,
 * and each slice is written only after the device acknowledges the previous packet number. The
 * constructor fixes the slice length, slice count, progress points and start parameters. run opens
 * the exchange with a start packet and subscribes to events, and handle advances the transfer one
 * packet per acknowledgement. After the final acknowledgement, handle removes the local image file
 * and arms the device's timeout callback. cancel detaches from events and queues an end packet.
 */
package app.ota;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import sensor.event.CommandEvent;
import sensor.event.ConnectionStateEvent;
import sensor.event.Event;
import sensor.event.EventHandler;
import firmware.FirmwareImage;
import app.log3.OtaLogger;
import me.ele.aiot.sensor.internal.CharacteristicId;
import me.ele.aiot.sensor.internal.SensorGattCallback;
import me.ele.aiot.sensor.internal.event.command.EventCommand;
import me.ele.aiot.sensor.internal.event.command.EventResult;
import me.ele.aiot.sensor.internal.event.command.PackageDesc;
import request.ReadRequest;
import request.WriteRequest;
import util.Clock;
import codec.PacketCodec;

public class VoiceOtaTask extends BaseTask implements EventHandler, ReadRequest.ReadCallback {
    private SensorGattCallback device;
    private FirmwareImage firmware;
    private int firmwareType;
    private File firmwareFile;

    private int mtu = 20;
    private int payloadLength = 230;
    private int payloadCount = 1;
    private int sentCount = 0;
    private int milestone20 = 0;
    private int milestone40 = 0;
    private int milestone60 = 0;
    private int milestone80 = 0;
    private int pendingCount = 0;

    /**
     * Body of the start packet after opcode 0x01: header magic, format, size, device type, major,
     * minor and patch bytes, then two checksums. It is null if assembling it threw.
     */
    private byte[] startParams;

    /**
     * One handler per class, bound to the main looper; here it only delays the device's timeout
     * callback by 10 seconds.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String otaTag = "voice";

    public VoiceOtaTask(SensorGattCallback device, FirmwareImage firmware, int firmwareType, File firmwareFile,String otaTag) {
        this.device = device;
        this.firmware = firmware;
        mtu = device.getMtu();
        // MTU minus packet overhead, aligned down to a multiple of 4
        payloadLength = mtu - 20;
        // Rounds down to a multiple of 4. For MTU 185: 165 minus 165 % 4 = 1 gives 164. For any
        // MTU up to 23 the result is 0 or less and the next line lifts it to 4.
        payloadLength -= payloadLength % 4;
        // A small MTU still yields at least one 4-byte slice per packet.
        payloadLength = Math.max(payloadLength, 4);
        firmware.setPacketSize(payloadLength);
        this.firmwareType = firmwareType;
        this.firmwareFile = firmwareFile;
        // Header read or concat failures are written to the Android log under VOICE_OTA and do not
        // stop construction.
        try {
            startParams = PacketCodec.concat(firmware.getHeader().magic,new byte[] {firmware.getHeader().getFormat()}, PacketCodec.toLongBytes(firmware.getHeader().size), new byte[] {firmware.getHeader().getDeviceType()},
                    new byte[] {firmware.getHeader().getVersionMajor()}, new byte[] {firmware.getHeader().getVersionMinor()}, new byte[] {firmware.getHeader().getVersionPatch()},
                    PacketCodec.toChecksumBytes(firmware.getHeader().getCrc()), PacketCodec.toChecksumBytes(firmware.getHeader().getHeaderCrc()));
        } catch (Exception e) {
            Log.e("VOICE_OTA", "VOICE_OTA:param:" + e.getMessage());
        }
        OtaLogger.logVoice("VOICE_OTA 固件参数" + " payloadLen=:" + payloadLength + "firmwareParam.length" + firmware.getFirmware().length);

        // payloadCount is the number of slices, rounded up. Example: 820 bytes at 164 per slice is
        // exactly 5, while 821 bytes needs 6, the last slice holding 1 byte.
        if (payloadLength >= firmware.getFirmware().length) {
            payloadCount = 1;
        } else {
            if (firmware.getFirmware().length % payloadLength == 0) {
                payloadCount = firmware.getFirmware().length / payloadLength;
            } else {
                payloadCount = firmware.getFirmware().length / payloadLength + 1;
            }
        }
        OtaLogger.logVoice("VOICE_OTA 固件参数" + " payloadCount=:" + payloadCount);

        sentCount = 0;
        // packet numbers at which 20/40/60/80 percent progress is reported
        milestone20 = (payloadCount) / 5;
        milestone40 = 2 * payloadCount / 5;
        milestone60 = 3 * payloadCount / 5;
        milestone80 = 4 * payloadCount / 5;

        this.otaTag =otaTag;
    }

    /**
     * Invoked for each event after run subscribes. Only VOICE_OTA events with success or timeout
     * results advance the transfer. The acknowledged number N selects a full slice, the tail, or
     * completion, and the next packet is numbered N + 1.
     */
    @Override
    public void handle(Event event, SensorGattCallback device) {
        try {
            if (event instanceof CommandEvent) {
                CommandEvent commandEvent = ((CommandEvent) event);
                if (commandEvent.getCmd() == EventCommand.VOICE_OTA
                        && (commandEvent.getResult() == EventResult.OP_SUCCESS || commandEvent.getResult() == EventResult.OP_TIMEOUT)) {
                    // Full slices only: indices 0 to payloadCount - 2. The last index goes to the
                    // tail branch because its end is the image length.
                    if (commandEvent.getNo() < payloadCount && commandEvent.getNo() != payloadCount - 1) {
                        int start = (int) commandEvent.getNo() * payloadLength;
                        // Example with 164-byte slices: N = 3 copies bytes 492 to 655 and sends
                        // them as packet 4.
                        int end = (int) (commandEvent.getNo() + 1) * payloadLength;
                        sendDataPacket(Arrays.copyOfRange(firmware.getFirmware(), start, end), (int) commandEvent.getNo() + 1);
                        // At most one percentage is sent per acknowledgement, since the first
                        // matching point in the chain wins.
                        if (milestone20 == commandEvent.getNo()) {
                            OtaLogger.logVoice("VOICE_OTA payloadCount20:" + milestone20);
                            Date curDate =  new Date(Clock.now());
                            this.device.notifySensorInfo(this.device.getDeviceCode(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate),"20",otaTag);
                        } else if (milestone40 == commandEvent.getNo()) {
                            OtaLogger.logVoice("VOICE_OTA payloadCount40:" + milestone40);
                            Date curDate =  new Date(Clock.now());
                            this.device.notifySensorInfo(this.device.getDeviceCode(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate),"40",otaTag);
                        } else if (milestone60 == commandEvent.getNo()) {
                            OtaLogger.logVoice("VOICE_OTA payloadCount60:" + milestone60);
                            Date curDate =  new Date(Clock.now());
                            this.device.notifySensorInfo(this.device.getDeviceCode(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate),"60",otaTag);
                        } else if (milestone80 == commandEvent.getNo()) {
                            OtaLogger.logVoice("VOICE_OTA payloadCount80:" + milestone80);
                            Date curDate =  new Date(Clock.now());
                            this.device.notifySensorInfo(this.device.getDeviceCode(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate),"80",otaTag);
                        }
                    } else if (commandEvent.getNo() == payloadCount - 1) {
                        // The tail may be shorter than a full slice. Example: 821 bytes with
                        // 164-byte slices gives N = 5 and sends the single byte at 820 as packet
                        // 6.
                        int start = (int) commandEvent.getNo() * payloadLength;
                        int end = firmware.getFirmware().length;
                        byte[] tail = Arrays.copyOfRange(firmware.getFirmware(), start, end);
                        OtaLogger.logVoice("VOICE_OTA 最后一包长度:" + tail.length);
                        sendDataPacket(tail, (int) commandEvent.getNo() + 1);

                        // After the tail is queued, the audio version becomes the formatted
                        // current time, and device info including it is published with the tag.
                        Date curDate =  new Date(Clock.now());
                        this.device.setAudioVersion(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate));

                        this.device.notifyDeviceInfo(this.device.getDeviceCode(), this.device.getImuVersion(), this.device.getBleStackVersion(), this.device.getAudioVersion(), otaTag);
                    } else if (commandEvent.getNo() == payloadCount) {
                        // Runs when packet payloadCount is acknowledged. If the image file exists
                        // it is deleted and the timeout callback is posted; any exception here is
                        // swallowed.
                        try {
                            if(firmwareFile!=null&&firmwareFile.exists()){
                                OtaLogger.logBluetooth("VOICE_OTA 收到最后一包成功，删除文件");
                                firmwareFile.delete();
                                mainHandler.postDelayed(this.device.timeoutCallback, 10000);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                // A failure result whose package description is not SUCCESS ends the task. This
                // runs even when the branch above did not match.
                if (commandEvent.getCmd() == EventCommand.VOICE_OTA
                        && (commandEvent.getPackageDesc() != PackageDesc.SUCCESS
                        && (commandEvent.getResult() != EventResult.OP_SUCCESS
                        && commandEvent.getResult() != EventResult.OP_TIMEOUT))) {
                    OtaLogger.logVoice("VOICE_OTA error finishTask3 commandEvent.getResult(): =" + commandEvent.getResult());
                    notifyFinish();
                }
            } else if (event instanceof ConnectionStateEvent.ConnectionStateEventAlt) {
                // Any event of this connection-state type finishes the task.
                OtaLogger.logVoice("VOICE_OTA onTimeoutCount finishTask2:");
                notifyFinish();
            }
        } catch (Exception e) {
            OtaLogger.logUpgradeLoad("VOICE_OTA OTATask:Exception:" + e.getMessage());
        }
    }

    /**
     * Removes the listener before queuing the end packet, so no acknowledgement arriving
     * afterwards can queue another slice; errors are logged only.
     */
    @Override
    public void cancel() {
        try {
            device.removeEventListener(this);
            sendEndPacket();
            OtaLogger.logVoice("VOICE_OTA OTATask cleanup");
        } catch (Exception e) {
            OtaLogger.logUpgradeLoad("VOICE_OTA OTATask: cleanupException:" + e.getMessage());
        }
    }

    /**
     * Returns immediately if the device is not connected. Otherwise it queues the start packet,
     * registers for events and queues a read on the receive characteristic, with this task as the
     * read callback.
     */
    @Override
    public void run() {
        if(!device.isDeviceConnected()){
            return;
        }
        try {
            sendStartPacket();
            device.addEventListener(this);
            OtaLogger.logVoice("VOICE_OTA 固件参数:" + PacketCodec.toHex(startParams));
            Log.d("VOICE_OTA", "固件参数:" + PacketCodec.toHex(startParams));
            device.sendCommandFlagged(true, new ReadRequest(CharacteristicId.SHORT_RECEIVE, this));
        } catch (Exception e) {
            Log.e("VOICE_OTA", "OTATask:run:" + e.getMessage());
        }
    }

    /**
     * Framing, built lazily in getPacket. The checksum comes first, then the command code, 0x00,
     * packetNo in long form, body length and body. The body is opcode 0x02, packetNo, data length
     * and data. An exception returns an empty array.
     */
    private void sendDataPacket(final byte[] data, final int packetNo) {
        device.sendCommandFlagged(true, new WriteRequest(CharacteristicId.SHORT_SEND, new WriteRequest.PacketSupplier() {
            @Override
            public byte[] getPacket() {
                try {
                    byte[] dataCommand = PacketCodec.concat(new byte[] {0x02}, PacketCodec.toBytes(packetNo),
                            PacketCodec.toBytes(data.length), data);
                    dataCommand = PacketCodec.concat(EventCommand.VOICE_OTA.getCode(), new byte[] {0x00}, PacketCodec.toLongBytes(packetNo),
                            PacketCodec.toBytes(dataCommand.length), dataCommand);
                    dataCommand = PacketCodec.concat(PacketCodec.toChecksumBytes(PacketCodec.checksum(dataCommand)), dataCommand);
                    OtaLogger.logVoice("VOICE_OTA dataCommand:" + PacketCodec.toHex(dataCommand));
                    return dataCommand;
                } catch (Exception e) {
                    return new byte[0];
                }
            }
        }));
    }

    /**
     * End packet, framed with sequence 0 like the start packet.
     */
    private void sendEndPacket() {
        device.sendCommandFlagged(true, new WriteRequest(CharacteristicId.SHORT_SEND, new WriteRequest.PacketSupplier() {
            @Override
            public byte[] getPacket() {
                try {
                    byte[] endCommand = new byte[] {0x03};
                    // The body is opcode 0x03, then the encoding of 0 and two zero bytes, so it is
                    // longer than a single opcode byte.
                    endCommand = PacketCodec.concat(endCommand, PacketCodec.toBytes(0L),
                            new byte[] {0x00, 0x00});
                    endCommand = PacketCodec.concat(EventCommand.VOICE_OTA.getCode(), new byte[] {0x00}, PacketCodec.toLongBytes(0L),
                            PacketCodec.toBytes(endCommand.length), endCommand);
                    endCommand = PacketCodec.concat(PacketCodec.toChecksumBytes(PacketCodec.checksum(endCommand)), endCommand);
                    OtaLogger.logVoice("VOICE_OTA dataCommand:" + PacketCodec.toHex(endCommand));
                    return endCommand;
                } catch (Exception e) {
                    return new byte[0];
                }
            }
        }));
    }

    /**
     * Start packet: opcode 0x01 followed by startParams, sequence 0, with the checksum over the
     * framed command prepended.
     */
    private void sendStartPacket() {
        device.sendCommandFlagged(true, new WriteRequest(CharacteristicId.SHORT_SEND, new WriteRequest.PacketSupplier() {
            @Override
            public byte[] getPacket() {
                try {
                    byte[] startCommand = PacketCodec.concat(new byte[] {0x01}, startParams);
                    startCommand = PacketCodec.concat(EventCommand.VOICE_OTA.getCode(), new byte[] {0x00}, PacketCodec.toLongBytes(0L),
                            PacketCodec.toBytes(startCommand.length), startCommand);
                    startCommand = PacketCodec.concat(PacketCodec.toChecksumBytes(PacketCodec.checksum(startCommand)), startCommand);
                    OtaLogger.logVoice("VOICE_OTA startCommand:" + PacketCodec.toHex(startCommand));
                    return startCommand;
                } catch (Exception e) {
                    return new byte[0];
                }
            }
        }));
    }
}
