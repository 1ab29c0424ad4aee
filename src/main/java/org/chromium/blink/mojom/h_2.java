/*
 * Holds a map from String keys to mojo_base c_2 values and converts it to and from its wire
 * layout. The static a(message) reads the version header and follows the pointer at offset 8 to a
 * map body. In that body the keys array sits at offset 8 and the values array at offset 16. It
 * then pairs the two arrays by index into a new HashMap. a(encoder) writes the same layout by
 * splitting the map into parallel key and value arrays. The decoder is released in finally even
 * when decoding throws.
 */
package org.chromium.blink.mojom;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class h_2 extends org.chromium.mojo.bindings.m0_2 {
    private static final org.chromium.mojo.bindings.i_2[] c;
    private static final org.chromium.mojo.bindings.i_2 d;
    /**
     * Map from String key to c_2 value; when null, the encoder writes a null pointer at offset 8
     * instead of a map body.
     */
    public Map b;

    static {
        org.chromium.mojo.bindings.i_2[] versionHeaders = new org.chromium.mojo.bindings.i_2[1];
        // The single known header pairs size 16 with version 0: an 8-byte header plus one 8-byte
        // pointer to the map.
        org.chromium.mojo.bindings.i_2 defaultHeader = versionHeaders[0] = new org.chromium.mojo.bindings.i_2(16, 0);
        c = versionHeaders;
        d = defaultHeader;
    }

    private h_2(int version) {
        super(16);
    }

    public static h_2 a(org.chromium.mojo.bindings.a0_2 message) {
        org.chromium.mojo.bindings.k_2 decoder0 = f_2.a(message);
        h_2 result;
        try {
            int version = decoder0.a(c).b;
            result = new h_2(version);
            int entryIndex = 0;
            org.chromium.mojo.bindings.k_2 decoder1 = decoder0.a(8, false);
            decoder1.d();
            // Map keys.
            org.chromium.mojo.bindings.k_2 keysDecoder = decoder1.a(8, false);
            org.chromium.mojo.bindings.i_2 keysHeader = keysDecoder.b(-1);
            int count = keysHeader.b;
            String[] keys = new String[count];
            for (int i = 0; i < keysHeader.b; i++) {
                // Each key is an 8-byte pointer after the 8-byte array header, so key i sits at
                // offset i*8+8; for i = 2 that is 24.
                keys[i] = keysDecoder.b(i * 8 + 8, false);
            }
            // Map values, expected to match the number of keys.
            org.chromium.mojo.bindings.k_2 valuesDecoder = decoder1.a(16, false);
            org.chromium.mojo.bindings.i_2 valuesHeader = valuesDecoder.b(count);
            org.chromium.mojo_base.mojom.c_2[] values = new org.chromium.mojo_base.mojom.c_2[valuesHeader.b];
            for (int i = 0; i < valuesHeader.b; i++) {
                values[i] = org.chromium.mojo_base.mojom.c_2.a(valuesDecoder.a(i * 8 + 8, false));
            }
            result.b = new HashMap<>();
            // Duplicate keys collapse, because a later index overwrites the earlier value in the
            // HashMap.
            for (; entryIndex < count; entryIndex++) {
                result.b.put(keys[entryIndex], values[entryIndex]);
            }
        } finally {
            decoder0.a();
        }
        return result;
    }

    public h_2() {
        this(0);
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.o_2 encoder) {
        org.chromium.mojo.bindings.o_2 encoder0 = encoder.b(d);
        if (b == null) {
            encoder0.a(8, false);
        } else {
            org.chromium.mojo.bindings.o_2 mapEncoder = encoder0.a(8);
            int size = b.size();
            String[] keys = new String[size];
            org.chromium.mojo_base.mojom.c_2[] values = new org.chromium.mojo_base.mojom.c_2[size];
            int entryIndex = 0;
            // A single pass over the entry set fills both arrays together, so keys[i] and
            // values[i] always come from the same entry.
            for (Map.Entry entry : (Set<Map.Entry>) b.entrySet()) {
                keys[entryIndex] = (String) entry.getKey();
                values[entryIndex] = (org.chromium.mojo_base.mojom.c_2) entry.getValue();
                entryIndex++;
            }
            // Keys go at offset 8 of the map body and values at offset 16, mirroring the decoder;
            // element i is written at i*8+8.
            org.chromium.mojo.bindings.o_2 keysEncoder = mapEncoder.b(size, 8);
            for (int i = 0; i < size; i++) {
                keysEncoder.a(keys[i], i * 8 + 8, false);
            }
            org.chromium.mojo.bindings.o_2 valuesEncoder = mapEncoder.b(size, 16);
            for (int i = 0; i < size; i++) {
                valuesEncoder.a(values[i], i * 8 + 8, false);
            }
        }
    }
}
