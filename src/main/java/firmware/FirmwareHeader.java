/*
 * Holds a firmware image header, filled either by Gson from JSON or by FirmwareImage.parse from
 * the first 109 bytes of an image. With Gson, the @SerializedName keys map the JSON names onto
 * these fields. The public fields are written directly by whichever code fills them and are read
 * back through the getters. The private fields have no setter here, so their getters return Java's
 * zero default.
 */
package firmware;

import com.google.gson.annotations.SerializedName;

import codec.PacketCodec;

public class FirmwareHeader {
    /**
     * The JSON key is firmCRC, not crc. parse copies image bytes 0–3 here, so the array is four
     * bytes long.
     */
    @SerializedName("firmCRC")
    public byte[] crc;                // 4 Bytes
    /**
     * parse reads image byte 4 into this field.
     */
    @SerializedName("imageType")
    public byte imageType;           // 1 Byte
    /**
     * parse reads bytes 5–8 through PacketCodec.readUint32 with the little-endian flag and casts
     * the result to int. FirmwareImage.parse rejects an image whose payload after offset 109 is
     * not exactly this many bytes.
     */
    @SerializedName("firmLength")
    public int firmLength;           // 4 Bytes
    @SerializedName("hardMajorVersion")
    public byte hardMajorVersion;    // 1 Byte
    @SerializedName("hardMinorVersion")
    public byte hardMinorVersion;    // 1 Byte
    @SerializedName("softMajorVersion")
    public byte softMajorVersion;    // 1 Byte
    @SerializedName("softMinorVersion")
    public byte softMinorVersion;    // 1 Byte
    /**
     * Raw image bytes 13–44 (32 bytes), kept as the text PacketCodec.toHex makes of them rather
     * than as bytes.
     */
    @SerializedName("hash")
    public String hash;             // 32 Bytes
    /**
     * Raw image bytes 45–108 (64 bytes), also stored as toHex text. Together with the fields
     * above, they make up the 109-byte header.
     */
    @SerializedName("signature")
    public String signature;        // 64 Bytes

    // Fields of the Bluetooth/voice and sensor/load chip headers that the OTA tasks send in their
    // start packets; parse() reads the 109-byte layout above only, so these keep their defaults.
    public byte[] magic;
    public long size;
    public byte[] imuId;
    public int packageSize;
    private byte format;
    private byte deviceType;
    private byte versionMajor;
    private byte versionMinor;
    private byte versionPatch;
    private int headerCrc;
    private byte imuVersion;
    private byte packageCount;
    private byte crcType;
    private byte chipType;
    private byte audioVersion;
    private int fileCrc;

    /**
     * The image CRC as parse() reads it (little-endian), as an int.
     */
    public int getCrc() {
        // Returns 0 when crc was never set. The unsigned 32-bit value is narrowed to int, so a CRC
        // of 0xFFFFFFFF comes back as -1. Widen it with & 0xFFFFFFFFL before comparing it against
        // CRC32.getValue().
        return crc == null ? 0 : (int) PacketCodec.readUint32(crc, 0, true);
    }

    public int getHeaderCrc() {
        return headerCrc;
    }

    public int getFileCrc() {
        return fileCrc;
    }

    public byte getFormat() {
        return format;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public byte getVersionMajor() {
        return versionMajor;
    }

    public byte getVersionMinor() {
        return versionMinor;
    }

    public byte getVersionPatch() {
        return versionPatch;
    }

    public byte getImuVersion() {
        return imuVersion;
    }

    public byte getPackageCount() {
        return packageCount;
    }

    public byte getCrcType() {
        return crcType;
    }

    public byte getChipType() {
        return chipType;
    }

    public byte getAudioVersion() {
        return audioVersion;
    }

    public int getFirmLength() {
        return firmLength;
    }

    public byte getHardMajorVersion() {
        return hardMajorVersion;
    }

    public byte getHardMinorVersion() {
        return hardMinorVersion;
    }

    public String getHash() {
        return hash;
    }

    public byte getImageType() {
        return imageType;
    }

    public String getSignature() {
        return signature;
    }

    public byte getSoftMajorVersion() {
        return softMajorVersion;
    }

    public byte getSoftMinorVersion() {
        return softMinorVersion;
    }

    @Override
    public String toString() {
        // Lists only the fields that parse fills; the private chip fields are left out.
        return "OTAFirmwareHeader{" +
                "firmCRC='" + crc + '\'' +
                ", imageType=" + imageType +
                ", firmLength=" + firmLength +
                ", hardMajorVersion='" + hardMajorVersion + '\'' +
                ", hardMinorVersion='" + hardMinorVersion + '\'' +
                ", softMajorVersion='" + softMajorVersion + '\'' +
                ", softMinorVersion='" + softMinorVersion + '\'' +
                ", hash='" + hash + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
