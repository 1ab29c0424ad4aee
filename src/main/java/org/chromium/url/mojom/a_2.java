/*
 * Mojo struct codec for a 16-byte layout: the 8-byte header and one non-nullable string at offset
 * 8.
 */
package org.chromium.url.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class a_2 extends Struct {

    private static final DataHeader d;
    /**
     * Holds only the size-16, version-0 header, which d also uses for encoding; decoding validates
     * the incoming header against it.
     */
    private static final DataHeader[] c = new DataHeader[1];
    public String b;

    public static a_2 a(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // As in the 40-byte struct, decoder.a() runs in finally even if readString throws.
        decoder.b();
        try {
            a_2 result = new a_2(decoder.readAndValidateDataHeader(c).b);
            result.b = decoder.readString(8, false);
            return result;
        } finally {
            decoder.a();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        encoder.getEncoderAtDataOffset(d).encode(this.b, 8, false);
    }

    private a_2(int version) {
        super(16);
    }

    static {
        DataHeader[] headers = c;
        DataHeader header = new DataHeader(16, 0);
        headers[0] = header;
        d = header;
    }
}
