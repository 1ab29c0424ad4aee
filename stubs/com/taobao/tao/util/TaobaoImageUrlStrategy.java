// Stand-in for the Taobao image CDN url strategy (Taobao image SDK, not served): the quality steps.
package com.taobao.tao.util;

public class TaobaoImageUrlStrategy {

    public enum ImageQuality {
        q30, q50, q60, q75, q90
    }
}
