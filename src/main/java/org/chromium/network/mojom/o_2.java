/*
 * Decodes and encodes a 24-byte struct of two strings behind pointers at offsets 8 and 16. a
 * returns null for a null decoder; otherwise it raises the stack depth, validates the header,
 * reads both strings as non-nullable and lowers the depth in finally even if a read throws. encode
 * writes them at the same offsets with the same nullability.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class o_2 extends Struct {
    public String b;
    public String c;
    private static final DataHeader[] d = {new DataHeader(24, 0)};
    private static final DataHeader e = d[0];

    public static o_2 a(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(d);
            o_2 result = new o_2(mainDataHeader.elementsOrVersion);
            result.b = decoder0.readString(8, false);
            result.c = decoder0.readString(16, false);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(e);
        encoder0.encode(this.b, 8, false);
        encoder0.encode(this.c, 16, false);
    }

    private o_2(int version) {
        super(24);
    }
}
