/*
 * Declares an empty public interface with no methods.
 */
package org.chromium.base;

public interface ReservedMarker {
}
