/*
 * Receives a message and, when its header has type 3 and flags 2, calls m0_2.call on the stored
 * x_2, which serializes an empty body to its own receiver. A header mismatch or a
 * DeserializationException makes accept return false without calling.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DeserializationException;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageReceiver;

final class l0_2 extends org.chromium.mojo.bindings.l0_2 implements MessageReceiver {
    private final x_2 n;

    l0_2(x_2 n) {
        this.n = n;
    }

    @Override
    public final boolean accept(Message message) {
        try {
            if (!message.asServiceMessage().getHeader().validateHeader(3, 2)) {
                return false;
            }
            ((m0_2) this.n).call();
            return true;
        } catch (DeserializationException e) {
            return false;
        }
    }
}
