/*
 * Handles the reply carrying an h_2 map: a(message) requires the header to pass a(2, 2), decodes
 * the body into h_2 and passes its map to the stored a_2 callback cast to j_2. It returns true
 * once the map is delivered, and false on a header mismatch or an m_2 decoding error.
 */
package org.chromium.blink.mojom;

import java.util.Map;

final class i_2 extends org.chromium.mojo.bindings.l0_2
                    implements org.chromium.mojo.bindings.c0_2 {
    private final a_2 n;

    i_2(a_2 responder) {
        this.n = responder;
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0_2 messageWithHeader) {
        try {
            org.chromium.mojo.bindings.k0_2 response = messageWithHeader.a();
            if (!response.d().a(2, 2)) {
                return false;
            }
            h_2 responseParams = h_2.a(response.e());
            a_2 responder = this.n;
            Map entries = responseParams.b;
            ((j_2) responder).a(entries);
            return true;
        } catch (org.chromium.mojo.bindings.m_2 e) {
            return false;
        }
    }
}
