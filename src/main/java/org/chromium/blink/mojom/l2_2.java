/*
 * Manager for the interface named "blink.mojom.RemoteObjectHost". It wraps a k2_2 implementation
 * in q2_2, wraps a message receiver in m2_2, and creates k2_2 arrays of the requested size; b()
 * does nothing.
 */
package org.chromium.blink.mojom;

final class l2_2 extends org.chromium.mojo.bindings.u_2 {
    @Override
    public final org.chromium.mojo.bindings.w_2 a(org.chromium.mojo.system.b_2 core,
            org.chromium.mojo.bindings.x_2 impl) {
        k2_2 host = (k2_2) impl;
        return new q2_2(core, host);
    }

    @Override
    public final org.chromium.mojo.bindings.v_2 a(org.chromium.mojo.system.b_2 core,
            org.chromium.mojo.bindings.d0_2 messageReceiver) {
        return new m2_2(core, messageReceiver);
    }

    @Override
    public final org.chromium.mojo.bindings.x_2[] a(
            int size) {
        return new k2_2[size];
    }

    @Override
    public final String a() {
        return "blink.mojom.RemoteObjectHost";
    }

    @Override
    public final void b() {
    }

}
