/*
 * Formats each log entry with a Flattener and writes the resulting line to standard output. The
 * no-argument constructor takes its Flattener from DefaultsFactory.
 */
package com.baidu.waimai.logistics.smartlog.printer;

import com.baidu.waimai.logistics.smartlog.flattener.Flattener;
import com.baidu.waimai.logistics.smartlog.internal.DefaultsFactory;

public class ConsolePrinter implements Printer {
  private Flattener flattener;

  public ConsolePrinter() {
    flattener = DefaultsFactory.createFlattener();
  }

  public ConsolePrinter(Flattener flattener) {
    this.flattener = flattener;
  }

  @Override
  public void println(int level, String tag, String msg) {
    // If null was passed to the second constructor, this call throws a NullPointerException.
    String line = flattener.flatten(level, tag, msg).toString();
    // 输出到标准输出
    System.out.println(line);
  }
}
