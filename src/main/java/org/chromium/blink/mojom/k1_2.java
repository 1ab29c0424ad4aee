/*
 * Implements d1_2 on top of t_2; the constructor only passes the core and the message receiver to
 * the base.
 */
package org.chromium.blink.mojom;

final class k1_2 extends org.chromium.mojo.bindings.t_2 implements d1_2 {

    k1_2(org.chromium.mojo.system.b_2 core,
            org.chromium.mojo.bindings.d0_2 messageReceiver) {
        super(core, messageReceiver);
    }
}
