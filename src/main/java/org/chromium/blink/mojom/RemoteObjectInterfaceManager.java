/*
 * Supplies the interface name and the factories that pair proxies and stubs with the
 * RemoteObjectInterface type.
 */
package org.chromium.blink.mojom;

final class RemoteObjectInterfaceManager extends org.chromium.mojo.bindings.u_2 {
    @Override
    public void b() {
    }

    @Override
    public org.chromium.mojo.bindings.v_2 a(org.chromium.mojo.system.b_2 core, org.chromium.mojo.bindings.d0_2 router) {
        return new RemoteObjectInterfaceProxy(core, router);
    }

    @Override
    public org.chromium.mojo.bindings.w_2 a(org.chromium.mojo.system.b_2 core, org.chromium.mojo.bindings.x_2 impl) {
        // impl must be a RemoteObjectInterface, or this cast throws ClassCastException.
        return new RemoteObjectInterfaceStub(core, (RemoteObjectInterface) impl);
    }

    @Override
    public org.chromium.mojo.bindings.x_2[] a(int size) {
        // The array is typed as RemoteObjectInterface, so storing any other x_2 in it throws
        // ArrayStoreException.
        return new RemoteObjectInterface[size];
    }

    @Override
    public String a() {
        return "blink.mojom.RemoteObject";
    }
}
