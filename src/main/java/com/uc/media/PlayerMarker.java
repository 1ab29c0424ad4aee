/*
 * Empty marker interface that declares no methods.
 */
package com.uc.media;

public interface PlayerMarker
{
}
