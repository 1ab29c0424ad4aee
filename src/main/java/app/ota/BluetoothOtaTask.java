/*
 * Streams a firmware image to a connected sensor over its GATT link in fixed-size slices, sending
 * one slice for each acknowledgement it receives. The constructor derives the slice length from
 * the MTU, counts the slices and prepares the start-packet parameters and the progress points. run
 * queues the start packet, subscribes this task to device events and queues a read on the receive
 * characteristic. handle then answers each acknowledged BLUETOOTH_OTA event with the next slice or
 * the tail, and deletes the local file once the last packet is acknowledged. cancel unsubscribes
 * and queues an end packet.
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

public class BluetoothOtaTask extends BaseTask implements EventHandler, ReadRequest.ReadCallback {

    /**
     * Shared by all instances; in this class it only schedules the device's timeout callback after
     * the last packet is acknowledged.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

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
     * Start-packet body that follows opcode 0x01: magic, format, size, device type, three version
     * bytes and two checksums. It stays null if building it throws.
     */
    private byte[] startParams;

    private String otaTag = "bluetooth";

    public BluetoothOtaTask(SensorGattCallback device, FirmwareImage firmware, int firmwareType, File firmwareFile, String otaTag) {
        this.device = device;
        this.firmware = firmware;
        mtu = device.getMtu();
        // MTU minus packet overhead, aligned down to a multiple of 4
        payloadLength = mtu - 20;
        // Example: MTU 247 gives 227, less 227 % 4 = 3, so slices are 224 bytes. MTU 23 leaves 3,
        // which rounds down to 0 and is then raised to 4.
        payloadLength -= payloadLength % 4;
        // A small MTU still yields at least one 4-byte slice per packet.
        payloadLength = Math.max(payloadLength, 4);
        firmware.setPacketSize(payloadLength);
        this.firmwareType = firmwareType;
        this.firmwareFile = firmwareFile;
        // Any exception while reading header fields is only logged; construction continues and
        // startParams stays null.
        try {
            startParams = PacketCodec.concat(firmware.getHeader().magic,
                    new byte[] {firmware.getHeader().getFormat()}, PacketCodec.toLongBytes(firmware.getHeader().size), new byte[] {firmware.getHeader().getDeviceType()},
                    new byte[] {firmware.getHeader().getVersionMajor()}, new byte[] {firmware.getHeader().getVersionMinor()}, new byte[] {firmware.getHeader().getVersionPatch()},
                    PacketCodec.toChecksumBytes(firmware.getHeader().getCrc()), PacketCodec.toChecksumBytes(firmware.getHeader().getHeaderCrc()));
        } catch (Exception e) {
            OtaLogger.logBluetooth("BLUETOOTH_OTA: param:" + e.getMessage());
        }
        OtaLogger.logBluetooth("BLUETOOTH_OTA 固件参数" + " payloadLen=:" + payloadLength + "firmwareParam.length" + firmware.getFirmware().length);
        // Ceiling division of the image length by the slice length. Example: 1000 bytes at 224 per
        // slice is 4 full slices plus 104 bytes, so payloadCount is 5. An empty image still counts
        // as 1.
        if (payloadLength >= firmware.getFirmware().length) {
            payloadCount = 1;
        } else {
            if (firmware.getFirmware().length % payloadLength == 0) {
                payloadCount = firmware.getFirmware().length / payloadLength;
            } else {
                payloadCount = firmware.getFirmware().length / payloadLength + 1;
            }
        }
        OtaLogger.logBluetooth("BLUETOOTH_OTA 固件参数" + " payloadCount=:" + payloadCount);

        sentCount = 0;
        // packet numbers at which 20/40/60/80 percent progress is reported
        milestone20 = (payloadCount) / 5;
        milestone40 = 2 * payloadCount / 5;
        milestone60 = 3 * payloadCount / 5;
        milestone80 = 4 * payloadCount / 5;

        this.otaTag = otaTag;
    }


    /**
     * Receives device events once run has subscribed. An OTA acknowledgement numbered N with
     * result success or timeout drives the transfer. If N is below payloadCount - 1, full slice N
     * is sent as packet N + 1. If N equals payloadCount - 1, the shorter tail is sent. If N equals
     * payloadCount, the last packet was acknowledged. Exceptions are logged and not rethrown.
     */
    @Override
    public void handle(Event event, SensorGattCallback device) {
        try {
            if (event instanceof CommandEvent) {
                CommandEvent commandEvent = ((CommandEvent) event);
                if (commandEvent.getCmd() == EventCommand.BLUETOOTH_OTA
                        && (commandEvent.getResult() == EventResult.OP_SUCCESS || commandEvent.getResult() == EventResult.OP_TIMEOUT)) {
                    // The second test keeps the last index out of this branch, because its slice
                    // ends at the image length rather than at a full slice boundary.
                    if (commandEvent.getNo() < payloadCount && commandEvent.getNo() != payloadCount - 1) {
                        // Example with 224-byte slices: N = 2 copies bytes 448 to 671 and sends
                        // them as packet 3.
                        int start = (int) commandEvent.getNo() * payloadLength;
                        int end = (int) (commandEvent.getNo() + 1) * payloadLength;
                        sendDataPacket(Arrays.copyOfRange(firmware.getFirmware(), start, end), (int) commandEvent.getNo() + 1);
                        // Checked after the slice is queued. The else-if chain reports at most one
                        // percentage per acknowledgement, each stamped with the Clock time.
                        if (milestone20 == commandEvent.getNo()) {
                            OtaLogger.logBluetooth("BLUETOOTH_OTA payloadCount20:" + milestone20);
                            Date curDate =  new Date(Clock.now());
                            this.device.notifySensorInfo(this.device.getDeviceCode(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate),"20",otaTag);
                        } else if (milestone40 == commandEvent.getNo()) {
                            OtaLogger.logBluetooth("BLUETOOTH_OTA payloadCount40:" + milestone40);
                            Date curDate =  new Date(Clock.now());
                            this.device.notifySensorInfo(this.device.getDeviceCode(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate),"40",otaTag);
                        } else if (milestone60 == commandEvent.getNo()) {
                            OtaLogger.logBluetooth("BLUETOOTH_OTA payloadCount60:" + milestone60);
                            Date curDate =  new Date(Clock.now());
                            this.device.notifySensorInfo(this.device.getDeviceCode(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate),"60",otaTag);
                        } else if (milestone80 == commandEvent.getNo()) {
                            OtaLogger.logBluetooth("BLUETOOTH_OTA payloadCount80:" + milestone80);
                            Date curDate =  new Date(Clock.now());
                            this.device.notifySensorInfo(this.device.getDeviceCode(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate),"80",otaTag);
                        }
                    } else if (commandEvent.getNo() == payloadCount - 1) {
                        int start = (int) commandEvent.getNo() * payloadLength;
                        int end = firmware.getFirmware().length;
                        byte[] tail = Arrays.copyOfRange(firmware.getFirmware(), start, end);
                        OtaLogger.logBluetooth("BLUETOOTH_OTA 最后一包长度:" + tail.length);
                        sendDataPacket(tail, (int) commandEvent.getNo() + 1);

                        // Once the tail is queued, the device's audio version is set to the
                        // current timestamp, and device info carrying it is published with the
                        // task tag.
                        Date curDate =  new Date(Clock.now());
                        this.device.setAudioVersion(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate));
                        this.device.notifyDeviceInfo(this.device.getDeviceCode(), this.device.getImuVersion(), this.device.getBleStackVersion(), this.device.getAudioVersion(), otaTag);

                    } else if (commandEvent.getNo() == payloadCount) {

                        // Deletes the local image if it exists and schedules the device's timeout
                        // callback 10 seconds later. When the file is null or absent nothing is
                        // scheduled, and exceptions are dropped.
                        try {
                            if(firmwareFile!=null&&firmwareFile.exists()){
                                OtaLogger.logBluetooth("BLUETOOTH_OTA 收到最后一包成功，删除文件");
                                firmwareFile.delete();
                                mainHandler.postDelayed(this.device.timeoutCallback, 10000);
                            }
                        } catch (Exception e) {

                        }

                    }
                }
                // Checked independently of the block above. A result other than success or
                // timeout, together with a package description other than SUCCESS, ends the task.
                if (commandEvent.getCmd() == EventCommand.BLUETOOTH_OTA
                        && (commandEvent.getPackageDesc() != PackageDesc.SUCCESS
                        && (commandEvent.getResult() != EventResult.OP_SUCCESS
                        && commandEvent.getResult() != EventResult.OP_TIMEOUT))) {
                    OtaLogger.logBluetooth("BLUETOOTH_OTA error finishTask3 commandEvent.getResult(): =" + commandEvent.getResult());
                    notifyFinish();
                }
            } else if (event instanceof ConnectionStateEvent.ConnectionStateEventAlt) {
                // Any event of this connection-state type ends the task without its contents being
                // inspected.
                OtaLogger.logBluetooth("BLUETOOTH_OTA onTimeoutCount finishTask2:");
                notifyFinish();
            }
        } catch (Exception e) {
            OtaLogger.logUpgradeLoad("BLUETOOTH_OTA OTATask:Exception:" + e.getMessage());
        }
    }

    /**
     * Unsubscribing first means later acknowledgements no longer queue slices. The end packet is
     * queued after that, and any exception is only logged.
     */
    @Override
    public void cancel() {
        try {
            device.removeEventListener(this);
            sendEndPacket();
            OtaLogger.logBluetooth("BLUETOOTH_OTA OTATask cleanup");
        } catch (Exception e) {
            OtaLogger.logUpgradeLoad("BLUETOOTH_OTA OTATask cleanup :Exception:" + e.getMessage());
        }
    }

    /**
     * Does nothing when the device is not connected. Otherwise it queues the start packet,
     * subscribes to events, and queues a read on the receive characteristic with this task as its
     * callback; failures are only logged.
     */
    @Override
    public void run() {
        if(!device.isDeviceConnected()){
            return;
        }
        try {
            sendStartPacket();
            device.addEventListener(this);
            OtaLogger.logBluetooth("BLUETOOTH_OTA 固件参数:" + PacketCodec.toHex(startParams));
            Log.d("BLUETOOTH_OTA", "固件参数:" + PacketCodec.toHex(startParams));
            device.sendCommandFlagged(true, new ReadRequest(CharacteristicId.SHORT_RECEIVE, this));
        } catch (Exception e) {
            Log.e("BLUETOOTH_OTA", "OTATask:run:" + e.getMessage());
        }
    }

    /**
     * The packet is built only when getPacket is called. Layout: checksum, command code, 0x00,
     * packetNo in long form, body length, then the body. The body is opcode 0x02, packetNo, data
     * length and data, and the checksum covers everything after it. Any exception yields an empty
     * array.
     */
    private void sendDataPacket(final byte[] data, final int packetNo) {
        device.sendCommandFlagged(true, new WriteRequest(CharacteristicId.SHORT_SEND, new WriteRequest.PacketSupplier() {
            @Override
            public byte[] getPacket() {
                try {
                    byte[] dataCommand = PacketCodec.concat(new byte[] {0x02}, PacketCodec.toBytes(packetNo),
                            PacketCodec.toBytes(data.length), data);
                    dataCommand = PacketCodec.concat(EventCommand.BLUETOOTH_OTA.getCode(), new byte[] {0x00}, PacketCodec.toLongBytes(packetNo),
                            PacketCodec.toBytes(dataCommand.length), dataCommand);
                    dataCommand = PacketCodec.concat(PacketCodec.toChecksumBytes(PacketCodec.checksum(dataCommand)), dataCommand);
                    OtaLogger.logBluetooth("BLUETOOTH_OTA dataCommand:" + PacketCodec.toHex(dataCommand));
                    return dataCommand;
                } catch (Exception e) {
                    return new byte[0];
                }
            }
        }));
    }

    /**
     * End packet: a one-byte body, opcode 0x03, framed with sequence 0 like the other packets.
     */
    private void sendEndPacket() {
        device.sendCommandFlagged(true, new WriteRequest(CharacteristicId.SHORT_SEND, new WriteRequest.PacketSupplier() {
            @Override
            public byte[] getPacket() {
                try {
                    byte[] endCommand = new byte[] {0x03};
                    endCommand = PacketCodec.concat(EventCommand.BLUETOOTH_OTA.getCode(), new byte[] {0x00}, PacketCodec.toLongBytes(0L),
                            PacketCodec.toBytes(endCommand.length), endCommand);
                    endCommand = PacketCodec.concat(PacketCodec.toChecksumBytes(PacketCodec.checksum(endCommand)), endCommand);
                    OtaLogger.logBluetooth("BLUETOOTH_OTA dataCommand:" + PacketCodec.toHex(endCommand));
                    return endCommand;
                } catch (Exception e) {
                    return new byte[0];
                }
            }
        }));
    }

    /**
     * Start packet: opcode 0x01 plus startParams, framed with sequence 0. run queues it first, and
     * handle sends slices only in reply to acknowledgements.
     */
    private void sendStartPacket() {
        device.sendCommandFlagged(true, new WriteRequest(CharacteristicId.SHORT_SEND, new WriteRequest.PacketSupplier() {
            @Override
            public byte[] getPacket() {
                try {
                    byte[] startCommand = PacketCodec.concat(new byte[] {0x01}, startParams);
                    startCommand = PacketCodec.concat(EventCommand.BLUETOOTH_OTA.getCode(), new byte[] {0x00}, PacketCodec.toLongBytes(0L),
                            PacketCodec.toBytes(startCommand.length), startCommand);
                    startCommand = PacketCodec.concat(PacketCodec.toChecksumBytes(PacketCodec.checksum(startCommand)), startCommand);

                    OtaLogger.logBluetooth("BLUETOOTH_OTA startCommand:" + PacketCodec.toHex(startCommand));
                    return startCommand;
                } catch (Exception e) {
                    return new byte[0];
                }
            }
        }));
    }
}
