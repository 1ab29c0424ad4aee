/*
 * Decodes and encodes a 24-byte struct of an enum-like int b at offset 8 and a string c behind the
 * pointer at 16. a returns null for a null decoder; otherwise it validates the header, reads b,
 * rejects it unless it lies in 0 to 2, then reads c. encode writes both back without a range
 * check.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.DeserializationException;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class m_2 extends Struct {
    public int b;
    public String c;
    private static final DataHeader[] d = {new DataHeader(24, 0)};
    private static final DataHeader e = d[0];

    public static m_2 a(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(d);
            m_2 result = new m_2(mainDataHeader.elementsOrVersion);
            int enumValue = decoder0.readInt(8);
            result.b = enumValue;
            // A value of 3 or -1 throws DeserializationException here, so c is never read, and the
            // finally block still lowers the stack depth.
            if (!(enumValue >= 0 && enumValue <= 2)) {
                throw new DeserializationException("Invalid enum value.");
            }
            result.b = enumValue;
            result.c = decoder0.readString(16, false);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(e);
        encoder0.encode(this.b, 8);
        encoder0.encode(this.c, 16, false);
    }

    private m_2(int version) {
        super(24);
    }
}
