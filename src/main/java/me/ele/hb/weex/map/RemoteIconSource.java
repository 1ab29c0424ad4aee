/*
 * Declares an interface with no methods, so implementing it imposes no contract.
 */
package me.ele.hb.weex.map;

public interface RemoteIconSource {
}
