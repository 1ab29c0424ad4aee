/*
 * Dispatches incoming messages for a d1_2 implementation that must be a k1_2, and forwards each
 * call through that object's own connection. With a responder, ordinal -1 goes to y_2 with the
 * m1_2 manager. Ordinal 0 sends a new empty g1_2 over the k1_2 side with the header b0_2(0, 1,
 * 0L). It also registers an i1_2 that wraps a j1_2 built from the caller's responder and
 * header.a(), so the reply goes back as b0_2(0, 2, id). Without a responder, ordinal -2 goes to
 * y_2. Ordinal 1 decodes f1_2 and resends its z_2 args in a fresh f1_2 with the header b0_2(1).
 * Failures print the m_2 exception and return false.
 */
package org.chromium.blink.mojom;

final class l1_2 extends org.chromium.mojo.bindings.w_2 {
    l1_2(
            org.chromium.mojo.system.b_2 core, d1_2 impl) {
        super(core, impl);
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0_2 messageWithHeader,
                                    org.chromium.mojo.bindings.c0_2 responder) {
        try {
            org.chromium.mojo.bindings.k0_2 message = messageWithHeader.a();
            org.chromium.mojo.bindings.b0_2 header =
                    message.d();
            if (!header.c(header.a(4) ? 5 : 1)) {
                return false;
            }
            switch(header.c()) {
            case -1:
                return org.chromium.mojo.bindings.y_2.a(
                        d(), m1_2.a, message, responder);

            case 0:
                {

                    // The decoded g1_2 is discarded, but decoding still runs, so a malformed body
                    // raises m_2 and returns false before anything is forwarded.
                    g1_2.a(message.e());


                    d1_2 impl = (d1_2) m();
                    j1_2 responderImpl = new j1_2(d(), responder, header.a());
                    org.chromium.mojo.bindings.t_2 proxy = (k1_2) impl;

                    // Forwards the request and relays the reply back to the caller.
                    org.chromium.mojo.bindings.m0_2 request = new g1_2();
                    proxy.m().m().a(request.a(
                              proxy.m().d(),
                              new org.chromium.mojo.bindings.b0_2(
                                      0,
                                      1,
                                      0L)),
                              new i1_2(responderImpl));

                    return true;
                }

            default:
                return false;
            }
        } catch (org.chromium.mojo.bindings.m_2 e) {
            System.err.println(e.toString());
            return false;
        }
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0_2 messageWithHeader) {
        try {
            org.chromium.mojo.bindings.k0_2 message = messageWithHeader.a();
            org.chromium.mojo.bindings.b0_2 header =
                    message.d();
            if (!header.c(
                    !header.a(4) ? 0 : 4)) {
                return false;
            }
            switch(header.c()) {
            case -2:
                return org.chromium.mojo.bindings.y_2.a(
                        m1_2.a, message);

            case 1:
                {

                    f1_2 data =
                            f1_2.a(message.e());


                    d1_2 impl = (d1_2) m();
                    org.chromium.mojo.bindings.z_2 args = data.b;
                    org.chromium.mojo.bindings.t_2 proxy = (k1_2) impl;

                    // Forwards the request unchanged.
                    f1_2 request = new f1_2();
                    request.b = args;
                    proxy.m().m().a(request.a(
                              proxy.m().d(),
                              new org.chromium.mojo.bindings.b0_2(
                                      1)));

                    return true;
                }

            default:
                return false;
            }
        } catch (org.chromium.mojo.bindings.m_2 e) {
            System.err.println(e.toString());
            return false;
        }
    }

}
