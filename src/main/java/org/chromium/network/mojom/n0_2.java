package org.chromium.network.mojom;

/**
 * Holds one shared u_2 instance, a z_2 created once when the class loads.
 */
abstract class n0_2 {
    public static final org.chromium.mojo.bindings.u_2 a = new z_2();
}
