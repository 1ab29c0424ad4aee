/*
 * Declares no methods of its own beyond those inherited from e_2.
 */
package org.chromium.blink.mojom;

public interface RemoteObjectClient extends org.chromium.mojo.bindings.e_2 {
}
