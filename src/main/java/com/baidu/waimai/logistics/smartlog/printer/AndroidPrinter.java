/*
 * Writes log lines to Android logcat and cuts long messages into pieces so that each call stays
 * within the per-message limit.
 */
package com.baidu.waimai.logistics.smartlog.printer;

import android.util.Log;

/**
 * 安卓LogCat打印函数
 */
public class AndroidPrinter implements Printer {
  // 单条Log消息最大长度
  static final int MAX_LENGTH_OF_SINGLE_MESSAGE = 3000;

  @Override
  public void println(int level, String tag, String msg) {
    if (msg.length() <= MAX_LENGTH_OF_SINGLE_MESSAGE) {
      printChunk(level, tag, msg);
      return;
    }
    // 如果Log消息超过单条最大长度，则分行打印
    for (int index = 0, length = msg.length(); index < length;) {
      // A 7000-character message prints as 0–3000, then 3000–6000, then 6000–7000. The min call
      // keeps the last end inside the string.
      int end = Math.min(index + MAX_LENGTH_OF_SINGLE_MESSAGE, length);
      printChunk(level, tag, msg.substring(index, end));
      index = end;
    }
  }

  /**
   * 打印Log消息，可在子类中重写，修改打印方式
   */
  void printChunk(int level, String tag, String msg) {
    Log.println(level, tag, msg);
  }
}
