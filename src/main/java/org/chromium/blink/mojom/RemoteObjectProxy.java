/*
 * Turns each call into an outgoing message by building a params object and giving it a header
 * whose first number differs per call (0, 1 or 2). Each message is sent with a receiver object
 * built around the caller's callback.
 */
package org.chromium.blink.mojom;

final class RemoteObjectProxy extends org.chromium.mojo.bindings.t_2 implements RemoteObject {

    @Override
    public void a(FilterUpdateCallback callback) {
        org.chromium.mojo.bindings.m0_2 _message =
                new NoArgsResponseParams();

        org.chromium.mojo.bindings.k0_2 _builder = _message.a(
                m().d(),
                new org.chromium.mojo.bindings.b0_2(0, 1, 0));

        m().m().a(_builder, new EventSender(callback));

    }

    @Override
    public void a(String expression, DebugFlag callback) {
        FileDataTask _message =
                new FileDataTask();

        // script is set before _message.a builds the outgoing message from it.
        _message.script = expression;

        org.chromium.mojo.bindings.k0_2 _builder = _message.a(
                m().d(),
                new org.chromium.mojo.bindings.b0_2(1, 1, 0));

        // The ValueReceiver created here casts callback to ValueSender when a reply arrives, so
        // callback must be one.
        m().m().a(_builder, new ValueReceiver(callback));

    }

    @Override
    public void a(ActivityStack callback) {
        org.chromium.mojo.bindings.m0_2 _message =
                new ActivityStack2();

        org.chromium.mojo.bindings.k0_2 _builder = _message.a(
                m().d(),
                new org.chromium.mojo.bindings.b0_2(2, 1, 0));

        m().m().a(_builder, new MapResponseForwarder(callback));

    }

    RemoteObjectProxy(org.chromium.mojo.system.b_2 handle, org.chromium.mojo.bindings.d0_2 errorHandler) {
        super(handle, errorHandler);
    }
}
