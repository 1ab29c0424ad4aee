/*
 * Enumerates the three request methods offered: POST, GET and PUT.
 */
package me.ele.hb.framework.network.platform;

/**
 * 支持的Method
 */
public enum PlatformMethod {
    POST,
    GET,
    PUT
}
