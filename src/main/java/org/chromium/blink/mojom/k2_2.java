/*
 * Interface whose three calls each take an int object id, one also carrying z_2 arguments; l2_2
 * wraps implementations of it.
 */
package org.chromium.blink.mojom;

public interface k2_2 extends org.chromium.mojo.bindings.x_2 {

    void a(int objectId);

    void a(int objectId, org.chromium.mojo.bindings.z_2 args);

    void b(int objectId);
}
