/*
 * Holder whose class initialization builds the StartupController, which in turn posts its init.
 */
package com.uc.sdk_glue.extension;

abstract class StartupControllerHolder {
    public static final StartupController instance = new StartupController(0);
}
