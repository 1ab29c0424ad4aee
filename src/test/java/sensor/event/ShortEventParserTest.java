package sensor.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import codec.PacketCodec;
import me.ele.aiot.sensor.internal.event.command.EventCommand;
import me.ele.aiot.sensor.internal.event.command.EventResult;
import me.ele.aiot.sensor.internal.event.command.PackageDesc;

public class ShortEventParserTest {

    private static byte[] frame(EventCommand cmd, int status, byte[] payload) {
        byte[] body = PacketCodec.buildPacket(cmd.getCode(), new byte[]{(byte) status},
                PacketCodec.encodeSequenceNo(7), PacketCodec.encodeLength(payload.length), payload);
        return PacketCodec.buildPacket(PacketCodec.checksumToCode(PacketCodec.computeChecksum(body)), body);
    }

    @Test
    public void decodesVersionReplyAndOtaAcknowledgement() throws Exception {
        byte[] version = PacketCodec.concat("SN012345678".getBytes("UTF-8"), new byte[]{1, 2, 3, 4});
        SensorVersionEvent v = (SensorVersionEvent) ShortEventParser.parser.create(frame(EventCommand.SENSOR_VERSION, 0, version));
        assertEquals("SN012345678", v.getSN());
        assertEquals("1.2", v.getSensorHardwareVersion());
        assertEquals("3.4", v.getSensorVersion());
        assertTrue(v.toString().contains("dataValid=true"));

        // An OTA reply carries the acknowledged packet number in its payload; status 7 is a timeout.
        CommandEvent ack = (CommandEvent) ShortEventParser.parser.create(frame(EventCommand.BLUETOOTH_OTA, 7, new byte[]{0, 5}));
        assertEquals(5, ack.getNo());
        assertEquals(EventResult.OP_TIMEOUT, ack.getResult());
        assertEquals(PackageDesc.SUCCESS, ack.getPackageDesc());
    }
}
