/*
 * Decodes and encodes a 40-byte struct with three pointer arrays and ten flags. a returns null for
 * a null decoder; otherwise it validates the header, follows the pointers at offsets 8, 16 and 24
 * to an i_2 array, a string array and an h_2 array, then unpacks the flags from bytes 32 and 33.
 * encode walks the same layout in the same order, so any offset change must be made in both
 * methods.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class j_2 extends Struct {
    public i_2[] b;
    public String[] c;
    public boolean e = false;
    public boolean f = false;
    public boolean g = false;
    public boolean h = false;
    public boolean i = false;
    public boolean j = false;
    public boolean k = false;
    public boolean l = false;
    public boolean m = false;
    public boolean n = false;
    public h_2[] d;
    private static final DataHeader[] o = {new DataHeader(40, 0)};
    private static final DataHeader p = o[0];

    private j_2(int version) {
        super(40);
    }

    public static j_2 a(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(o);
            j_2 result = new j_2(mainDataHeader.elementsOrVersion);
            // The array pointer is read as non-nullable, and -1 puts no fixed length on the array,
            // so the element count comes from the header the array carries.
            Decoder decoder1 = decoder0.readPointer(8, false);
            DataHeader header0 = decoder1.readDataHeaderForPointerArray(-1);
            result.b = new i_2[header0.elementsOrVersion];
            for (int i0 = 0; i0 < header0.elementsOrVersion; i0++) {
                // Elements start after the array's 8-byte header, one pointer slot per element:
                // element 0 at 8, element 3 at 3*8+8 = 32. Each slot is decoded by i_2.a, which
                // rebuilds the struct it points to.
                Decoder decoder2 = decoder1.readPointer((i0 * 8) + 8, false);
                result.b[i0] = i_2.a(decoder2);
            }
            Decoder decoder12 = decoder0.readPointer(16, false);
            DataHeader header02 = decoder12.readDataHeaderForPointerArray(-1);
            result.c = new String[header02.elementsOrVersion];
            for (int i1 = 0; i1 < header02.elementsOrVersion; i1++) {
                result.c[i1] = decoder12.readString((i1 * 8) + 8, false);
            }
            Decoder decoder13 = decoder0.readPointer(24, false);
            DataHeader header03 = decoder13.readDataHeaderForPointerArray(-1);
            result.d = new h_2[header03.elementsOrVersion];
            for (int i2 = 0; i2 < header03.elementsOrVersion; i2++) {
                Decoder decoder22 = decoder13.readPointer((i2 * 8) + 8, false);
                // Each h_2 element is read through its own non-nullable pointer, in the same slot
                // pattern as b.
                result.d[i2] = h_2.a(decoder22);
            }
            // The ten flags pack into bits: e through l fill bits 0 to 7 of byte 32, and m and n
            // spill into bits 0 and 1 of byte 33.
            result.e = decoder0.readBoolean(32, 0);
            result.f = decoder0.readBoolean(32, 1);
            result.g = decoder0.readBoolean(32, 2);
            result.h = decoder0.readBoolean(32, 3);
            result.i = decoder0.readBoolean(32, 4);
            result.j = decoder0.readBoolean(32, 5);
            result.k = decoder0.readBoolean(32, 6);
            result.l = decoder0.readBoolean(32, 7);
            result.m = decoder0.readBoolean(33, 0);
            result.n = decoder0.readBoolean(33, 1);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(p);
        if (this.b != null) {
            // The loop writes each element into the encoder returned for this array, at the same
            // (i*8)+8 slots that a reads.
            Encoder encoder1 = encoder0.b(this.b.length, 8);
            for (int i0 = 0; i0 < this.b.length; i0++) {
                // Elements are written as non-nullable, so a null entry inside the array is
                // refused as well.
                encoder1.encode(this.b[i0], (i0 * 8) + 8, false);
            }
        } else {
            // Passing nullable false means a null array is refused rather than written as a null
            // pointer, matching the non-nullable read in a.
            encoder0.encodeNullPointer(8, false);
        }
        if (this.c != null) {
            Encoder encoder12 = encoder0.b(this.c.length, 16);
            for (int i1 = 0; i1 < this.c.length; i1++) {
                encoder12.encode(this.c[i1], (i1 * 8) + 8, false);
            }
        } else {
            encoder0.encodeNullPointer(16, false);
        }
        if (this.d != null) {
            Encoder encoder13 = encoder0.b(this.d.length, 24);
            for (int i2 = 0; i2 < this.d.length; i2++) {
                encoder13.encode(this.d[i2], (i2 * 8) + 8, false);
            }
        } else {
            encoder0.encodeNullPointer(24, false);
        }
        encoder0.encode(this.e, 32, 0);
        encoder0.encode(this.f, 32, 1);
        encoder0.encode(this.g, 32, 2);
        encoder0.encode(this.h, 32, 3);
        encoder0.encode(this.i, 32, 4);
        encoder0.encode(this.j, 32, 5);
        encoder0.encode(this.k, 32, 6);
        encoder0.encode(this.l, 32, 7);
        encoder0.encode(this.m, 33, 0);
        encoder0.encode(this.n, 33, 1);
    }
}
