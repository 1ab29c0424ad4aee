/*
 * Decodes and encodes a 16-byte message struct holding one int, b. The static a unwraps a Message
 * through f_2.a, validates the struct header against the single version-0 header, reads b from
 * offset 8 and lowers the decoder's stack depth in a finally block, so a failed read still leaves
 * the depth balanced; encode writes b back at the same offset.
 */
package org.chromium.network.mojom;

import org.chromium.blink.mojom.f_2;
import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

final class i0_2 extends Struct {
    private static final DataHeader[] c = {new DataHeader(16, 0)};
    private static final DataHeader d = c[0];
    public int b;

    private i0_2(int version) {
        super(16);
    }

    public static i0_2 a(Message message) {
        Decoder decoder0 = f_2.a(message);
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(c);
            i0_2 result = new i0_2(mainDataHeader.elementsOrVersion);
            result.b = decoder0.readInt(8);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    public i0_2() {
        this(0);
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(d);
        encoder0.encode(this.b, 8);
    }
}
