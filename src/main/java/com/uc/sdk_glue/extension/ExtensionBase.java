/*
 * Empty abstract base class; it declares no members to override.
 */
package com.uc.sdk_glue.extension;

public abstract class ExtensionBase {
}
