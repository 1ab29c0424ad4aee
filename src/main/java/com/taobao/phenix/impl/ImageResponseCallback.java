/*
 * Receives the ImageResponse that a loader's asyncLoadImage produces.
 */
package com.taobao.phenix.impl;

public interface ImageResponseCallback {
    void onResponse(ImageResponse response);
}
