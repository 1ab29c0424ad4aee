/*
 * Sends one short command over the sensor connection and waits for its response. run queues a
 * write whose packet a PacketSupplier builds lazily, then registers the task as an event listener
 * and queues a read on the short-receive characteristic. The task finishes when a ShortEventParser
 * event arrives or when run catches an exception. cancel only removes the listener.
 */
package app.ota;

import sensor.event.Event;
import sensor.event.EventHandler;
import sensor.event.ShortEventParser;

import request.ReadRequest;
import request.WriteRequest;
import codec.PacketCodec;
import app.log3.OtaLogger;
import me.ele.aiot.sensor.internal.CharacteristicId;
import me.ele.aiot.sensor.internal.SensorGattCallback;
import me.ele.aiot.sensor.internal.event.command.EventCommand;

public abstract class ShortEventTask extends BaseTask implements EventHandler, ReadRequest.ReadCallback {

    private SensorGattCallback connection;

    private EventCommand command;

    /**
     * Encoded into the packet, and after each build the connection gets sequenceNo + 1 through
     * setSampleInterval.
     */
    private long sequenceNo;

    /**
     * Sent as the single flag byte, so only its low 8 bits survive the cast.
     */
    private int flag;

    public ShortEventTask(SensorGattCallback connection, EventCommand command, long sequenceNo, int flag) {
        this.connection = connection;
        this.command = command;
        this.sequenceNo = sequenceNo;
        this.flag = flag;
    }


    /**
     * Other event types are ignored, and the listener stays registered here; only cancel or a
     * failed run removes it.
     */
    @Override
    public void handle(Event event, SensorGattCallback connection) {
        if (event instanceof ShortEventParser) {
            this.notifyFinish();
        }
    }

    /**
     * Called up to three times per build, so it should return the same bytes each time; null
     * selects the packet without a body.
     */
    public abstract byte[] getPayload();
    @Override
    public void run() {
        try {
            connection.sendCommand(new WriteRequest(CharacteristicId.SHORT_SEND, new WriteRequest.PacketSupplier() {
                @Override
                public byte[] getPacket() {
                    // Layout: command code, flag byte, encoded sequence number, length and body.
                    // This packet is then wrapped with the code made from its checksum.
                    try {
                        // 构建命令数据包
                        byte[] payload = new byte[1];
                        payload[0] = (byte) flag;
                        if (getPayload() != null) {
                            byte[] packet = PacketCodec.buildPacket(
                                    command.getCode(),
                                    payload,
                                    PacketCodec.encodeSequenceNo(sequenceNo),
                                    PacketCodec.encodeLength(getPayload().length),
                                    getPayload()
                            );
                            String xor = PacketCodec.computeChecksum(packet);
                            byte[] finalPacket = PacketCodec.buildPacket(
                                    PacketCodec.checksumToCode(xor),
                                    packet
                            );
                            OtaLogger.logHeartbeat("ShortEvent xor="+xor + "no="+sequenceNo+" 发送:" + PacketCodec.toHexString(finalPacket));
                            connection.setSampleInterval(sequenceNo + 1);
                            return finalPacket;
                        }
                        // 构建命令数据包
                        byte[] packet = PacketCodec.buildPacket(
                                command.getCode(),
                                payload,
                                PacketCodec.encodeSequenceNo(sequenceNo),
                                new byte[]{0, 0}
                        );
                        String xor = PacketCodec.computeChecksum(packet);
                        byte[] finalPacket = PacketCodec.buildPacket(
                                PacketCodec.checksumToCode(xor),
                                packet
                        );
                        OtaLogger.logHeartbeat("ShortEvent xor="+xor + "no="+sequenceNo+" 发送:" + PacketCodec.toHexString(finalPacket));
                        connection.setSampleInterval(sequenceNo + 1);
                        return finalPacket;
                    } catch (Throwable throwable) {
                        return new byte[0];
                    }
                }
            }));
            // The listener is added only after the write is queued, and the read passes this task
            // as its ReadCallback, whose methods subclasses provide.
            connection.addEventListener(this);
            connection.sendCommand(new ReadRequest(CharacteristicId.SHORT_RECEIVE, this));
        } catch (Exception e) {
            // If sending fails, the error is logged, the listener is removed and the task finishes.
            OtaLogger.logUpgradeLoad("ShortSendTask OTATask: Exception:" + e.getMessage());
            connection.removeEventListener(this);
            this.notifyFinish();
        }
    }

    @Override
    public void cancel() {
        connection.removeEventListener(this);
    }


}
