/*
 * One-method callback taking a path and a source string; ScreenshotManagerCallback implements it.
 */
package me.ele.paganini.utils.screenshot.observer;

/**
 * 截图回调
 * 方法名与本地实现绑定的名字一致
 */

public interface ScreenshotCallback2 {
    void a(String path, String source);
}
