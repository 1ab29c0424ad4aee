/*
 * Turns an arbitrary object into a wrapper that can cross the bridge.
 */
package com.lorrezo.dynamic.mistx.bridged;

public interface BridgedModelConverter {

    BridgedModelWrapper convert(Object object);

}
