/*
 * Loads an image by URL, scene value and an extra string map, either returning the response or
 * handing it to a callback.
 */
package com.taobao.phenix.intf;

import com.taobao.phenix.impl.ImageResponse;
import com.taobao.phenix.impl.ImageResponseCallback;

import java.util.Map;

public interface ILoader {
    void asyncLoadImage(String url, int sence, Map<String, String> extra, ImageResponseCallback callback);
    ImageResponse loadImage(String url, int sence, Map<String, String> extra);
}
