/*
 * Holds one static manager, a RemoteObjectHostManager, that RemoteObjectHandler passes to y_2.
 */
package org.chromium.blink.mojom;

abstract class RemoteObjectManager {
    public static final org.chromium.mojo.bindings.u_2 manager =
            new RemoteObjectHostManager();
}
