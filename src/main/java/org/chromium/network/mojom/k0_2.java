/*
 * Empty 8-byte struct with only a header; encode writes that header and nothing else, and m0_2
 * serializes it as a message body.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

final class k0_2 extends Struct {
    private static final DataHeader b = new DataHeader(8, 0);

    private k0_2(int version) {
        super(8);
    }

    public k0_2() {
        this(0);
    }

    @Override
    protected final void encode(Encoder encoder) {
        encoder.getEncoderAtDataOffset(b);
    }
}
