/*
 * Decodes and encodes a 96-byte struct mixing ints, three flags, an enum-like int, three longs and
 * five pointers. a returns null for a null decoder; otherwise it validates the header and reads
 * fields strictly by offset, not by field letter, so the order b, c, d, m, p, j, e, f, g, h, i, k,
 * l, n, o follows the byte layout. encode writes the identical offsets, so both methods must
 * change together.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.DeserializationException;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class o0_2 extends Struct {
    public e_2 i;
    public v_2 k;
    public b_2 l;
    public t_2 n;
    public u_2 o;
    public int b = 0;
    public int c = 0;
    public boolean d = false;
    public long f = 0;
    public long g = 0;
    public long h = 0;
    public int j = 0;
    public boolean m = false;
    public boolean p = false;
    public org.chromium.mojo_base.mojom.g_2 e;
    private static final DataHeader[] q = {new DataHeader(96, 0)};
    private static final DataHeader r = q[0];

    private o0_2(int version) {
        super(96);
    }

    public static o0_2 a(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(q);
            o0_2 result = new o0_2(mainDataHeader.elementsOrVersion);
            result.b = decoder0.readInt(8);
            result.c = decoder0.readInt(12);
            // d, m and p share byte 16 as bits 0 to 2, and the enum-like j takes the 4 bytes at
            // 20, filling the first 24 bytes before the first pointer at 24.
            result.d = decoder0.readBoolean(16, 0);
            result.m = decoder0.readBoolean(16, 1);
            result.p = decoder0.readBoolean(16, 2);
            int enumValue = decoder0.readInt(20);
            result.j = enumValue;
            // j accepts only 0 to 9; a value of 10 throws DeserializationException before any
            // pointer field is read.
            if (!(enumValue >= 0 && enumValue <= 9)) {
                throw new DeserializationException("Invalid enum value.");
            }
            result.j = enumValue;
            result.e = org.chromium.mojo_base.mojom.g_2.a(decoder0.readPointer(24, false));
            result.f = decoder0.readLong(32);
            result.g = decoder0.readLong(40);
            result.h = decoder0.readLong(48);
            // i, k and l are read with nullable true, so their pointers may be null, while e, n
            // and o are read with nullable false and must be present.
            result.i = e_2.a(decoder0.readPointer(56, true));
            result.k = v_2.a(decoder0.readPointer(64, true));
            result.l = b_2.a(decoder0.readPointer(72, true));
            result.n = t_2.a(decoder0.readPointer(80, false));
            result.o = u_2.a(decoder0.readPointer(88, false));
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(r);
        encoder0.encode(this.b, 8);
        encoder0.encode(this.c, 12);
        encoder0.encode(this.d, 16, 0);
        encoder0.encode(this.m, 16, 1);
        encoder0.encode(this.p, 16, 2);
        encoder0.encode(this.j, 20);
        encoder0.encode(this.e, 24, false);
        encoder0.encode(this.f, 32);
        encoder0.encode(this.g, 40);
        encoder0.encode(this.h, 48);
        // encode keeps the same nullability: i, k and l may be null, and e, n and o may not.
        encoder0.encode(this.i, 56, true);
        encoder0.encode(this.k, 64, true);
        encoder0.encode(this.l, 72, true);
        encoder0.encode(this.n, 80, false);
        encoder0.encode(this.o, 88, false);
    }
}
