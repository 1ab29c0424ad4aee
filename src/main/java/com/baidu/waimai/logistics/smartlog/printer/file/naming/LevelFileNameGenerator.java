/*
 * Names log files after the level's name from LogLevel and ignores the timestamp, so the name
 * depends only on the level.
 */
package com.baidu.waimai.logistics.smartlog.printer.file.naming;

import com.baidu.waimai.logistics.smartlog.LogLevel;

/**
 * 保存文件的名称和日志级别相同
 */
public class LevelFileNameGenerator implements FileNameGenerator {
  @Override
  public boolean isFileNameChangeable() {
    return true;
  }

  /**
   * 用日志级别当做文件名
   */
  @Override
  public String generateFileName(int level, long timestamp) {
    return LogLevel.getLevelName(level);
  }
}
