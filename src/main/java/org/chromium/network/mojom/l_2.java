/*
 * Decodes and encodes a 32-byte struct: an s_2 behind a pointer at offset 8, an enum-like int at
 * 16 and a string array behind the pointer at 24. a returns null for a null decoder; otherwise it
 * validates the header, decodes each part in offset order and lowers the stack depth in finally.
 * encode writes the same offsets.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.DeserializationException;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class l_2 extends Struct {
    public s_2 b;
    public int c;
    public String[] d;
    private static final DataHeader[] e = {new DataHeader(32, 0)};
    private static final DataHeader f = e[0];

    public static l_2 a(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(e);
            l_2 result = new l_2(mainDataHeader.elementsOrVersion);
            result.b = s_2.a(decoder0.readPointer(8, false));
            int enumValue = decoder0.readInt(16);
            result.c = enumValue;
            // Only 0 to 3 are accepted; any other value, such as 4 or -1, throws
            // DeserializationException, which ends decoding before the array is read.
            if (!(enumValue >= 0 && enumValue <= 3)) {
                throw new DeserializationException("Invalid enum value.");
            }
            result.c = enumValue;
            Decoder decoder1 = decoder0.readPointer(24, false);
            DataHeader header0 = decoder1.readDataHeaderForPointerArray(-1);
            result.d = new String[header0.elementsOrVersion];
            for (int i0 = 0; i0 < header0.elementsOrVersion; i0++) {
                result.d[i0] = decoder1.readString((i0 * 8) + 8, false);
            }
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(f);
        encoder0.encode(this.b, 8, false);
        // c is written as a plain int; the 0 to 3 range is checked only when decoding.
        encoder0.encode(this.c, 16);
        if (this.d != null) {
            Encoder encoder1 = encoder0.b(this.d.length, 24);
            for (int i0 = 0; i0 < this.d.length; i0++) {
                encoder1.encode(this.d[i0], (i0 * 8) + 8, false);
            }
            // Returning here skips the null-pointer write below, which runs only when d is null.
            return;
        }
        encoder0.encodeNullPointer(24, false);
    }

    private l_2(int version) {
        super(32);
    }
}
