/*
 * Struct of an int at offset 8 and an a_2 at offset 16, 32 bytes at version 0, read from a nested
 * decoder rather than a whole message. a(decoder) returns null for a null decoder; otherwise it
 * calls b() first and a() in finally. The int must lie in 1..8, and any other value raises m_2
 * instead of returning a struct.
 */
package org.chromium.blink.mojom;

public final class j3_2 extends org.chromium.mojo.bindings.m0_2 {
    private static final org.chromium.mojo.bindings.i_2[] d;
    private static final org.chromium.mojo.bindings.i_2 e;
    public int b;
    public org.chromium.mojo_base.mojom.a_2 c;

    static {
        org.chromium.mojo.bindings.i_2[] versionHeaders = new org.chromium.mojo.bindings.i_2[1];
        org.chromium.mojo.bindings.i_2 defaultHeader = versionHeaders[0] = new org.chromium.mojo.bindings.i_2(32, 0);
        d = versionHeaders;
        e = defaultHeader;
    }

    public static j3_2 a(org.chromium.mojo.bindings.k_2 decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.b();
        j3_2 result;
        try {
            int version = decoder0.a(d).b;
            result = new j3_2(version);
            int mode = decoder0.e(8);
            result.b = mode;
            // Only enum values 1..8 are valid.
            if (mode < 1 || mode > 8) {
                throw new org.chromium.mojo.bindings.m_2("Invalid enum value.");
            }
            result.b = mode;
            // a_2 reads its value from the same decoder at offset 16, where it fills the last 16
            // of the 32 bytes.
            result.c = org.chromium.mojo_base.mojom.a_2.a(decoder0, 16);
        } finally {
            decoder0.a();
        }
        return result;
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o_2 encoder) {
        org.chromium.mojo.bindings.o_2 encoder0 = encoder.b(e);
        encoder0.a(b, 8);
        encoder0.a(c, 16, false);
    }

    private j3_2(int version) {
        super(32);
    }
}
