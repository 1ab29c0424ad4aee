/*
 * Handles the reply carrying a j0_2: a(message) requires the header to pass a(6, 6) and decodes
 * j0_2. It passes the long, boxed as a Long, and the e_2 to the stored callback cast to l0_2. It
 * returns false on a header mismatch or an m_2 error.
 */
package org.chromium.blink.mojom;

final class k0_2 extends org.chromium.mojo.bindings.l0_2
                    implements org.chromium.mojo.bindings.c0_2 {
    private final v_2 n;

    k0_2(v_2 responder) {
        this.n = responder;
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0_2 messageWithHeader) {
        try {
            org.chromium.mojo.bindings.k0_2 response = messageWithHeader.a();
            if (!response.d().a(6, 6)) {
                return false;
            }
            j0_2 responseParams = j0_2.a(response.e());
            v_2 responder = this.n;
            Long timestamp = responseParams.b;
            org.chromium.mojo_base.mojom.e_2 token = responseParams.c;
            ((l0_2) responder).a(timestamp, token);
            return true;
        } catch (org.chromium.mojo.bindings.m_2 e) {
            return false;
        }
    }
}
