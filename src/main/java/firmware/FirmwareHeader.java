package firmware;

import com.google.gson.annotations.SerializedName;

public class FirmwareHeader {
    @SerializedName("firmCRC")
    public byte[] crc;                // 4 Bytes
    @SerializedName("imageType")
    public byte imageType;           // 1 Byte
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
    @SerializedName("hash")
    public String hash;             // 32 Bytes
    @SerializedName("signature")
    public String signature;        // 64 Bytes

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
