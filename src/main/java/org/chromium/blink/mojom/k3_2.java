/*
 * Struct holding a single a_2 read from a nested decoder, 24 bytes at version 0. a(decoder)
 * returns null for a null decoder; otherwise it calls b() first, reads the header and the field,
 * and calls a() in finally. Encoding writes the header and the field at offset 8 with the flag
 * false.
 */
package org.chromium.blink.mojom;

public final class k3_2 extends org.chromium.mojo.bindings.m0_2 {
    private static final org.chromium.mojo.bindings.i_2[] c;
    private static final org.chromium.mojo.bindings.i_2 d;
    public org.chromium.mojo_base.mojom.a_2 b;

    static {
        org.chromium.mojo.bindings.i_2[] versionHeaders = new org.chromium.mojo.bindings.i_2[1];
        // 24 bytes is the 8-byte header plus 16 bytes for the single a_2 field starting at offset
        // 8.
        org.chromium.mojo.bindings.i_2 defaultHeader = versionHeaders[0] = new org.chromium.mojo.bindings.i_2(24, 0);
        c = versionHeaders;
        d = defaultHeader;
    }

    public static k3_2 a(org.chromium.mojo.bindings.k_2 decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.b();
        k3_2 result;
        try {
            int version = decoder0.a(c).b;
            result = new k3_2(version);
            result.b = org.chromium.mojo_base.mojom.a_2.a(decoder0, 8);
        } finally {
            decoder0.a();
        }
        return result;
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o_2 encoder) {
        encoder.b(d).a(b, 8, false);
    }

    private k3_2(int version) {
        super(24);
    }
}
