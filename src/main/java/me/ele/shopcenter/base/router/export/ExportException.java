/*
 * Checked exception that ExportedInterceptor passes to onInterrupt when it blocks a route. The
 * no-argument constructor supplies a fixed refusal message.
 */
package me.ele.shopcenter.base.router.export;

/**
 * 路由不允许被外部应用调用时使用
 */
public class ExportException extends Exception {
    public ExportException() {
        super("ExportException:这个路由不允许外部调用");
    }

    public ExportException(String detailMessage) {
        super(detailMessage);
    }
}
