/*
 * Accepts a reply whose header passes a(1, 6), decodes its ValueParams and forwards the c_2 value
 * to service.
 */
package org.chromium.blink.mojom;

final class ValueReceiver extends org.chromium.mojo.bindings.l0_2 implements org.chromium.mojo.bindings.c0_2 {
    private final DebugFlag service;

    ValueReceiver(DebugFlag service) {
        this.service = service;
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0_2 message) {
        try {
            org.chromium.mojo.bindings.k0_2 messageWithHeader = message.a();
            org.chromium.mojo.bindings.b0_2 header = messageWithHeader.d();

            // Any other header returns false without decoding, and a decode error also returns
            // false.
            if (!header.a(1, 6)) {
                return false;
            }

            ValueParams params = ValueParams.decode(messageWithHeader.e());
            ((ValueSender) service).a(params.value);

            return true;
        } catch (org.chromium.mojo.bindings.m_2 e) {
            return false;
        }
    }
}
