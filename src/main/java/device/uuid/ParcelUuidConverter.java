/*
 * Turns a UUID given as 2, 4 or 16 little-endian bytes into a ParcelUuid. The 2- and 4-byte short
 * forms are added into BASE_UUID, which is the Bluetooth Base UUID.
 */
package device.uuid;

import android.os.ParcelUuid;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class ParcelUuidConverter {
    private transient static  ISurgeon $surgeonFlag;

    private final static UUID BASE_UUID =
            UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    public static ParcelUuid toParcelUuid(byte[] uuidBytes) {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (ParcelUuid)$surgeonFlag.surgeon$dispatch("1",new Object[]{uuidBytes});
        }

        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }

        int uuidLength = uuidBytes.length;
        // Any other length, including 0, is rejected.
        if (uuidLength != 2 && uuidLength != 4 && uuidLength != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + uuidLength);
        }

        // 128 bit UUID
        if (uuidLength == 16) {
            // Bytes 8..15 form the most significant long and bytes 0..7 the least significant,
            // each read little-endian, so the whole array is the UUID reversed.
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long msb = buf.getLong(8);
            long lsb = buf.getLong(0);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        // 16 bit or 32 bit UUID
        long shortUuid;
        if (uuidLength == 2) {
            // & 0xFF prevents sign extension; without it, byte 0x9A would become -102. For
            // example, bytes {0x0D, 0x18} give 0x180D.
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
        } else {
            shortUuid = uuidBytes[0] & 0xFF ;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
            shortUuid += (uuidBytes[2] & 0xFF) << 16;
            shortUuid += (uuidBytes[3] & 0xFF) << 24;
        }
        // The short value lands in the top 32 bits. For example, 0x180D gives msb
        // 0x0000180D00001000, which yields 0000180D-0000-1000-8000-00805F9B34FB.
        long msb = BASE_UUID.getMostSignificantBits() + (shortUuid << 32);
        long lsb = BASE_UUID.getLeastSignificantBits();
        return new ParcelUuid(new UUID(msb, lsb));
    }
}
