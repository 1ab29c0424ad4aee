/*
 * Share channels, each carrying an int name and code that are equal per constant; screens match
 * share lists against name.
 */
package me.ele.shopcenter.share;

/**
 * 分享平台的名称
 */

public enum Platform {

    WX(1, 1),

    WX_MOMENTS(2, 2),

    ZFB(3, 3);

    public final int name;

    public final int code;

    Platform(int name, int code) {
        this.name = name;
        this.code = code;
    }
}
