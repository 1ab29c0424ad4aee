/*
 * Final class with no members, so it provides no behaviour and cannot be subclassed.
 */
package com.lorrezo.android.mist.flex.template;

public final class TemplateHelper {
}
