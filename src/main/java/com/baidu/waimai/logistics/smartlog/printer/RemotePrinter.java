/*
 * A Printer whose println does nothing, so every line sent here is dropped.
 */
package com.baidu.waimai.logistics.smartlog.printer;

/**
 * 远程打印函数，当前为空实现
 */
public class RemotePrinter implements Printer {

  @Override
  public void println(int level, String tag, String msg) {

  }
}
