/*
 * Sends the reply for one request back through the responder b. a(result) casts the result to
 * mojo_base h_2 and wraps it in h1_2. It then builds a message using core a and the header b0_2(0,
 * 2, c), where c is the routing id given at construction. i1_2 checks the same 0, 2 pair when it
 * reads such a reply.
 */
package org.chromium.blink.mojom;

final class j1_2 implements c1_2 {
    private final org.chromium.mojo.system.b_2 a;
    private final org.chromium.mojo.bindings.c0_2 b;
    private final long c;

    j1_2(org.chromium.mojo.system.b_2 core,
                                  org.chromium.mojo.bindings.c0_2 responder,
                                  long routingId) {
        this.a = core;
        b = responder;
        this.c = routingId;
    }

    @Override
    public final void a(Object result) {
        org.chromium.mojo_base.mojom.h_2 value = (org.chromium.mojo_base.mojom.h_2) result;
        h1_2 responseParams = new h1_2();
        responseParams.b = value;
        org.chromium.mojo.bindings.k0_2 bindingsMessage =
                responseParams.a(this.a,
                        new org.chromium.mojo.bindings.b0_2(
                                0,
                                2,
                                c));
        b.a(bindingsMessage);
    }
}
