package com.baidu.waimai.logistics.smartlog.printer.file.backup;

import java.io.File;

/**
 * Decides, per file, whether the current log file should be backed up.
 */
public interface BackupStrategy {
  /**
   * 检查文件是否应该备份
   * @param file 目标文件
   * @return 是否应该备份当前文件
   */
  boolean shouldBackup(File file);
}
