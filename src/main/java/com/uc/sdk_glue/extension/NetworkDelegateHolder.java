/*
 * Holds the single NetworkDelegateHost, built when this class first loads.
 */
package com.uc.sdk_glue.extension;

abstract class NetworkDelegateHolder {

    static final NetworkDelegateHost instance = new NetworkDelegateHost(0);
}
