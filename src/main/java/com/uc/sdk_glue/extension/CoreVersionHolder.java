/*
 * Holds one CoreVersionImpl, built with 0 when this class is first initialized.
 */
package com.uc.sdk_glue.extension;

abstract class CoreVersionHolder {
    public static final CoreVersionImpl coreVersion = new CoreVersionImpl(0);
}
