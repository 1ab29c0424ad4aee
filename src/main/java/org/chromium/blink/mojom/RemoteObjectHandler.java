/*
 * Handles incoming messages for a RemoteObjectHostClient implementation by decoding their
 * parameters and calling the matching method on it. The one-argument a dispatches on a type number
 * taken from the header. The two-argument a, given a responder, handles only case -1 and delegates
 * it to y_2 with the shared manager. Any m_2 thrown while decoding makes either method return
 * false.
 */
package org.chromium.blink.mojom;

final class RemoteObjectHandler extends org.chromium.mojo.bindings.w_2 {

    RemoteObjectHandler(org.chromium.mojo.system.b_2 handle, RemoteObjectHostClient impl) {
        super(handle, impl);
    }

    @Override
    public boolean a(org.chromium.mojo.bindings.a0_2 message) {
        try {
            org.chromium.mojo.bindings.k0_2 messageWithHeader = message.a();

            org.chromium.mojo.bindings.b0_2 header = messageWithHeader.d();

            // If the header check fails, type becomes -3, which matches no case, so the message is
            // rejected with false.
            int type = header.c(header.a(4) ? 4 : 0) ? header.c() : -3;
            switch(type) {
                case -2:
                    // Case -2 is handed to y_2 with RemoteObjectManager.manager rather than to the
                    // implementation.
                    return org.chromium.mojo.bindings.y_2.a(
                        RemoteObjectManager.manager, messageWithHeader);
                case 0:
                    // Cases 0 to 2 each decode their own params type from the payload before
                    // calling the implementation returned by m(), so a payload of the wrong shape
                    // throws m_2 before any call is made.
                    RemoteObjectHostClient_Invoke_Params invokeParams =
                        RemoteObjectHostClient_Invoke_Params.decode(messageWithHeader.e());
                    ((RemoteObjectHostClient) m()).a(
                        invokeParams.id, 
                        invokeParams.argumentsSharedMemory);
                    return true;
                case 1:
                    RemoteObjectHostClient_Cancel_Params cancelParams =
                        RemoteObjectHostClient_Cancel_Params.decode(messageWithHeader.e());
                    ((RemoteObjectHostClient) m()).b(
                        cancelParams.id);
                    return true;
                case 2:
                    IntParams intParams =
                        IntParams.decode(messageWithHeader.e());
                    ((RemoteObjectHostClient) m()).a(
                        intParams.value);
                    return true;
                default:
                    return false;
            }
        } catch (org.chromium.mojo.bindings.m_2 e) {
            // Ignore the error; this is treated as if the message was never received.
            System.err.println(e.toString());
        }
        return false;
    }

    @Override
    public boolean a(org.chromium.mojo.bindings.a0_2 message, org.chromium.mojo.bindings.c0_2 responder) {
        try {
            org.chromium.mojo.bindings.k0_2 messageWithHeader = message.a();

            org.chromium.mojo.bindings.b0_2 header = messageWithHeader.d();

            // The check uses 5 or 1 here where the one-argument a uses 4 or 0, so the two methods
            // accept different headers.
            int type = header.c(header.a(4) ? 5 : 1) ? header.c() : -3;
            switch(type) {
                case -1:
                    return org.chromium.mojo.bindings.y_2.a(
                        d(), RemoteObjectManager.manager, messageWithHeader, responder);
            }
        } catch (org.chromium.mojo.bindings.m_2 e) {
            // Ignore the error; this is treated as if the message was never received.
            System.err.println(e.toString());
        }
        return false;
    }
}
