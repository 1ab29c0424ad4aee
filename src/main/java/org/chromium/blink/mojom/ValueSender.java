/*
 * Sends a c_2 value back as a ValueParams message whose header carries 1, 6 and the stored
 * requestId, through the stored responder.
 */
package org.chromium.blink.mojom;

final class ValueSender implements DebugFlag {

    private final org.chromium.mojo.system.b_2 handle;

    private final org.chromium.mojo.bindings.c0_2 responder;

    private final long requestId;

    ValueSender(org.chromium.mojo.system.b_2 handle, org.chromium.mojo.bindings.c0_2 responder, long requestId) {
        this.handle = handle;
        this.responder = responder;
        this.requestId = requestId;
    }

    @Override
    public final void a(Object v) {
        org.chromium.mojo_base.mojom.c_2 value = (org.chromium.mojo_base.mojom.c_2) v;
        ValueParams output = new ValueParams();
        output.value = value;

        // The 1 and 6 here must match the a(1, 6) check in ValueReceiver.
        org.chromium.mojo.bindings.k0_2 message = output.a(handle, new org.chromium.mojo.bindings.b0_2(1, 6, requestId));

        responder.a(message);
    }
}
