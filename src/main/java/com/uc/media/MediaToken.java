/*
 * Marker type with no methods, taken by MediaControllerView.setMediaListener.
 */
package com.uc.media;

public interface MediaToken {
}
