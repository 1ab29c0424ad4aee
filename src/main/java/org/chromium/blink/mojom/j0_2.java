/*
 * Struct of a long at offset 8 and an e_2 at offset 16, 24 bytes at version 0. a(message) decodes
 * the fields in that order and releases the decoder in finally. a(encoder) writes them back at the
 * same offsets, using the same true flag for the e_2 on both sides.
 */
package org.chromium.blink.mojom;

final class j0_2 extends org.chromium.mojo.bindings.m0_2 {
    private static final org.chromium.mojo.bindings.i_2[] d;
    private static final org.chromium.mojo.bindings.i_2 e;
    public long b;
    public org.chromium.mojo_base.mojom.e_2 c;

    static {
        org.chromium.mojo.bindings.i_2[] versionHeaders = new org.chromium.mojo.bindings.i_2[1];
        // 24 bytes is the 8-byte header, the 8-byte long and the 8-byte e_2 slot.
        org.chromium.mojo.bindings.i_2 defaultHeader = versionHeaders[0] = new org.chromium.mojo.bindings.i_2(24, 0);
        d = versionHeaders;
        e = defaultHeader;
    }

    private j0_2(int version) {
        super(24);
    }

    public static j0_2 a(org.chromium.mojo.bindings.a0_2 message) {
        org.chromium.mojo.bindings.k_2 decoder0 = f_2.a(message);
        j0_2 result;
        try {
            int version = decoder0.a(d).b;
            result = new j0_2(version);
            result.b = decoder0.g(8);
            result.c = org.chromium.mojo_base.mojom.e_2.a(decoder0.a(16, true));
        } finally {
            decoder0.a();
        }
        return result;
    }

    public j0_2() {
        this(0);
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o_2 encoder) {
        org.chromium.mojo.bindings.o_2 encoder0 = encoder.b(e);
        encoder0.a(b, 8);
        encoder0.a(c, 16, true);
    }
}
