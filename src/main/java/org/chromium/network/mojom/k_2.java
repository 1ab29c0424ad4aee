/*
 * Decodes and encodes a 24-byte struct: a string array behind the pointer at offset 8 and two
 * flags in byte 16. a returns null for a null decoder; otherwise it validates the header, reads
 * each string from slot (i*8)+8 of the array, then the flags. encode mirrors that layout.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class k_2 extends Struct {
    public String[] b;
    public boolean c = false;
    public boolean d = false;
    private static final DataHeader[] e = {new DataHeader(24, 0)};
    private static final DataHeader f = e[0];

    private k_2(int version) {
        super(24);
    }

    public static k_2 a(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(e);
            k_2 result = new k_2(mainDataHeader.elementsOrVersion);
            Decoder decoder1 = decoder0.readPointer(8, false);
            // -1 leaves the length open, so an empty array yields a zero-length String[] and the
            // loop does nothing.
            DataHeader header0 = decoder1.readDataHeaderForPointerArray(-1);
            result.b = new String[header0.elementsOrVersion];
            for (int i0 = 0; i0 < header0.elementsOrVersion; i0++) {
                result.b[i0] = decoder1.readString((i0 * 8) + 8, false);
            }
            result.c = decoder0.readBoolean(16, 0);
            result.d = decoder0.readBoolean(16, 1);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(f);
        if (this.b != null) {
            Encoder encoder1 = encoder0.b(this.b.length, 8);
            for (int i0 = 0; i0 < this.b.length; i0++) {
                encoder1.encode(this.b[i0], (i0 * 8) + 8, false);
            }
        } else {
            // A null b is not written silently: nullable false makes the encoder reject it,
            // matching the non-nullable read in a.
            encoder0.encodeNullPointer(8, false);
        }
        encoder0.encode(this.c, 16, 0);
        encoder0.encode(this.d, 16, 1);
    }
}
