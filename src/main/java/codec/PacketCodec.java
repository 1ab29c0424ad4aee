package codec;

import android.os.Handler;

import java.io.ByteArrayOutputStream;

/**
 * Byte helpers for the sensor's short frames: checksum (2 bytes), command, status, sequence number
 * (4 bytes), payload length (2 bytes), payload. Multi-byte values are big-endian unless the name
 * says little-endian. Hex text is upper case.
 */
public class PacketCodec {

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        return out.toByteArray();
    }

    public static byte[] buildPacket(byte[]... parts) {
        return concat(parts);
    }

    /**
     * XOR of all bytes; it fills the 2-byte checksum field in front of a frame.
     */
    public static int checksum(byte[] data) {
        int xor = 0;
        for (byte b : data) {
            xor ^= b & 0xFF;
        }
        return xor;
    }

    public static String computeChecksum(byte[] data) {
        return toHexString(toChecksumBytes(checksum(data)));
    }

    public static String checksumHex(byte[] data) {
        return computeChecksum(data);
    }

    public static byte[] checksumToCode(String hex) {
        return fromHex(hex);
    }

    public static byte[] toChecksumBytes(int checksum) {
        return toShortBytes(checksum);
    }

    public static int totalLength(byte[] data) {
        return data.length;
    }

    public static byte[] toShortBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] toBytes(long value) {
        return toShortBytes((int) value);
    }

    public static byte[] encodeLength(int length) {
        return toShortBytes(length);
    }

    public static byte[] toLongBytes(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] toBytesBigEndian(long value) {
        return toLongBytes(value);
    }

    public static byte[] encodeSequenceNo(long sequenceNo) {
        return toLongBytes(sequenceNo);
    }

    public static byte[] toBytesLittleEndian(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static short readShort(byte[] data, int offset) {
        return (short) readUnsignedShort(data, offset);
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    public static long readUnsignedInt(byte[] data, int offset) {
        return ((long) readUnsignedShort(data, offset) << 16) | readUnsignedShort(data, offset + 2);
    }

    public static long readUint32(byte[] data, int offset, boolean littleEndian) {
        if (!littleEndian) {
            return readUnsignedInt(data, offset);
        }
        return (data[offset] & 0xFFL) | (data[offset + 1] & 0xFFL) << 8
                | (data[offset + 2] & 0xFFL) << 16 | (data[offset + 3] & 0xFFL) << 24;
    }

    /**
     * The unsigned int that opens a core data payload (the device's own timestamp).
     */
    public static long readLeadingValue(byte[] data) {
        return readUnsignedInt(data, 0);
    }

    /**
     * Unsigned value of the first four bytes (fewer if the array is shorter).
     */
    public static long toLong(byte[] data) {
        long value = 0;
        for (int i = 0; i < Math.min(4, data.length); i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    public static int toInt(byte[] data) {
        return (int) toLong(data);
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    public static int byteUnsigned(byte b) {
        return b & 0xFF;
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }

    public static String toHex(byte[] data) {
        return toHexString(data);
    }

    public static String encode(byte[] data) {
        return toHexString(data);
    }

    public static byte[] fromHex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        return fromHex(hex);
    }

    /**
     * Hardware versions are "major.minor" text on both sides and must be equal.
     */
    public static boolean matchesHardwareVersion(String current, String required) {
        return current != null && current.equals(required);
    }

    /**
     * True when the device's "major.minor" version is below the image's version, so the image
     * is an upgrade for it.
     */
    public static boolean isVersionInRange(String current, int major, int minor) {
        try {
            String[] parts = current.split("\\.");
            int curMajor = Integer.parseInt(parts[0].trim());
            int curMinor = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            return curMajor < major || (curMajor == major && curMinor < minor);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void post(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }
}
