/*
 * Sends the reply carrying a map: a(result) casts the result to Map and stores it in a new h_2. It
 * builds a message using core a and the header b0_2(2, 2, c) with the routing id from
 * construction, then hands it to b. i_2 checks the same 2, 2 pair.
 */
package org.chromium.blink.mojom;

import java.util.Map;

final class j_2 implements a_2 {
    private final org.chromium.mojo.system.b_2 a;
    private final org.chromium.mojo.bindings.c0_2 b;
    private final long c;

    j_2(org.chromium.mojo.system.b_2 core,
                                  org.chromium.mojo.bindings.c0_2 responder,
                                  long routingId) {
        this.a = core;
        b = responder;
        this.c = routingId;
    }

    @Override
    public final void a(Object result) {
        Map entries = (Map) result;
        h_2 responseParams = new h_2();
        responseParams.b = entries;
        org.chromium.mojo.bindings.k0_2 bindingsMessage =
                responseParams.a(this.a,
                        new org.chromium.mojo.bindings.b0_2(
                                2,
                                2,
                                c));
        b.a(bindingsMessage);
    }
}
