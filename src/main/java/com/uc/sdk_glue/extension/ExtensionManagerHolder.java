/*
 * Holds the single WebViewRegistry returned by WebViewRegistry.getInstance.
 */
package com.uc.sdk_glue.extension;

abstract class ExtensionManagerHolder {
    public static final WebViewRegistry instance = new WebViewRegistry();
}
