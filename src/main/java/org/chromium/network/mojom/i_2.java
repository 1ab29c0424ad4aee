/*
 * Decodes and encodes a 40-byte struct of three strings, an int and two flags. a returns null for
 * a null decoder; otherwise it raises the stack depth, validates the header, reads each field at a
 * fixed offset and lowers the depth in finally. encode writes the same offsets, so the two methods
 * must change together.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class i_2 extends Struct {
    public String e;
    public int d = -1;
    public boolean f = false;
    public boolean g = false;
    public String b;
    public String c;
    private static final DataHeader[] h = {new DataHeader(40, 0)};
    private static final DataHeader i = h[0];

    private i_2(int version) {
        super(40);
    }

    public static i_2 a(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(h);
            i_2 result = new i_2(mainDataHeader.elementsOrVersion);
            result.b = decoder0.readString(8, false);
            result.c = decoder0.readString(16, false);
            result.d = decoder0.readInt(24);
            // Both flags share byte 28 as bits 0 and 1, right after the 4-byte int at 24, so they
            // need no slot of their own.
            result.f = decoder0.readBoolean(28, 0);
            result.g = decoder0.readBoolean(28, 1);
            // e comes last, at 32, because pointers sit on 8-byte boundaries; bytes 29 to 31 stay
            // unused.
            result.e = decoder0.readString(32, false);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(i);
        encoder0.encode(this.b, 8, false);
        encoder0.encode(this.c, 16, false);
        encoder0.encode(this.d, 24);
        encoder0.encode(this.f, 28, 0);
        encoder0.encode(this.g, 28, 1);
        encoder0.encode(this.e, 32, false);
    }
}
