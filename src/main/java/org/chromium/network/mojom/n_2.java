/*
 * Decodes and encodes a 24-byte struct: an org.chromium.url.internal.mojom.a_2 value behind the
 * pointer at 8 and a string behind the pointer at 16. a returns null for a null decoder; otherwise
 * it validates the header, decodes both through non-nullable pointers and lowers the stack depth
 * in finally. encode writes them at the same offsets, also as non-nullable.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class n_2 extends Struct {
    public org.chromium.url.internal.mojom.a_2 b;
    public String c;
    private static final DataHeader[] d = {new DataHeader(24, 0)};
    private static final DataHeader e = d[0];

    public static n_2 a(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(d);
            n_2 result = new n_2(mainDataHeader.elementsOrVersion);
            result.b = org.chromium.url.internal.mojom.a_2.a(decoder0.readPointer(8, false));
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

    private n_2(int version) {
        super(24);
    }
}
