// Stand-in for the Taobao image CDN url decider (Taobao image SDK, not served): no CDN rewrites here, so urls stay as they are.
package com.taobao.tao.util;

import com.taobao.tao.image.ImageStrategyConfig;

public class ImageStrategyDecider {

    public static String decideUrl(String url, int width, int height, ImageStrategyConfig config) {
        return url;
    }

    public static String justConvergeAndWebP(String url) {
        return url;
    }
}
