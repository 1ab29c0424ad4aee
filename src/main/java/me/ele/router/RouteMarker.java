/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package me.ele.router;

public interface RouteMarker {
}
