/*
 * Holds one NetworkHostingProvider, created when this class is initialized.
 */
package com.uc.sdk_glue.extension;

abstract class NetworkHolder {
    final static NetworkHostingProvider network = new NetworkHostingProvider();
}
