/*
 * Holds one CoreFactoryImpl, built with 0 when this class is first initialized.
 */
package com.uc.sdk_glue.extension;

abstract class CoreFactoryHolder {
    static final CoreFactoryImpl coreFactory = new CoreFactoryImpl(0);
}
