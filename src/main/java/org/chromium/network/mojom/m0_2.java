/*
 * Sends an empty k0_2 body through the receiver b, under a header of type 3, flags 2 and the
 * stored request id c, using Core a for serialization; the result of accept is not checked.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.MessageHeader;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.ServiceMessage;
import org.chromium.mojo.system.Core;

final class m0_2 implements x_2 {
    private final Core a;
    private final MessageReceiver b;
    private final long c;

    m0_2(Core a, MessageReceiver b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void call() {
        MessageHeader header = new MessageHeader(3, 2, this.c);
        ServiceMessage message = new k0_2().serializeWithHeader(this.a, header);
        this.b.accept(message);
    }
}
