/*
 * Struct of two Strings at offsets 8 and 16, a long at 24 and a y_2 at 32, 40 bytes at version 0,
 * read from a nested decoder. a(decoder) returns null for a null decoder; otherwise it calls b()
 * first and a() in finally. The y_2 is read and written together with a1_2.a, and every field is
 * written at the offset it is read from.
 */
package org.chromium.blink.mojom;

public final class l3_2 extends org.chromium.mojo.bindings.m0_2 {
    private static final org.chromium.mojo.bindings.i_2[] f;
    private static final org.chromium.mojo.bindings.i_2 g;
    public String b;
    public String c;
    public long d;
    public y_2 e;

    static {
        org.chromium.mojo.bindings.i_2[] versionHeaders = new org.chromium.mojo.bindings.i_2[1];
        // 40 bytes is the 8-byte header plus four 8-byte slots, one per field, ending with the y_2
        // at 32.
        org.chromium.mojo.bindings.i_2 defaultHeader = versionHeaders[0] = new org.chromium.mojo.bindings.i_2(40, 0);
        f = versionHeaders;
        g = defaultHeader;
    }

    public static l3_2 a(org.chromium.mojo.bindings.k_2 decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.b();
        l3_2 result;
        try {
            int version = decoder0.a(f).b;
            result = new l3_2(version);
            result.b = decoder0.b(8, false);
            result.c = decoder0.b(16, false);
            result.d = decoder0.g(24);
            result.e = (y_2) decoder0.a(32, false, a1_2.a);
        } finally {
            decoder0.a();
        }
        return result;
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o_2 encoder) {
        org.chromium.mojo.bindings.o_2 encoder0 = encoder.b(g);
        encoder0.a(b, 8, false);
        encoder0.a(c, 16, false);
        encoder0.a(d, 24);
        encoder0.a(e, 32, false, a1_2.a);
    }

    private l3_2(int version) {
        super(40);
    }
}
