/*
 * Declares an empty marker interface with no methods.
 */
package com.lorrezo.android.mist.core.expression;

public interface Marker2 {
}
