/*
 * Holds one Sdk2CoreHostImpl, built with 0 when this class is first initialized.
 */
package com.uc.sdk_glue.extension;

abstract class OfflineResourceHolder {
    static final Sdk2CoreHostImpl instance = new Sdk2CoreHostImpl(0);
}
