/*
 * Common interface that FileScreenshotObserver and MediaStoreObserver implement, so
 * ScreenshotManager can handle both alike.
 */
package me.ele.paganini.utils.screenshot.observer;

/**
 * 截图来源接口定义
 * 方法名与本地实现绑定的名字一致
 */

public interface ScreenshotSource {
    void a();
    void a(ScreenshotCallback2 callback);
    void b();
}
