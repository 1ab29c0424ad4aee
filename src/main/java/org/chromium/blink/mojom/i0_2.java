/*
 * A message body with no fields: its wire form is only the 8-byte, version 0 header declared in
 * the static block. Decoding reads the header and releases the decoder in finally.
 */
package org.chromium.blink.mojom;

final class i0_2 extends org.chromium.mojo.bindings.m0_2 {
    private static final org.chromium.mojo.bindings.i_2[] b;
    private static final org.chromium.mojo.bindings.i_2 c;

    static {
        org.chromium.mojo.bindings.i_2[] versionHeaders = new org.chromium.mojo.bindings.i_2[1];
        org.chromium.mojo.bindings.i_2 defaultHeader = versionHeaders[0] = new org.chromium.mojo.bindings.i_2(8, 0);
        b = versionHeaders;
        c = defaultHeader;
    }

    private i0_2(int version) {
        super(8);
    }

    public static i0_2 a(org.chromium.mojo.bindings.a0_2 message) {
        org.chromium.mojo.bindings.k_2 decoder0 = f_2.a(message);
        try {
            int version = decoder0.a(b).b;
            return new i0_2(version);
        } finally {
            decoder0.a();
        }
    }

    public i0_2() {
        this(0);
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o_2 encoder) {
        // Nothing follows the header, so the encoded body is exactly its 8 bytes.
        encoder.b(c);
    }
}
