/*
 * Validates a raw firmware image and wraps its payload together with the parsed header. parse
 * first reads the 109-byte header into a FirmwareHeader, then reads the expected CRC again as an
 * unsigned value. It then cuts the payload from offset 109 and accepts it only if its length
 * equals the header's firmLength and its CRC-32 matches. Every failure is logged and yields null
 * instead of an exception. setPacketSize later turns the payload length into a packet count.
 */
package firmware;

import android.util.Log;

import java.util.Arrays;

import codec.PacketCodec;
import app.log3.OtaLogger;
import java.util.zip.CRC32;

public class FirmwareImage {
    /**
     * Holds the payload only, without the 109-byte header. The constructor stores the caller's
     * array itself, and getFirmware hands that same array back.
     */
    private byte[] data;
    private FirmwareHeader header;
    /**
     * This is the default chunk size; packetCount stays 0 until setPacketSize is called.
     */
    private int packetSize = 16;
    private int packetCount;

    public FirmwareImage(FirmwareHeader header, byte[] data) {
        this.header = header;
        this.data = data;
    }

    // The header takes the first 109 bytes of the image; the firmware follows it.
    public static FirmwareImage parse(byte[] image) {
        FirmwareHeader mHeader = new FirmwareHeader();
        try {
            // A null or too-short image makes one of these reads throw (for example image[4] on a
            // 4-byte array), and the catch turns that into null. Offsets between 13 and 109 that
            // lie past the end do not throw, because copyOfRange pads with zeros.
            mHeader.crc = Arrays.copyOfRange(image, 0, 4);
            OtaLogger.logUpgrade("SensorOTA mHeader.firmCRC = :" + mHeader.crc);
            mHeader.imageType = image[4];
            mHeader.firmLength = (int)PacketCodec.readUint32(image, 5, true);
            mHeader.hardMajorVersion = image[9];
            mHeader.hardMinorVersion = image[10];
            mHeader.softMajorVersion = image[11];
            mHeader.softMinorVersion = image[12];
            mHeader.hash = PacketCodec.toHex(Arrays.copyOfRange(image, 13, 45));
            mHeader.signature = PacketCodec.toHex(Arrays.copyOfRange(image, 45, 45 + 64));
            OtaLogger.logUpgrade("SensorOTA header:" + mHeader.toString());
            OtaLogger.logUpgrade("SensorOTA mHeader.signature:" + mHeader.signature);
        } catch (Exception e) {
            OtaLogger.logUpgrade("SensorOTA firmware_header_broken:" + e.getMessage());
            Log.d("SensorOTA", "firmware_header_broken:" + e.getMessage());
            return null;
        }

        long expectedCRC;
        try {
            // Reads the same four bytes as mHeader.crc, kept as a long so the unsigned value
            // compares directly with CRC32.getValue(), which is always non-negative.
            expectedCRC = PacketCodec.readUint32(image, 0, true);
            OtaLogger.logUpgrade("SensorOTA expectedCRC = :" + expectedCRC);
        } catch (Exception e) {
            OtaLogger.logUpgrade("SensorOTA header.crc_is_not_hex:" + e.getMessage());
            Log.d("SensorOTA", "header.crc_is_not_hex:" + e.getMessage());
            return null;
        }

        try {
            // Throws IllegalArgumentException when the image is shorter than 109 bytes, because
            // the start would pass the end; the catch below handles it. Example: a 1109-byte image
            // gives a 1000-byte payload, so firmLength must be 1000.
            byte[] firmware = Arrays.copyOfRange(image, 109, image.length);
            OtaLogger.logUpgrade("SensorOTA firmware.length=" + firmware.length + "mHeader.getFirmLength()=" + mHeader.getFirmLength());
            if (firmware.length != mHeader.getFirmLength()) {
                OtaLogger.logUpgrade("SensorOTA firmware_length_mismatch");
                Log.d("SensorOTA", "firmware_length_mismatch");
                return null;
            }
            // The checksum covers the payload only, not the header in front of it.
            CRC32 crc32 = new CRC32();
            crc32.update(firmware);
            OtaLogger.logUpgrade("SensorOTA crc32.getValue() = :" +  crc32.getValue());
            if (crc32.getValue() != expectedCRC) {
                OtaLogger.logUpgrade("SensorOTA firmware_crc_mismatch");
                Log.d("SensorOTA", "firmware_crc_mismatch");
                return null;
            }
            return new FirmwareImage(mHeader, firmware);
        } catch (Exception e) {
            OtaLogger.logUpgrade("SensorOTA parse_image_error:" + e.getMessage());
            Log.d("SensorOTA", "parse_image_error:" + e.getMessage());
            return null;
        }
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
        // Uses ceiling division. A 1000-byte payload with packetSize 16 gives 62 full packets and
        // 8 leftover bytes, so 63 packets. A packetSize of 0 throws ArithmeticException, and the
        // short cast wraps quotients above 32767.
        int leftover = getLength() % packetSize;
        this.packetCount = ((short)(getLength() / packetSize));
        if (leftover > 0) {
            this.packetCount += 1;
        }
    }

    public byte[] getFirmware() {
        return data;
    }

    public int getLength() {
        return data.length;
    }

    public FirmwareHeader getHeader() {
        return header;
    }
}
