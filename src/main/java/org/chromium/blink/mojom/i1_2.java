/*
 * Handles the reply to one request: a(message) checks the header with a(0, 2), decodes an h1_2
 * from the body and passes its value to the stored callback, cast to j1_2. It returns true once
 * the value is delivered, and false when the header check fails or decoding throws m_2.
 */
package org.chromium.blink.mojom;

final class i1_2 extends org.chromium.mojo.bindings.l0_2
                    implements org.chromium.mojo.bindings.c0_2 {
    private final c1_2 n;

    i1_2(c1_2 responder) {
        this.n = responder;
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0_2 messageWithHeader) {
        try {
            org.chromium.mojo.bindings.k0_2 response = messageWithHeader.a();
            if (!response.d().a(0, 2)) {
                return false;
            }
            h1_2 responseParams = h1_2.a(response.e());
            c1_2 responder = this.n;
            org.chromium.mojo_base.mojom.h_2 value = responseParams.b;
            ((j1_2) responder).a(value);
            return true;
        } catch (org.chromium.mojo.bindings.m_2 e) {
            return false;
        }
    }
}
