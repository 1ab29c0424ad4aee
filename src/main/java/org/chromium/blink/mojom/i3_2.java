/*
 * Exposes one shared s2_2 instance as the u_2 manager constant a.
 */
package org.chromium.blink.mojom;

abstract class i3_2 {
    public static final org.chromium.mojo.bindings.u_2 a =
            new s2_2();

}
