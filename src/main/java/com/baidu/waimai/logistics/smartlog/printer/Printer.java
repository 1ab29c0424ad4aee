package com.baidu.waimai.logistics.smartlog.printer;

/**
 * 打印函数
 */
public interface Printer {
  /**
   * 打印单条Log消息
   * @param level 日志级别，如Log.INFO
   * @param tag 日志标签
   * @param msg 日志消息
   */
  void println(int level, String tag, String msg);
}
