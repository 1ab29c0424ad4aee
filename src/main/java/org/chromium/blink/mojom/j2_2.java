/*
 * Exposes one shared e2_2 instance as the u_2 manager constant a, which i2_2 passes to y_2.
 */
package org.chromium.blink.mojom;

abstract class j2_2 {
    public static final org.chromium.mojo.bindings.u_2 a =
            new e2_2();

}
