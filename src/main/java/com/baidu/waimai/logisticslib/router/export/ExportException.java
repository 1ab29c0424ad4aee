/*
 * Checked exception handed to the router when an outer app opens an unexported page.
 */
package com.baidu.waimai.logisticslib.router.export;

/**
 * 限制外部调用异常
 */
public class ExportException extends Exception {
  public ExportException() {
    super("ExportException:这个路由不允许外部调用");
  }

  public ExportException(String message) {
    super(message);
  }
}
