/*
 * Sends the reply carrying a timestamp and an e_2. It fills a new j0_2 and builds a message using
 * core a and the header b0_2(6, 6, c), with c being the routing id from construction. It then
 * passes the message to b. k0_2 checks the same 6, 6 pair.
 */
package org.chromium.blink.mojom;

final class l0_2 implements v_2 {
    private final org.chromium.mojo.system.b_2 a;
    private final org.chromium.mojo.bindings.c0_2 b;
    private final long c;

    l0_2(org.chromium.mojo.system.b_2 core,
                                  org.chromium.mojo.bindings.c0_2 responder,
                                  long routingId) {
        this.a = core;
        b = responder;
        this.c = routingId;
    }

    public final void a(
                    Long timestamp,
                    org.chromium.mojo_base.mojom.e_2 token
            ) {

        j0_2 responseParams = new j0_2();

        // Unboxing the Long into the long field means a null timestamp throws NullPointerException
        // here.
        responseParams.b = timestamp;
        responseParams.c = token;
        org.chromium.mojo.bindings.k0_2 bindingsMessage =
                responseParams.a(this.a,
                        new org.chromium.mojo.bindings.b0_2(
                                6,
                                6,
                                this.c));
        b.a(bindingsMessage);
    }
}
