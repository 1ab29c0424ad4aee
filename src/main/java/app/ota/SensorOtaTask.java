/*
 * Sends a firmware image to a connected device as a SENSOR_OTA exchange: one start packet with
 * header parameters, data packets sent one per device reply, and an end packet when cancelled. The
 * constructor derives the slice size from the MTU, the slice count, and four progress marks. run
 * queues the start packet and registers for events, and from then on handle sends slice n as
 * packet n + 1 whenever a successful or timed-out SENSOR_OTA event numbered n arrives. Once the
 * final slice is queued, it publishes device info and schedules the device's retry and timeout
 * callbacks, while error results or the alternate connection-state event end the task through
 * notifyFinish.
 */
package app.ota;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import app.log3.OtaLogger;
import request.ReadRequest;
import request.WriteRequest;
import util.Clock;
import codec.PacketCodec;
import firmware.FirmwareImage;
import me.ele.aiot.sensor.internal.CharacteristicId;
import me.ele.aiot.sensor.internal.SensorGattCallback;
import me.ele.aiot.sensor.internal.event.command.EventCommand;
import me.ele.aiot.sensor.internal.event.command.EventResult;
import me.ele.aiot.sensor.internal.event.command.PackageDesc;
import sensor.event.CommandEvent;
import sensor.event.ConnectionStateEvent;
import sensor.event.Event;
import sensor.event.EventHandler;

public class SensorOtaTask extends BaseTask implements EventHandler, ReadRequest.ReadCallback {
    private int mtu = 20;
    /**
     * Slice size in bytes. The constructor sets it to the MTU minus 20, made a multiple of 4.
     */
    private int payloadSize = 230;
    /**
     * Slice count. Slices 0 to payloadCount - 2 are full, and the last holds whatever remains.
     */
    private int payloadCount = 1;
    private int sentCount = 0;
    /**
     * Slice indexes that trigger the 20, 40, 60 and 80 percent progress notifications.
     */
    private int count20Mark = 0;
    private int count40Mark = 0;
    private int count60Mark = 0;
    private int count80Mark = 0;
    private int spareCount = 0;
    private SensorGattCallback device;
    private FirmwareImage firmware;
    /**
     * Start-packet parameters, assembled once in the constructor. They remain null if assembly
     * throws.
     */
    private byte[] paramBytes;
    /**
     * One static main-looper handler is shared by all instances, so the delayed callbacks run on
     * the main thread.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper());  //用于延时调用
    private int otaIndex;
    /**
     * Tag attached to progress and device-info notifications. The constructor replaces this
     * default.
     */
    private String taskTag = "sensor";

    public SensorOtaTask(SensorGattCallback device, FirmwareImage firmware, int otaIndex, String taskTag) {
        this.device = device;
        this.firmware = firmware;
        this.mtu = device.getMtu();
        this.payloadSize = mtu - 20; //需要去掉升级包协议头的20个字节
        // The same alignment with its arguments swapped: MTU 185 gives 165, then 164; MTU 22 gives
        // 2, then 0, which becomes 4.
        this.payloadSize = Math.max(payloadSize - payloadSize % 4, 4);//由于进行4字节对齐操作，所以 payloadSize应该是4的整数倍
        this.firmware.setPacketSize(payloadSize);
        this.otaIndex = otaIndex;

        // The concatenation order is the parameter layout of the start packet. An exception is
        // logged and the constructor carries on.
        try {
            paramBytes = PacketCodec.concat(
                    firmware.getHeader().imuId,
                    new byte[]{firmware.getHeader().getImuVersion()},
                    PacketCodec.toBytesBigEndian(firmware.getHeader().packageSize),
                    new byte[]{firmware.getHeader().getPackageCount()},
                    new byte[]{firmware.getHeader().getCrcType()},
                    new byte[]{firmware.getHeader().getChipType()},
                    new byte[]{firmware.getHeader().getAudioVersion()},
                    PacketCodec.toShortBytes(firmware.getHeader().getCrc()),
                    PacketCodec.toShortBytes(firmware.getHeader().getFileCrc())
            );
        } catch (Exception e) {
            OtaLogger.logSensor("SensorOTA OTATask:param:" + e.getMessage());
        }
        OtaLogger.logSensor("SensorOTA 固件参数 payloadLen=:" + payloadSize + "firmwareParam.length" + firmware.getFirmware().length);
        // Rounds up: a 2000-byte image in 164-byte slices is 12 full slices plus 32 bytes, so
        // payloadCount is 13. Any image up to one slice long, including an empty one, is one
        // slice.
        if (payloadSize >= firmware.getFirmware().length) {
            payloadCount = 1;
        } else if (firmware.getFirmware().length % payloadSize == 0) { //刚好发完
            payloadCount = firmware.getFirmware().length / payloadSize;
        } else {
            payloadCount = (firmware.getFirmware().length / payloadSize) + 1;
        }
        OtaLogger.logSensor("SensorOTA 固件参数 payloadCount=:" + payloadCount);

        sentCount = 0;

        // Floored fractions of the count: with payloadCount 13 the marks are 2, 5, 7 and 10.
        count20Mark = (payloadCount) / 5;
        count40Mark = (payloadCount) * 2 / 5;
        count60Mark = (payloadCount) * 3 / 5;
        count80Mark = (payloadCount) * 4 / 5;
        this.taskTag = taskTag;

    }

    @Override
    public void handle(Event event, SensorGattCallback callbackDevice) {

        try {
            if (event instanceof CommandEvent) {
                CommandEvent cmdEv = (CommandEvent) event;
                if (cmdEv.getCmd() == EventCommand.SENSOR_OTA) {
                    // A timeout result counts as a success here, so the transfer still advances.
                    if (cmdEv.getResult() == EventResult.OP_SUCCESS || cmdEv.getResult() == EventResult.OP_TIMEOUT) {
                        // Event number n picks slice n and sends it as packet n + 1, because
                        // packet 0 is the start packet. The last index is excluded so the branch
                        // below can handle it, and numbers from payloadCount up produce no send.
                        if (cmdEv.getNo() < payloadCount && cmdEv.getNo() != payloadCount - 1) {


                            // Slices before the last end no later than the image, so each copy is
                            // exactly payloadSize bytes.
                            byte[] packageDataToSend = Arrays.copyOfRange(firmware.getFirmware(), (int) cmdEv.getNo() * payloadSize, (int) (cmdEv.getNo() + 1) * payloadSize);

                            sendDataPacket(packageDataToSend, (int) (cmdEv.getNo() + 1));
                            // Checked after the slice is queued. Because this is an else-if chain,
                            // coinciding marks report only the first: payloadCount 2 makes both
                            // the 20 and 40 marks 0, and only 20 is sent.
                            if (count20Mark == cmdEv.getNo()) {
                                OtaLogger.logSensor("SensorOTA payloadCount20:" + count20Mark);
                                Date date = new Date(Clock.currentTimeMillis());
                                // Formatted with the default locale and time zone.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                device.notifySensorInfo(device.getDeviceCode(), simpleDateFormat.format(date),"20", taskTag);
                            } else if (count40Mark == cmdEv.getNo()) {
                                OtaLogger.logSensor("SensorOTA payloadCount40:" + count40Mark);
                                Date date = new Date(Clock.currentTimeMillis());
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                device.notifySensorInfo(device.getDeviceCode(), simpleDateFormat.format(date), "40", taskTag);
                            } else if (count60Mark == cmdEv.getNo()) {
                                OtaLogger.logSensor("SensorOTA payloadCount60:" + count60Mark);
                                Date date = new Date(Clock.currentTimeMillis());
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                device.notifySensorInfo(device.getDeviceCode(), simpleDateFormat.format(date), "60", taskTag);
                            } else if (count80Mark == cmdEv.getNo()) {
                                OtaLogger.logSensor("SensorOTA payloadCount80:" + count80Mark);
                                Date date = new Date(Clock.currentTimeMillis());
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                device.notifySensorInfo(device.getDeviceCode(), simpleDateFormat.format(date),"80", taskTag);
                            }

                        } else if (cmdEv.getNo() == payloadCount - 1) {
                            //计算最后一包的长度
                            byte[] packageDataToSend = Arrays.copyOfRange(firmware.getFirmware(), (int) cmdEv.getNo() * payloadSize, firmware.getFirmware().length);
                            // The final slice copies from its offset to the image end, for example
                            // 32 bytes for a 2000-byte image in 164-byte slices. Its length is
                            // written to both the sensor log and logcat.
                            OtaLogger.logSensor("SensorOTA 最后一包长度:" + packageDataToSend.length);
                            Log.d("SensorOTA", "最后一包长度:" + packageDataToSend.length);
                            sendDataPacket(packageDataToSend, (int) cmdEv.getNo() + 1);

                            Date date = new Date(Clock.currentTimeMillis());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The current time is saved through setAudioVersion and then reported
                            // in the device-info notification with the other version fields.
                            device.setAudioVersion(simpleDateFormat.format(date));
                            device.notifyDeviceInfo(device.getDeviceCode(), device.getImuVersion(), device.getBleStackVersion(), device.getAudioVersion(), taskTag);
                            // Posted on the shared main-thread handler: retryCallback after 8
                            // seconds and timeoutCallback after 10.
                            handler.postDelayed(device.retryCallback, 8 * 1000);
                            handler.postDelayed(device.timeoutCallback, 10 * 1000);
                        }
                    }
                }
                // A second check on the same event: a SENSOR_OTA event whose result is neither
                // success nor timeout, and whose package description is not SUCCESS, finishes the
                // task. A failed result paired with a SUCCESS description is ignored.
                if (cmdEv.getCmd() == EventCommand.SENSOR_OTA && cmdEv.getPackageDesc() != PackageDesc.SUCCESS
                        && (cmdEv.getResult() != EventResult.OP_SUCCESS && cmdEv.getResult() != EventResult.OP_TIMEOUT)) {
                    OtaLogger.logSensor("SensorOTA error finishTask3 commandEvent.getResult(): =" + cmdEv.getResult());
                    notifyFinish();
                }
            } else if (event instanceof ConnectionStateEvent.ConnectionStateEventAlt) {
                // The alternate connection-state event finishes the task as well.
                OtaLogger.logSensor("SensorOTA onTimeoutCount finishTask2:");
                notifyFinish();
            }
        } catch (Exception e) {
            OtaLogger.logUpgradeLoad("SensorOTA OTATask:Exception:" + e.getMessage());
        }
    }

    @Override
    public void cancel() {
        try {
            device.removeEventListener(this);
            sendEndCommand();
            OtaLogger.logSensor("SensorOTA OTATask cleanup");
        } catch (Exception e) {
            OtaLogger.logUpgradeLoad("SensorOTA OTATask cleanup :Exception:" + e.getMessage());
        }
    }

    @Override
    public void run() {
        if (!device.isDeviceConnected()) {
            return;
        }
        try {
            sendStartCommand();
            device.addEventListener(this);
            OtaLogger.logSensor("SensorOTA 固件参数:" + PacketCodec.toHex(paramBytes));
            device.sendCommandFlagged(true, new ReadRequest(CharacteristicId.SHORT_RECEIVE, this));

        } catch (Exception e) {
            OtaLogger.logSensor("SensorOTA OTATask:run:" + e.getMessage());
        }
    }

    /**
     * The supplier builds the bytes lazily when the request needs them. The result is a short
     * total length, then the command code, a zero result byte, the big-endian packet number, the
     * little-endian sub-command length, and the sub-command: 0x02, the little-endian packet number
     * and data length, and the slice.
     */
    private void sendDataPacket(final byte[] packetData, final int packetNo) {
        device.sendCommandFlagged(true, new WriteRequest(CharacteristicId.SHORT_SEND, new WriteRequest.PacketSupplier() {
            @Override
            public byte[] getPacket() {
                try {
                    byte[] packetData2 = packetData;
                    byte[] subCommand1 = PacketCodec.concat(new byte[]{0x02}, //子命令:start 0x01 ; data 0x02 ; end 0x03
                            PacketCodec.toBytesLittleEndian(packetNo), //包序号
                            PacketCodec.toBytesLittleEndian(packetData2.length), //包数据长度
                            packetData2//包数据
                    );
                    byte[] command1 = PacketCodec.concat(EventCommand.SENSOR_OTA.getCode(), //命令标识
                            new byte[]{0}, //结果描述
                            PacketCodec.toBytesBigEndian(packetNo), //包序号
                            PacketCodec.toBytesLittleEndian(subCommand1.length), //子包长度
                            subCommand1 //升级包子命令，包含参数数据
                    );
                    byte[] dataCommand = PacketCodec.concat(PacketCodec.toShortBytes(PacketCodec.totalLength(command1)), //包总长度
                            command1
                    );

                    OtaLogger.logSensor("SensorOTA dataCommand:" + PacketCodec.toHex(dataCommand));
                    return dataCommand;
                } catch (Exception e) {

                }
                // Any exception while building is swallowed, and an empty array is handed to the
                // write request.
                return new byte[0];
            }
        }));
    }

    /**
     * Sub-command 0x03 with number 0 and two zero bytes, in the usual header with packet number 0.
     */
    private void sendEndCommand() {
        device.sendCommandFlagged(true, new WriteRequest(CharacteristicId.SHORT_SEND, new WriteRequest.PacketSupplier() {
            @Override
            public byte[] getPacket() {
                try {
                    byte[] subCommand2 = PacketCodec.concat(new byte[]{0x03}, //子命令:start 0x01 ; data 0x02 ; end 0x03
                            PacketCodec.toBytesLittleEndian(0L), //包序号
                            new byte[]{0x00, 0x00}
                    );
                    byte[] command2 = PacketCodec.concat(EventCommand.SENSOR_OTA.getCode(), //命令标识
                            new byte[]{0}, //结果描述
                            PacketCodec.toBytesBigEndian(0L), //包序号
                            PacketCodec.toBytesLittleEndian(subCommand2.length), //子包长度
                            subCommand2 //升级包子命令，包含参数数据
                    );
                    byte[] dataCommand = PacketCodec.concat(PacketCodec.toShortBytes(PacketCodec.totalLength(command2)), //包总长度
                            command2
                    );
                    OtaLogger.logSensor("SENSOR_OTA dataCommand:" + PacketCodec.toHex(dataCommand));
                    return dataCommand;
                } catch (Exception e) {
                }
                return new byte[0];
            }
        }));
    }

    /**
     * Sub-command 0x01 followed by the constructor's parameters, sent as packet number 0.
     * paramBytes is read only when the supplier is invoked.
     */
    private void sendStartCommand() {
        device.sendCommandFlagged(true, new WriteRequest(CharacteristicId.SHORT_SEND, new WriteRequest.PacketSupplier() {
            @Override
            public byte[] getPacket() {
                try {
                    byte[] subCommand = PacketCodec.concat(new byte[]{0x01}, //子命令:start 0x01 ; data 0x02 ; end 0x03
                            paramBytes
                    );
                    byte[] command = PacketCodec.concat(EventCommand.SENSOR_OTA.getCode(), //命令标识
                            new byte[]{0},//结果描述
                            PacketCodec.toBytesBigEndian(0L), //包序号
                            PacketCodec.toBytesLittleEndian(subCommand.length), //子包长度
                            subCommand //升级包子命令，包含参数数据
                    );
                    byte[] startCommand = PacketCodec.concat(PacketCodec.toShortBytes(PacketCodec.totalLength(command)), //包总长度
                            command
                    );
                    OtaLogger.logSensor("SENSOR_OTA startCommand:" + PacketCodec.toHex(startCommand));
                    return startCommand;
                } catch (Exception e) {

                }
                return new byte[0];
            }
        }));
    }
}
