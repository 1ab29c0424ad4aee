/*
 * Holds two fixed byte keys, each paired with a mask, all built once at class load by converting
 * hex strings through PacketCodec.hexToBytes.
 */
package bluetooth;

import com.alibaba.surgeon.bridge.ISurgeon;

import app.callback.Provider;
import codec.PacketCodec;

public class BtKeys implements Provider<DeviceInfo2> {
    // Hotpatch hook: when set, a patch may take over this class.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Each key and each mask is written as 40 hex digits, so every key has a mask of the same
     * written length.
     */
    public static final byte[] keyMain = PacketCodec.hexToBytes(
            "544B583031353442303041363354B58D62545556");
    public static final byte[] maskLow = PacketCodec.hexToBytes(
            "1111000000000000000000000000000000000000");

    public static final byte[] keyAlt = PacketCodec.hexToBytes(
            "5348453031353442303041363354B58D62545556");
    public static final byte[] maskHigh = PacketCodec.hexToBytes(
            "1111110000000000000000000000000000000000");

}
