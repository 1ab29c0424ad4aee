/*
 * Holds two longs in a 24-byte struct: the 8-byte header, then b at offset 8 and c at 16. a
 * decodes one from a Message via f_2.a, checks the header, reads both longs and lowers the
 * decoder's stack depth in finally even on failure; encode writes them at the same offsets. The
 * public no-argument constructor lets callers build one to send.
 */
package org.chromium.network.mojom;

import org.chromium.blink.mojom.f_2;
import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

final class j0_2 extends Struct {
    private static final DataHeader[] d = {new DataHeader(24, 0)};
    private static final DataHeader e = d[0];
    public long b;
    public long c;

    public static j0_2 a(Message message) {
        Decoder decoder0 = f_2.a(message);
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(d);
            j0_2 result = new j0_2(mainDataHeader.elementsOrVersion);
            result.b = decoder0.readLong(8);
            result.c = decoder0.readLong(16);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    private j0_2(int version) {
        super(24);
    }

    public j0_2() {
        this(0);
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(e);
        encoder0.encode(this.b, 8);
        encoder0.encode(this.c, 16);
    }
}
