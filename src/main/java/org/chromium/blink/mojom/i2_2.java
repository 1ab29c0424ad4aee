/*
 * Routes incoming messages to an x1_2 implementation by the ordinal from the header. The
 * two-argument a handles messages with a responder and accepts only ordinal -1, which it delegates
 * to y_2 with the j2_2 manager. The one-argument a sends -2 to y_2 with the manager. For ordinal 0
 * it decodes g2_2 and calls a(String, int) on the implementation; for ordinal 1 it decodes h2_2
 * and calls a(String). Both return false for a failed header check or an unknown ordinal. They
 * print any m_2 exception to standard error before returning false.
 */
package org.chromium.blink.mojom;

final class i2_2 extends org.chromium.mojo.bindings.w_2 {
    i2_2(
            org.chromium.mojo.system.b_2 core, x1_2 impl) {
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
                        d(), j2_2.a, message, responder);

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
                        j2_2.a, message);

            case 0:
                {

                    g2_2 data =
                            g2_2.a(message.e());


                    // m() supplies the bound implementation, which is cast to f2_2 for the call;
                    // any other x1_2 type throws ClassCastException, which the m_2 catch does not
                    // handle.
                    x1_2 impl = (x1_2)m();
                    String descriptor = data.b;
                    int index = data.c;
                    ((f2_2) impl).a(
                            descriptor, 
                            index);
                    return true;
                }

            case 1:
                {

                    h2_2 data =
                            h2_2.a(message.e());


                    x1_2 impl = (x1_2)m();
                    String descriptor = data.b;
                    ((f2_2) impl).a(
                            descriptor);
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
