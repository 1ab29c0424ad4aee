/*
 * Receives the ImageInfo that records where a displayed image came from.
 */
package com.lorrezo.android.mist.flex.node.image;

public interface ImageInfoSink {
    void setImageInfo(ImageInfo imageInfo);
}
