/*
 * Declares an interface with no methods, usable only as a type tag.
 */
package com.lorrezo.android.mist.api;

public interface MistMarker {
}
