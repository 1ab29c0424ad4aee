/*
 * Sends a String back as a StringParams message whose header carries 7, 2 and the stored
 * requestId, through the stored responder.
 */
package org.chromium.blink.mojom;

final class StringResponder implements ResponseCallback {
    private final org.chromium.mojo.system.b_2 handle;

    private final org.chromium.mojo.bindings.c0_2 responder;

    private final long requestId;

    StringResponder(org.chromium.mojo.system.b_2 handle, org.chromium.mojo.bindings.c0_2 responder, long requestId) {
        this.handle = handle;
        this.responder = responder;
        this.requestId = requestId;
    }

    @Override
    public final void a(Object v) {
        // v must be a String or null; any other type throws ClassCastException here.
        String value = (String) v;
        StringParams output = new StringParams();
        output.value = value;

        org.chromium.mojo.bindings.k0_2 message = output.a(handle, new org.chromium.mojo.bindings.b0_2(7, 2, requestId));

        responder.a(message);
    }
}
