/*
 * Mojo struct codec for a 40-byte layout: the 8-byte header, two non-nullable strings at offsets 8
 * and 16, a short at 24 and a nullable pointer at 32, read through h_2.a. Decoding builds an
 * instance from a ByteBuffer or a Decoder, and encode writes the same fields back at the same
 * offsets.
 */
package org.chromium.url.internal.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.h_2;

public final class a_2 extends Struct {

    private static final DataHeader g;
    /**
     * Known headers for readAndValidateDataHeader; it holds only the size-40, version-0 header,
     * which g also uses for encoding.
     */
    private static final DataHeader[] f = new DataHeader[1];
    public h_2 e;
    public short d;
    public String b;
    public String c;

    public static a_2 a(ByteBuffer byteBuffer) {
        // Wraps the raw buffer in a Message with an empty list before decoding.
        return a(new Decoder(new Message(byteBuffer, new ArrayList())));
    }

    public static a_2 a(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // Paired with decoder.a() in the finally block, so the pair is closed even when a read
        // throws.
        decoder.b();
        try {
            a_2 result = new a_2(decoder.readAndValidateDataHeader(f).b);
            result.b = decoder.readString(8, false);
            result.c = decoder.readString(16, false);
            result.d = decoder.readShort(24);
            result.e = h_2.a(decoder.readPointer(32, true));
            return result;
        } finally {
            decoder.a();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder structEncoder = encoder.getEncoderAtDataOffset(g);
        structEncoder.encode(this.b, 8, false);
        structEncoder.encode(this.c, 16, false);
        structEncoder.encode(this.d, 24);
        structEncoder.encode(this.e, 32, true);
    }

    private a_2(int version) {
        super(40);
    }

    static {
        DataHeader[] headers = f;
        DataHeader header = new DataHeader(40, 0);
        headers[0] = header;
        g = header;
    }
}
