/*
 * Decodes and encodes an empty 8-byte struct that carries only its header. a returns null for a
 * null decoder; otherwise it still raises the stack depth and validates the header, so a header of
 * the wrong size is rejected even though no fields follow. encode writes just the header.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class p0_2 extends Struct {
    private static final DataHeader[] b = {new DataHeader(8, 0)};
    private static final DataHeader c = b[0];

    public static p0_2 a(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(b);
            p0_2 result = new p0_2(mainDataHeader.elementsOrVersion);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        encoder.getEncoderAtDataOffset(c);
    }

    private p0_2(int version) {
        super(8);
    }
}
