/*
 * Lists the protocol versions, each pairing a display name with a one-byte tag; only 1.0 is
 * defined.
 */
package me.ele.skynet.core.protocol;

public enum ProtocolVersion {
    V_1_0("1.0", (byte) 0x4D);

    private final String name;

    private final byte tag;

    ProtocolVersion(String name, byte tag) {
        this.name = name;
        this.tag = tag;
    }

    public String getName() {
        return this.name;
    }

    public byte tag() {
        return tag;
    }

}
